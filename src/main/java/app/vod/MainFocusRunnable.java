/*
 * Runnable that moves focus in MainActivity's content grid to the activity's selected position. It
 * reads activity.selectedPosition when it runs, not when it is built, so a posted runnable uses
 * whatever position is current at run time.
 */
package app.vod;

import android.view.View;

import androidx.leanback.widget.BaseGridView;
import androidx.recyclerview.widget.RecyclerView;

import br.cdn.tv.br.stbnative.presentation.MainActivity;
import m.MainBinding;

public final class MainFocusRunnable implements Runnable {
    public final int index;
    public final MainBinding binding;
    public final MainActivity activity;

    public MainFocusRunnable(MainBinding binding, MainActivity mainActivity, int index) {
        this.index = index;
        this.binding = binding;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        MainBinding binding = this.binding;
        // index selects which focus action this runnable performs
        switch (this.index) {
            case 0:
                {
                    // findViewHolderForAdapterPosition returns null when that position has no
                    // laid-out view, such as an off-screen row or an empty list, and then nothing
                    // receives focus.
                    RecyclerView.ViewHolder viewHolder = ((RecyclerView) binding.contentView).findViewHolderForAdapterPosition(activity.selectedPosition);
                    if (viewHolder != null) {
                        View view = viewHolder.itemView;
                        if (view != null) {
                            view.requestFocus();
                        }
                    }
                    return;
                }
            // Index 1 scrolls first so that the target row gets laid out, then focuses the grid
            // itself rather than an item view.
            case 1:
                {
                    ((BaseGridView) binding.contentView).scrollToPosition(activity.selectedPosition);
                    ((View) binding.contentView).requestFocus();
                    return;
                }
            default:
                {
                    // Every index other than 0 and 1 behaves exactly like index 0.
                    RecyclerView.ViewHolder viewHolder = ((RecyclerView) binding.contentView).findViewHolderForAdapterPosition(activity.selectedPosition);
                    if (viewHolder != null) {
                        View view = viewHolder.itemView;
                        if (view != null) {
                            view.requestFocus();
                        }
                    }
                    return;
                }
        }
    }
}
