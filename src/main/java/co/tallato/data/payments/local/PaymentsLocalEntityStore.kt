package co.tallato.data.payments.local

/** Nothing of this area is kept on the device. */
interface PaymentsLocalEntityStore
