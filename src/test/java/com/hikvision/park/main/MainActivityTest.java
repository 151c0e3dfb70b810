/*
 * Robolectric tests of MainActivity: how bottom-navigation items map to ViewPager pages, the mall
 * item opening a web page and then restoring the previous tab, the layout when AD_SWITCH_OPEN is
 * off, the home's child fragments after a recreate, and exiting on a double back press. open
 * builds and idles the activity and keeps its controller, which tearDown later destroys.
 * AD_SWITCH_OPEN is shared preference state: one test sets it to false before opening, so tearDown
 * writes it back to true and re-runs AdSwitch.init after every test. With the switch on the map
 * item is page 2; with it off the map is page 1 and mine is page 2.
 */
package com.hikvision.park.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.adbanner.AdDownloadService;
import com.hikvision.park.common.config.AdSwitch;
import com.hikvision.park.common.web.CommonWebViewActivity;
import com.hikvision.park.common.web.model.WebPageInfo;
import com.hikvision.park.main.home.HomeFragment;
import com.hikvision.park.qujing.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Rule
    public final TestRule session = TestSession.rule();

    @After
    public void tearDown() {
        // Each test calls open, so controller is set by the time this runs.
        controller.pause().stop().destroy();
        // AdSwitch.init is run again after every write to the preference, here and in the
        // switch-off test, so the restored value takes effect for the next test.
        SPUtils.put(RuntimeEnvironment.getApplication(), "AD_SWITCH_OPEN", true);
        AdSwitch.init(RuntimeEnvironment.getApplication());
    }

    private void open() {
        // setup() brings the activity to resumed; the idle lets work started at launch finish
        // before the tests read views and intents.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TestSession.idle();
    }

    private Menu menu() {
        return ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).getMenu();
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.view_pager);
    }

    @Test
    public void tabsOpenTheirPagesAndMallReturnsToThePreviousTab() {
        open();
        // With the switch on the bar has five items, and launching starts AdDownloadService and
        // requests coarse location.
        assertEquals(5, menu().size());
        assertEquals(AdDownloadService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_COARSE_LOCATION));

        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.fragment_map);
        assertEquals(2, pager().getCurrentItem());
        assertTrue(menu().findItem(R.id.fragment_map).isChecked());

        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.fragment_mall);
        // The mall item does not change the page; it starts CommonWebViewActivity with a
        // WebPageInfo of page type 1005.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(1005, ((WebPageInfo) web.getSerializableExtra("web_info")).getPageType());
        // Pausing and resuming, as when coming back from the web page, puts the pager back on page
        // 2 with the map item checked again.
        controller.pause().resume();
        assertEquals(2, pager().getCurrentItem());
        assertTrue(menu().findItem(R.id.fragment_map).isChecked());
    }

    @Test
    public void withoutServiceAndMallTheCheckedItemFollowsThePage() {
        // Switched off before open so the activity is built with the switch off; tearDown restores
        // it.
        SPUtils.put(RuntimeEnvironment.getApplication(), "AD_SWITCH_OPEN", false);
        AdSwitch.init(RuntimeEnvironment.getApplication());
        open();

        // showNearbyMap moves to page 1 and checks the map item; selecting mine then moves to page
        // 2.
        activity.showNearbyMap();
        assertEquals(1, pager().getCurrentItem());
        assertTrue(menu().findItem(R.id.fragment_map).isChecked());
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.fragment_mine);
        assertEquals(2, pager().getCurrentItem());
        assertTrue(menu().findItem(R.id.fragment_mine).isChecked());
    }

    @Test
    public void aRecreatedHomeKeepsOneBannerAndOneNewsList() {
        open();
        controller.recreate();
        TestSession.idle();
        // After the recreate the first fragment must be HomeFragment with exactly two child
        // fragments, so rebuilding must not add a second copy of either child.
        Fragment home = controller.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(home instanceof HomeFragment);
        assertEquals(2, home.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinOneAndAHalfSeconds() throws InterruptedException {
        open();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());

        // A real sleep of 1700 ms, longer than the 1.5-second window, so the next press only warns
        // again; the press straight after it finishes the activity.
        Thread.sleep(1700);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
