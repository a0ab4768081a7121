/*
 * Each listener is bound to one activity and a kind. When the activity's context becomes
 * available, during ComponentActivity.onCreate and before the code that follows super.onCreate,
 * the listener casts the activity to the Hilt base class that the kind selects. On the first call
 * only, it sets that base's injected flag and asks its generated component, cast to the matching
 * injector interface, to inject the concrete activity. A later callback finds the flag set and
 * does nothing.
 */
package callbacks;

import android.app.Activity;
import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import br.cdn.tv.br.stbnative.presentation.player.PlaybackInjector;
import app.vod.ActivityEntryPoint;
import app.vod.ViewInjector;
import br.cdn.tv.br.stbnative.presentation.DetailActivity;
import br.cdn.tv.br.stbnative.presentation.Hilt_DetailActivity;
import br.cdn.tv.br.stbnative.presentation.Hilt_VodActivity;
import br.cdn.tv.br.stbnative.presentation.VodActivity;
import br.cdn.tv.br.stbnative.presentation.compose.confirmEmail.Hilt_EmailConfirmActivity;
import br.cdn.tv.br.stbnative.presentation.player.Hilt_PlaybackActivity;
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity;
import br.cdn.tv.br.stbnative.data.di.FragmentEntryPoint;
import br.cdn.tv.br.stbnative.presentation.Hilt_MainActivity;
import br.cdn.tv.br.stbnative.presentation.MainActivity;
import br.cdn.tv.br.stbnative.presentation.auth.Hilt_LoginActivity;
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity;
import br.cdn.tv.br.stbnative.presentation.auth.searchProviders.Hilt_SearchProvidersActivity;
import br.cdn.tv.br.stbnative.presentation.auth.searchProviders.SearchProvidersActivity;
import search.SearchInjector;

/**
 * Injects a Hilt activity's members once, as soon as it has a context. The kind names the
 * activity: 0 PlaybackActivity, 1 DetailActivity, 2 MainActivity, 3 VodActivity, 4 LoginActivity,
 * 5 SearchProvidersActivity, 6 EmailConfirmActivity (nothing to inject).
 */
public final class ActivityContextListener implements OnContextAvailableListener {
    /**
     * Must be an instance of the Hilt base class that kind selects, or the cast throws
     * ClassCastException.
     */
    public final Activity activity;
    /**
     * Fixed at construction and decides the branch and casts of every callback.
     */
    public final int kind;

    public ActivityContextListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        // Every case returns, so no case falls through to the next, and the order of the cases
        // does not matter.
        switch (kind) {
            case 0: {
                Hilt_PlaybackActivity playback = (Hilt_PlaybackActivity) activity;
                // The flag is set before the injection call, so a repeated callback cannot inject
                // twice, and it stays set even if the injection throws.
                if (!playback.injected) {
                    playback.injected = true;
                    ((PlaybackInjector) playback.generatedComponent()).injectPlaybackActivity((PlaybackActivity) playback);
                }
                return;
            }
            case 1: {
                Hilt_DetailActivity detail = (Hilt_DetailActivity) activity;
                if (!detail.injected) {
                    detail.injected = true;
                    ((ViewInjector) detail.generatedComponent()).injectDetailActivity((DetailActivity) detail);
                }
                return;
            }
            // DetailActivity and VodActivity share the ViewInjector interface, each through its
            // own method.
            case 3: {
                Hilt_VodActivity vod = (Hilt_VodActivity) activity;
                if (!vod.injected) {
                    vod.injected = true;
                    ((ViewInjector) vod.generatedComponent()).injectVodActivity((VodActivity) vod);
                }
                return;
            }
            // Only the flag is set, and the component is never asked to inject anything.
            case 6:
                ((Hilt_EmailConfirmActivity) activity).injected = true;
                return;
            // MainActivity goes through ActivityEntryPoint, not ViewInjector.
            case 2: {
                Hilt_MainActivity main = (Hilt_MainActivity) activity;
                if (!main.injected) {
                    main.injected = true;
                    ((ActivityEntryPoint) main.generatedComponent()).injectMainActivity((MainActivity) main);
                }
                return;
            }
            // LoginActivity is injected through FragmentEntryPoint's inject overload for that
            // type.
            case 4: {
                Hilt_LoginActivity login = (Hilt_LoginActivity) activity;
                if (!login.injected) {
                    login.injected = true;
                    ((FragmentEntryPoint) login.generatedComponent()).inject((LoginActivity) login);
                }
                return;
            }
            // SearchProvidersActivity is injected through SearchInjector.
            case 5: {
                Hilt_SearchProvidersActivity search = (Hilt_SearchProvidersActivity) activity;
                if (!search.injected) {
                    search.injected = true;
                    ((SearchInjector) search.generatedComponent()).injectSearchProvidersActivity((SearchProvidersActivity) search);
                }
                return;
            }
            default:
                // The kind becomes the message, so a kind of 7 throws AssertionError with the
                // message 7.
                throw new AssertionError(kind);
        }
    }
}
