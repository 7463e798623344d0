/*
 * Holds the result of signing in (user, device app installation, OAuth token and organization
 * details), parsed from JSON and passed between Android components as a Parcelable. Each nested
 * object goes through writeParcelable, which records its class so that readParcelable can rebuild
 * it with the given class loader. Fields are read in the same order they are written, and any of
 * the four may be null.
 */
package co.tallato.domain.model.authentication

import android.os.Parcel
import android.os.Parcelable

import co.tallato.sdk.model.common.OrganizationDetails
import co.tallato.sdk.model.common.User
import co.tallato.sdk.model.user.DeviceAppInstallation

import com.google.gson.annotations.SerializedName

data class SignInResponse(
        @SerializedName("user")                 private val user: User? = null,
        @SerializedName("device_app_installation") private val deviceAppInstallation: DeviceAppInstallation? = null,
        @SerializedName("oauth_token")          val oauthToken: String? = null,
        @SerializedName("organization_details") private val organizationDetails: OrganizationDetails? = null
): Parcelable {

   constructor(parcel: Parcel) : this(
       parcel.readParcelable(SignInResponse::class.java.classLoader),
       parcel.readParcelable(SignInResponse::class.java.classLoader),
       parcel.readString(),
       parcel.readParcelable(SignInResponse::class.java.classLoader)) {
   }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
       // The flags received are passed on to the nested writes, whereas the other models here pass
       // 0.
       parcel.writeParcelable(user,flags)
       parcel.writeParcelable(deviceAppInstallation, flags)
       parcel.writeString(oauthToken)
       parcel.writeParcelable(organizationDetails,flags)
   }

   override fun describeContents(): Int {
       return 0
   }

   companion object CREATOR : Parcelable.Creator<SignInResponse> {
       override fun createFromParcel(parcel: Parcel): SignInResponse {
           return SignInResponse(parcel)
       }

       override fun newArray(size: Int): Array<SignInResponse?> {
           return arrayOfNulls(size)
       }
   }
}
