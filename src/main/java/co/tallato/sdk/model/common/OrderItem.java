/*
 * Holds one order line that Gson fills from JSON into private fields and that getters expose
 * read-only. The constructor and writeToParcel copy the same twelve fields in the same order, so
 * the item can pass between Android components and be rebuilt intact. A refund line carries its
 * credited item as a nested OrderItem, and that item is written and read recursively through the
 * same pair of methods.
 */
package co.tallato.sdk.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import co.tallato.sdk.Pass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One line of an order. A refund line points at the line it credits back (creditedOrderItem),
 * whose passes carry the refunded product's name. Amounts are in minor units of the currency.
 */
public class OrderItem implements Parcelable {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("name")
    private String name;
    @SerializedName("translated_label_name")
    private String translatedLabelName;
    @SerializedName("product")
    private OrderProduct product;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("price")
    private int price;
    @SerializedName("total")
    private int total;
    @SerializedName("time_purchased")
    private String timePurchased;
    @SerializedName("attributes")
    private List<Attributes> attributes;
    @SerializedName("filter_attributes")
    private FilterAttributes filterAttributes;
    @SerializedName("credited_order_item")
    private OrderItem creditedOrderItem;
    @SerializedName("passes")
    private List<Pass> passes;

    /**
     * Fields must be read in exactly the order writeToParcel writes them. Changing one side alone
     * shifts every later value, for example putting price into quantity.
     */
    protected OrderItem(Parcel in) {
        uuid = in.readString();
        name = in.readString();
        translatedLabelName = in.readString();
        // Needs the class loader to rebuild the object. A null written by writeParcelable comes
        // back as null.
        product = in.readParcelable(OrderProduct.class.getClassLoader());
        quantity = in.readInt();
        price = in.readInt();
        total = in.readInt();
        timePurchased = in.readString();
        // createTypedArrayList returns null when writeTypedList wrote a null list, so a missing
        // list stays null rather than becoming empty.
        attributes = in.createTypedArrayList(Attributes.CREATOR);
        filterAttributes = in.readParcelable(FilterAttributes.class.getClassLoader());
        // Nesting follows the data: a credited item can itself hold a credited item, and each
        // level is rebuilt by this constructor.
        creditedOrderItem = in.readParcelable(OrderItem.class.getClassLoader());
        passes = in.createTypedArrayList(Pass.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeString(translatedLabelName);
        dest.writeParcelable(product, flags);
        dest.writeInt(quantity);
        dest.writeInt(price);
        dest.writeInt(total);
        dest.writeString(timePurchased);
        dest.writeTypedList(attributes);
        dest.writeParcelable(filterAttributes, flags);
        // The nested item is written through this same method with the caller's flags, in the
        // position the constructor reads it.
        dest.writeParcelable(creditedOrderItem, flags);
        dest.writeTypedList(passes);
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getTranslatedLabelName() {
        return translatedLabelName;
    }

    public OrderProduct getProduct() {
        return product;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getPrice() {
        return price;
    }

    public int getTotal() {
        return total;
    }

    public String getTimePurchased() {
        return timePurchased;
    }

    public List<Attributes> getAttributes() {
        return attributes;
    }

    public FilterAttributes getFilterAttributes() {
        return filterAttributes;
    }

    public OrderItem getCreditedOrderItem() {
        return creditedOrderItem;
    }

    public List<Pass> getPasses() {
        return passes;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcel-based code uses CREATOR to rebuild items and to size arrays of them.
     */
    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };
}
