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
        PlayerFragment playerFragment = this.fragment;
        ErrorDialog functionReference = this.callback;
        // A new countdown timer starts on every show, so showing the dialog again starts another
        // one.
        new PlayerCountdownTimer(playerFragment, functionReference).start();
    }
}
