package app.text;

import android.graphics.Typeface;

import app.dispatch.Dispatcher;
import app.state.TypefaceHolder;

/**
 * Clears the dispatcher's pending flag once a font request finishes, unless this request was
 * cancelled first.
 */
public final class FontRequestCallback extends ResultCallback {
    public boolean cancelled;
    public final Typeface typeface;
    public final TypefaceHolder holder;

    public FontRequestCallback(TypefaceHolder holder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    @Override
    public final void onFailed(int err) {
        if (!this.cancelled) {
            Dispatcher dispatcher = (Dispatcher) this.holder.dispatcher;
            // Failure checks the typeface captured at creation, while success checks the typeface
            // that was delivered.
            if (dispatcher.matches(this.typeface)) {
                dispatcher.setPending(false);
            }
        }

    }

    @Override
    public final void onSuccess(Typeface typeface, boolean fromCache) {
        if (!this.cancelled) {
            Dispatcher dispatcher = (Dispatcher) this.holder.dispatcher;
            if (dispatcher.matches(typeface)) {
                dispatcher.setPending(false);
            }
        }

    }
}
