/*
 * Builds the networking graph bottom-up. The app cache directory feeds one disk Cache, and that
 * cache plus a token interceptor make the single OkHttpClient. That client and the Gson from
 * GsonFactory then go into four Retrofit instances, two for each base URL given to the
 * constructor, and these differ only in the call adapter added after the private retrofit helper.
 * Dagger calls these providers in dependency order and keeps one instance of each @Singleton per
 * component.
 */
package co.tallato.di.modules

import android.app.Application
import co.tallato.data.net.manager.NetworkManager
import co.tallato.helpers.GsonFactory
import co.tallato.helpers.RxUtils
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.network_impl.API
import co.tallato.sdk.network_impl.BMNetwork
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import dagger.Module
import dagger.Provides
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import javax.inject.Singleton

/**
 * The HTTP set-up: one OkHttp client (with an HTTP cache, and the signed-in user's token as a
 * bearer Authorization header) and Gson for both backends; per backend, one Retrofit for the
 * RxJava 1 interfaces and one for the coroutine interfaces (Deferred results and suspend calls).
 */
@Module
class NetworkModule(private val overtureUrl: String, private val accountsUrl: String) {

    @Provides
    @Singleton
    fun provideNetworkManger(application: Application) = NetworkManager(application)

    /**
     * Holds up to HTTP_CACHE_BYTES (10 × 1024 × 1024 = 10,485,760 bytes) in an "http" folder under
     * the app cache directory. It is kept a singleton because OkHttp expects a single Cache object
     * per directory.
     */
    @Provides
    @Singleton
    fun providesOkHttpCache(application: Application) = Cache(File(application.cacheDir, "http"), HTTP_CACHE_BYTES)

    /**
     * Every request passes through the interceptor, and it reads the token afresh each time, so
     * signing in or out takes effect without rebuilding the client.
     */
    @Provides
    @Singleton
    fun providesOkHttpClient(cache: Cache): OkHttpClient = OkHttpClient.Builder()
        .cache(cache)
        .addInterceptor { chain ->
            val token = TallatoSDK.SDKUtility.getAuthToken()
            // With a null or empty token the request goes out untouched. Otherwise header()
            // replaces any Authorization header already on the request with "Bearer " plus the
            // token.
            chain.proceed(
                if (token.isNullOrEmpty()) chain.request()
                else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
            )
        }
        .build()

    @Provides
    @Singleton
    fun providesGson(): Gson = GsonFactory.getGson()

    @Provides
    @Singleton
    fun provideOvertureRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit =
        retrofit(overtureUrl, okHttpClient, gson).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build()

    @Provides
    @Singleton
    fun provideCoroutineOvertureRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit =
        retrofit(overtureUrl, okHttpClient, gson).addCallAdapterFactory(CoroutineCallAdapterFactory()).build()

    @Provides
    @Singleton
    fun provideAccountRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit =
        retrofit(accountsUrl, okHttpClient, gson).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build()

    @Provides
    @Singleton
    fun provideCoroutineAccountRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit =
        retrofit(accountsUrl, okHttpClient, gson).addCallAdapterFactory(CoroutineCallAdapterFactory()).build()

    @Provides
    @Singleton
    fun providesBmNetwork(application: Application, api: API) = BMNetwork(application, api)

    /**
     * Unscoped, so each injection gets a new RxUtils.
     */
    @Provides
    fun providesRxUtils() = RxUtils()

    /**
     * Returns the builder unbuilt so each provider can add its own call adapter before build().
     * Retrofit rejects a base URL whose path does not end in "/".
     */
    private fun retrofit(baseUrl: String, okHttpClient: OkHttpClient, gson: Gson) = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))

    private companion object {
        const val HTTP_CACHE_BYTES = 10L * 1024 * 1024
    }
}
