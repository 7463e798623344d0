/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): its accounts
 * API (OAuth sign-in, registration, the signed-in user). See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Accounts API of the stand-in backend: OAuth sign-in, registration and the signed-in user. */
final class AccountsHandler {

    private static final String ACCOUNTS = BackendServer.ACCOUNTS;
    /** The profile's address fields (PATCH user) and the names the shipping address gives them back under (GET user). */
    private static final String[][] ADDRESS = {{"address_line1", "line1"}, {"address_line2", "line2"}, {"city", "city"},
            {"state", "province"}, {"postal_code", "postal_code"}, {"country", "country"}};
    /**
     * The accounts site's pages of the account screens (sign-in not native): name, title, the API call its
     * form makes (as the native screen does), the form's fields and what the page says when the call succeeds.
     */
    private static final String[][] PAGES = {
        {"account_management", "Account", "PATCH", ACCOUNTS + "user",
            "first_name last_name email mobile address_line1 address_line2 city state postal_code country", "Your profile is saved."},
        {"change_password", "Change password", "PUT", ACCOUNTS + "user/password", "current_password new_password", "Your password is changed."},
        {"manage_pin", "Manage PIN", "PUT", ACCOUNTS + "user/pin", "new_pin confirm_new_pin", "Your PIN is changed."},
        {"init_delete_account", "Close account", "POST", ACCOUNTS + "user/delete", "", "Your account is closed."},
        {"delete_account", "Close account", "POST", ACCOUNTS + "user/delete", "credit_card_uuid", "Your account is closed."},
        {"voucher_code", "Voucher code", "POST", BackendServer.OVERTURE + "vouchers", "voucher_code", "Your voucher is redeemed."}};
    private final State state;
    private final SecurityQuestionsHandler securityQuestions;
    /** Authorization codes of the web sign-in page, each good for one exchange. */
    private final Map<String, State.Account> codes = new ConcurrentHashMap<>();
    /** Sessions of the rewards page, each opened for one account by rewards/login. */
    private final Map<String, State.Account> rewardsSessions = new ConcurrentHashMap<>();
    private BackendServer server;

    AccountsHandler(State state, SecurityQuestionsHandler securityQuestions) {
        this.state = state;
        this.securityQuestions = securityQuestions;
    }

    void register(BackendServer server) {
        this.server = server;
        server.route("POST", ACCOUNTS, "oauth/token", this::signIn);
        server.route("GET", ACCOUNTS, "oauth/authorize", call -> signInPage(call.field("redirect_uri"), null));
        server.route("POST", ACCOUNTS, "oauth/authorize", this::authorize);
        server.route("POST", ACCOUNTS, "users", this::registerUser);
        server.route("GET", ACCOUNTS, "user", call -> userData(call.account()));
        // the ticketing API answers the signed-in user too
        server.route("GET", BackendServer.OVERTURE, "user", call -> userData(call.account()));
        server.route("PATCH", ACCOUNTS, "user", this::updateUser);
        server.route("POST", ACCOUNTS, "password/reset", this::resetPassword);
        server.route("POST", ACCOUNTS, "user/verification_email", this::resendVerificationEmail);
        server.route("PUT", ACCOUNTS, "user/password", this::changePassword);
        server.route("POST", ACCOUNTS, "user/delete", this::deleteAccount);
        server.route("PUT", ACCOUNTS, "user/pin", this::changePin);
        server.route("POST", ACCOUNTS, "rewards/login", this::rewardsLogin);
        server.route("GET", ACCOUNTS, "rewards", this::rewardsPage);
        for (String[] page : PAGES) {
            server.route("GET", ACCOUNTS, page[0], call -> accountPage(page, webAccount(call), null));
            server.route("POST", ACCOUNTS, page[0], call -> submitAccountPage(page, call));
        }
    }

    /**
     * The token: for a code of the web sign-in page, for a provider's token (Google, Facebook,
     * Apple: the account of that email, made on first use; the stand-in cannot ask the provider),
     * or for an email and password, where a wrong pair is a 401 that the app reports as wrong
     * credentials.
     */
    private Object signIn(Call call) throws ApiError {
        State.Account account;
        if ("authorization_code".equals(call.field("grant_type"))) {
            account = codes.remove(call.required("code"));
            if (account == null) throw new ApiError(401, 401, "The code is not valid");
        } else if (call.field("access_token") != null && !"email".equals(call.field("login_type"))) {
            String email = call.required("email").toLowerCase();
            if (!state.accountsByEmail.containsKey(email)) {
                call.body.addProperty("password", UUID.randomUUID().toString());
                registerUser(call);
            }
            account = state.accountsByEmail.get(email);
        } else {
            account = state.accountsByEmail.get(call.required("email").toLowerCase());
            if (account == null || !account.password.equals(call.field("password"))) {
                throw new ApiError(401, 401, "The email or password is incorrect");
            }
        }
        Map<String, Object> data = userData(account);
        data.put("oauth_token", state.issueToken(account, call.field("osi")));
        return data;
    }

