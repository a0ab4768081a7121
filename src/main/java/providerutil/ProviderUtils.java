/*
 * Wraps a Provider1 with Dagger's asDaggerProvider and exposes its get as a Provider2, so every
 * get forwards to the wrapped provider.
 */
package providerutil;

import baseprovider.Provider1;
import provider.Provider2;

/** dagger.internal.Providers.asDaggerProvider under the name the generated injectors call. */
public final class ProviderUtils {
    /**
     * Only static methods, so there are no instances.
     */
    private ProviderUtils() {
    }

    public static <T> Provider2<T> asDaggerProvider(Provider1<T> provider) {
        return dagger.internal.Providers.asDaggerProvider(provider)::get;
    }
}
