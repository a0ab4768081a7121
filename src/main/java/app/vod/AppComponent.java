/*
 * Abstract type that gathers the activity-level injector and entry-point interfaces, including
 * Hilt's view-model factory and fragment-builder entry points, so that one activity component
 * class satisfies them all; it declares nothing itself.
 */
package app.vod;

import br.cdn.tv.br.stbnative.presentation.player.PlaybackInjector;
import br.cdn.tv.br.stbnative.data.di.FragmentEntryPoint;
import br.cdn.tv.br.stbnative.presentation.profile.ProfileActivity_GeneratedInjector;
import dagger.hilt.internal.GeneratedComponent;
import app.auth.AuthInjector;
import search.SearchInjector;
import app.auth.viewmodel.ViewModelInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class AppComponent implements FragmentEntryPoint,
        ActivityEntryPoint, ReceiverEntryPoint, ViewInjector,
        AuthInjector,
        SearchInjector,
        ViewModelInjector,
        PlaybackInjector,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        GeneratedComponent, ProfileActivity_GeneratedInjector {
}
