package co.tallato.domain.model.common

import android.os.Parcel
import android.os.Parcelable
import co.tallato.domain.error.TallatoException
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import retrofit2.HttpException
import java.io.IOException

/**
 * One error of a backend envelope ({"code", "message", "description"}), or one the app makes
 * itself: 107 no connection, 102 no data, 122 device time off by more than five minutes.
 */
class BMError(httpCode: Int = 0, errorMessage: String? = null) : Parcelable {

    @SerializedName("code")
    val code: Int = httpCode

    @SerializedName("message")
    val message: String? = errorMessage

    @SerializedName("description")
    var description: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        parcel.writeString(description)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<BMError> {
            override fun createFromParcel(parcel: Parcel) =
                BMError(parcel.readInt(), parcel.readString()).apply { description = parcel.readString() }

            override fun newArray(size: Int) = arrayOfNulls<BMError>(size)
        }

        /**
         * A TallatoException (a validated envelope's error, or 122) keeps its status code and
         * user-facing text; an HTTP error becomes the first error of its envelope (the status code
         * and message when the body has none); a failed connection 107; anything else 0 with its
         * message.
         */
        @JvmStatic
        fun fromThrowable(throwable: Throwable): BMError = when (throwable) {
            is TallatoException -> BMError(throwable.statusCode, throwable.userFacingMessage)
            is HttpException -> fromHttpException(throwable)
            is IOException -> BMError(107, throwable.localizedMessage)
            else -> BMError(0, throwable.localizedMessage)
        }

        @JvmStatic
        fun fromError(error: co.tallato.sdk.BMError): BMError = BMError(error.code, error.message)

        private fun fromHttpException(exception: HttpException): BMError = try {
            val errors = JsonParser.parseString(exception.response()?.errorBody()?.string())
                .asJsonObject.getAsJsonArray("errors")
            val first = errors[0].asJsonObject
            BMError(first["code"].asInt, first["message"]?.takeUnless { it.isJsonNull }?.asString)
        } catch (e: RuntimeException) {
            BMError(exception.code(), exception.message())
        }
    }
}
