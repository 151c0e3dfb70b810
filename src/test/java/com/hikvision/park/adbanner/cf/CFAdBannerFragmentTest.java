/*
 * Hosts CFAdBannerFragment in the rule's activity for a given park id and event type, lets it load
 * ads from the shared backend, and inspects the ViewPager inside its Banner and the intents a tap
 * starts. Every click test reaches an ad by tapping the pager's first child. Tests that change the
 * backend's shared ad objects put their fields back in finally, so later tests see the default
 * values.
 */
package com.hikvision.park.adbanner.cf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.common.web.CommonWebViewActivity;
import com.hikvision.park.common.web.model.WebPageInfo;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.qujing.R;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import com.danikula.videocache.HttpProxyCacheServer;
import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class CFAdBannerFragmentTest {

    private CFAdBannerFragment fragment;

    @Rule
    public final TestSession.Host host = TestSession.host();

    private void open(long parkId, int eventType) {
        fragment = CFAdBannerFragment.newInstance(parkId, eventType);
        // commitNow creates the fragment's view at once, so the idle that follows only has to let
        // the ad request finish.
        host.activity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSession.idle();
    }

    private ViewPager pager() {
        Banner banner = fragment.requireView().findViewById(R.id.banner);
        // The pager is found by position as the Banner's first child; the cast depends on that
        // layout.
        return (ViewPager) banner.getChildAt(0);
    }

    /** Taps the first page (the pager's first child). */
    private Intent tapFirstPage() {
        pager().getChildAt(0).performClick();
        // This is null when the tap started no activity, which the mini-program test relies on.
        return shadowOf(host.activity()).getNextStartedActivity();
    }

    @Test
    public void homeBannerShowsTheServersAdsAndOpensTheirPage() {
        open(0, 21);
        // With this park and event type the backend returns two ads, so the banner is shown and
        // the default image is hidden.
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.iv_home_default_image).getVisibility());
        assertEquals(2, pager().getAdapter().getCount());

        Intent page = tapFirstPage();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(BackendServer.startShared() + "files/ad-page.html",
                ((WebPageInfo) page.getSerializableExtra("web_info")).getUrl());
    }

    @Test
    public void bannerIsRedrawnOnlyWhenTheListChanged() {
        open(0, 21);
        // The adapter instance is kept so identity can be compared. A reload with identical data
        // must leave this very adapter in place.
        PagerAdapter first = pager().getAdapter();
        fragment.loadData();
        TestSession.idle();
        assertSame(first, pager().getAdapter());

        JsonObject ad = TestSession.backend().ads.stream()
                .filter(a -> a.get("advertId").getAsString().equals("211")).findFirst().get();
        // Changing only ad 211's target is enough for the list to count as changed and get a new
        // adapter; the finally block puts the target back.
        ad.addProperty("target", "https://www.parking.example/other");
        try {
            fragment.loadData();
            TestSession.idle();
            assertNotSame(first, pager().getAdapter());
        } finally {
            ad.addProperty("target", "files/ad-page.html");
        }
    }

    @Test
    public void aMiniProgramAdWithoutAPathOpensItsHomePage() {
        JsonObject ad = TestSession.backend().ads.stream()
                .filter(a -> a.get("advertId").getAsString().equals("211")).findFirst().get();
        ad.addProperty("targetType", 1);
        // With targetType 1 and a bare id as target, the tap must not start any activity through
        // the host.
        ad.addProperty("target", "gh_00000000");
        try {
            open(0, 21);
            assertNull(tapFirstPage());
        } finally {
            ad.addProperty("targetType", 0);
            ad.addProperty("target", "files/ad-page.html");
        }
    }

    @Test
    public void aVideoListThatShrankPlaysFromItsFirstVideo() {
        List<JsonObject> videos = new ArrayList<>();
        for (String file : new String[]{"ad-screen.mp4", "ad-screen.gif"}) {
            JsonObject video = new JsonObject();
            // Each video's advertId is its file name, so the two ads stay distinct and can be
            // removed one by one later.
            video.addProperty("advertId", file);
            video.addProperty("typeEvent", 22);
            video.addProperty("type", 2);
            video.addProperty("file", file);
            video.addProperty("width", 690);
            video.addProperty("height", 388);
            videos.add(video);
        }
        TestSession.backend().ads.addAll(videos);
        try {
            open(0, 22);
            VideoView video = fragment.requireView().findViewById(R.id.video);
            // the first video ends, the second plays; then the list loses it
            shadowOf(video).getOnCompletionListener().onCompletion(null);
            // Removing the second video while it is playing leaves the fragment's position past
            // the end of the new one-item list.
            TestSession.backend().ads.remove(videos.get(1));
            String first = BackendServer.startShared() + "files/ad-screen.mp4";
            HttpProxyCacheServer cache = GlobalApplication.getProxy(host.activity());
            // AndroidVideoCache reports a file: url only once a video is fully cached. Waiting for
            // that makes the proxy url stable for the comparison below.
            TestSession.waitUntil(() -> cache.getProxyUrl(first).startsWith("file:"));
            fragment.loadData();
            TestSession.idle();
            // After the reload the view plays the first video's cached url, so a position beyond
            // the shrunk list restarts from the first item.
            assertEquals(cache.getProxyUrl(first), shadowOf(video).getVideoPath());
        } finally {
            TestSession.backend().ads.removeAll(videos);
        }
    }

    @Test
    public void parkBannerAsksForLoginBeforeOpeningAnAd() {
        // Without a login, a tap on this park banner opens LoginActivity instead of the ad.
        open(1, 23);
        assertEquals(LoginActivity.class.getName(), tapFirstPage().getComponent().getClassName());

        // Once the user is logged in on the same activity, the same tap opens the ad's web page.
        TestSession.login(host.activity(), TestSession.newUser("", false));
        assertEquals(CommonWebViewActivity.class.getName(), tapFirstPage().getComponent().getClassName());
    }
}
