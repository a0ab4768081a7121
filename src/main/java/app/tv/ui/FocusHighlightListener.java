/*
 * Focus listener that paints the view's background light gray while it holds focus and transparent
 * once focus leaves; the stored mode selects the switch branch.
 */
package app.tv.ui;

import android.graphics.Color;
import android.view.View;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int mode;
    public FocusHighlightListener(int mode) {
        this.mode = mode;
    }
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                view.setBackgroundColor(hasFocus ? Color.LTGRAY : Color.TRANSPARENT);
                break;
            default:
                view.setBackgroundColor(hasFocus ? Color.LTGRAY : Color.TRANSPARENT);
                break;
        }
    }
}
