package co.tallato.data.credit_pass.local

/** Nothing of this area is kept on the device. */
interface CreditPassLocalEntityStore
