/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): its in-
 * memory state (accounts, tokens and what each owns). See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The stand-in backend's in-memory state: accounts and tokens, and what each account owns. */
final class State {

    final Catalogue catalogue;
    final Map<String, Account> accountsByEmail = new ConcurrentHashMap<>();
    private final Map<String, Account> accountsByToken = new ConcurrentHashMap<>();
    /** The phone each token was issued to (the osi it signed in with), when it named one. */
    private final Map<String, String> devicesByToken = new ConcurrentHashMap<>();
    /** Voucher codes already redeemed, whoever redeemed them. */
    final List<String> redeemedVouchers = new ArrayList<>();

    State(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    static String newUuid() {
        return UUID.randomUUID().toString();
    }

    synchronized String issueToken(Account account, String device) {
        String token = newUuid().replace("-", "");
        accountsByToken.put(token, account);
        if (device != null && !device.isEmpty()) devicesByToken.put(token, device);
        return token;
    }

    Account accountForToken(String token) {
        return accountsByToken.get(token);
    }

    String deviceForToken(String token) {
        return devicesByToken.get(token);
    }

    synchronized void deleteAccount(Account account) {
        accountsByEmail.remove(account.email);
        accountsByToken.values().removeIf(held -> held == account);
    }

    static final class Account {
        final String uuid = newUuid();
        String email;
        String password;
        String firstName;
        String lastName;
        String phone;
        String pin;
        /** The shipping address, under the names GET user gives it (line1, line2, city, province, postal_code, country). */
        final Map<String, String> address = new LinkedHashMap<>();
        boolean emailVerified;
        int verificationEmailsSent;
        int passwordResetsSent;
        final Map<String, PaymentMethod> paymentMethods = new LinkedHashMap<>();
        final Map<String, FareMedium> fareMedia = new LinkedHashMap<>();
        final Map<String, Order> orders = new LinkedHashMap<>();
        final Map<String, Pass> passes = new LinkedHashMap<>();
        Wallet wallet;
        final List<Notification> notifications = new ArrayList<>();
        /** Notification type uuid and method ("push", "email") to allowed; absent means allowed. */
        final Map<String, Boolean> notificationPermissions = new ConcurrentHashMap<>();
        /** Security question id to answer. */
        final Map<Integer, String> securityAnswers = new LinkedHashMap<>();
    }

    /** Tells the account of something that happened to it. */
    static void addNotification(Account account, String type, String title, String body) {
        Notification notification = new Notification();
        notification.type = type;
        notification.title = title;
        notification.body = body;
        notification.recipientUuid = account.uuid;
        notification.timeCreated = BackendServer.serverTime();
        synchronized (account.notifications) {
            account.notifications.add(0, notification);
        }
    }

    static final class Notification {
        final String id = newUuid();
        String type;
        String title;
        String body;
        String recipientUuid;
        String timeCreated;
    }

    /** A stored payment method: a card ("card"), a PayPal account ("paypal") or the wallet. */
    static final class PaymentMethod {
        final String uuid = newUuid();
        String kind;
        String cardType;
        String lastFour;
        String expiration;
        String nickname;
        String email;
        boolean isDefault;
    }

    static final class Wallet {
        final String uuid = newUuid();
        String nickname;
        int balance;
        Autoload autoload;
    }

    static final class Autoload {
        int id;
        int thresholdAmount;
        int amount;
        String cardUuid;
        Integer valueId;
    }

    static final class FareMedium {
        final String uuid = newUuid();
        final String fareMediaId;
        String name;
        String nickname;
        String category;
        int type;
        boolean virtual;
        /** 1 active, 2 blocked (the app sends the number it wants). */
        int state = 1;
        /** The phone (osi) a virtual card is active on; null until a phone of the account lists its cards. */
        String device;
        /** Until when (milliseconds) a ride paid with the card gives free transfers. */
        long transferUntil;
        int storedValue;
        final List<String> fareUuids = new ArrayList<>();
        /** What happened to the card (its history's transactions), oldest first. */
        final List<Map<String, Object>> history = new ArrayList<>();

        FareMedium(String fareMediaId) {
            this.fareMediaId = fareMediaId;
        }

        /** Records what just happened to the card, with its stored value after it; location "" where none (bought in the app). */
        synchronized void record(String type, String description, String location, int amount) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("transaction_id", uuid + "-" + history.size());
            json.put("time", BackendServer.serverTime());
            json.put("description", description);
            json.put("location", location);
            json.put("transaction_type", type);
            json.put("amount", amount);
            json.put("balance", storedValue);
            history.add(json);
        }
    }

    static final class Order {
        final String uuid = newUuid();
        final List<Catalogue.Product> products = new ArrayList<>();
        /** As the backend writes times (ISO 8601 with offset). */
        final String timeCreated = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", java.util.Locale.US).format(new java.util.Date());
        int originalTotal;
        int discount;
        String promoCode;
        String paymentStatus = "UNPAID";
        /** How it is paid (the app's payment types: STORED_CARD, IDEAL, INCOMM...). */
        String paymentType;
        final List<Map<String, Object>> payments = new ArrayList<>();
        String fareMediumUuid;
        /** The products bought with auto-renew on (create_subscription): their passes are subscriptions. */
        final java.util.Set<String> subscribed = new java.util.HashSet<>();

        int total() {
            return originalTotal - discount;
        }
    }

    static final class Pass {
        final String uuid = newUuid();
        Catalogue.Product product;
        String orderUuid;
        /** How its order was paid (StoreHandler.orderCard). */
        String orderCard;
        String status = "USABLE";
        int remainingUses;
        final String purchased = BackendServer.serverTime();
        /** Set when the pass is activated (server time). */
        String firstUseDate;
        String expirationDate;
    }
}
