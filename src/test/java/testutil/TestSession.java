package testutil;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.AccountStore;
import com.cloud.api.BaseApiClient;
import com.cloud.api.BaseClient;
import com.cloud.api.CloudApiClient;
import com.cloud.api.bean.LoginInfo;
import com.google.gson.JsonObject;
import com.hikvision.park.common.util.UserInfoManager;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
    private static void start() {
        BaseApiClient.setBaseUrl(BackendServer.startShared());
        resetSingletons();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    private static void stop() {
        RxJavaPlugins.reset();
    }

    /** The session around each test of a class: {@code @Rule public final TestRule session = TestSession.rule();} */
    public static TestRule rule() {
        return new ExternalResource() {
            @Override
            protected void before() {
                start();
            }

            @Override
            protected void after() {
                stop();
            }
        };
    }

    /** The session around each test, with a plain activity to hold the fragment under test. */
    public static Host host() {
        return new Host();
    }

    public static class Host extends ExternalResource {

        private ActivityController<AppCompatActivity> controller;

        public AppCompatActivity activity() {
            return controller.get();
        }

        @Override
        protected void before() {
            start();
            controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        }

        @Override
        protected void after() {
            controller.pause().stop().destroy();
            stop();
        }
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

    /** A GPS fix beside parking 1 (the data file's parkings 1-3 are within reach, 4 is not). */
    public static void locateBesideParking1(Context context) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.4900);
        fix.setLongitude(103.7960);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
    }

    /** Measures and lays the list out on a 1080x1920 screen, so its rows are bound. */
    public static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps the row at this position of a laid out list, then lays it out again. */
    public static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        list.layout(0, 0, 1080, 1920);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A new account without password, with a plate when withPlate (see {@link #newUser}), logged in; its phone number. */
    public static String loggedInUser(Context context, boolean withPlate) {
        String phone = newUser("", withPlate);
        login(context, phone);
        return phone;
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
