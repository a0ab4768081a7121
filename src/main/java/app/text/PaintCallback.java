/*
 * Wraps a caller's font callback. On success the font is applied to the paint through
 * appearance.applyFontStyle, and only then is the caller told, so it sees a paint that is already
 * styled. On failure only the caller is told. The four fields are fixed at construction, and one
 * instance serves one request.
 */
package app.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Receives the font that TextAppearance.applyTextPaint asked for: applies it to the paint, then
 * hands the result on to the caller's callback.
 */
public final class PaintCallback extends TextAppearanceFontCallback {
    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint textPaint;
    public final TextAppearanceFontCallback callback;

    public PaintCallback(TextAppearance appearance, Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.context = context;
        this.textPaint = textPaint;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        // Applied first so that the caller's onFontRetrieved sees the paint already using the new
        // typeface.
        this.appearance.applyFontStyle(this.context, this.textPaint, typeface);
        this.callback.onFontRetrieved(typeface, fontResolvedSynchronously);
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // Nothing is applied on failure, so the paint keeps whatever typeface it had before.
        this.callback.onFontRetrievalFailed(reason);
    }
}
