/*
 * Sets a window's layout parameters so content extends into a display cutout on the short edges;
 * the field exists from API 28 on.
 */
package compat;

import android.view.WindowManager;

public final class DisplayCutoutCompat {
    private DisplayCutoutCompat() {
    }

    /** Lets the window use the short-edge cutout area; the caller writes the attributes back. */
    public static void applyCutoutMode(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
