package br.cdn.tv.br.stbnative.presentation.profile;

import android.view.View;
import android.widget.LinearLayout;

import databinding.ProfileBinding;

public final class ProfileClickListener implements View.OnClickListener {
    // Selects which ProfileActivity click handler this listener forwards to.
    public final int kind;

    public ProfileClickListener(ProfileActivity profileActivity, LinearLayout linearLayout, ProfileBinding profileBinding, int i) {
        this.kind = i;
        this.activity = profileActivity;
        this.layout = linearLayout;
        this.target = profileBinding;
    }

    public final ProfileActivity activity;
    public final LinearLayout layout;
    public final ProfileBinding target;

    @Override
    public final void onClick(View v) {
        LinearLayout linearLayout = this.layout;
        // Kinds 0 to 2 select the first three handlers, and every other value falls through to the
        // fourth. Unlike the focus listener, there is no fifth click handler. All handlers receive
        // the same activity, layout and binding.
        switch (this.kind) {
            case 0:
                ProfileActivity.onFirstItemClick(this.activity, linearLayout, this.target, v);
                break;
            case 1:
                ProfileActivity.onSecondItemClick(this.activity, linearLayout, this.target, v);
                break;
            case 2:
                ProfileActivity.onThirdItemClick(this.activity, linearLayout, this.target, v);
                break;
            default:
                ProfileActivity.onFourthItemClick(this.activity, linearLayout, this.target, v);
                break;
        }
    }
}
