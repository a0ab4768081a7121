/*
 * Handles focus changes for two unrelated kinds of view, picking the behavior by kind. Kind 1
 * swaps a login code field's background and hides the keyboard on focus; every other kind treats
 * first as a CategoryAdapter and second as a CategoryViewHolder, recoloring the category text and
 * scheduling or cancelling the adapter's refresh.
 */
package br.cdn.tv.br.stbnative.presentation.profile.restrictAccess;

import br.cdn.tv.br.stbnative.R;
import android.graphics.Color;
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
  public final void onFocusChange(View view, boolean hasFocus) {
    switch (this.kind) {
      case 1:
        // A pair of objects that does not match the kind fails here or on the next cast with a
        // ClassCastException.
        LoginActivity loginActivity = (LoginActivity) this.second;
        // Field background for the focused and the unfocused state
        Drawable drawable = hasFocus ? loginActivity.getDrawable(R.drawable.code_input_focused) : loginActivity.getDrawable(R.drawable.code_input_normal);
        ((AppCompatTextView) this.first).setBackgroundDrawable(drawable);
        if (hasFocus) {
            loginActivity.hideKeyboard();
        }
        return;
      default:
        CategoryAdapter categoryAdapter = (CategoryAdapter) this.first;
        // Cancels any pending refresh first, so at most one is queued; gaining focus restarts the
        // ten-second delay, and losing focus leaves none.
        categoryAdapter.handler.removeCallbacks(categoryAdapter.refreshRunnable);
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) this.second;
        if (hasFocus) {
            categoryViewHolder.textView.setTextColor(Color.BLACK);
            categoryAdapter.handler.postDelayed(categoryAdapter.refreshRunnable, 10000L);
        } else {
            CategoryRestListener restListener = categoryAdapter.clickListener;
            // With no click listener set, the category focus flag is left alone; a listener that
            // is not a MainActivity throws on the cast.
            if (restListener != null) {
                MainActivity mainActivity = (MainActivity) restListener;
                mainActivity.categoryFocused = false;
                mainActivity.updateCategoryFocus();
            }
            categoryViewHolder.textView.setTextColor(Color.WHITE);
        }
        return;
    }
  }

  public MultiFocusListener(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }
}
