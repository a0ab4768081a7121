package app.player;

import android.content.DialogInterface;

import callback.ChannelRepository;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final PlayerFragment fragment;
    public final ChannelRepository callback;

    public DialogShowListener(PlayerFragment fragment, ChannelRepository callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        PlayerFragment playerFragment = this.fragment;
        ChannelRepository functionReference = this.callback;
        // A new countdown timer starts on every show, so showing the dialog again starts another
        // one.
        new PlayerCountdownTimer(playerFragment, functionReference).start();
    }
}
