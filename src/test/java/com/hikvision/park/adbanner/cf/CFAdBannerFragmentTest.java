package com.hikvision.park.adbanner.cf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.hikvision.park.common.web.CommonWebViewActivity;
import com.hikvision.park.common.web.model.WebPageInfo;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.qujing.R;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class CFAdBannerFragmentTest {

    private CFAdBannerFragment fragment;

    @Rule
    public final TestSession.Host host = TestSession.host();

    private void open(long parkId, int eventType) {
        fragment = CFAdBannerFragment.newInstance(parkId, eventType);
        host.activity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSession.idle();
    }

    private ViewPager pager() {
        Banner banner = fragment.requireView().findViewById(R.id.banner);
        return (ViewPager) banner.getChildAt(0);
    }

    /** Taps the first page (the pager's first child). */
    private Intent tapFirstPage() {
        pager().getChildAt(0).performClick();
        return shadowOf(host.activity()).getNextStartedActivity();
    }

    @Test
    public void homeBannerShowsTheServersAdsAndOpensTheirPage() {
        open(0, 21);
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
        PagerAdapter first = pager().getAdapter();
        fragment.loadData();
        TestSession.idle();
        assertSame(first, pager().getAdapter());

        JsonObject ad = TestSession.backend().ads.stream()
                .filter(a -> a.get("advertId").getAsString().equals("211")).findFirst().get();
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
    public void parkBannerAsksForLoginBeforeOpeningAnAd() {
        open(1, 23);
        assertEquals(LoginActivity.class.getName(), tapFirstPage().getComponent().getClassName());

        TestSession.login(host.activity(), TestSession.newUser("", false));
        assertEquals(CommonWebViewActivity.class.getName(), tapFirstPage().getComponent().getClassName());
    }
}
