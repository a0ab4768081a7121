/*
 * Dialog click listener that ignores every click, for a button that needs a listener but no action
 * of its own.
 */
package app.player;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
