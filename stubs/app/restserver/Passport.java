// Part of the REST replacement server (stands in for the app's passport and security API): phone
// codes, phone / Google / Facebook sign-in, security tickets and sign-out, kept in memory. A ticket,
// once handed out, must come back in the "auth-ticket" header of that user's requests (named by the
// "uid" header): an old one is answered with TICKET_EXPIRED, and the app asks for the current one.
package app.restserver;

import com.google.gson.JsonObject;

import app.misc.DesCipher;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

final class Passport {
    /** Result code of a wrong or expired phone code (the app shows its bad-code toast). */
    static final int BAD_CODE = 100401;
    /** Result code of a sign-in token the server does not know. */
    static final int BAD_TOKEN = 100403;
    /** Result code of a ticket asked for with a passport token that is no longer signed in (the app logs out). */
    static final int LOGIN_EXPIRED = 100502;
    /** Result code of a request whose security ticket is no longer the user's current one. */
    static final int TICKET_EXPIRED = 100501;

    private final SecureRandom random = new SecureRandom();
    /** The code last sent to each "countryCode phone". */
    private final Map<String, String> codes = new HashMap<>();
    /** User id by sign-in key ("phone:+91 9876543210", "google:<token>", "facebook:<token>"). */
    private final Map<String, Long> accounts = new HashMap<>();
    private final Map<Long, String> names = new HashMap<>();
    private final Map<Long, String> cellNumbers = new HashMap<>();
    /** The passport token handed out at sign-in, by user id. */
    private final Map<Long, String> sessions = new HashMap<>();
    /** The security ticket each user was last handed, in plain text. */
    private final Map<Long, String> tickets = new HashMap<>();
    private long nextUserId;

    Passport(long firstUserId) {
        this.nextUserId = firstUserId;
    }

    void register(Map<String, Function<RestServer.Request, Object>> routes) {
        routes.put("POST mv/passport/phone/sendCode", r -> {
            String key = phoneKey(r);
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(key, code);
            return "ok";
        });
        routes.put("POST mv/passport/phone/verify", r -> {
            String key = phoneKey(r);
            String code = codes.get(key);
            if (code == null || !code.equals(r.param("code"))) {
                return new RestServer.Reply(BAD_CODE, "wrong verification code");
            }
            codes.remove(key);
            long userId = signIn("phone:" + key, "User " + r.param("phone"));
            cellNumbers.put(userId, key);
            return verifyResult(userId);
        });
        routes.put("POST mv/passport/login/google", r -> platformSignIn("google", r.param("token")));
        routes.put("POST mv/passport/login/facebook", r -> platformSignIn("facebook", r.param("token")));
        routes.put("POST mv/security/ticket", r -> {
            long userId = r.longParam("userId");
            String token = r.param("token");
            if (!token.equals(sessions.get(userId))) {
                return new RestServer.Reply(LOGIN_EXPIRED, "login timed out");
            }
            JsonObject passport = new JsonObject();
            passport.addProperty("userId", userId);
            passport.addProperty("passportToken", token);
            passport.addProperty("security", newToken());
            JsonObject ticket = new JsonObject();
            ticket.addProperty("algorithm", 1);
            ticket.addProperty("ticket", encrypt(tickets.computeIfAbsent(userId, u -> newToken())));
            ticket.add("passport", passport);
            return ticket;
        });
        routes.put("POST mv/passport/logout", r -> {
            sessions.clear();
            return "ok";
        });
    }

    /** TICKET_EXPIRED when a user who was handed a ticket sends another one; null otherwise. */
    RestServer.Reply checkTicket(String uid, String ticket) {
        String current = uid == null ? null : tickets.get(Long.parseLong(uid));
        return current == null || current.equals(ticket) ? null : new RestServer.Reply(TICKET_EXPIRED, "ticket expired");
    }

    /** Replaces every user's ticket, as the server does when tickets time out. */
    void expireTickets() {
        tickets.replaceAll((user, old) -> newToken());
    }

    /** The ticket last issued to this user, as the app stores it; null when none was issued. */
    String ticket(long userId) {
        return tickets.get(userId);
    }

    /** A ticket as algorithm 1 sends it: DES with the app's key, then hex. */
    private static String encrypt(String ticket) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : new DesCipher().encryptCipher.doFinal(ticket.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException("cannot encrypt the ticket", e);
        }
    }

    /** The code last sent to this number, as the phone would receive it; null when none is pending. */
    String sentCode(String countryCode, String phone) {
        return codes.get(countryCode + " " + phone);
    }

    private static String phoneKey(RestServer.Request r) {
        String phone = r.param("phone");
        if (!phone.matches("\\d{8,18}")) {
            throw new IllegalArgumentException("phone must be 8 to 18 digits");
        }
        return r.param("countryCode") + " " + phone;
    }

    private Object platformSignIn(String platform, String token) {
        if (token.isEmpty()) {
            return new RestServer.Reply(BAD_TOKEN, "empty " + platform + " token");
        }
        return verifyResult(signIn(platform + ":" + token, platform + " user"));
    }

    /** The user of this sign-in key, made on first sign-in, with a new passport token. */
    private long signIn(String key, String name) {
        Long userId = accounts.get(key);
        if (userId == null) {
            userId = nextUserId++;
            accounts.put(key, userId);
            names.put(userId, name);
        }
        sessions.put(userId, newToken());
        return userId;
    }

    private JsonObject verifyResult(long userId) {
        JsonObject user = new JsonObject();
        user.addProperty("cellNumber", cellNumbers.get(userId));
        user.addProperty("avatar", "");
        user.addProperty("name", names.get(userId));
        JsonObject result = new JsonObject();
        result.add("user", user);
        result.addProperty("token", sessions.get(userId));
        result.addProperty("userId", userId);
        return result;
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }
}
