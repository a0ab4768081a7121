/*
 * Dialog button handler whose mode selects the action. Mode 0 runs the target
 * LogoutDialogFragment's logoutHandler, mode 1 dismisses it, and any other value calls
 * handleDialogClick on a PlayerFragment. The target must match the mode's fragment type, or the
 * cast throws ClassCastException; the clicked button index is ignored.
 */
package app.tv.ui;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.player.PlayerFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Fragment target;
    public DialogClickListener(Fragment targetFragment, int mode) {
        this.mode = mode;
        target = targetFragment;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                ((LogoutDialogFragment) target).logoutHandler.invoke();
                break;
            case 1:
                ((LogoutDialogFragment) target).dismiss();
                break;
            default:
                ((PlayerFragment) target).handleDialogClick();
                break;
        }
    }
}
