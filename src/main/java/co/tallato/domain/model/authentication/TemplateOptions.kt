/*
 * Holds the display and validation settings for a form field, which Gson fills through mutable
 * properties. Parcelling keeps none of these values: writeToParcel writes only the marker 1, and
 * CREATOR turns a non-zero marker into a fresh instance. After a round trip through a Parcel,
 * every property is back at its default.
 */
package co.tallato.domain.model.authentication

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TemplateOptions : Parcelable {

    @Expose
    @SerializedName("label")            var label: String? = null
    @Expose
    @SerializedName("description")      var description: String? = null
    @Expose
    @SerializedName("required")         var required: Boolean? = null
    @Expose
    @SerializedName("uncheckedFieldMessage") var unCheckedFieldMessage: String? = null
    @Expose
    @SerializedName("type")             var type: String? = null
    @Expose
    @SerializedName("mType")             var mType: String? = null

    @Expose
    @SerializedName("maxlength")
    var maxLength: Int? = null

    @Expose
    @SerializedName("minlength")
    var minLength: Int? = null

    @Expose
    @SerializedName("placeholder") var placeholder: String? = null

    var mask: String? = null

    @Expose
    @SerializedName("pattern")
    var pattern: String? = null

    @Expose
    @SerializedName("datepickerPopup")
    private var datepickerPopup: String? = null

    @Expose
    @SerializedName("options")
    private var options: List<*> = mutableListOf<Any?>()

    constructor() {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object {
        @Transient val TEMPLATE_TYPE_EMAIL = "email"
        @Transient val TEMPLATE_TYPE_PASSWORD = "password"
        @Transient val TEMPLATE_TYPE_INPUT = "input"
        @Transient val TEMPLATE_TYPE_NUMERIC_INPUT = "numeric"
        @Transient val TEMPLATE_TYPE_PHONE = "phone"
        @Transient val TEMPLATE_TYPE_FLAT = "flat"
        @Transient val TEMPLATE_TYPE_STADIUM = "stadium"
        @Transient val TEMPLATE_TYPE_MULTI_LINE_TEXT = "multi_line_text"

        @JvmField val CREATOR = object: Parcelable.Creator<TemplateOptions> {
            override fun createFromParcel(parcel: Parcel): TemplateOptions? {
                // A zero marker yields null, and Formly's parcel constructor asserts non-null on
                // this result.
                return if(parcel.readInt()!=0) TemplateOptions() else null
            }

            override fun newArray(size: Int): Array<TemplateOptions?> {
                return arrayOfNulls(size)
            }

        }
    }
}
