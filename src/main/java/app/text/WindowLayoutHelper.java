/*
 * Static helpers that set a window's display-cutout layout mode to fixed constants and toggle a
 * StaticLayout builder's use of line spacing from fallback fonts.
 */
package app.text;

import android.text.StaticLayout;
import android.view.WindowManager;

public abstract class WindowLayoutHelper {
    public static void enableAlwaysCutout(WindowManager.LayoutParams lp) {
        lp.layoutInDisplayCutoutMode = 3;
    }
    public static void setLineSpacingFallback(StaticLayout.Builder builder, boolean useFallback) {
        builder.setUseLineSpacingFromFallbacks(useFallback);
    }
    public static void enableShortEdgesCutout(WindowManager.LayoutParams lp) {
        lp.layoutInDisplayCutoutMode = 1;
    }
}
