/*
 * Abstract base for remote stores that reach account endpoints. It keeps an AccountRestApi to
 * itself, exposes the OvertureRestApi and CoroutineAccountApi to subclasses, and passes the
 * Application on to RestApiStore.
 */
package co.tallato.data.net.store

import android.app.Application

import co.tallato.data.net.AccountRestApi
import co.tallato.data.net.CoroutineAccountApi
import co.tallato.data.net.OvertureRestApi

abstract class AccountRestApiStore protected constructor(application: Application,
                                                         private val accountRestApi: AccountRestApi,
                                                         protected val overtureRestApi: OvertureRestApi,
                                                         protected val coroutineAccountApi: CoroutineAccountApi) : RestApiStore(application)