    /** The web sign-in page: a form that posts the email and password (and whether to create the account) back to oauth/authorize. */
    private static Page signInPage(String redirectUri, String error) throws ApiError {
        if (redirectUri == null || redirectUri.isEmpty()) throw ApiError.badRequest("redirect_uri is required");
        return Page.html("<html><body><h1>Sign In</h1>"
                + (error == null ? "" : "<p id=\"error\">" + error + "</p>")
                + "<form method=\"post\" action=\"authorize\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + redirectUri.replace("\"", "&quot;") + "\">"
                + "<input type=\"email\" name=\"email\"> <input type=\"password\" name=\"password\">"
                + "<label><input type=\"checkbox\" name=\"create\"> New here: create this account</label>"
                + "<button type=\"submit\">Sign In</button></form></body></html>");
    }

    /** The form's answer: right credentials (or a new account's) go back to the app's redirect address with a code. */
    private Page authorize(Call call) throws ApiError {
        String redirectUri = call.required("redirect_uri");
        String email = call.field("email");
        State.Account account = email == null ? null : state.accountsByEmail.get(email.toLowerCase());
        if (account == null && call.field("create") != null && !call.field("create").isEmpty()) {
            try {
                registerUser(call);
            } catch (ApiError refused) {
                return signInPage(redirectUri, refused.getMessage());
            }
            account = state.accountsByEmail.get(email.toLowerCase());
        }
        if (account == null || !account.password.equals(call.field("password"))) {
            return signInPage(redirectUri, "The email or password is incorrect");
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, account);
        // the site's own session, for its account pages
        return Page.redirect(redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code)
                .cookie("session=" + state.issueToken(account, null) + "; Path=" + ACCOUNTS + "; HttpOnly");
    }

    /** The account of the site's session cookie (set by the web sign-in), null without one. */
    private State.Account webAccount(Call call) {
        Matcher session = Pattern.compile("(?:^|;)\\s*session=([^;]+)").matcher(call.cookie == null ? "" : call.cookie);
        return session.find() ? state.accountForToken(session.group(1).trim()) : null;
    }

    /** An account page: its form, filled with what the account has, and the last submission's outcome. */
    private static Page accountPage(String[] page, State.Account account, String outcome) {
        StringBuilder html = new StringBuilder("<html><body><h1>" + page[1] + "</h1>");
        if (outcome != null) html.append("<p id=\"outcome\">").append(outcome).append("</p>");
        if (account == null) return Page.html(html.append("<p>Sign in to see this page.</p></body></html>").toString());
        Map<String, Object> user = (Map<String, Object>) userData(account).get("user");
        html.append("<form method=\"post\">");
        for (String field : page[4].split(" ")) {
            if (field.isEmpty()) continue;
            String value = user.get(field) == null ? "" : user.get(field).toString();
            for (String[] part : ADDRESS) if (part[0].equals(field)) value = account.address.getOrDefault(part[1], "");
            html.append("<label>").append(field).append(" <input name=\"").append(field).append("\" type=\"")
                    .append(field.contains("password") || field.contains("pin") ? "password" : "text").append("\" value=\"")
                    .append(value.replace("\"", "&quot;")).append("\"></label> ");
        }
        return Page.html(html.append("<button type=\"submit\">").append(page[1]).append("</button></form></body></html>").toString());
    }

    /** The page's form: the API call of the native screen, for the session's account. */
    private Page submitAccountPage(String[] page, Call call) throws ApiError {
        call.account = webAccount(call);
        if (call.account == null) return accountPage(page, null, null);
        String outcome = page[5];
        try {
            server.endpoint(page[2], page[3]).handle(call);
        } catch (ApiError refused) {
            outcome = refused.getMessage();
        }
        return accountPage(page, webAccount(call), outcome);
    }

    private Object registerUser(Call call) throws ApiError {
        String email = call.required("email").toLowerCase();
        String password = call.required("password");
        synchronized (state) {
            if (state.accountsByEmail.containsKey(email)) {
                throw new ApiError(409, 409, "An account with this email already exists");
            }
            State.Account account = new State.Account();
            account.email = email;
            account.password = password;
            account.firstName = call.field("first_name");
            account.lastName = call.field("last_name");
            account.phone = call.field("mobile");
            State.FareMedium card = new State.FareMedium(String.valueOf(100000000L + state.accountsByEmail.size()));
            card.name = "Virtual card";
            card.nickname = account.firstName == null ? "My card" : account.firstName + "'s card";
            card.category = "Adult";
            card.virtual = true;
            account.fareMedia.put(card.uuid, card);
            if (call.body.has("security_questions")) {
                securityQuestions.save(account, Json.array(call.body, "security_questions"));
            }
            State.addNotification(account, "account", "Welcome", "Your account " + email + " is ready.");
            state.accountsByEmail.put(email, account);
            return userData(account);
        }
    }

    private Object updateUser(Call call) throws ApiError {
        State.Account account = call.account();
        if (call.body.has("first_name")) account.firstName = call.field("first_name");
        if (call.body.has("last_name")) account.lastName = call.field("last_name");
        if (call.body.has("mobile")) account.phone = call.field("mobile");
        for (String[] field : ADDRESS) if (call.body.has(field[0])) account.address.put(field[1], call.field(field[0]));
        String email = call.field("email");
        if (email != null && !email.equalsIgnoreCase(account.email)) {
            synchronized (state) {
                if (state.accountsByEmail.containsKey(email.toLowerCase())) {
                    throw new ApiError(409, 409, "An account with this email already exists");
                }
                state.accountsByEmail.remove(account.email);
                account.email = email.toLowerCase();
                account.emailVerified = false;
                state.accountsByEmail.put(account.email, account);
            }
        }
        return userData(account);
    }

    private Object resetPassword(Call call) throws ApiError {
        State.Account account = state.accountsByEmail.get(call.required("email").toLowerCase());
        if (account == null) throw ApiError.notFound("Account");
        account.passwordResetsSent++;
        return success();
    }

    private Object resendVerificationEmail(Call call) throws ApiError {
        call.account().verificationEmailsSent++;
        return success();
    }

    private Object changePassword(Call call) throws ApiError {
        State.Account account = call.account();
        String current = call.field("current_password") != null ? call.field("current_password") : call.field("old_password");
        // refused in the envelope of a 200 answer, where the app reads a refusal of this call
        if (!account.password.equals(current)) throw new ApiError(200, 400, "The current password is incorrect");
        String next = call.field("new_password") != null ? call.field("new_password") : call.required("password");
        if (next.isEmpty()) throw new ApiError(200, 400, "new_password is required");
        account.password = next;
        return success();
    }

    /** Closes the account; a wallet balance is refunded to the stored card the body names. */
    private Object deleteAccount(Call call) throws ApiError {
        State.Account account = call.account();
        if (account.wallet != null && account.wallet.balance > 0) {
            State.PaymentMethod card = account.paymentMethods.get(call.required("credit_card_uuid"));
            if (card == null || !"card".equals(card.kind)) throw ApiError.notFound("Card");
        }
        state.deleteAccount(account);
        return success();
    }

    private Object changePin(Call call) throws ApiError {
        State.Account account = call.account();
        String pin = call.required("new_pin");
        if (!pin.equals(call.field("confirm_new_pin"))) throw new ApiError(400, 70011, "The PINs do not match");
        account.pin = pin;
        return success();
    }

    /** The rewards partner's sign-in: the address of the rewards page, in a session of the signed-in user. */
    private Object rewardsLogin(Call call) throws ApiError {
        State.Account account = call.account();
        String session = UUID.randomUUID().toString().replace("-", "");
        rewardsSessions.put(session, account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("redirectUrl", server.accountsUrl() + "rewards?session=" + session + "&location="
                + URLEncoder.encode(String.valueOf(call.field("location")), StandardCharsets.UTF_8));
        return data;
    }

    /** The rewards page of a session's account. */
    private Page rewardsPage(Call call) {
        State.Account account = rewardsSessions.get(String.valueOf(call.field("session")));
        return Page.html("<html><body><h1>Rewards</h1><p>" + (account == null ? "This rewards session is not valid."
                : "Signed in as " + account.email) + "</p></body></html>");
    }

    static Map<String, Object> success() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("success", true);
        return data;
    }

    static Map<String, Object> userData(State.Account account) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uuid", account.uuid);
        user.put("email", account.email);
        user.put("first_name", account.firstName);
        user.put("last_name", account.lastName);
        user.put("username", account.email);
        user.put("full_name", ((account.firstName == null ? "" : account.firstName) + " " + (account.lastName == null ? "" : account.lastName)).trim());
        user.put("mobile", account.phone == null ? "" : account.phone);
        user.put("is_email_verified", account.emailVerified);
        Map<String, Object> shipping = new LinkedHashMap<>(account.address);
        shipping.put("type", "Shipping");
        user.put("addresses", account.address.isEmpty() ? List.of() : List.of(shipping));
        Map<String, Object> organization = new LinkedHashMap<>();
        organization.put("requires_email_verification", false);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", user);
        data.put("organization_details", organization);
        return data;
    }
}
