package co.tallato.domain.model.common

import co.tallato.domain.error.TallatoException
import javax.inject.Inject

/**
 * A TallatoException (a validated envelope's error, or 122) keeps its status code and user-facing
 * text; anything else goes through BMError.fromThrowable.
 */
class BmErrorHandler @Inject constructor() : ErrorHandler {

    override fun fromThrowable(throwable: Throwable): BMError =
        if (throwable is TallatoException) BMError(throwable.statusCode, throwable.userFacingMessage)
        else BMError.fromThrowable(throwable)
}
