/*
 * Fragment base that keeps the injected SharedPreferences in a public field. getPref() returns
 * that field, which is null until something assigns it.
 */
package base;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

/** Fragment base of the live-TV player: the injected preferences, read through getPref(). */
public abstract class ComponentFragment extends Fragment {
    public SharedPreferences prefs;

    public SharedPreferences getPref() {
        return prefs;
    }
}
