/*
 * Small helpers over the app's preferences file and URL query encoding.
 */
package com.brilania.tmdb.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class Methods {
    private Methods() {
    }

    /** Whether the purple theme is chosen in the app's preferences. */
    public static boolean isAlternateTheme(Context context) {
        // The preferences file is named after the package; a missing key reads as false, so the
        // plain theme is the default.
        return context.getSharedPreferences(Config.BUNDLE_ID, Context.MODE_PRIVATE).getBoolean("alternate_theme", false);
    }

    public static String encodeValue(String value) {
        // UTF-8 is always supported, so the checked exception cannot occur and is rethrown
        // unchecked; for example "a b&c" becomes "a+b%26c".
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
