package co.tallato.data.sdk

import co.tallato.sdk.TallatoSDK

/** App-wide SDK values. clientId is the API client id, stable across starts (the notifications DB's passphrase). */
object SDK {
    val clientId: String
        get() = TallatoSDK.SDKUtility.getClientId()
}
