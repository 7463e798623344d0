package co.tallato.di.modules

import android.app.Application
import co.tallato.use_tickets.passview.PassViewFactory
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * What the screens share: the coroutine scopes of a view model (a new pair for each one, as
 * BaseViewModel cancels both when it is cleared) and the factory of the pass views.
 */
@Module
class UiModule {

    @Provides
    fun coroutineIoScope() = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Provides
    fun coroutineUiScope() = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @Provides
    fun providePassViewFactory(application: Application) = PassViewFactory(application)
}
