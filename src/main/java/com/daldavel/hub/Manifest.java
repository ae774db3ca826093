/*
 * Holds the C2D_MESSAGE permission name, the same string as the other Manifest.
 */
package com.daldavel.hub;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.gloryofspartatstore.permission.C2D_MESSAGE";
    }
}
