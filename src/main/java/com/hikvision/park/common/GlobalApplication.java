/*
 * Sets up process-wide state when the app starts. MultiDex is installed in attachBaseContext,
 * before onCreate runs. onCreate stores the instance, turns off JPush wake-up and logging, and
 * applies a stored debug API URL. It also clears the saved account and branch, then starts
 * logging, crash capture, the ad switch and Fresco. Third-party SDKs start only once a privacy
 * policy version has been stored, and the default HTTPS socket factory is installed last. A video
 * caching proxy is built lazily on first request.
 */
package com.hikvision.park.common;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import cn.jiguang.api.JCoreInterface;

import com.cloud.api.AccountStore;
import com.cloud.api.BaseApiClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.hikvision.common.logging.CrashLogger;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.config.AdSwitch;
import com.hikvision.park.common.config.AppConfig;

import com.danikula.videocache.HttpProxyCacheServer;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Application class which is the entry of the app.
 */
public class GlobalApplication extends Application {

    /**
     * Assigned in onCreate; getInstance returns null before then.
     */
    private static GlobalApplication instance;
    private HttpProxyCacheServer proxy;

    public static GlobalApplication getInstance() {
        return instance;
    }

    /**
     * Creates the proxy on the first call and reuses it afterwards.
     */
    public static HttpProxyCacheServer getProxy(Context c) {
        // The given context's application must be this class, or the cast throws.
        GlobalApplication app = (GlobalApplication) c.getApplicationContext();
        HttpProxyCacheServer proxy = app.proxy;
        if (proxy == null) {
            proxy = app.createProxy();
            app.proxy = proxy;
        }
        return proxy;
    }

    private HttpProxyCacheServer createProxy() {
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(this);
        // getExternalCacheDir can return null when shared storage is unavailable.
        builder.cacheDirectory(getExternalCacheDir());
        // Caps the cache at 200 MB (209,715,200 bytes) and at most 3 files, whichever limit is
        // reached first.
        builder.maxCacheSize(200 * 1024 * 1024);
        builder.maxCacheFilesCount(3);
        return builder.build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must follow super.attachBaseContext, since MultiDex needs the base context attached.
        MultiDex.install(this);
    }

    /**
     * Installs a default HTTPS socket factory that validates certificates with the platform trust store.
     */
    public void initSsl() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // null trust managers: use the platform's default certificate validation
            sslContext.init(null, null, new SecureRandom());

            // Applies to every HttpsURLConnection in the process that does not set its own
            // factory.
            HttpsURLConnection
                    .setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
        }


    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        JCoreInterface.setWakeEnable(this, false);

        // 关闭JPush SDK自身的Log记录
        JCoreInterface.setDebugMode(false);

        String hikUrl = (String)SPUtils.get(getApplicationContext(), "DEBUG_MSP_URL", "");
        BaseApiClient.setBaseUrl(hikUrl);

        // The account is reset to null and the branch sign cleared on every launch, so nothing
        // from a previous session is carried over.
        AccountStore store = AccountStore.getInstance(getApplicationContext());
        store.setAccount(null);
        // clear branch
        SPUtils.put(this, "branch_sign", "");
        PLog.initLogger("qujing");
        CrashLogger.getInstance().init(this, AppConfig.CRASH_LOG_PATH);
        AdSwitch.init(this);
        // 图片内存用 Java 的 ByteBuffer，不加载 Fresco 的 so 库
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
        // A stored version above 0 means the user accepted a privacy policy; before that, the
        // default of 0 keeps the SDKs uninitialized.
        if ((int) SPUtils.get(this, "PRIVACY_POLICY_VERSION", 0) > 0) {
            ThirdPartySdkInitializer.initSdks(this);
        }
        initSsl();
    }
}
