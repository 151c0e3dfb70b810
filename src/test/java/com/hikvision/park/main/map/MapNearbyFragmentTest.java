/*
 * Robolectric tests of MapNearbyFragment inside TestSession's host activity: location waits for
 * permission, a fix beside parking 1 loads markers, the list and the count, filters and sorting
 * reshape them, polling picks up changed spaces, and removing the fragment stops the polling
 * timer. Collections are also covered: they need login and close on back. markedParkIds returns
 * the park_id extras in the map's marker order, so the sort test compares orders and not just
 * sets. rowInfos lays out the list before reading the rows' info text. Backend changes made in a
 * test are put back in a finally block.
 */
package com.hikvision.park.main.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.hikvision.park.common.permission.PermissionRequester;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.qujing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class MapNearbyFragmentTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private MapNearbyFragment fragment;

    @Rule
    public final TestSession.Host host = TestSession.host();

    private void open() {
        fragment = new MapNearbyFragment();
        host.activity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSession.idle();
    }

    private List<Long> markedParkIds() {
        List<Long> ids = new ArrayList<>();
        // The order of getMarkers is kept as it is, since the sort test compares sequences.
        for (Marker marker : ((TextureMapView) fragment.requireView().findViewById(R.id.map_view)).getMap().getMarkers()) {
            ids.add(marker.getExtraInfo().getLong("park_id"));
        }
        return ids;
    }

    private String text(int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    private List<String> rowInfos() {
        RecyclerView list = fragment.requireView().findViewById(R.id.parking_list_rv);
        // Layout is needed before the children exist; only laid-out rows are counted.
        TestSession.layOut(list);
        List<String> infos = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            infos.add(((TextView) list.getChildAt(i).findViewById(R.id.parking_info_tv)).getText().toString());
        }
        return infos;
    }

    @Test
    public void firstFixLoadsTheNearbyParkingsOntoTheMapAndTheList() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        open();
        // The fix beside parking 1 loads parkings 1, 2 and 3 and hides parking_hint_tv.
        TestSession.locateBesideParking1(context);

        assertEquals(List.of(1L, 2L, 3L), markedParkIds());
        assertEquals("附近3个车场", text(R.id.parking_count_tv));
        assertEquals(3, rowInfos().size());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.parking_hint_tv).getVisibility());
    }

    @Test
    public void locationStartsOnlyOnceThePermissionIsGranted() {
        open();
        // Without permission the fix adds no markers; after granting,
        // PermissionRequester.onPermissionsResult starts location and the next fix loads three.
        TestSession.locateBesideParking1(context);
        assertTrue(markedParkIds().isEmpty());

        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionRequester.onPermissionsResult(context);
        TestSession.locateBesideParking1(context);
        assertEquals(3, markedParkIds().size());
    }

    @Test
    public void filtersAndSortChangeTheMarkersListAndCount() {
        // Coarse location alone is granted here, and the fix still loads the parkings.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        open();
        TestSession.locateBesideParking1(context);

        // This check box leaves only parking 1 on the map, in the list and in the count.
        fragment.requireView().findViewById(R.id.charge_chk).performClick();
        assertEquals(List.of(1L), markedParkIds());
        assertEquals("附近1个车场", text(R.id.parking_count_tv));
        assertEquals(1, rowInfos().size());

        // After a reset, vacant_rb orders the markers 3, 1, 2; parking_lot_rb then keeps only 3
        // and 1, in that order, with a count of 2.
        fragment.requireView().findViewById(R.id.reset_filter_btn).performClick();
        fragment.requireView().findViewById(R.id.vacant_rb).performClick();
        assertEquals(List.of(3L, 1L, 2L), markedParkIds());
        fragment.requireView().findViewById(R.id.parking_lot_rb).performClick();
        assertEquals(List.of(3L, 1L), markedParkIds());
        assertEquals("附近2个车场", text(R.id.parking_count_tv));
    }

    @Test
    public void pollingUpdatesTheSpacesFromTheServer() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        open();
        TestSession.locateBesideParking1(context);
        assertTrue(rowInfos().contains("空位35个·首小时5元"));

        // Parking 1 starts at 35 spaces, as the first assertion shows; the finally block puts 35
        // back so the backend's value is unchanged for later tests.
        TestSession.backend().parking(1).addProperty("leftParkingSpaceNum", 7);
        try {
            MapPresenter presenter = ReflectionHelpers.getField(fragment, "presenter");
            // The presenter is read from its private field to ask for a refresh at once; waitUntil
            // keeps checking until the row shows 7 spaces.
            presenter.scheduleRefresh(0);
            TestSession.waitUntil(() -> rowInfos().contains("空位7个·首小时5元"));
            assertTrue(rowInfos().contains("空位7个·首小时5元"));
        } finally {
            TestSession.backend().parking(1).addProperty("leftParkingSpaceNum", 35);
        }
    }

    @Test
    public void pollingStopsWhenTheMapIsDestroyed() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        open();
        TestSession.locateBesideParking1(context);
        MapPresenter presenter = ReflectionHelpers.getField(fragment, "presenter");
        // Removing the fragment must cancel the presenter's refreshTimer, read from the presenter
        // after the removal.
        host.activity().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        Timer polling = ReflectionHelpers.getField(presenter, "refreshTimer");
        // a cancelled timer takes no more tasks
        assertThrows(IllegalStateException.class, () -> polling.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));
    }

    @Test
    public void collectionsNeedLoginThenShowTheUsersParkings() {
        open();
        fragment.requireView().findViewById(R.id.collection_btn).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(host.activity()).getNextStartedActivity().getComponent().getClassName());

        String phone = TestSession.newUser("", false);
        long userId = TestSession.backend().user(phone).get("userId").getAsLong();
        // JsonParser.parseString is lenient, so the unquoted keys parse; the entry ties parking 3
        // to this user.
        TestSession.backend().collections.add(com.google.gson.JsonParser.parseString(
                "{userId:" + userId + ",parkId:3}").getAsJsonObject());
        TestSession.login(context, phone);
        fragment.requireView().findViewById(R.id.collection_btn).performClick();
        TestSession.idle();
        RecyclerView collections = fragment.requireView().findViewById(R.id.collection_rv);
        assertEquals(1, collections.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.collection_layout).getVisibility());

        // While collections are shown, handleBackPressed consumes the press and hides
        // collection_layout.
        assertTrue(fragment.handleBackPressed());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.collection_layout).getVisibility());
    }
}
