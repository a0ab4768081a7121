package app.vod;

/** VodDetailsFragment's base: Hilt's injection through HiltBaseFragment. */
public abstract class BaseFragment extends HiltBaseFragment {
}
