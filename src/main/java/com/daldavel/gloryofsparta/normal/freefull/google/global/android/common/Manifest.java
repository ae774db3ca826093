/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant inside a nested permission
 * class.
 */
package com.daldavel.gloryofsparta.normal.freefull.google.global.android.common;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.gloryofspartatstore.permission.C2D_MESSAGE";
    }
}
