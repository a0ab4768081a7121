/*
 * Builds the networking objects the app wires together: an OkHttp client that tags each request it
 * sends, Retrofit instances bound to a base URL, the API interfaces Retrofit generates, and the
 * repositories that wrap those APIs and the DAOs. Each factory takes its dependencies as
 * parameters. SharedPreferences and Context must therefore exist before the client, because its
 * interceptor reads settings through Config. The client in turn must exist before any Retrofit.
 * The providers API gets its own Retrofit, whose base URL comes from configuration instead of
 * BaseUrlManager.
 */
package br.cdn.tv.br.stbnative.data.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.internal.StabilityInferred
import dispatch.DispatchRepository
import br.cdn.tv.br.stbnative.data.database.dao.CategoriesDao
import br.cdn.tv.br.stbnative.data.database.dao.ChannelDao
import br.cdn.tv.br.stbnative.data.di.manager.BaseUrlManager
import br.cdn.tv.br.stbnative.data.remote.AuthApi
import br.cdn.tv.br.stbnative.data.remote.CategoryApi
import br.cdn.tv.br.stbnative.data.remote.ChannelApi
import br.cdn.tv.br.stbnative.data.remote.DRMApi
import br.cdn.tv.br.stbnative.data.remote.PasswordApi
import br.cdn.tv.br.stbnative.data.remote.ProvidersApi
import br.cdn.tv.br.stbnative.data.remote.VodApi
import br.cdn.tv.br.stbnative.data.repository.AuthRepository
import br.cdn.tv.br.stbnative.data.repository.CategoryRepository
import br.cdn.tv.br.stbnative.data.repository.ChannelsRepository
import br.cdn.tv.br.stbnative.data.repository.DRMRepository
import br.cdn.tv.br.stbnative.data.repository.PasswordRepository
import br.cdn.tv.br.stbnative.data.repository.ProviderRepository
import br.cdn.tv.br.stbnative.data.repository.VodRepository
import br.cdn.tv.br.stbnative.utils.ResourceProvider
import br.cdn.tv.br.stbnative.utils.config.Config
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@StabilityInferred(parameters = 1)
object AppModule {

    /**
     * Name of the private SharedPreferences file opened by provideSharedPreferences.
     */
    private const val PREFS_NAME = "Storage"

    /**
     * Returns the Application itself, so whoever holds this Context keeps the app-wide context
     * rather than an activity.
     */
    fun provideContext(application: Application): Context = application

    fun provideRetrofit(
        baseUrlManager: BaseUrlManager,
        okHttpClient: OkHttpClient
    ): Retrofit {
        // The base URL is read once here; later changes in BaseUrlManager only take effect when a
        // new Retrofit is built.
        val baseUrl = baseUrlManager.getBaseUrl()
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
    }

    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // At NONE the interceptor logs nothing, so requests and responses are not written to
            // the log.
            level = HttpLoggingInterceptor.Level.NONE
        }
    }

    fun provideOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        context: Context,
        sharedPreferences: SharedPreferences
    ): OkHttpClient {
        // Connect, read and write timeouts are each five minutes, so a stalled server can hold a
        // call that long in each phase.
        return OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)
            .writeTimeout(5, TimeUnit.MINUTES)
            .addInterceptor(loggingInterceptor)
            .addNetworkInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    // Config is created per request, so a change to the premium setting applies to
                    // the next request without rebuilding the client.
                    val config = Config(context, sharedPreferences)
                    // toBoolean() is true only for "true" in any letter case; an empty value or
                    // other text selects "app".
                    val isPremium = config.get(PropertiesEnum.IS_PREMIUM).toBoolean()
                    val appType = if (isPremium) "premium" else "app"

                    // As a network interceptor it runs after OkHttp has added its default
                    // User-Agent, so that header is removed first to avoid sending two.
                    val request = chain.request().newBuilder()
                        .removeHeader("user-agent")
                        .addHeader("User-Agent", "sampletv-stb/2.1.4")
                        .addHeader("X-App-Type", appType)
                        .build()
                    return chain.proceed(request)
                }
            })
            .build()
    }

    fun provideVodApi(retrofit: Retrofit): VodApi {
        return retrofit.create(VodApi::class.java)
    }

    fun provideVodRepository(vodApi: VodApi): VodRepository {
        return VodRepository(vodApi)
    }

    fun providePasswordRepository(retrofit: Retrofit): PasswordRepository {
        return PasswordRepository(retrofit.create(PasswordApi::class.java))
    }

    fun provideAuthRepository(retrofit: Retrofit): AuthRepository {
        return AuthRepository(retrofit.create(AuthApi::class.java))
    }

    fun provideDRMRepository(retrofit: Retrofit): DRMRepository {
        return DRMRepository(retrofit.create(DRMApi::class.java))
    }

    /**
     * The same DispatchRepository type backs both channels and categories; only the integer
     * argument, the API and the DAO differ.
     */
    fun provideChannelsRepository(retrofit: Retrofit, dao: ChannelDao): ChannelsRepository {
        return DispatchRepository(
            25,
            retrofit.create(ChannelApi::class.java),
            dao
        )
    }

    fun provideCategoryRepository(retrofit: Retrofit, dao: CategoriesDao): CategoryRepository {
        return DispatchRepository(
            24,
            retrofit.create(CategoryApi::class.java),
            dao
        )
    }

    fun provideSharedPreferences(
        context: Context
    ): SharedPreferences {
        // MODE_PRIVATE keeps the file accessible only to this app.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun provideSharedPreferencesEditor(
        sharedPreferences: SharedPreferences
    ): SharedPreferences.Editor {
        // Each call returns a new Editor, and its changes are kept only after apply() or commit().
        return sharedPreferences.edit()
    }

    fun provideResourceProvider(context: Context): ResourceProvider = ResourceProvider(context)

    fun provideProvidersApi(
        sharedPreferences: SharedPreferences,
        context: Context,
        okHttpClient: OkHttpClient
    ): ProvidersApi {
        val config = Config(context, sharedPreferences)
        // An empty setting falls back to the built-in default URL; any non-empty value is used as
        // is.
        val providers = config.get(PropertiesEnum.PROVIDERS).takeIf { it.isNotEmpty() }
            ?: "https://s2.streaming.example/123/"

        // This Retrofit shares the client and its interceptors but not the base URL from
        // BaseUrlManager.
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(providers)
            .build()

        return retrofit.create(ProvidersApi::class.java)
    }

    fun provideProviderRepository(
        providersApi: ProvidersApi,
        context: Context,
        sharedPreferences: SharedPreferences
    ): ProviderRepository {
        return ProviderRepository(providersApi, context, sharedPreferences)
    }

    fun provideBaseUrlManager(context: Context,sharedPreferences: SharedPreferences): BaseUrlManager {
        return BaseUrlManager(context,sharedPreferences)
    }
}
