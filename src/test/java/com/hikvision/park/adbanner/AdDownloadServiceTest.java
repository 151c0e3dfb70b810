/*
 * Runs AdDownloadService synchronously against the shared backend and checks what it leaves
 * behind. The ad list goes as JSON into SCREEN_AD_JSON_DATA, and each ad is saved as a file in the
 * screen-ad directory, named by the MD5 of the ad's url. Two tests then build SplashActivity, tap
 * its ad and read the intents it started. Tests that edit the backend's ad list copy it first and
 * restore it in finally, because that list is shared with later tests. setUp empties the directory
 * so that files left by an earlier test cannot satisfy the existence waits.
 */
package com.hikvision.park.adbanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestSession.idle;
import static testutil.TestSession.waitUntil;

import android.content.Context;
import android.content.Intent;

import com.cloud.api.BaseClient;
import com.cloud.api.bean.CFAdInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hikvision.common.util.FileUtils;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.config.AppConfig;
import com.hikvision.park.common.web.CommonWebViewActivity;
import com.hikvision.park.common.web.model.WebPageInfo;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.splash.SplashActivity;
import com.hikvision.park.splash.SplashActivityTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdDownloadServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every cached ad sits here under the MD5 of its url, so a test finds a download by
     * recomputing that name from the parsed list.
     */
    private final File dir = new File(AppConfig.SCREEN_AD_DIR);

    @Rule
    public final TestRule session = TestSession.rule();

    @Before
    public void setUp() {
        // mkdirs comes first so there is a directory to empty on a fresh run. Emptying it means
        // each later existence check can only pass on a file this test's own service run wrote.
        dir.mkdirs();
        FileUtils.deleteAllChildFiles(dir);
    }

    @Test
    public void cachedAdsAreShownByTheSplashAndOpenTheirPage() throws Exception {
        runService();
        // The list is read back with the client's own Gson and a TypeToken for List<CFAdInfo>, so
        // the stored JSON must parse as those beans.
        List<CFAdInfo> ads = BaseClient.getGson().fromJson((String) SPUtils.get(context, "SCREEN_AD_JSON_DATA", ""),
                new TypeToken<List<CFAdInfo>>() {
                }.getType());
        // The backend's default list holds three screen ads; the next test calls the third one
        // 103.
        assertEquals(3, ads.size());
        for (CFAdInfo ad : ads) {
            // Downloads may still be running after the service call returns, so each file is
            // polled rather than checked once.
            waitUntil(() -> new File(dir, MD5Utils.getMD5(ad.getUrl())).exists());
        }
        // The first ad's file must equal the backend's ad-screen.png byte for byte, which shows
        // the stored file is the downloaded body itself.
        assertArrayEquals(TestSession.backend().fileBytes.get("ad-screen.png"),
                Files.readAllBytes(new File(dir, MD5Utils.getMD5(ads.get(0).getUrl())).toPath()));

        SPUtils.put(context, "PRIVACY_POLICY_VERSION", 1);
        SPUtils.put(context, "GUIDE_VERSION", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSession.showWindow(splash);
        SimpleDraweeView adView = SplashActivityTest.adView(splash);
        // Fresco decodes off the main thread, so the test waits until the drawee hierarchy reports
        // an image.
        waitUntil(() -> adView.getHierarchy().hasImage());

        adView.performClick();
        // The splash finishes after the tap, so waiting for isFinishing means both activities have
        // been started.
        waitUntil(splash::isFinishing);
        // the ad's page opens above the next page (the shadow gives the last started first)
        Intent adPage = shadowOf(splash).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), adPage.getComponent().getClassName());
        // The web page gets the ad's own target as its url, carried in the web_info extra.
        assertEquals(ads.get(0).getTarget(), ((WebPageInfo) adPage.getSerializableExtra("web_info")).getUrl());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplacedOrShrunkAdListIsKeptAndTheSplashShowsItsAds() {
        // The copy is shallow: saved holds the same JsonObject references as the backend list, so
        // the finally block puts those objects back in their order.
        List<JsonObject> saved = new ArrayList<>(TestSession.backend().ads);
        try {
            runService();
            // the last screen ad (103, a video) is replaced by an image ad
            JsonObject replaced = TestSession.backend().ads.get(2).deepCopy();
            replaced.addProperty("advertId", "105");
            replaced.addProperty("type", 0);
            replaced.addProperty("file", "ad-banner.png");
            replaced.addProperty("targetType", 0);
            replaced.addProperty("target", "files/news-1.html");
            TestSession.backend().ads.set(2, replaced);
            runService();
            // Index 2 points the splash at the third ad, the replaced one. The expected url is the
            // backend base plus its relative target "files/news-1.html".
            SPUtils.put(context, "SCREEN_AD_PLATY_INDEX", 2);
            assertEquals(BackendServer.startShared() + "files/news-1.html", clickSplashAd());

            // the list shrinks to its first ad, below the stored index 3
            TestSession.backend().ads.removeIf(ad -> ad.get("typeEvent").getAsInt() == 20
                    && !ad.get("advertId").getAsString().equals("101"));
            runService();
            // Only ad 101 is left, and its page is files/ad-page.html, so a stored index past the
            // end of the list falls back to the first ad.
            assertEquals(BackendServer.startShared() + "files/ad-page.html", clickSplashAd());
        } finally {
            TestSession.backend().ads.clear();
            TestSession.backend().ads.addAll(saved);
        }
    }

    /** Opens the splash once its ads are cached, taps its ad and gives the page that opens. */
    private String clickSplashAd() {
        // The list is parsed again on each call because a service run may have changed it.
        List<CFAdInfo> ads = BaseClient.getGson().fromJson((String) SPUtils.get(context, "SCREEN_AD_JSON_DATA", ""),
                new TypeToken<List<CFAdInfo>>() {
                }.getType());
        // The splash is opened only after every listed ad is on disk.
        for (CFAdInfo ad : ads) {
            waitUntil(() -> new File(dir, MD5Utils.getMD5(ad.getUrl())).exists());
        }
        SPUtils.put(context, "PRIVACY_POLICY_VERSION", 1);
        SPUtils.put(context, "GUIDE_VERSION", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Unlike the first test, this does not show the window or wait for an image; the click
        // goes straight to the ad view.
        SplashActivityTest.adView(splash).performClick();
        waitUntil(splash::isFinishing);
        // Only the first started intent is read; as the first test shows, that is the ad's page,
        // not MainActivity.
        return ((WebPageInfo) shadowOf(splash).getNextStartedActivity().getSerializableExtra("web_info")).getUrl();
    }

    @Test
    public void emptyAdListClearsTheCache() throws Exception {
        // A stale cache is seeded: one JSON entry, plus a one-byte file under the MD5 of its url.
        // This lets the test see both removed.
        SPUtils.put(context, "SCREEN_AD_JSON_DATA", "[{\"advertId\":\"1\",\"url\":\"http://old/ad.png\"}]");
        Files.write(new File(dir, MD5Utils.getMD5("http://old/ad.png")).toPath(), new byte[]{1});
        List<JsonObject> saved = new ArrayList<>(TestSession.backend().ads);
        // With every ad of typeEvent 20 removed, the service receives an empty list.
        TestSession.backend().ads.removeIf(ad -> ad.get("typeEvent").getAsInt() == 20);
        try {
            runService();
        } finally {
            TestSession.backend().ads.clear();
            TestSession.backend().ads.addAll(saved);
        }
        // The "?" default shows the key now holds an empty string. A missing key would return "?",
        // and the old JSON would fail the check too.
        assertEquals("", SPUtils.get(context, "SCREEN_AD_JSON_DATA", "?"));
        // The seeded file is gone as well, so an empty list removes every cached file, not just
        // the ones the new list no longer names.
        assertEquals(0, dir.list().length);
    }

    private void runService() {
        Intent intent = new Intent(context, AdDownloadService.class);
        // Calling onHandleIntent directly on the created service runs its work on the test thread
        // instead of through startService; idle then drains what it posted.
        Robolectric.buildService(AdDownloadService.class, intent).create().get().onHandleIntent(intent);
        idle();
    }
}
