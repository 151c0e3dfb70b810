/*
 * Runs the splash screen through its start-up paths: the privacy agreement dialog, auto-login from
 * stored credentials, the forced-update dialog and the cached screen ads. Each test seeds
 * SharedPreferences, the shared test backend or the ad cache directory, then calls launch, which
 * builds the activity and drains the main looper. Helpers find the dialog hosted in a
 * DialogFragment and click its buttons. Others locate the ad view inflated next to the splash
 * image and poll for the next started activity, which the splash starts only after a timer. A
 * stored PRIVACY_POLICY_VERSION of 1 is how most tests skip the privacy dialog.
 */
package com.hikvision.park.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestSession.idle;
import static testutil.TestSession.waitUntil;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cloud.api.AccountStore;
import com.cloud.api.BaseApiClient;
import com.cloud.api.bean.AppUpdateInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.hikvision.common.util.FileUtils;
import com.hikvision.common.util.KeyStoreUtil;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.config.AppConfig;
import com.hikvision.park.guide.GuideActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.qujing.R;
import com.hikvision.park.upgrade.UpgradeService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final TestRule session = TestSession.rule();

    @Test
    public void refusingThePrivacyAgreementFinishes() {
        SplashActivity splash = launch();
        clickDialogButton(splash, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        // Refusing leaves no privacy version stored, so the read falls back to 0.
        assertEquals(0, SPUtils.get(context, "PRIVACY_POLICY_VERSION", 0));
    }

    @Test
    public void agreeingStartsTheSdksAndOpensTheGuide() {
        SplashActivity splash = launch();
        clickDialogButton(splash, DialogInterface.BUTTON_POSITIVE);

        // The agreed version that is stored is the one the backend's app config reports.
        assertEquals(TestSession.backend().appConfig.get("privacyVersion").getAsInt(),
                SPUtils.get(context, "PRIVACY_POLICY_VERSION", 0));
        Intent next = nextStartedActivity(splash);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting the guide, but not necessarily at once, hence
        // the wait.
        waitUntil(splash::isFinishing);
        // JPush started on its own thread and its registration id is kept for the login
        waitUntil(() -> !AccountStore.getInstance(context).getPushId().isEmpty());
    }

    @Test
    public void withTheServerUnreachableTheAgreementIsStillKept() {
        // Nothing is expected to listen on port 1 of loopback, so requests to the backend fail.
        BaseApiClient.setBaseUrl("http://127.0.0.1:1/");
        SplashActivity splash = launch();
        clickDialogButton(splash, DialogInterface.BUTTON_POSITIVE);

        // Even without the backend's version the agreement is stored, here as version 1, and the
        // guide still opens.
        assertEquals(1, SPUtils.get(context, "PRIVACY_POLICY_VERSION", 0));
        assertEquals(GuideActivity.class.getName(), nextStartedActivity(splash).getComponent().getClassName());
    }

    @Test
    public void autoLoginStoresTheLoginAndOpensMain() {
        String phone = TestSession.newUser(MD5Utils.getMD5("secret1"), true);
        storeLogin(phone, MD5Utils.getMD5("secret1"));
        // With a guide version stored, the splash goes to the main screen instead of the guide.
        SPUtils.put(context, "GUIDE_VERSION", "1");

        SplashActivity splash = launch();

        AccountStore store = AccountStore.getInstance(context);
        assertFalse(store.getToken().isEmpty());
        assertEquals(phone, store.getUserInfo().getPhone());
        // The push alias recorded in these preferences must be the logged-in user's id.
        assertEquals(String.valueOf(store.getUserInfo().getUserId()), context
                .getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
        assertEquals(MainActivity.class.getName(), nextStartedActivity(splash).getComponent().getClassName());
    }

    @Test
    public void wrongStoredPasswordClearsTheUser() {
        String phone = TestSession.newUser(MD5Utils.getMD5("secret1"), false);
        // The stored password no longer matches the account, so the auto-login fails and the
        // stored credentials are dropped.
        storeLogin(phone, MD5Utils.getMD5("changed elsewhere"));

        launch();

        assertTrue(AccountStore.getInstance(context).getToken().isEmpty());
        assertFalse(SPUtils.contains(context, "LOGIN_PWD"));
    }

    @Test
    public void aPlateBindingLeftUnfinishedLogsTheStoredUserOut() {
        String phone = TestSession.newUser(MD5Utils.getMD5("secret1"), false);
        storeLogin(phone, MD5Utils.getMD5("secret1"));
        TestSession.login(context, phone);
        // Marks a plate binding as left unfinished; the splash answers by logging the stored user
        // out and clearing the flag.
        SPUtils.put(context, "PLATE_BIND_FORCE", true);

        launch();

        assertTrue(AccountStore.getInstance(context).getToken().isEmpty());
        assertNull(AccountStore.getInstance(context).getUserInfo());
        // The read default is true, so this passes only if false was actually written back.
        assertFalse((Boolean) SPUtils.get(context, "PLATE_BIND_FORCE", true));
    }

    @Test
    public void forcedUpdateDownloadsAndStaysOrExitsWhenRefused() throws Exception {
        JsonObject latest = TestSession.backend().latestApp;
        // The backend's latest-app entry is shared across tests, so a copy is put back in the
        // finally block.
        JsonObject saved = latest.deepCopy();
        latest.addProperty("versionCode", 3);
        latest.addProperty("minVersionCode", 2);
        try {
            // Privacy is already agreed, so the first dialog is the update prompt.
            SPUtils.put(context, "PRIVACY_POLICY_VERSION", 1);
            SplashActivity splash = launch();
            AlertDialog dialog = shownDialog(splash);
            // With a minimum version of 2, the update is forced and the negative button reads
            // exit_app.
            assertEquals(context.getString(R.string.exit_app),
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            clickDialogButton(splash, DialogInterface.BUTTON_POSITIVE);
            // Accepting a forced update keeps the splash open while the download runs.
            assertFalse(splash.isFinishing());

            Intent download = shadowOf(splash).getNextStartedService();
            assertEquals(UpgradeService.class.getName(), download.getComponent().getClassName());
            // (the installer is not checked: AppConfig's directories stay those of the first test
            // in this JVM, outside this test's files directory that the FileProvider serves)
            Robolectric.buildService(UpgradeService.class, download).create().startCommand(0, 1);
            AppUpdateInfo info = (AppUpdateInfo) download.getSerializableExtra("update_info");
            // The file is named after the update info's apk name, inside
            // AppConfig.APK_DOWNLOAD_DIR.
            File apk = new File(AppConfig.APK_DOWNLOAD_DIR, info.getApkName() + ".apk");
            waitUntil(apk::exists);
            // The downloaded bytes must equal the backend's file exactly.
            assertArrayEquals(TestSession.backend().fileBytes.get("app-update.apk"), Files.readAllBytes(apk.toPath()));

            // A second launch refuses the same forced update, which closes the splash.
            SplashActivity refused = launch();
            clickDialogButton(refused, DialogInterface.BUTTON_NEGATIVE);
            assertTrue(refused.isFinishing());
        } finally {
            TestSession.backend().latestApp = saved;
        }
    }

    @Test
    public void adRotationWrapsAndSkipsAdsWithoutAFile() throws Exception {
        // startShared returns the backend's base URL, and the ads point at its files.
        String base = BackendServer.startShared() + "files/";
        String[] urls = {base + "ad-screen.png", base + "ad-screen.gif", base + "ad-screen.mp4"};
        StringBuilder json = new StringBuilder("[");
        // Builds one ad per URL whose advertId and type equal its index, e.g. i = 1 gives
        // {"advertId":"1","type":1,"url":"…ad-screen.gif","duration":3}.
        for (int i = 0; i < urls.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"advertId\":\"").append(i).append("\",\"type\":").append(i)
                    .append(",\"url\":\"").append(urls[i]).append("\",\"duration\":3}");
        }
        SPUtils.put(context, "SCREEN_AD_JSON_DATA", json.append("]").toString());
        // A stored play index of 3 is past the last of the three ads, so the rotation wraps to
        // index 0.
        SPUtils.put(context, "SCREEN_AD_PLATY_INDEX", 3);
        SPUtils.put(context, "PRIVACY_POLICY_VERSION", 1);
        File dir = new File(AppConfig.SCREEN_AD_DIR);
        dir.mkdirs();
        // Clears files left by other tests, so the gif written next is the only cached ad.
        FileUtils.deleteAllChildFiles(dir);
        // only the gif (index 1) is cached
        Files.write(new File(dir, MD5Utils.getMD5(urls[1])).toPath(),
                TestSession.backend().fileBytes.get("ad-screen.gif"));

        SplashActivity splash = launch();

        // Index 0 has no cached file and is skipped, so the gif at index 1 is shown, with the
        // countdown taken from its 3 s duration.
        assertEquals(View.VISIBLE, adView(splash).getVisibility());
        assertEquals(context.getString(R.string.skip_ad_count_down_s, 3),
                TestSession.text(splash, R.id.tv_skip));
        // The stored index then points at the ad after the one shown.
        assertEquals(2, SPUtils.get(context, "SCREEN_AD_PLATY_INDEX", 0));
    }

    @Test
    public void aMiniProgramAdWithoutAPathOpensItAndGoesOn() throws Exception {
        String url = BackendServer.startShared() + "files/ad-screen.png";
        // A single image ad with target type 1 and a target id but no path. Its file is cached
        // below under the MD5 of its URL, the same key the rotation test uses.
        SPUtils.put(context, "SCREEN_AD_JSON_DATA", "[{\"advertId\":\"0\",\"type\":0,\"url\":\"" + url
                + "\",\"duration\":3,\"targetType\":1,\"target\":\"gh_00000000\"}]");
        SPUtils.put(context, "SCREEN_AD_PLATY_INDEX", 0);
        SPUtils.put(context, "PRIVACY_POLICY_VERSION", 1);
        File dir = new File(AppConfig.SCREEN_AD_DIR);
        dir.mkdirs();
        Files.write(new File(dir, MD5Utils.getMD5(url)).toPath(), TestSession.backend().fileBytes.get("ad-screen.png"));

        SplashActivity splash = launch();
        adView(splash).performClick();
        // After handling the click, the splash carries on to the guide, since no guide version is
        // stored.
        assertEquals(GuideActivity.class.getName(), nextStartedActivity(splash).getComponent().getClassName());
    }

    private SplashActivity launch() {
        // setup() creates, starts and resumes the activity; idle then runs the work the splash
        // posted to the main looper.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        return controller.get();
    }

    /** The image or gif ad, inflated from the splash's view stub. */
    public static SimpleDraweeView adView(SplashActivity splash) {
        // The stub's inflated view is added to the same parent as the splash image, so the
        // siblings are searched for the first SimpleDraweeView.
        ViewGroup root = (ViewGroup) splash.findViewById(R.id.iv_splash).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof SimpleDraweeView) {
                return (SimpleDraweeView) root.getChildAt(i);
            }
        }
        // Failing here means no image or gif ad was inflated.
        throw new AssertionError("no ad shown");
    }

    private void storeLogin(String phone, String md5Password) {
        // Privacy version 1 skips the agreement dialog, so the stored login is used at once.
        SPUtils.put(context, "PRIVACY_POLICY_VERSION", 1);
        SPUtils.put(context, "PHONE_NUM", phone);
        // The password is stored encrypted through KeyStoreUtil, in the form the splash reads back
        // for the auto-login.
        SPUtils.put(context, "LOGIN_PWD", KeyStoreUtil.getInstance().encryptString(md5Password, context));
    }

    private static AlertDialog shownDialog(SplashActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                // The dialogs are hosted in DialogFragments, and the first one found is taken as
                // the one shown.
                return (AlertDialog) ((DialogFragment) fragment).getDialog();
            }
        }
        throw new AssertionError("no dialog shown");
    }

    private static void clickDialogButton(SplashActivity activity, int which) {
        shownDialog(activity).getButton(which).performClick();
        // Idles so the button's handler, and whatever it posts, have run before the caller checks.
        idle();
    }

    /** The page the splash opens after its 1 s timer. */
    private static Intent nextStartedActivity(SplashActivity splash) {
        // A one-element array carries the polled intent out of the lambda, which may only capture
        // effectively final locals. Polling is needed because the start waits for the timer.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }
}
