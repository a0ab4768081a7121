/*
 * Builds AdultPasswordViewModel instances from a PasswordRepository taken from a provider. Either
 * create overload yields a factory holding a Provider2, and every get call asks that provider for
 * a repository and passes it to newInstance, so a new view model is made per call.
 */
package br.cdn.tv.br.stbnative.presentation.profile.restrictAccess;

import providerutil.ProviderUtils;

import br.cdn.tv.br.stbnative.data.repository.PasswordRepository;

import provider.Provider2;

import baseprovider.Provider1;

public final class AdultPasswordViewModel_Factory implements Provider2 {
  private final Provider2 passwordRepositoryProvider;

  public AdultPasswordViewModel_Factory(
      Provider2 passwordRepositoryProvider) {
    this.passwordRepositoryProvider = passwordRepositoryProvider;
  }

  @Override
  public AdultPasswordViewModel get() {
    return newInstance((PasswordRepository) passwordRepositoryProvider.get());
  }

  public static AdultPasswordViewModel_Factory create(
      Provider2 passwordRepositoryProvider) {
    return new AdultPasswordViewModel_Factory(passwordRepositoryProvider);
  }

  public static AdultPasswordViewModel_Factory create(
      Provider1 passwordRepositoryProvider) {
    // Adapts a Provider1 with ProviderUtils.asDaggerProvider before storing it.
    return new AdultPasswordViewModel_Factory(ProviderUtils.asDaggerProvider(passwordRepositoryProvider));
  }

  public static AdultPasswordViewModel newInstance(PasswordRepository passwordRepository) {
    return new AdultPasswordViewModel(passwordRepository);
  }
}
