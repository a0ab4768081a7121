/*
 * Builds a view model on each call to get(), picking which one by providerId. Because providerId
 * is fixed at construction, one factory instance always yields the same kind of view model.
 * Dependencies come from two places: shared providers held by module (preferences, resource
 * provider, cleaner, HTTP client, contexts) and static AppModule factory methods fed with
 * module.retrofit(). The injector is read only for the AuthViewModel preferences.
 */
package app.vod

import android.content.Context
import android.content.SharedPreferences
import app.auth.SyncViewModel
import app.auth.viewmodel.AuthViewModel
import app.playback.VodViewModel
import dagger.internal.Preconditions
import app.epg.EpgViewModel
import dagger.internal.Provider
import app.playback.PlaybackViewModel
import app.player.LicenseViewModel
import search.ProvidersViewModel
import br.cdn.tv.br.stbnative.data.database.DatabaseCleaner
import br.cdn.tv.br.stbnative.data.di.AppModule_ProvideAuthRepositoryFactory
import br.cdn.tv.br.stbnative.data.di.AppModule_ProvideDRMRepositoryFactory
import br.cdn.tv.br.stbnative.data.di.AppModule_ProvidePasswordRepositoryFactory
import br.cdn.tv.br.stbnative.data.di.AppModule_ProvideProviderRepositoryFactory
import br.cdn.tv.br.stbnative.data.di.AppModule_ProvideProvidersApiFactory
import br.cdn.tv.br.stbnative.data.di.AppModule_ProvideVodApiFactory
import br.cdn.tv.br.stbnative.data.di.AppModule_ProvideVodRepositoryFactory
import br.cdn.tv.br.stbnative.data.repository.AuthRepository
import br.cdn.tv.br.stbnative.data.repository.CategoryRepository
import br.cdn.tv.br.stbnative.data.repository.ChannelsRepository
import br.cdn.tv.br.stbnative.data.repository.DRMRepository
import br.cdn.tv.br.stbnative.data.repository.PasswordRepository
import br.cdn.tv.br.stbnative.data.repository.VodRepository
import br.cdn.tv.br.stbnative.presentation.profile.ProfileViewModel
import br.cdn.tv.br.stbnative.presentation.profile.language.LanguageViewModel
import br.cdn.tv.br.stbnative.presentation.profile.restrictAccess.AdultPasswordViewModel
import br.cdn.tv.br.stbnative.utils.ResourceProvider
import okhttp3.OkHttpClient

/**
 * providerId selects the branch in get(). module supplies almost every dependency and injector
 * supplies only one.
 */
