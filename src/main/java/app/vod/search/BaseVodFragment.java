/*
 * injectInto casts the fragment component to VodSearchInjector and passes this fragment, cast to
 * VodSearchFragment, to be filled.
 */
package app.vod.search;

import base.HiltFragment;

/** Hilt base of VodSearchFragment. */
public abstract class BaseVodFragment extends HiltFragment {
    @Override
    protected void injectInto(Object component) {
        ((VodSearchInjector) component).injectVodSearchFragment((VodSearchFragment) this);
    }
}
