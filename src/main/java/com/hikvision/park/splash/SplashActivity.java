/*
 * Runs the launch screen's startup sequence: load app config, require acceptance of the current
 * privacy policy, check for an app update, optionally show a cached full-screen ad, then open the
 * guide or main screen. Control passes from loadAppConfig to checkPrivacyPolicy, then through the
 * agreement dialog if needed to checkAppUpdate, and through the update dialog if needed on to
 * showScreenAd or navigateToNextPage. Failures at each network step are logged and the chain
 * continues with defaults. Separately, initData tries a silent login with stored credentials when
 * a policy version was accepted earlier. navigateToNextPage is the common exit: it schedules the
 * jump one second later, and a clicked ad's web page is opened on top of the next screen.
 */
package com.hikvision.park.splash;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.api.AccountStore;
import com.cloud.api.CloudApiClient;
import com.cloud.api.bean.AppUpdateInfo;
import com.cloud.api.bean.CFAdInfo;
import com.cloud.api.bean.UserInfo;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkException;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.DeviceUtils;
import com.hikvision.common.util.KeyStoreUtil;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.ThirdPartySdkInitializer;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.config.AppConfig;
import com.hikvision.park.common.dialog.AgreementDialog;
import com.hikvision.park.common.dialog.AppUpdateDialog;
import com.hikvision.park.common.third.jpush.JPushHelper;
import com.hikvision.park.common.config.AdSwitch;
import com.hikvision.park.common.util.UserInfoManager;
import com.hikvision.park.common.web.CommonWebViewActivity;
import com.hikvision.park.common.web.model.WebPageInfo;
import com.hikvision.park.common.widget.CustomSizeVideoView;
import com.hikvision.park.guide.GuideActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.qujing.R;
import com.hikvision.park.upgrade.UpgradeChecker;
import com.hikvision.park.upgrade.UpgradeService;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 * 应用启动展示布局文件的第一个界面
 */
public class SplashActivity extends BaseActivity {

    /**
     * Created only when an ad is shown; it stays null when startup goes straight to the next
     * screen, hence the null check in onDestroy.
     */
    private SkipCountDownTimer skipCountDownTimer;

    private CloudApiClient apiService;

    /**
     * Holds every network subscription so onDestroy can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * 0：用户未阅读过隐私政策
     * else：版本数
     */
    private int privacyPolicyVersion;

