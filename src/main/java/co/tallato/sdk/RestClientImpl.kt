/*
 * Builds the Retrofit client for the accounts backend. Its one call reads the user with an
 * Authorization header and returns an RxJava Observable. setApplication stores the debug flag and
 * hands the application and configuration to TallatoSDK, from where the rest of the SDK reads
 * them.
 */
package co.tallato.sdk

import android.app.Application
import co.tallato.sdk.model.config.Conf
import co.tallato.sdk.network_impl.SDKResponse
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import rx.Observable
import timber.log.Timber

/** The SDK's own client of the accounts backend (TallatoSDK's sign-in). */
object RestClientImpl {

    interface AccountsService {
        @GET("user")
        fun getUser(@Header("Authorization") authorization: String): Observable<SDKResponse<LoginData>>
    }

    private var debug = false

    /** Called once at start, after TallatoSDK.setupEnvironment; debug logs every request. */
    @JvmStatic
    fun setApplication(application: Application, conf: Conf?, debug: Boolean) {
        this.debug = debug
        TallatoSDK.application = application
        TallatoSDK.SDKUtility.setConf(conf)
    }

    internal fun accountsService(): AccountsService {
        // Each call builds a new OkHttp client and Retrofit instance. The interceptor logs the
        // method and URL only in debug, then passes the request on unchanged.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            if (debug) Timber.d("%s %s", chain.request().method(), chain.request().url())
            chain.proceed(chain.request())
        }.build()
        // The accounts base URL must already be set; if it is null, the !! throws.
        return Retrofit.Builder()
                .baseUrl(TallatoSDK.SDKUtility.getBaseAccountUrl()!!)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(TallatoSDK.getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(AccountsService::class.java)
    }
}
