/*
 * Robolectric tests of HomeFragment inside MainActivity: the logged-in home's panels and layout,
 * the nearest parking after a location fix, the grid's registration entry, and the logged-out
 * home. setUp grants location permissions and creates a user with an empty password. open builds
 * MainActivity and returns the HomeFragment's view. clickGridItem clicks a grid position and
 * returns the activity started next, or null. The logged-in test adds records, a booking order and
 * a message count before open so the first load shows them; the registration test instead changes
 * data between clicks, which the grid entry picks up on each click.
 */
package com.hikvision.park.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.customerservice.CustomerServiceActivity;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.parkingregist.input.ParkingRegistActivity;
import com.hikvision.park.qujing.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private String phone;

    @Rule
    public final TestRule session = TestSession.rule();

    @Before
    public void setUp() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        phone = TestSession.newUser("", true);
    }

    @After
    public void tearDown() {
        // Null only if a test failed before calling open.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private View open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSession.idle();
        // HomeFragment is found by type among MainActivity's fragments; if none is there the
        // helper throws AssertionError.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no home");
    }

    private static String text(View home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private Intent clickGridItem(View home, int position) {
        GridView grid = home.findViewById(R.id.main_business_grid_view);
        // The click passes a null view and the position as both position and id; after the idle,
        // getNextStartedActivity gives null when the click only showed a toast.
        grid.performItemClick(null, position, position);
        TestSession.idle();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    /** Whether the view lies whole within the 720x1280 screen. */
    private static boolean onScreen(View view) {
        // at receives the view's x and y on screen. Only the left, right and bottom edges are
        // checked: for x 600 a width of 100 ends at 700 and passes, while a width of 150 ends at
        // 750 and fails.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return view.getWidth() > 0 && at[0] >= 0 && at[0] + view.getWidth() <= 720 && at[1] + view.getHeight() <= 1280;
    }

    private long userId() {
        // Read from the backend's user JSON; the booking order uses it for its id, its userId and
        // its order number.
        return TestSession.backend().user(phone).get("userId").getAsLong();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void loggedInHomeShowsItsPanelsAndTheNearestParking() {
        TestSession.login(context, phone);
        // An open record with no end time, at parking 2 as the registration test's park_id shows;
        // the second record has an end time. hasLock 1 makes control_lock_tv visible.
        JsonObject parking = TestSession.newParkRecord(phone, 2, "2024-05-20 08:30:00", null, 1);
        parking.addProperty("hasLock", 1);
        TestSession.newParkRecord(phone, 1, "2024-05-18 14:00:00", "2024-05-18 16:10:00", 2);
        JsonObject order = new JsonObject();
        // The order ends 1,800,000 ms, thirty minutes, after now, uses the parking record's plate
        // and appears in the booking text switcher.
        order.addProperty("id", 100 + userId());
        order.addProperty("userId", userId());
        order.addProperty("orderNo", "B" + userId());
        order.add("plateNo", parking.get("plateNo"));
        order.addProperty("endTime", System.currentTimeMillis() + 1800000);
        order.addProperty("parkState", 0);
        TestSession.backend().bookOrders.add(order);
        // A message count of 2 under this user's key makes message_hint_view visible, and it must
        // lie fully on screen.
        SPUtils.put(context, "MESSAGE_RECEIVED_COUNT_" + userId(), 2);

        View home = open();
        String plateNo = parking.get("plateNo").getAsString();
        assertEquals(plateNo, text(home, R.id.plate_num_tv));
        assertEquals("南城门路边停车", text(home, R.id.park_name_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.control_lock_tv).getVisibility());
        // The arrears tip and the current booking text must contain the plate from its third
        // character onward.
        assertTrue(text(home, R.id.parking_arrears_tip_tv).contains(plateNo.substring(2)));
        TextView booking = (TextView) ((TextSwitcher) home.findViewById(R.id.auto_switch_text)).getCurrentView();
        assertTrue(booking.getText().toString().contains(plateNo.substring(2)));
        GridView grid = home.findViewById(R.id.main_business_grid_view);
        // While a record is open, grid item 1 carries a different name from the one the logged-out
        // test expects.
        assertEquals("正在停车", ((Map<?, ?>) grid.getAdapter().getItem(1)).get("name"));
        View dot = home.findViewById(R.id.message_hint_view);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertTrue(onScreen(dot));
        // the city label keeps its room beside the dot (Robolectric's Geocoder finds no city: set as a fix would)
        TextView city = home.findViewById(R.id.location_tv);
        city.setText("曲靖市");
        TestSession.idle();
        assertTrue(city.getWidth() > 0);
        // all five entries on two rows: the fifth, 客服, is laid out on the screen and opens its screen
        assertEquals(5, grid.getChildCount());
        assertTrue(onScreen(grid.getChildAt(4)));
        assertEquals(CustomerServiceActivity.class.getName(), clickGridItem(home, 4).getComponent().getClassName());

        // The location fix fills the nearest-parking panel with the nearby count and parking 1's
        // name, spaces and price.
        TestSession.locateBesideParking1(context);
        assertEquals("查看附近3个车场", text(home, R.id.nearby_parking_num_tv));
        assertEquals("麒麟区中心停车场", text(home, R.id.parking_name_tv));
        assertEquals("空位35个·首小时5元", text(home, R.id.parking_info_tv));

        // Tapping the mask over the map moves the activity's pager to page 2.
        home.findViewById(R.id.map_click_mask_view).performClick();
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void registerEntryOpensTheParkedRecordOrRegistrationOrToastsThePresetAmount() {
        TestSession.login(context, phone);
        View home = open();
        // With the new user's starting balance the entry starts nothing and toasts the amount that
        // must be preset.
        assertEquals(null, clickGridItem(home, 1));
        assertEquals("余额不足，停车登记需预存5.00元", ShadowToast.getTextOfLatestToast());

        // After balance is set to 800 the same click opens ParkingRegistActivity.
        TestSession.backend().user(phone).addProperty("balance", 800);
        assertEquals(ParkingRegistActivity.class.getName(), clickGridItem(home, 1).getComponent().getClassName());

        // Once an open record exists, the click opens its detail instead, passing the record's
        // uniqueId, park id 2 and recordId in the "bundle" extra.
        JsonObject record = TestSession.newParkRecord(phone, 2, "2024-05-20 08:30:00", null, 1);
        Intent detail = clickGridItem(home, 1);
        assertEquals(ParkRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        Bundle bundle = detail.getBundleExtra("bundle");
        assertEquals(record.get("uniqueId").getAsString(), bundle.getString("unique_id"));
        assertEquals(2L, bundle.getLong("park_id"));
        assertEquals(record.get("recordId").getAsLong(), bundle.getLong("record_id"));
    }

    @Test
    public void loggedOutHomeOffersLoginInsteadOfThePanels() {
        View home = open();
        // Logged out, the arrears tip is not in the view at all, and grid item 1 opens
        // LoginActivity.
        assertEquals(null, home.findViewById(R.id.parking_arrears_tip_tv));
        assertEquals("停车登记", ((Map<?, ?>) ((GridView) home.findViewById(R.id.main_business_grid_view))
                .getAdapter().getItem(1)).get("name"));
        assertEquals(LoginActivity.class.getName(), clickGridItem(home, 1).getComponent().getClassName());
    }
}
