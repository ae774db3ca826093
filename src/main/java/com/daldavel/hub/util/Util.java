package com.daldavel.hub.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class Util {
    /**
     * Lets go of the background and image drawables of the view and everything under it.
     */
    public static void recursiveRecycle(View view) {
        view.setBackground(null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                recursiveRecycle(group.getChildAt(i));
            }
        }
    }
}
