package co.tallato.data.discount.local

/** Nothing of this area is kept on the device. */
interface DiscountLocalEntityStore
