/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): the
 * products, filters, codes and fixed answers read from stubs/backend-catalogue.json. See the
 * README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The products, filters, promotional codes and vouchers the stand-in backend sells, read from
 * stubs/backend-catalogue.json (or the file named by the system property tallato.catalogue).
 */
final class Catalogue {

    static final String FILE = "stubs/backend-catalogue.json";

    Organization organization;
    List<Filter> filters = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    @SerializedName("promo_codes") List<PromoCode> promoCodes = new ArrayList<>();
    List<Voucher> vouchers = new ArrayList<>();
    List<Retailer> retailers = new ArrayList<>();
    @SerializedName("security_questions") SecurityQuestions securityQuestions;
    @SerializedName("notification_settings") List<NotificationGroup> notificationSettings = new ArrayList<>();
    @SerializedName("fare_media_categories") List<Map<String, Object>> fareMediaCategories = new ArrayList<>();
    /** Schools whose students may join the U-Pass programme. */
    List<Map<String, Object>> institutions = new ArrayList<>();
    /** The wallet's load limits and the autoload amounts and thresholds, in cents. */
    @SerializedName("load_config") JsonObject loadConfig;
    /** Card brands (lowercase, no spaces) and other methods the app may pay with. */
    @SerializedName("accepted_payment_methods") List<String> acceptedPaymentMethods = new ArrayList<>();
    /** The banks offered for iDEAL. */
    @SerializedName("ideal_issuers") List<Map<String, Object>> idealIssuers = new ArrayList<>();

    static final class Organization {
        String uuid;
        String name;
        /** The organization's uuid in the app's conf.json. */
        @SerializedName("legacy_uuid") String legacyUuid;
    }

    static final class Filter {
        String uuid;
        String key;
        @SerializedName("display_name") String displayName;
        List<FilterValue> values = new ArrayList<>();
    }

    static final class FilterValue {
        String uuid;
        String value;
        /** What the rider reads (value is the products' attribute). */
        String name;
        @SerializedName("short_description") String shortDescription;
    }

    static final class Product {
        String uuid;
        String name;
        @SerializedName("short_description") String shortDescription;
        @SerializedName("long_description") String longDescription;
        int price;
        String type;
        @SerializedName("allowed_uses") int allowedUses;
        @SerializedName("list_priority") int listPriority;
        /** Whether the product can be bought with auto-renew on (a subscription). */
        @SerializedName("subscription_allowed") boolean subscriptionAllowed;
        Map<String, String> attributes = Collections.emptyMap();
    }

    static final class PromoCode {
        String code;
        String title;
        @SerializedName("percent_off") int percentOff;
        /** When set, the discount applies only to products with this duration attribute. */
        String duration;
    }

    static final class Retailer {
        String id;
        String merchant;
        String hours;
        List<String> phones;
        Map<String, String> address;
        Map<String, Double> coordinates;
    }

    static final class SecurityQuestions {
        @SerializedName("display_limit") int displayLimit;
        List<SecurityQuestion> questions = new ArrayList<>();
    }

    static final class SecurityQuestion {
        int id;
        String question;
    }

    /** A group of notification types; each type can be allowed or not per method (push, email). */
    static final class NotificationGroup {
        String name;
        List<NotificationType> children = new ArrayList<>();
    }

    static final class NotificationType {
        String uuid;
        String name;
    }

    static final class Voucher {
        String code;
        @SerializedName("product_uuid") String productUuid;
    }

    static Catalogue load() throws IOException {
        File file = locate();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return BackendServer.GSON.fromJson(reader, Catalogue.class);
        }
    }

    /** The named file, else stubs/backend-catalogue.json in the working folder or one above it. */
    private static File locate() throws IOException {
        String named = System.getProperty("tallato.catalogue");
        if (named != null) return new File(named);
        for (File folder = new File("").getAbsoluteFile(); folder != null; folder = folder.getParentFile()) {
            File candidate = new File(folder, FILE);
            if (candidate.isFile()) return candidate;
        }
        throw new IOException(FILE + " not found from " + new File("").getAbsolutePath());
    }

    /** A wallet reload of the amount, refused outside the load limits. */
    Product walletLoad(String walletUuid, int amount) throws ApiError {
        JsonObject limits = loadConfig.getAsJsonObject("load_config");
        if (amount < limits.get("min_wallet_load_value").getAsInt() || amount > limits.get("max_wallet_load_value").getAsInt()) {
            throw ApiError.badRequest("The amount is outside the wallet's load limits");
        }
        Product load = new Product();
        load.uuid = walletUuid;
        load.name = "Wallet load";
        load.type = "wallet_load";
        load.price = amount;
        return load;
    }

    /** Refuses an autoload whose amount or threshold is not one the configuration offers. */
    void checkAutoload(int amount, int threshold) throws ApiError {
        if (!offers("autoload_config", amount) || !offers("autoload_threshold_config", threshold)) {
            throw ApiError.badRequest("The autoload amounts are outside the autoload limits");
        }
    }

    private boolean offers(String config, int value) {
        JsonArray values = loadConfig.getAsJsonObject(config).getAsJsonArray("values");
        for (JsonElement offered : values) if (offered.getAsInt() == value) return true;
        return false;
    }

    Product product(String uuid) throws ApiError {
        for (Product product : products) if (product.uuid.equals(uuid)) return product;
        throw ApiError.notFound("Product " + uuid);
    }

    FilterValue filterValue(String uuid) {
        for (Filter filter : filters) for (FilterValue value : filter.values) if (value.uuid.equals(uuid)) return value;
        return null;
    }

    Filter filterOf(FilterValue value) {
        for (Filter filter : filters) if (filter.values.contains(value)) return filter;
        return null;
    }

    /**
     * Products having every applied filter value (one without the filter's attribute has them
     * all) and, when given, the text in their name or as their uuid; stored value (it loads a
     * card) only for a card.
     */
    List<Product> search(List<FilterValue> applied, String text, boolean forCard) {
        List<Product> found = new ArrayList<>();
        for (Product product : products) {
            boolean matches = text == null || product.uuid.equals(text) || product.name.toLowerCase(Locale.US).contains(text.toLowerCase(Locale.US));
            matches &= forCard || !"stored_value".equals(product.type);
            for (FilterValue value : applied) {
                String attribute = product.attributes.get(filterOf(value).key);
                matches &= attribute == null || value.value.equals(attribute);
            }
            if (matches) found.add(product);
        }
        found.sort((first, second) -> Integer.compare(first.listPriority, second.listPriority));
        return found;
    }
}
