package app.player;

/** PlayerFragment's base: Hilt's injection through HiltPlayerFragmentBase. */
public abstract class BaseFragment extends HiltPlayerFragmentBase {
}
