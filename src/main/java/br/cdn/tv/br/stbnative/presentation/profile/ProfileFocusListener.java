package br.cdn.tv.br.stbnative.presentation.profile;

import android.view.View;

import databinding.ProfileBinding;

public final class ProfileFocusListener implements View.OnFocusChangeListener {
    // Selects which ProfileActivity focus handler this listener forwards to.
    public final int kind;

    public ProfileFocusListener(ProfileBinding profileBinding, int i) {
        this.kind = i;
        this.target = profileBinding;
    }

    public final ProfileBinding target;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Kinds 0 to 3 select the first four handlers. Any other value, negatives included, goes
        // to the fifth handler.
        switch (this.kind) {
            case 0:
                ProfileActivity.onFirstItemFocusChange(this.target, v, hasFocus);
                break;
            case 1:
                ProfileActivity.onSecondItemFocusChange(this.target, v, hasFocus);
                break;
            case 2:
                ProfileActivity.onThirdItemFocusChange(this.target, v, hasFocus);
                break;
            case 3:
                ProfileActivity.onFourthItemFocusChange(this.target, v, hasFocus);
                break;
            default:
                ProfileActivity.onFifthItemFocusChange(this.target, v, hasFocus);
                break;
        }
    }
}
