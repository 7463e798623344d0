package co.tallato.data.manage.local

/** Nothing of this area is kept on the device. */
interface ManageLocalEntityStore
