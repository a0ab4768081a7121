/*
 * Adapts a RawProvider through Dagger's asDaggerProvider, and every get of the returned Provider2
 * forwards there.
 */
package providerutils;

import providers.Provider2;
import rawproviders.RawProvider;

/** dagger.internal.Providers.asDaggerProvider under the name the generated factories call. */
public final class ProviderUtils {
    /**
     * Only static methods, so there are no instances.
     */
    private ProviderUtils() {
    }

    public static <T> Provider2<T> asProvider(RawProvider<T> provider) {
        return dagger.internal.Providers.asDaggerProvider(provider)::get;
    }
}
