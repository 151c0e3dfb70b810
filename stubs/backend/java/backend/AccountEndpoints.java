/*
 * Registers five account paths and answers them from the server's shared BackendState. A code from
 * getVerificationCode is used up by one successful login or submit. Each submit allows one
 * password reset, and only for an account named exactly as the checked phone.
 */
package backend;

import backend.BackendServer.Failure;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Account area of the backend stand-in: login, verification codes, registration lookup and
 * password reset.
 */
class AccountEndpoints {

    private final BackendState state;
    private final SecureRandom random = new SecureRandom();

    AccountEndpoints(BackendServer server) {
        state = server.state;
        server.post("v1/mobile/login", this::login);
        server.post("v1/mobile/getVerificationCode", this::sendCode);
        server.post("v1/mobile/submitVerificationCode", this::submitCode);
        server.post("v1/mobile/isAccountRegistered", this::isRegistered);
        server.post("v1/mobile/resetPassword", this::resetPassword);
    }

    /** With passwordType the password is checked, without it the verification code. */
    private Object login(Request req) {
        String account = req.field("account");
        JsonObject user = state.user(account);
        if (user == null) {
            throw new Failure(10009, "account not registered");
        }
        if (req.field("passwordType") == null) {
            useCode(account, req.field("verificationCode"));
        } else if (!user.get("password").getAsString().equals(req.field("password"))) {
            throw new Failure(10008, "wrong password");
        }
        JsonObject userInfo = user.deepCopy();
        userInfo.remove("password");
        JsonObject loginInfo = new JsonObject();
        loginInfo.addProperty("token", state.newToken(account));
        loginInfo.add("userInfo", userInfo);
        return loginInfo;
    }

    /** Keeps a new 6-digit code for the phone (tests read it with state.lastSmsCode). */
    private Object sendCode(Request req) {
        state.smsCodes.put(req.field("phone"), String.format("%06d", random.nextInt(1_000_000)));
        return new JsonObject();
    }

    private Object submitCode(Request req) {
        useCode(req.field("phone"), req.field("verificationCode"));
        state.verifiedPhones.add(req.field("phone"));
        return new JsonObject();
    }

    private Object isRegistered(Request req) {
        JsonObject registeredState = new JsonObject();
        registeredState.addProperty("registered", state.user(req.field("account")) != null);
        return registeredState;
    }

    private Object resetPassword(Request req) {
        String account = req.field("account");
        JsonObject user = state.user(account);
        if (user == null) {
            throw new Failure(10009, "account not registered");
        }
        if (!state.verifiedPhones.remove(account)) {
            throw new Failure(10004, "verification code not checked");
        }
        user.addProperty("password", req.field("newPassword"));
        return new JsonObject();
    }

    private void useCode(String phone, String code) {
        if (code == null || !code.equals(state.smsCodes.get(phone))) {
            throw new Failure(10003, "wrong verification code");
        }
        state.smsCodes.remove(phone);
    }
}
