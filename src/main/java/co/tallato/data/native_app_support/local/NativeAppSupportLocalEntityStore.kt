package co.tallato.data.native_app_support.local

/** Nothing of this feature is kept on the device. */
interface NativeAppSupportLocalEntityStore
