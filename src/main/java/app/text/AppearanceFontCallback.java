/*
 * Bridges a ResourcesCompat font request back to a TextAppearance. On success it stores the
 * retrieved typeface restyled with the appearance's textStyle; on failure it leaves the typeface
 * unchanged. Either way it marks the appearance loaded before forwarding the outcome to the
 * wrapped Material callback.
 */
package app.text;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class AppearanceFontCallback extends ResourcesCompat.FontCallback {
    public final TextAppearance parent;
    public final TextAppearanceFontCallback callback;
    public AppearanceFontCallback(TextAppearance appearance, TextAppearanceFontCallback callback) {
        this.parent = appearance;
        this.callback = callback;
    }
    public final void onFontRetrievalFailed(int reason) {
        this.parent.typefaceLoaded = true;
        this.callback.onFontRetrievalFailed(reason);
    }
    public final void onFontRetrieved(Typeface typeface) {
        parent.typeface = Typeface.create(typeface, parent.textStyle);
        this.parent.typefaceLoaded = true;
        Typeface tf = parent.typeface;
        this.callback.onFontRetrieved(tf, false);
    }
}
