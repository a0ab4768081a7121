/*
 * Logs the outcome of logo image loads under the MainActivity tag, with main-logo or category-logo
 * wording chosen by index.
 */
package app.vod;

import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public final class LogoLoadCallback {
    // 0 = main logo, anything else = category logo
    public final int index;

    public LogoLoadCallback(int index) {
        this.index = index;
    }

    public final void onLoadFailed(GlideException loadException, Object model) {
        switch (this.index) {
            case 0:
                {
                    // Passing loadException as the last argument makes Log.e print its stack trace
                    // after the message.
                    Log.e("MainActivity", "Main logo load failed: " + model, loadException);
                    return;
                }
            default:
                {
                    Log.e("MainActivity", "Category logo load failed: " + model, loadException);
                    return;
                }
        }
    }

    /**
     * The dataSource value is looked up as a DataSource and appended to the debug line.
     */
    public final void onResourceReady(int dataSource, Object resource, Object model) {
        switch (this.index) {
            case 0:
                {
                    // values()[dataSource] is an ordinal lookup, so any dataSource outside 0 to
                    // values().length - 1 throws ArrayIndexOutOfBoundsException; 0, for example,
                    // yields the first declared constant.
                    Log.d("MainActivity", "Main logo loaded: " + model + " from " + DataSource.values()[dataSource]);
                    return;
                }
            default:
                {
                    Log.d("MainActivity", "Category logo loaded: " + model + " from " + DataSource.values()[dataSource]);
                    return;
                }
        }
    }
}
