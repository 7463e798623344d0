package co.tallato.data.purchase_history.local

/** Nothing of this feature is kept on the device. */
interface OrderHistoryLocalEntityStore
