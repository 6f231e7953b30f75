/*
 * Holds the constants shared across the app: the package name, used for preferences, drawables and
 * the preference key, and the app code.
 */
package com.brilania.tmdb.util;

public final class Config {
    /** The app's package name: the preferences file name and the package drawables are looked up in. */
    public static final String BUNDLE_ID = "com.brilania.tmdb";
    /** The app's code, sent with the server-list request. */
    public static final String APP_CODE = "tmdb";

    private Config() {
    }
}
