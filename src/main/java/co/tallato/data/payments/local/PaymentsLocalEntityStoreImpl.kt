/*
 * Empty injectable local store for payments; it keeps nothing.
 */
package co.tallato.data.payments.local

import javax.inject.Inject

class PaymentsLocalEntityStoreImpl @Inject constructor() : PaymentsLocalEntityStore