    private ImageView splashImageView;
    private TextView skipTextView;
    private ViewStub adViewStub;
    private FrameLayout videoLayout;
    private CustomSizeVideoView adVideoView;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing drops pending config, update and login callbacks, which could otherwise
        // continue the chain into dialogs or navigation. Cancelling both timers stops a scheduled
        // jump and a running countdown.
        disposables.dispose();
        if (jumpTimer != null) {
            jumpTimer.cancel();
        }
        if (skipCountDownTimer != null) {
            skipCountDownTimer.cancel();
        }
    }

    @Override
    protected void initData() {
        apiService = CloudApiClient.getInstance(this);

        // This key is removed on every launch, so any value stored under it lasts only until the
        // next start.
        SPUtils.remove(this, "NOTIFICATION_ENABLE_TIP_CLOSE_FLAG");
        // A value above 0 means some policy version was accepted before, which allows the silent
        // login right away, before the server's current version is known.
        privacyPolicyVersion = (int) SPUtils.get(this, "PRIVACY_POLICY_VERSION", 0);
        if (privacyPolicyVersion > 0) {
            autoLogin();
        }
    }

    /**
     * 检测更新
     */
    private void checkAppUpdate() {
        // An empty string when no branch sign was saved; it is passed unchanged to the update
        // checker.
        String branchSign = (String) SPUtils.get(this, "branch_sign", "");

        // The check runs on the io scheduler and delivers on the main thread, because its results
        // open dialogs and touch views.
        Disposable disposable = UpgradeChecker.checkUpdate(this, branchSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appUpdateInfo -> {
                    if (appUpdateInfo.isNeedUpdate()) {
                        showUpdateDialog(appUpdateInfo);
                    } else {
                        if (AdSwitch.isScreenAdEnabled()) {
                            showScreenAd();
                        } else {
                            navigateToNextPage();
                        }
                    }
                }, throwable -> {
                    // A failed check is logged and then treated like "no update", so an
                    // unreachable update server does not hold up startup.
                    showRequestError(throwable);
                    if (AdSwitch.isScreenAdEnabled()) {
                        showScreenAd();
                    } else {
                        navigateToNextPage();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Hides the system bars and lets content draw under them before the layout is set, giving
        // a full-screen splash.
        ImmersionBar.with(this).fitsSystemWindows(false).hideBar(BarHide.FLAG_HIDE_BAR).init();
        setContentView(R.layout.activity_splash);
        splashImageView = findViewById(R.id.iv_splash);
        adViewStub = findViewById(R.id.view_stub);
        videoLayout = findViewById(R.id.fl_video);
        adVideoView = findViewById(R.id.video_view_ad);
        skipTextView = findViewById(R.id.tv_skip);
    }

    @Override
    protected void loadData() {
        // The start line is logged before the config request, so it is written even if a later
        // step stops the chain.
        logAppStart();
        loadAppConfig();
    }

    /**
     * 加载App配置
     */
    private void loadAppConfig() {
        Disposable disposable = apiService.getAppConfigInfo()
                .subscribe(appConfigInfo -> {
                    // Config is stored before the policy check so that later screens can read it
                    // from AccountStore.
                    AccountStore.getInstance(this).setAppConfigInfo(appConfigInfo);
                    checkPrivacyPolicy(appConfigInfo.getPrivacyVersion());
                }, throwable -> {
                    // On failure the chain continues with server version 0, so only a user who
                    // never accepted any policy sees the dialog.
                    showRequestError(throwable);
                    checkPrivacyPolicy(0);
                });
        disposables.add(disposable);
    }

    /**
     * Non-null once a jump has been scheduled; SkipCountDownTimer.onFinish uses this to tell
     * whether navigation has already started.
     */
    private Timer jumpTimer;

    /**
     * 点击的广告网页，在下一页之上打开
     */
    private Intent adPageIntent;

    /**
     * 跳转到MainActivity（已登录）或GuideActivity
     */
    private void navigateToNextPage() {
        // Cancelling the earlier timer makes repeated calls from the skip tap, the countdown or an
        // ad click restart the one-second delay instead of stacking several pending jumps.
        if (jumpTimer != null) {
            jumpTimer.cancel();
        }
        jumpTimer = new Timer();
        // The task runs on the Timer's own background thread after 1000 ms.
        jumpTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent;
                String guideVersion = (String) SPUtils.get(SplashActivity.this.getApplicationContext(), "GUIDE_VERSION", "");
                // Any saved guide version other than "1", including the empty default, sends the
                // user to the guide screen.
                if (!TextUtils.equals(guideVersion, "1")) {
                    intent = new Intent(SplashActivity.this, GuideActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(intent);
                // Started after the next screen, so the ad's web page sits on top of it and
                // closing the page returns to the guide or main screen.
                if (adPageIntent != null) {
                    startActivity(adPageIntent);
                }
                // The splash finishes after starting the screens, so back navigation does not
                // return to it.
                finish();
            }
        }, 1000);
    }

    /**
     * 广告点击跳转
     *
     * @param targetType 广告跳转类型. 0:网页跳转  1:小程序跳转
     */
    private void handleAdClick(int targetType, String target) {
        if (targetType == 0) {
            // A blank target makes the click do nothing and leaves the countdown running.
            if (TextUtils.isEmpty(target)) {
                return;
            }
            // Targets ending in .apk are downloaded in the background into the ad APK folder under
            // the MD5 of their URL, and the user moves on without a page being opened.
            if (target.endsWith(".apk")) {
                AppUpdateInfo adAppUpdateInfo = new AppUpdateInfo();
                adAppUpdateInfo.setApkName(MD5Utils.getMD5(target));
                adAppUpdateInfo.setDownloadUrl(target);
                UpgradeService.startDownload(this, adAppUpdateInfo, AppConfig.AD_APK_DIR, false);
                navigateToNextPage();
            } else {
                // Other web targets are not opened now. The intent is kept in adPageIntent, and
                // the jump task starts it on top of the next screen.
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                WebPageInfo webInfo = new WebPageInfo();
                webInfo.setUrl(target);
                webInfo.setTitle(getString(R.string.advertising));
                webInfo.setShareEnabled(false);
                intent.putExtra("web_info", webInfo);
                adPageIntent = intent;
                navigateToNextPage();
            }
        } else if (targetType == 1) {
            if (TextUtils.isEmpty(target)) {
                return;
            }
            // The target holds the mini program id and an optional page path separated by a comma:
            // for example, "id1,pages/home" gives userName "id1" and path "pages/home", and "id1"
            // alone gives an empty path.
            String[] targets = target.split(",");
            // 跳转小程序
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // 填小程序原始id
            req.userName = targets[0];
            // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果
            req.path = targets.length > 1 ? targets[1] : "";
            //可选打开 开发版，体验版和正式版
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            // The API object created with this app id sends the request; the splash still moves on
            // to the next screen afterwards.
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.sendReq(req);
            navigateToNextPage();
        } else {
            // Unknown target types return before the cancel below, so the countdown keeps running.
            return;
        }
        // Stops further ticks so the countdown does not restart the jump delay that this click has
        // already scheduled.
        skipCountDownTimer.cancel();
    }

    /**
     * 广告计时器
     */
    class SkipCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时间(ms)
         * @param countDownInterval 间隔时间(ms)
         */
        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            // showAd passes the ad duration times 1000 as the total and 1000 as the interval,
            // giving one tick per second.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time; for example, 2400 ms shows as 2 seconds.
            skipTextView.setText(SplashActivity.this.getString(R.string.skip_ad_count_down_s, millisUntilFinished / 1000));
            // When one whole second remains the jump is scheduled, and its 1000 ms delay lets that
            // last second play out.
            if (millisUntilFinished / 1000 == 1) {
                navigateToNextPage();
            }
        }

        @Override
        public void onFinish() {
            // 计时中未跳转（如广告只有一秒）时在结束时跳转
            if (jumpTimer == null) {
                navigateToNextPage();
            }
        }
    }

    /**
     * 展示广告
     *
     * @param cfAdInfo 广告信息
     * @param index    广告位置
     */
    private void showAd(CFAdInfo cfAdInfo, int index) {
        try {
            // The static splash image is hidden so the ad replaces it, and the skip label uses the
            // same navigation as the timer.
            splashImageView.setVisibility(View.GONE);
            // For example, a duration of 5 gives a 5000 ms countdown with ticks every 1000 ms.
            skipCountDownTimer = new SkipCountDownTimer(cfAdInfo.getDuration() * 1000, 1000);
            skipTextView.setVisibility(View.VISIBLE);
            skipTextView.setOnClickListener(v -> navigateToNextPage());
            // Type 2 plays a video in the layout's video view. Other types inflate the stub into a
            // drawee view, where 0 loads a still image and 1 an animated one.
            if (cfAdInfo.getType() == 2) {
                videoLayout.setVisibility(View.VISIBLE);
                // Cached ad files are named by the MD5 of their URL inside the screen-ad folder,
                // the same rule showScreenAd uses to find them.
                String filePath = AppConfig.SCREEN_AD_DIR + MD5Utils.getMD5(cfAdInfo.getUrl());

                // 设置视频缩略图
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(filePath);
                    // getFrameAtTime takes microseconds, so 1 asks for the sync frame nearest the
                    // start. That frame serves as the background until playback draws.
                    Bitmap bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    Drawable thumbnail = new BitmapDrawable(Resources.getSystem(), bitmap);
                    adVideoView.setBackground(thumbnail);
                } finally {
                    // Released in finally so the retriever is freed even when the file cannot be
                    // read.
                    retriever.release();
                }

                adVideoView.setVideoPath(filePath);
                // The info listener is attached once the player is prepared, and returning true
                // marks each info event as handled.
                adVideoView.setOnPreparedListener(mp -> mp.setOnInfoListener((player, what, extra) -> {
                    // 设置start后再次隐藏缩略图
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        adVideoView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                }));
                videoLayout.setOnClickListener(v -> handleAdClick(cfAdInfo.getTargetType(), cfAdInfo.getTarget()));
                adVideoView.start();
            } else {
                // inflate replaces the stub with its layout, whose root is cast to
                // SimpleDraweeView here.
                SimpleDraweeView sdv = (SimpleDraweeView) adViewStub.inflate();
                sdv.setVisibility(View.VISIBLE);

                if (cfAdInfo.getType() == 0) {
                    sdv.setImageURI("file://" + AppConfig.SCREEN_AD_DIR + MD5Utils.getMD5(cfAdInfo.getUrl()));
                } else if (cfAdInfo.getType() == 1) {
                    // gif
                    PipelineDraweeControllerBuilder requestBuilder = Fresco.newDraweeControllerBuilder()
                            .setUri("file://" + AppConfig.SCREEN_AD_DIR + MD5Utils.getMD5(cfAdInfo.getUrl()));
                    // Auto-play makes Fresco run the animation as soon as it loads; a plain
                    // setImageURI, as used for type 0, does not set this.
                    requestBuilder.setAutoPlayAnimations(true);
                    DraweeController controller = requestBuilder.build();
                    sdv.setController(controller);
                }

                sdv.setOnClickListener(v -> handleAdClick(cfAdInfo.getTargetType(), cfAdInfo.getTarget()));
            }
            // The countdown starts only after the ad view is set up.
            skipCountDownTimer.start();
            // Saving index + 1 rotates ads across launches: showing ad 2 makes the next launch
            // start its search at 3, which showScreenAd wraps to 0 when it is past the end.
            SPUtils.put(SplashActivity.this, "SCREEN_AD_PLATY_INDEX", (index + 1));
        } catch (Throwable t) {
            // Any failure is rethrown unchanged; sneakyThrow lets checked throwables pass without
            // a throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * 展示开屏广告
     */
    private void showScreenAd() {
        // The ad list is stored as JSON; when none is stored, the method goes straight to
        // navigation.
        String json = (String) SPUtils.get(this, "SCREEN_AD_JSON_DATA", "");
        if (!TextUtils.isEmpty(json)) {
            List<CFAdInfo> adInfoList = new Gson().fromJson(json, new TypeToken<List<CFAdInfo>>() {
            }.getType());
            int index = (int) SPUtils.get(this, "SCREEN_AD_PLATY_INDEX", 0);
            // A saved index past the end, for example 5 for a list of 3, restarts the rotation at
            // 0.
            if (index >= adInfoList.size()) {
                index = 0;
            }
            File[] files = new File(AppConfig.SCREEN_AD_DIR).listFiles();
            // listFiles returns null when the ad folder is missing or unreadable, so no cached ad
            // can be shown and the user moves on.
            if (files == null) {
                navigateToNextPage();
                return;
            }
            int count = 0;
            // Checks at most list-size entries, wrapping from the saved index, for the first ad
            // whose cached file exists. For example, with 3 ads and start index 2 without a file,
            // index becomes 3, count becomes 1 and index wraps to 0. If ad 0 has a file it is
            // shown; if none of 2, 0 and 1 has one, count reaches 3 and the loop ends.
            while (index < adInfoList.size()) {
                String md5 = MD5Utils.getMD5(adInfoList.get(index).getUrl());
                for (File file : files) {
                    // A file matches when its path contains the URL's MD5, and requireNonNull
                    // fails at once if no hash was produced.
                    if (file.getAbsolutePath().contains(Objects.requireNonNull(md5))) {
                        final int adIndex = index;
                        // Posted to the UI thread because showAd changes views; returning here
                        // skips the fallback navigation below.
                        runOnUiThread(() -> showAd(adInfoList.get(adIndex), adIndex));
                        return;
                    }
                }
                index++;
                count++;
                if (count == adInfoList.size()) {
                    break;
                }
                if (index == adInfoList.size()) {
                    index = 0;
                }
            }
        }
        navigateToNextPage();
    }

    /**
     * 请求错误
     *
     * @param throwable 异常类
     */
    private void showRequestError(Throwable throwable) {
        // API errors log the server's message, other errors log a fixed string, and the throwable
        // itself is logged after that.
        if (throwable instanceof ApiException) {
            PLog.e(((ApiException) throwable).getErrorMsg());
        } else if (throwable instanceof NetworkException) {
            PLog.e(getString(R.string.network_not_connected));
        } else {
            PLog.e(getString(R.string.server_or_network_error));
        }
        PLog.e(throwable);
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        // 需强制绑定车牌时退出登录，已保存的用户信息和密码一并清除
        Boolean bindForce = (Boolean) SPUtils.get(this, "PLATE_BIND_FORCE", false);
        // The flag is cleared before logout, so this forced logout happens once per setting of the
        // flag.
        if (bindForce && UserInfoManager.getInstance(this).isLoggedIn()) {
            SPUtils.put(this, "PLATE_BIND_FORCE", false);
            UserInfoManager.getInstance(this).logout();
        }
        UserInfo userInfo = UserInfoManager.getInstance(this).getUserInfo();
        // A user already held in memory only needs the push alias registered again; no network
        // login is made.
        if (userInfo != null) {
            PLog.i("user info not null, no need to login");
            // UserInfo不为null，注册别名
            JPushHelper.registerAlias(getApplicationContext(), userInfo.getUserId(), userInfo.getTags());
            return;
        }

        String mobile = (String) SPUtils.get(this, "PHONE_NUM", "");
        String encryptedPassword = (String) SPUtils.get(this, "LOGIN_PWD", "");
        String password = KeyStoreUtil.getInstance().decryptString(encryptedPassword, this);

        // Without both a phone number and a decrypted password, no login is attempted.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            return;
        }

        // The password type defaults to 1 when none was saved, and the user type is always sent as
        // 1.
        int pwdType = (int) SPUtils.get(this, "PWD_TYPE", 1);
        String deviceId = DeviceUtils.getDeviceId(getApplicationContext());
        String pushId = AccountStore.getInstance(getApplicationContext()).getPushId();
        int userType = 1;
        String deviceModel = DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel();
        Disposable disposable = apiService.loginByPassword(mobile, password, pwdType,
                pushId, userType, deviceId, deviceModel)
                .subscribe(loginInfo -> {
                    UserInfo user = loginInfo.getUserInfo();
                    // Password, password type and user type are set on the returned user before
                    // setLoginInfo, so the object passed there already carries them.
                    user.setPassword(password);
                    user.setPasswordType(pwdType);
                    user.setUserType(userType);
                    AccountStore.getInstance(getApplicationContext()).setLoginInfo(loginInfo);

                    //注册别名
                    JPushHelper.registerAlias(getApplicationContext(), user.getUserId(), user.getTags());
                }, throwable -> {
                    if (throwable instanceof ApiException) {
                        int code = ((ApiException) throwable).getErrorCode();
                        // Either of these two error codes logs the user out; other errors leave
                        // the stored session in place and are only logged.
                        if (code == 10008 || code == 10009) {
                            UserInfoManager.getInstance(this).logout();
                        }
                    }
                    showRequestError(throwable);
                });
        disposables.add(disposable);
    }

    private void logAppStart() {
        PLog.i("app start, version code:[10102], version name:[1.1.2], build time:[202112232225], baseline version:[V1.4.1]");
    }

    /**
     * @param privacyPolicyVersion 隐私政策版本号
     * @description 校验隐私政策
     */
    private void checkPrivacyPolicy(int privacyPolicyVersion) {
        // The dialog is shown when nothing was ever accepted or when the server's version is
        // newer, for example stored 2 and server 3. Stored 3 and server 3 go straight to the
        // update check.
        if (this.privacyPolicyVersion == 0 || this.privacyPolicyVersion < privacyPolicyVersion) {
            showAgreementDialog(privacyPolicyVersion);
        } else {
            checkAppUpdate();
        }
    }

    /**
     * 显示用户协议弹框
     *
     * @param privacyPolicyVersion 隐私政策版本号
     */
    private void showAgreementDialog(int privacyPolicyVersion) {
        AgreementDialog dialog = new AgreementDialog(agree -> {
            // Taking the max with 1 stores at least 1 even when the server version was 0 after a
            // failed config load, so the next launch counts the policy as accepted and runs
            // autoLogin.
            if (agree) {
                //保存确认过得privacyPolicyVersion到本地
                SPUtils.put(SplashActivity.this, "PRIVACY_POLICY_VERSION", Math.max(privacyPolicyVersion, 1));
                // 隐私政策确认之后初始化三方SDK
                ThirdPartySdkInitializer.initSdks(getApplicationContext());
                // 同意协议后请求检查更新
                checkAppUpdate();
            } else {
                // Declining closes the splash without initialising SDKs or checking for updates.
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * 显示更新弹框
     */
    private void showUpdateDialog(AppUpdateInfo appUpdateInfo) {
        AppUpdateDialog dialog = new AppUpdateDialog();
        Bundle args = new Bundle();
        // The update info is passed as a serializable fragment argument, which the dialog reads
        // from its arguments.
        args.putSerializable("update_info", appUpdateInfo);
        dialog.setArguments(args);
        dialog.setOnConfirmListener(agree -> {
            if (agree) {
                UpgradeService.startDownload(SplashActivity.this, appUpdateInfo, AppConfig.APK_DOWNLOAD_DIR, true);
                // For a forced update, the splash stays open while the download runs and the user
                // is not let through.
                if (appUpdateInfo.getIsForce() == 1) {
                    return;
                }
                if (AdSwitch.isScreenAdEnabled()) {
                    showScreenAd();
                } else {
                    navigateToNextPage();
                }
            } else {
                // Declining a forced update finishes the splash; declining an optional one
                // continues as if there were no update.
                if (appUpdateInfo.getIsForce() == 1) {
                    finish();
                } else if (AdSwitch.isScreenAdEnabled()) {
                    showScreenAd();
                } else {
                    navigateToNextPage();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * 不声明受检异常而直接重新抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Type erasure makes the cast to T unchecked at run time, so the original throwable is
        // thrown as is. The RuntimeException return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) throwable;
    }
}
