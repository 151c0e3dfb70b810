package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory state of the backend stand-in. The non-transient fields are read from
 * /backend-data.json (same names); the endpoints change them, and tests read or set them through
 * {@code BackendServer.shared().state}. An area that needs data of its own adds a field here and
 * a section of the same name to the data file.
 */
public class BackendState {

    /** Accounts: phone, password as the app sends it (MD5 hex), and the UserInfo fields to return. */
    public List<JsonObject> users = new ArrayList<>();
    /** Returned as AppConfigInfo. */
    public JsonObject appConfig = new JsonObject();
    /** CFAdInfo fields, plus typeEvent and parkId (0 or absent: every park) to filter on, and the ad's file name. */
    public List<JsonObject> ads = new ArrayList<>();
    /** Page type of getCFH5Url → file name of that page. */
    public Map<String, String> webPages = new HashMap<>();
    /**
     * Parkings: ParkingInfo fields (latitude/longitude as numbers) plus totalParkingSpaceNum and
     * payChannels, the pay channels it takes ("3,1,2": 1 Alipay, 2 WeChat, 3 balance).
     */
    public List<JsonObject> parkings = new ArrayList<>();
    /** Park records of all users (ParkRecordInfo fields plus userId); parkState 1 parking, 2 unpaid, 3 paid. */
    public List<JsonObject> parkRecords = new ArrayList<>();
    /** Collected parkings: userId and parkId. */
    public List<JsonObject> collections = new ArrayList<>();
    /** Book orders: id, userId, BookOrderInfo fields; endTime (ms) or validMinutes from the server start. */
    public List<JsonObject> bookOrders = new ArrayList<>();
    /** CFNewsInfo fields; imageUrl / linkUrl "files/NAME" are served here. */
    public List<JsonObject> news = new ArrayList<>();
    /** Amount (fen) a user's balance must cover to register a berth. */
    public int presetAmount;
    /** Bound plates: plateId, plateNo, plateColor, owner (phone), balanceDeductionState. */
    public List<JsonObject> plates = new ArrayList<>();
    /** Vehicle certifications: the VehicleInfo fields, auditStatus 1 passed / 2 waiting / 3 refused. */
    public List<JsonObject> vehicles = new ArrayList<>();
    /** Coupons: couponCode, userId, parkId (0: every park), value (fen). */
    public List<JsonObject> coupons = new ArrayList<>();
    /** Bill pay orders made by createBillPayOrder: orderNo, uniqueId, amount, payType, couponCode. */
    public final transient List<JsonObject> billOrders = new ArrayList<>();
    /** ICBC withholding sign-ups, decrypted, with their latest verifyCodeId and verifyCode and signed. */
    public final transient List<JsonObject> icbcSigns = new ArrayList<>();
    /** The latest app package for the update check: versionCode, minVersionCode, file. */
    public JsonObject latestApp = new JsonObject();
    /** File name → base64 content; decoded into fileBytes at load. */
    private Map<String, String> files = new HashMap<>();

    /** Files served at files/NAME: the data file's, then uploads. */
    public final transient Map<String, byte[]> fileBytes = new ConcurrentHashMap<>();
    /** Phone → the last verification code sent to it and not used yet. */
    public final transient Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Phones whose code was checked by submitVerificationCode, until they reset their password. */
    public final transient Set<String> verifiedPhones = ConcurrentHashMap.newKeySet();
    /** Token → phone of the user it was issued to at login. */
    public final transient Map<String, String> tokens = new ConcurrentHashMap<>();

    static BackendState load() {
        try (Reader in = new InputStreamReader(
                BackendState.class.getResourceAsStream("/backend-data.json"), StandardCharsets.UTF_8)) {
            BackendState state = new Gson().fromJson(in, BackendState.class);
            state.files.forEach((name, base64) -> state.fileBytes.put(name, Base64.getDecoder().decode(base64)));
            return state;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The account with this phone, or null. */
    public JsonObject user(String phone) {
        for (JsonObject user : users) {
            if (user.get("phone").getAsString().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** The parking with this id, or null. */
    public JsonObject parking(long parkId) {
        for (JsonObject parking : parkings) {
            if (parking.get("parkId").getAsLong() == parkId) {
                return parking;
            }
        }
        return null;
    }

    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A fresh random token bound to the user with this phone. */
    public String newToken(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return token;
    }

    /** The user the token was issued to; error 10001 when it is missing or unknown. */
    public JsonObject userByToken(String token) {
        String phone = token == null ? null : tokens.get(token);
        if (phone == null) {
            throw new BackendServer.Failure(10001, "token invalid, please log in again");
        }
        return user(phone);
    }
}
