/*
 * Looks up resource ids by name and type in the app's own package at run time.
 */
package com.m3839.sdk.common.l;

import android.content.Context;

public class ResourceUtils {
    public static int getIdRes(Context context, String idName) {
        return getResId(context, idName, "id");
    }

    public static int getResId(Context context, String idName, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers must
        // check for 0 before using the id.
        return context.getResources().getIdentifier(idName, type, context.getPackageName());
    }

    public static int getLayoutRes(Context context, String layoutName) {
        return getResId(context, layoutName, "layout");
    }

    public static int getStyleRes(Context context, String styleName) {
        return getResId(context, styleName, "style");
    }
}
