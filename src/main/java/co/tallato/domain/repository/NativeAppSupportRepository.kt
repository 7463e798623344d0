/*
 * Declares sending a support request as plain string key-value pairs.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.Response

interface NativeAppSupportRepository : Repository {

    suspend fun sendAppSupport(params: Map<String, String>): Response<Any>
}
