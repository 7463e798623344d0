/*
 * Describes one form field, parsed from JSON, as a Parcelable tree in which each Formly holds its
 * template options, select data and a list of child fields. The parcel constructor reads values in
 * exactly the order writeToParcel writes them, so the two must change together. Children are
 * written as a count and then each child in turn, and read back recursively through CREATOR.
 */
package co.tallato.domain.model.authentication

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Formly(
    @SerializedName("key")          val key: String,
    @SerializedName("type")         val type: String,
    @SerializedName("templateOptions")  val templateOptions: TemplateOptions,
    @SerializedName("optionsTypes") private val optionsTypes: List<String>,
    @SerializedName("defaultValue")  val defaultValue: Boolean?,
    @SerializedName("data") val data: SelectData,
    val child: MutableList<Formly>): Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        TemplateOptions.CREATOR.createFromParcel(parcel)!!,
        parcel.createStringArrayList()!!,
        parcel.readInt().let { if(it!=0) parcel.readInt() !=0 else null },
        SelectData.CREATOR.createFromParcel(parcel),
        mutableListOf<Formly>().apply { for(f in 0 until parcel.readInt()) add(Formly.CREATOR.createFromParcel(parcel)) } ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(type)
        templateOptions.writeToParcel(parcel, 0)
        parcel.writeStringList(optionsTypes)
        defaultValue?.let { parcel.writeInt(1); parcel.writeInt(if(it) 1 else 0) } ?: parcel.writeInt(0)
        data.writeToParcel(parcel, 0)

        parcel.writeInt(child.size)
        for(formly in child) formly.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Formly> {
        override fun createFromParcel(parcel: Parcel): Formly {
            return Formly(parcel)
        }

        override fun newArray(size: Int): Array<Formly?> {
            return arrayOfNulls(size)
        }
    }
}
