package br.cdn.tv.br.stbnative;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import lookup.BrStringLookup;

import lookup.LayoutIdLookup;

import bindings.ActivityDetailBinding;
import bindings.FragmentProfileBinding;

/**
 * Maps this module's two layouts to their generated binding classes; any other layout id gets
 * null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYDETAIL = 1;

  private static final int LAYOUT_FRAGMENTPROFILE = 2;

  /**
   * Keys are R.layout ids and values are the case numbers below. 0 is never stored, because
   * SparseIntArray.get returns 0 for a missing key.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail, LAYOUT_ACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Not one of this module's layouts, so it falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a variant, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDETAIL: {
          // The tag must equal this variant string exactly; any other tag for this layout throws
          // below.
          if ("layout/activity_detail_0".equals(tag)) {
            // 24 is the bound view count for activity_detail. Indexes 0 to 23 are read below, so
            // the count must cover all of them.
            Object[] boundViews = ViewDataBinding.mapBindings(component, view, 24, null, ActivityDetailBinding.viewsWithIds);
            // The casts check the type of each bound view
            ImageView imageView13 = (ImageView) boundViews[13];
            AppCompatTextView textView22 = (AppCompatTextView) boundViews[22];
            AppCompatTextView textView17 = (AppCompatTextView) boundViews[17];
            Guideline guideline5 = (Guideline) boundViews[5];
            ConstraintLayout layout21 = (ConstraintLayout) boundViews[21];
            ConstraintLayout layout2 = (ConstraintLayout) boundViews[2];
            FragmentContainerView container20 = (FragmentContainerView) boundViews[20];
            AppCompatTextView textView16 = (AppCompatTextView) boundViews[16];
            Guideline guideline7 = (Guideline) boundViews[7];
            Guideline guideline6 = (Guideline) boundViews[6];
            Guideline guideline4 = (Guideline) boundViews[4];
            Guideline guideline3 = (Guideline) boundViews[3];
            View view9 = (View) boundViews[9];
            ImageView imageView8 = (ImageView) boundViews[8];
            AppCompatTextView textView15 = (AppCompatTextView) boundViews[15];
            LinearLayout layout12 = (LinearLayout) boundViews[12];
            AppCompatTextView textView18 = (AppCompatTextView) boundViews[18];
            AppCompatTextView textView14 = (AppCompatTextView) boundViews[14];
            ImageView imageView10 = (ImageView) boundViews[10];
            Spinner spinner19 = (Spinner) boundViews[19];
            AppCompatTextView textView23 = (AppCompatTextView) boundViews[23];
            AppCompatTextView textView11 = (AppCompatTextView) boundViews[11];
            ActivityDetailBinding binding = new ActivityDetailBinding(component, view, view9);
            // -1L sets every dirty bit, so the first bind evaluates every expression.
            binding.dirtyFlags = -1L;
            if (boundViews[1] != null) {
              FrameLayout frameLayout1 = (FrameLayout) boundViews[1];
            }
            ((FrameLayout) boundViews[0]).setTag(null);
            // The root's layout tag was cleared just above, once it had picked the variant, and
            // the binding is attached to the root only after that.
            binding.setRootTag(view);
            // Marks everything dirty and requests the first bind before the binding is handed out.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            // 5 bound views here, indexes 0 to 4.
            Object[] boundViews = ViewDataBinding.mapBindings(component, view, 5, null, FragmentProfileBinding.viewsWithIds);
            // The casts check the type of each bound view
            MaterialButton button3 = (MaterialButton) boundViews[3];
            AppCompatImageView imageView1 = (AppCompatImageView) boundViews[1];
            TextView textView4 = (TextView) boundViews[4];
            AppCompatTextView textView2 = (AppCompatTextView) boundViews[2];
            // Only the button and the AppCompatTextView go into the binding; the other views are
            // only cast.
            FragmentProfileBinding binding = new FragmentProfileBinding(component, view, button3, textView2);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as a tag missing from LayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIdLookup.keys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns whatever BrStringLookup holds for the id, with no default of its own.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = (String) BrStringLookup.keys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the base adapters mapper so its layouts and ids are resolved alongside this module's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
