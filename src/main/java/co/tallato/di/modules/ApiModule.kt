package co.tallato.di.modules

import co.tallato.data.net.AccountRestApi
import co.tallato.data.net.CoroutineAccountApi
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.sdk.network_impl.API
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import javax.inject.Singleton

/** The Retrofit interfaces, each made from the Retrofit of its backend and call style. */
@Module
class ApiModule {

    @Provides
    @Singleton
    fun providesOvertureRestApi(retrofit: Retrofit): OvertureRestApi = retrofit.create(OvertureRestApi::class.java)

    @Provides
    @Singleton
    fun providesCoroutineOvertureApi(retrofit: Retrofit): CoroutineOvertureApi = retrofit.create(CoroutineOvertureApi::class.java)

    @Provides
    @Singleton
    fun providesAccountRestApi(retrofit: Retrofit): AccountRestApi = retrofit.create(AccountRestApi::class.java)

    @Provides
    @Singleton
    fun providesCoroutineAccountApi(retrofit: Retrofit): CoroutineAccountApi = retrofit.create(CoroutineAccountApi::class.java)

    /** The SDK's calls (BMNetwork), on the ticketing API's RxJava Retrofit. */
    @Provides
    @Singleton
    fun providesAPI(retrofit: Retrofit): API = retrofit.create(API::class.java)
}
