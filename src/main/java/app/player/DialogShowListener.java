/*
 * Starts a PlayerCountdownTimer for an ErrorDialog as soon as the dialog is shown, and passes the
 * running timer to the PlayerFragment through setErrorTimer.
 */
package app.player;

import android.content.DialogInterface;

import dialog.ErrorDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final PlayerFragment fragment;
    public final ErrorDialog callback;

    public DialogShowListener(PlayerFragment fragment, ErrorDialog callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The dialog's countdown, kept so that its dismissal can stop it.
        this.fragment.setErrorTimer(new PlayerCountdownTimer(this.fragment, this.callback).start());
    }
}
