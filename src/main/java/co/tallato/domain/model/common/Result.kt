/*
 * Sealed request state: Loading and Success may carry nullable data, while Failure carries a list
 * of errors.
 */
package co.tallato.domain.model.common

sealed class Result<T>{
    data class Loading<T>(val data: T? = null): Result<T>()
    data class Success<T>(val data: T?): Result<T>()
    data class Failure<T>(val bmError: List<BMError>): Result<T>()
}
