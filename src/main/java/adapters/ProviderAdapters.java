/*
 * Adapts a RawProvider into a Provider2: the provider is wrapped once as a Dagger provider, whose
 * get then answers every later call.
 */
package adapters;

import inject.Provider2;
import rawinject.RawProvider;

/** dagger.internal.Providers.asDaggerProvider under the name the generated factories call. */
public final class ProviderAdapters {
    private ProviderAdapters() {
    }

    public static <T> Provider2<T> wrap(RawProvider<T> provider) {
        return dagger.internal.Providers.asDaggerProvider(provider)::get;
    }
}
