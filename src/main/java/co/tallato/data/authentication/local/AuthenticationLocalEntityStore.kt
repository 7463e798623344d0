package co.tallato.data.authentication.local

/** Nothing of this feature is kept on the device. */
interface AuthenticationLocalEntityStore
