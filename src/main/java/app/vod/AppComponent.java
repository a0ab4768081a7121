package app.vod;

import B.PlaybackInjector;
import br.cdn.tv.br.stbnative.data.di.FragmentEntryPoint;
import br.cdn.tv.br.stbnative.presentation.profile.ProfileActivity_GeneratedInjector;
import d2.GeneratedComponent;
import app.auth.AuthInjector;
import search.SearchInjector;
import app.auth.viewmodel.ViewModelInjector;
import Z1.ActivityCreatorEntryPoint;

/**
 * Aggregates every injector and entry-point interface so a single component type can serve them
 * all. ActivityComponentImpl extends it.
 */
public abstract class AppComponent implements FragmentEntryPoint,
        ActivityEntryPoint, ReceiverEntryPoint, ViewInjector,
        AuthInjector,
        SearchInjector,
        ViewModelInjector,
        PlaybackInjector,
        Z1.ActivityEntryPoint, ActivityCreatorEntryPoint,
        a2.i,
        GeneratedComponent, ProfileActivity_GeneratedInjector {
}
