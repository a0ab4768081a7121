package br.cdn.tv.br.stbnative.presentation.profile.language;

import android.view.View;

import binding.LanguageBinding;

/**
 * One listener class serves all three language views. Kind 0 goes to onPtFocusChanged, kind 1 to
 * onEsFocusChanged.
 */
public final class LanguageFocusListener implements View.OnFocusChangeListener {
  public final int kind;
  public final LanguageBinding binding;

  @Override // android.view.View.OnFocusChangeListener
  public final void onFocusChange(View view, boolean z) {
    switch (this.kind) {
      case 0:
        LanguageFragment.onPtFocusChanged(this.binding, view, z);
        return;
      case 1:
        LanguageFragment.onEsFocusChanged(this.binding, view, z);
        return;
      // Any other kind, negative values included, goes to onEnFocusChanged.
      default:
        LanguageFragment.onEnFocusChanged(this.binding, view, z);
        return;
    }
  }

  public LanguageFocusListener(LanguageBinding languageBinding, int i) {
    this.kind = i;
    this.binding = languageBinding;
  }
}
