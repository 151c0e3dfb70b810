package testutil;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.cloud.api.AccountStore;
import com.cloud.api.BaseApiClient;
import com.cloud.api.BaseClient;
import com.cloud.api.CloudApiClient;
import com.cloud.api.bean.LoginInfo;
import com.google.gson.JsonObject;
import com.hikvision.park.common.util.UserInfoManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.BackendState;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Tests against the backend stand-in: requests run inline (results still come back through the
 * main looper, see {@link #idle()}), and each test makes its own accounts so the shared state of
 * the stand-in stays as other tests expect it.
 */
public class TestSession {

    private static final AtomicInteger NEXT = new AtomicInteger();

    /**
     * Points the app at the stand-in, forgets the singletons of earlier tests and runs requests on
     * the calling thread.
     */
    public static void start() {
        BaseApiClient.setBaseUrl(BackendServer.startShared());
        resetSingletons();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    public static void stop() {
        RxJavaPlugins.reset();
    }

    /** Runs what the main looper has queued: request results and what they start. */
    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds (work on other threads: timers, downloads);
     * fails after 10 s.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Robolectric adds an activity's window as not shown to the user (window visibility GONE), so
     * views that load only when shown, such as Fresco's drawees, never load; this shows it.
     */
    public static void showWindow(Activity activity) {
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        idle();
    }

    /**
     * Forgets the app's singletons: they keep the Application of the test that made them, whose
     * stored values are not this test's.
     */
    public static void resetSingletons() {
        for (Class<?> type : new Class<?>[]{AccountStore.class, CloudApiClient.class, UserInfoManager.class}) {
            try {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static BackendState backend() {
        return BackendServer.shared().state;
    }

    /**
     * A new account with this password (as the app sends it: MD5 hex) and, when withPlate, a plate
     * of its own (云T + 5 digits) bound as its default.
     *
     * @return its phone number
     */
    public static String newUser(String md5Password, boolean withPlate) {
        int n = NEXT.incrementAndGet();
        String phone = String.format("1390000%04d", n);
        JsonObject user = new JsonObject();
        user.addProperty("userId", 9000 + n);
        user.addProperty("phone", phone);
        user.addProperty("password", md5Password);
        user.addProperty("tags", "test");
        if (withPlate) {
            JsonObject plate = new JsonObject();
            plate.addProperty("plateId", 9000 + n);
            plate.addProperty("plateNo", String.format("云T%05d", n));
            plate.addProperty("plateColor", 1);
            plate.addProperty("balanceDeductionState", 0);
            user.add("plateInfo", plate.deepCopy());
            plate.addProperty("owner", phone);
            backend().plates.add(plate);
        }
        backend().users.add(user);
        return phone;
    }

    /**
     * A park record of the account at the parking, on its plate if it has one; end null: still
     * parking. Its recordId is above every other, its uniqueId "T" + recordId.
     */
    public static JsonObject newParkRecord(String phone, long parkId, String start, String end, int parkState) {
        JsonObject user = backend().user(phone);
        int recordId = backend().parkRecords.stream().mapToInt(r -> r.get("recordId").getAsInt()).max().orElse(0) + 1;
        JsonObject record = new JsonObject();
        record.addProperty("recordId", recordId);
        record.addProperty("uniqueId", "T" + recordId);
        record.add("userId", user.get("userId"));
        record.addProperty("parkId", parkId);
        if (user.has("plateInfo")) {
            record.add("plateId", user.getAsJsonObject("plateInfo").get("plateId"));
            record.add("plateNo", user.getAsJsonObject("plateInfo").get("plateNo"));
        }
        record.addProperty("parkStartTime", start);
        if (end != null) {
            record.addProperty("parkEndTime", end);
        }
        record.addProperty("parkState", parkState);
        backend().parkRecords.add(record);
        return record;
    }

    /** Logs the account in as the app stores a login: a token from the stand-in and the user info. */
    public static LoginInfo login(Context context, String phone) {
        JsonObject userInfo = backend().user(phone).deepCopy();
        userInfo.remove("password");
        JsonObject login = new JsonObject();
        login.addProperty("token", backend().newToken(phone));
        login.add("userInfo", userInfo);
        LoginInfo loginInfo = BaseClient.getGson().fromJson(login, LoginInfo.class);
        AccountStore.getInstance(context).setLoginInfo(loginInfo);
        return loginInfo;
    }
}
