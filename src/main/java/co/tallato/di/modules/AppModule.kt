package co.tallato.di.modules

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.shopping_cart.GooglePayUtil
import dagger.Module
import dagger.Provides
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The application and what hangs on it: its context and preferences, the use cases' schedulers
 * (work on the IO pool, results on the main thread), the analytics adapter, the Google Pay helper
 * and the error handler.
 */
@Module
class AppModule(private val application: Application) {

    @Provides
    fun providesApplication(): Application = application

    @Provides
    fun providesContext(): Context = application

    @Provides
    fun providesThreadScheduler(): Scheduler = Schedulers.io()

    @Provides
    fun providesPostExecutionScheduler(): Scheduler = AndroidSchedulers.mainThread()

    @Provides
    fun providesSharedPreferences(application: Application): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(application)

    @Provides
    fun providesAnalyticsHandler(application: Application) =
        AnalyticsPlatformAdapter().apply { initializeAnalyticsPlatform(application) }

    @Provides
    fun providesGooglePayUtil() = GooglePayUtil()

    @Provides
    fun provideErrorHandler(): ErrorHandler = BmErrorHandler()
}
