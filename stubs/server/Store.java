package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in server, its memory: the accounts (one per phone number, made at the first sign-in) with the
 * tokens that it handed out, and the codes that it would have sent by SMS. Each part's handlers keep
 * their own state beside it, keyed by user id. Nothing is written to disk: a restart forgets it all.
 */
public final class Store {

    /** One user. The profile fields are as the app set them. */
    public static final class Account {
        public final long uid;
        public final String phone;
        public final String countryCode;
        public final String passToken;
        public final String serviceToken;
        /** Base64 of the AES key that signs the link's register. */
        public final String security;
        public volatile String nickname = "";
        public volatile String icon = "";
        public volatile int gender;
        public volatile long birthday;
        public volatile String signature = "";
        public volatile String region = "";
        public volatile boolean profileSet;
        public final long created = System.currentTimeMillis();
        /** When the user's link last closed (Link sets it); until then the account's creation. */
        public volatile long lastOffline = created;

        Account(long uid, String countryCode, String phone) {
            this.uid = uid;
            this.countryCode = countryCode;
            this.phone = phone;
            this.passToken = token();
            this.serviceToken = token();
            byte[] key = new byte[16];
            RANDOM.nextBytes(key);
            this.security = Base64.getEncoder().encodeToString(key);
        }
    }

    static final SecureRandom RANDOM = new SecureRandom();

    private final AtomicLong nextUid = new AtomicLong(10001);
    private final Map<String, Account> byPhone = new ConcurrentHashMap<>();
    private final Map<Long, Account> byUid = new ConcurrentHashMap<>();
    private final Map<String, Account> byToken = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    /** Makes the code that an SMS would carry to that number, prints it on the console, and keeps it. */
    public String sendCode(String countryCode, String phone) {
        String code = String.format("%04d", RANDOM.nextInt(10_000));
        codes.put(key(countryCode, phone), code);
        Server.log("sms: code " + code + " for " + phone + " (not sent: this is the stand-in)");
        return code;
    }

    /** The last code made for that number, null without one. */
    public String lastCode(String countryCode, String phone) {
        return codes.get(key(countryCode, phone));
    }

    /** The account of that number if the code is the one sent to it (the code is used up), else null. */
    public Account signIn(String countryCode, String phone, String code) {
        String key = key(countryCode, phone);
        if (code == null || !code.equals(codes.get(key))) {
            return null;
        }
        codes.remove(key);
        return byPhone.computeIfAbsent(key, k -> {
            Account a = new Account(nextUid.getAndIncrement(), countryCode, phone);
            byUid.put(a.uid, a);
            byToken.put(a.serviceToken, a);
            byToken.put(a.passToken, a);
            Server.log("account: new user " + a.uid + " for " + phone);
            return a;
        });
    }

    public Account byUid(long uid) {
        return byUid.get(uid);
    }

    /** The account whose service or pass token this is, null for another. */
    public Account byServiceToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    public List<Account> accounts() {
        return new ArrayList<>(byUid.values());
    }

    /** A number is known by its digits: the app sends the code request with no country code and the login with one. */
    private static String key(String countryCode, String phone) {
        return phone == null ? "" : phone.trim();
    }

    private static String token() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
