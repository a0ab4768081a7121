/*
 * A single method that takes a SearchProvidersActivity to set it up; it returns nothing.
 */
package search;

import br.cdn.tv.br.stbnative.presentation.auth.searchProviders.SearchProvidersActivity;

public interface SearchInjector {
    void injectSearchProvidersActivity(SearchProvidersActivity activity);
}
