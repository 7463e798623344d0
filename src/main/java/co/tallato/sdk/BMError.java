/*
 * Holds one backend error code and its message. Gson reads it from the "code" and "message" keys,
 * and it travels between Android components as a Parcelable.
 */
package co.tallato.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** An error of the SDK's requests: the backend's code and message. */
public class BMError implements Parcelable {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public BMError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Reads in the order writeToParcel writes: the int code first, then the message. Changing one
     * order without the other would mix up the values.
     */
    protected BMError(Parcel in) {
        code = in.readInt();
        message = in.readString();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BMError> CREATOR = new Creator<BMError>() {
        @Override
        public BMError createFromParcel(Parcel in) {
            return new BMError(in);
        }

        @Override
        public BMError[] newArray(int size) {
            return new BMError[size];
        }
    };
}
