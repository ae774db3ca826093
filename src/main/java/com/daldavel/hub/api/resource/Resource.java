package com.daldavel.hub.api.resource;

import com.daldavel.hub.internal.CSHubInternal;

public class Resource {
    /**
     * Takes "R.type.name" and gives that resource's id in the main activity's package.
     */
    public static int R(String name) {
        String[] parts = name.split("\\.");
        return R(CSHubInternal.getInstance().getMainActivity().getPackageName(), parts[1], parts[2]);
    }

    public static int R(String packageName, String type, String name) {
        return CSHubInternal.getInstance().getMainActivity().getResources().getIdentifier(name, type, packageName);
    }
}
