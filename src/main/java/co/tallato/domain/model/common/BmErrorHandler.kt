package co.tallato.domain.model.common

import javax.inject.Inject

/** The app's error handler: errors are read as BMError.fromThrowable reads them. */
class BmErrorHandler @Inject constructor() : ErrorHandler {

    override fun fromThrowable(throwable: Throwable): BMError = BMError.fromThrowable(throwable)
}
