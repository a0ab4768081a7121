/*
 * Forwards focus changes on the adult-password fields to static handlers in
 * AdultPasswordFragment.Companion, passing along the shared binding, the view and the new focus
 * state.
 */
package br.cdn.tv.br.stbnative.presentation.profile.restrictAccess;

import android.view.View;

import databinding.AdultPasswordBinding;

/**
 * Kind 0 routes to firstFieldFocusChange and kind 1 to secondFieldFocusChange.
 */
public final class AdultPasswordFocusListener implements View.OnFocusChangeListener {
  public final int kind;
  public final AdultPasswordBinding binding;

  @Override // android.view.View.OnFocusChangeListener
  public final void onFocusChange(View view, boolean hasFocus) {
    switch (this.kind) {
      case 0:
        AdultPasswordFragment.Companion.firstFieldFocusChange(this.binding, view, hasFocus);
        return;
      case 1:
        AdultPasswordFragment.Companion.secondFieldFocusChange(this.binding, view, hasFocus);
        return;
      // Every other kind routes to thirdFieldFocusChange.
      default:
        AdultPasswordFragment.Companion.thirdFieldFocusChange(this.binding, view, hasFocus);
        return;
    }
  }

  /**
   * Takes binding first, then kind; kind is stored unchecked and read on every focus change, so it
   * fixes the target handler for this listener's lifetime.
   */
  public AdultPasswordFocusListener(AdultPasswordBinding binding, int kind) {
    this.kind = kind;
    this.binding = binding;
  }
}
