package br.cdn.tv.br.stbnative.presentation.profile.language;

import android.view.View;

import binding.LanguageBinding;

/**
 * One click listener for the three language views. Kind 0 goes to onPtClicked, kind 1 to
 * onEsClicked.
 */
public final class LanguageClickListener implements View.OnClickListener {
  public final int kind;
  public final LanguageBinding binding;
  public final LanguageFragment fragment;

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        LanguageFragment.onPtClicked(this.binding, this.fragment, view);
        return;
      case 1:
        LanguageFragment.onEsClicked(this.binding, this.fragment, view);
        return;
      // Every kind other than 0 and 1 goes to onEnClicked.
      default:
        LanguageFragment.onEnClicked(this.binding, this.fragment, view);
        return;
    }
  }

  public LanguageClickListener(LanguageBinding languageBinding, LanguageFragment languageFragment, int i) {
    this.kind = i;
    this.binding = languageBinding;
    this.fragment = languageFragment;
  }
}
