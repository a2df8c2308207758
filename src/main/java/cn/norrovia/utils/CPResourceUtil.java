/*
 * Looks up drawable ids by name at run time; getIdentifier returns 0 when no drawable has that
 * name.
 */
package cn.norrovia.utils;

import android.content.Context;

/**
 * Finds the app's resources by name, so that the SDK code does not depend on the app's R class.
 */
public class CPResourceUtil {

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
