package app.player;

/** PlayerFragment's base: Hilt's injection through HiltActivityBase. */
public abstract class BaseFragment extends HiltActivityBase {
}
