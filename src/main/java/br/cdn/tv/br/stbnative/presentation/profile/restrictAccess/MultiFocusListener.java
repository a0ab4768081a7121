package br.cdn.tv.br.stbnative.presentation.profile.restrictAccess;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.channel.ui.CategoryAdapter;
import app.channel.ui.CategoryViewHolder;
import app.channel.ui.CategoryRestListener;

import br.cdn.tv.br.stbnative.presentation.MainActivity;
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity;


/**
 * Kind also fixes the types of first and second. Kind 1 expects a text view and a LoginActivity.
 */
public final class MultiFocusListener implements View.OnFocusChangeListener {
  public final int kind;
  public final Object first;
  public final Object second;

  @Override // android.view.View.OnFocusChangeListener
  public final void onFocusChange(View view, boolean z) {
    switch (this.kind) {
      case 1:
        LoginActivity loginActivity = (LoginActivity) this.second;
        // Field background for the focused and the unfocused state
        Drawable drawable = z ? loginActivity.getDrawable(2131230849) : loginActivity.getDrawable(2131230850);
        ((AppCompatTextView) this.first).setBackgroundDrawable(drawable);
        // The keyboard is hidden only when the field gains focus.
        if (z) {
            loginActivity.hideKeyboard();
        }
        return;
      // For any other kind, first must be a CategoryAdapter and second a CategoryViewHolder. Wrong
      // types throw ClassCastException.
      default:
        CategoryAdapter categoryAdapter = (CategoryAdapter) this.first;
        // Every focus change cancels the pending refresh, so at most one is ever queued.
        categoryAdapter.handler.removeCallbacks(categoryAdapter.refreshRunnable);
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) this.second;
        if (z) {
            categoryViewHolder.textView.setTextColor(-16777216);
            // The refresh runs 10 seconds after focus is gained, unless focus changes first.
            categoryAdapter.handler.postDelayed(categoryAdapter.refreshRunnable, 10000L);
        } else {
            CategoryRestListener restListener = categoryAdapter.clickListener;
            // With no listener, losing focus only resets the text color.
            if (restListener != null) {
                // This cast requires the listener to be the MainActivity.
                MainActivity mainActivity = (MainActivity) restListener;
                mainActivity.categoryFocused = false;
                mainActivity.updateCategoryFocus();
            }
            categoryViewHolder.textView.setTextColor(-1);
        }
        return;
    }
  }

  public MultiFocusListener(int i, Object obj, Object obj2) {
    this.kind = i;
    this.first = obj;
    this.second = obj2;
  }
}