class ViewModelProviderFactory(
    val module: SingletonComponentImpl,
    val injector: ApplicationModule,
    val providerId: Int
) : Provider<Any> {

    /**
     * Returns Any, so the caller must cast to the view model type that matches providerId, and a
     * mismatched cast fails on the caller's side.
     */
    override fun get(): Any {
        // Ids 0 through 11 are handled. Any other id throws AssertionError carrying the id, so a
        // factory built with providerId 12 fails on its first get().
        when (providerId) {
            0 -> { //AdultPasswordViewModel
                val providePasswordRepository: PasswordRepository = AppModule_ProvidePasswordRepositoryFactory.providePasswordRepository(module.retrofit())
                return AdultPasswordViewModel(providePasswordRepository)
            }
            1 -> { //ChannelsViewModel
                val channelsRepository: ChannelsRepository = SingletonComponentImpl.channelsRepository(module)
                val categoryRepository: CategoryRepository = SingletonComponentImpl.categoryRepository(module)
                return ChannelsViewModel(channelsRepository, categoryRepository, module.resourceProvider.get() as ResourceProvider)
            }
            2 -> { //LicenseViewModel
                val provideDRMRepository: DRMRepository = AppModule_ProvideDRMRepositoryFactory.provideDRMRepository(module.retrofit())
                // The cast throws ClassCastException if the preferences provider yields anything
                // other than SharedPreferences, and the same holds for the other casts below.
                val sharedPreferences = module.preferences.get() as SharedPreferences
                return LicenseViewModel(provideDRMRepository, sharedPreferences)
            }
            3 -> { //AuthViewModel
                val provideAuthRepository: AuthRepository = AppModule_ProvideAuthRepositoryFactory.provideAuthRepository(module.retrofit())
                val context: Context = module.app.context
                // Throws before AuthViewModel is built if the application context is null, instead
                // of passing null on.
                Preconditions.checkNotNullFromProvides(context)
                val authViewModel = AuthViewModel(provideAuthRepository, context)
                // pref is assigned only after the constructor returns, so it is unset while
                // AuthViewModel initialises. It comes from injector's component, not from module.
                authViewModel.pref = injector.component.preferences.get() as SharedPreferences
                return authViewModel
            }
            4 -> { //EpgViewModel
                val sharedPreferences = module.preferences.get() as SharedPreferences
                val epgViewModel = EpgViewModel()
                // Creating an EpgViewModel also stores "inEPG" as true. apply() updates the
                // in-memory value at once and writes to disk in the background, and nothing in
                // this method resets it.
                sharedPreferences.edit().putBoolean("inEPG", true).apply()
                return epgViewModel
            }
            5 -> //LanguageViewModel
                return LanguageViewModel()
            // The arguments go in the order auth repository, category repository, channels
            // repository.
            6 -> //SyncViewModel
                return SyncViewModel(AppModule_ProvideAuthRepositoryFactory.provideAuthRepository(module.retrofit()), SingletonComponentImpl.categoryRepository(module), SingletonComponentImpl.channelsRepository(module))
            7 -> //HomeViewModel
                return HomeViewModel()
            8 -> { //PlaybackViewModel
                val channelsRepository: ChannelsRepository = SingletonComponentImpl.channelsRepository(module)
                val categoryRepository: CategoryRepository = SingletonComponentImpl.categoryRepository(module)
                val provideAuthRepository: AuthRepository = AppModule_ProvideAuthRepositoryFactory.provideAuthRepository(module.retrofit())
                val providePasswordRepository: PasswordRepository = AppModule_ProvidePasswordRepositoryFactory.providePasswordRepository(module.retrofit())
                val sharedPreferences = module.preferences.get() as SharedPreferences
                // Five dependencies are passed in the order channels, category, auth, password,
                // preferences.
                return PlaybackViewModel(channelsRepository, categoryRepository, provideAuthRepository, providePasswordRepository, sharedPreferences)
            }
            9 -> { //ProfileViewModel
                val sharedPreferences = module.preferences.get() as SharedPreferences
                val databaseCleaner = module.cleaner.get() as DatabaseCleaner
                return ProfileViewModel(sharedPreferences, databaseCleaner)
            }
            10 -> { //ProvidersViewModel
                val sharedPreferences = module.preferences.get() as SharedPreferences
                val context: Context = module.app.context
                Preconditions.checkNotNullFromProvides(context)
                // The providers API is built from preferences, the null-checked application
                // context and the shared OkHttpClient.
                val provideProvidersApi = AppModule_ProvideProvidersApiFactory.provideProvidersApi(sharedPreferences, context, module.okHttpClient.get() as OkHttpClient)
                // The repository takes a second context from contextProvider and reads
                // module.preferences again for its own argument.
                return ProvidersViewModel(AppModule_ProvideProviderRepositoryFactory.provideProviderRepository(provideProvidersApi, module.contextProvider.get() as Context, module.preferences.get() as SharedPreferences))
            }
            11 -> { //VodViewModel
                // The VOD API is created from Retrofit first and then wrapped by the repository.
                val provideVodRepository: VodRepository = AppModule_ProvideVodRepositoryFactory.provideVodRepository(AppModule_ProvideVodApiFactory.provideVodApi(module.retrofit()))
                return VodViewModel(provideVodRepository)
            }
            else ->
                throw AssertionError(providerId)
        }
    }
}
