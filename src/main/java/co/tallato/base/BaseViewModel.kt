/*
 * Base view model that supplies injected application and coroutine scopes, an error LiveData for
 * views to observe, and string lookup through the application's base context. onCleared cancels
 * both scopes, so coroutines launched in them stop with the view model.
 */
package co.tallato.base

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.tallato.CustomerMobileApp
import co.tallato.domain.model.common.BMError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import javax.inject.Inject

/**
 * The component injects application, uiScope and ioScope when init runs.
 */
open class BaseViewModel : ViewModel() {

    @Inject
    lateinit var application: Application

    @Inject
    lateinit var uiScope: CoroutineScope

    @Inject
    lateinit var ioScope: CoroutineScope

    /**
     * Lazy, so it is created on first read.
     */
    val errorLiveData: MutableLiveData<BMError> by lazy { MutableLiveData<BMError>() }

    init {
        CustomerMobileApp.component.inject(this)
    }

    fun getString(@StringRes stringRes: Int): String {
        return application.baseContext.getString(stringRes)
    }

    override fun onCleared() {
        ioScope.cancel()
        uiScope.cancel()
    }
}
