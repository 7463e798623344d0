package co.tallato.domain.model.common

/** Turns what a call threw into the error the screens show. */
interface ErrorHandler {
    fun fromThrowable(throwable: Throwable): BMError
}
