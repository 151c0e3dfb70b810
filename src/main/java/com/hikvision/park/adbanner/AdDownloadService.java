/*
 * Refreshes the cached launch-screen ads in the background. Each start runs onHandleIntent on the
 * IntentService worker thread. It picks a device identifier (the IMEI below Android Q, the OAID
 * from Q on, each cached through SPUtils) and passes it to requestAds. requestAds fetches ads for
 * park id 0 and event type 20, sized to the screen, and compares their ids with the JSON list
 * stored under SCREEN_AD_JSON_DATA. It then either fills in missing files, or clears both cache
 * directories and re-downloads everything through saveAdList. isAdCached looks in cacheDir for a
 * file named by the MD5 of the URL, the same value handed to DownloadCacheUtils with each URL.
 */
package com.hikvision.park.adbanner;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.cloud.api.BaseClient;
import com.cloud.api.CloudApiClient;
import com.cloud.api.bean.CFAdInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.FileUtils;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.config.AppConfig;
import com.hikvision.park.common.util.DownloadCacheUtils;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * @description 启动页广告下载service
 */
public class AdDownloadService extends IntentService {

    /**
     * cacheDir holds the downloaded ad files that isAdCached checks; videoCacheDir is cleared
     * together with it whenever the ad list changes or comes back empty.
     */
    private File cacheDir, videoCacheDir;
    private CloudApiClient apiService;
    /**
     * Collects the subscriptions made by requestAds.
     */
    private CompositeDisposable disposables;

    public AdDownloadService() {
        super("AdDownloadService");
    }

    /**
     * Each call sends one more intent; IntentService queues intents and handles them one at a
     * time.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, AdDownloadService.class));

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate so they exist before any onHandleIntent call, which the service
        // makes only after onCreate.
        disposables = new CompositeDisposable();
        apiService = new CloudApiClient(this);
        cacheDir = new File(AppConfig.SCREEN_AD_DIR);
        if (!cacheDir.exists()) {
            // Each directory is created only if absent; mkdir makes just the final path level.
            cacheDir.mkdir();
        }
        videoCacheDir = new File(AppConfig.AD_VIDEO_CACHE_PATH);
        if (!videoCacheDir.exists()) {
            videoCacheDir.mkdir();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Below Android Q the IMEI is sent and the OAID argument is empty; from Q on the roles
        // swap, so at most one identifier is non-empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String deviceId = (String) SPUtils.get(this, "DEVICE_IMEI", "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = AppUtils.getIMEI(this);
                // The IMEI is read from the device and stored only on the first run; later runs
                // reuse the cached value.
                requestAds(deviceId, "");
                SPUtils.put(this, "DEVICE_IMEI", deviceId);
            } else {
                requestAds(deviceId, "");
            }

        } else {
            String deviceOaid = (String) SPUtils.get(this, "DEVICE_OAID", "");
            if (TextUtils.isEmpty(deviceOaid)) {
                // The OAID arrives through a callback. On failure the request goes out with both
                // identifiers empty and nothing is cached, so the next run tries the lookup again.
                AppUtils.getOaid(this, new AppUtils.IOaidObtainListener() {
                    @Override
                    public void onSuccess(String oaid) {
                        requestAds("", oaid);
                        SPUtils.put(AdDownloadService.this, "DEVICE_OAID", oaid);
                    }

                    @Override
                    public void onFailed() {
                        requestAds("", "");
                    }
                });
            } else {
                requestAds("", deviceOaid);
            }
        }
    }

    private void requestAds(String deviceId, String oaid) {
        disposables.add(apiService.getCFAdverts(0L, 20, AppUtils.getScreenHeight(this), AppUtils.getScreenWidth(this), deviceId, oaid).subscribe(response -> {
            // A missing or empty list clears the stored JSON and both cache directories, so no
            // earlier ad remains on disk.
            if (response.getList() == null || response.getList().isEmpty()) { // 无广告
                SPUtils.put(this, "SCREEN_AD_JSON_DATA", "");
                FileUtils.deleteAllChildFiles(cacheDir);
                FileUtils.deleteAllChildFiles(videoCacheDir);
            } else {
                String oldJson = (String) SPUtils.get(this, "SCREEN_AD_JSON_DATA", "");
                List<CFAdInfo> result = response.getList();
                // With no stored JSON (first run, or after an empty response) the list is saved
                // and fully downloaded without any comparison.
                if (!TextUtils.isEmpty(oldJson)) {
                    Gson gson = new Gson();
                    List<CFAdInfo> oldList = gson.fromJson(oldJson, new AdListTypeToken().getType());
                    HashMap<String, String> downLoadInfos = new HashMap<>();
                    // If the ids match in the same order, the cache is kept, only missing files
                    // are queued, and the method returns without rewriting the stored JSON. For
                    // example, three stored ads whose second file was deleted re-download only
                    // that one URL.
                    if (isSameAdList(result, oldList)) {
                        for (CFAdInfo info : result) {
                            if (!isAdCached(info.getUrl())) {
                                downLoadInfos.put(info.getUrl(), MD5Utils.getMD5(info.getUrl()));
                            }
                        }
                        if (downLoadInfos.size() != 0) {
                            DownloadCacheUtils.downloadFiles(downLoadInfos);
                        }

                        return;
                    } else {
                        // 新旧广告列表不一致，先删除缓存再下载数据
                        FileUtils.deleteAllChildFiles(cacheDir);
                        FileUtils.deleteAllChildFiles(videoCacheDir);
                    }
                }

                // Reached on the first run or after the list changed; in the second case both
                // directories were already cleared.
                saveAdList(result);
            }

        }, PLog::e));
    }

    private boolean isAdCached(String url) {
        // listFiles returns null when the directory is missing or unreadable, which counts as not
        // cached.
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            // A matching file name is enough; the file's content and size are not checked, and the
            // MD5 is recomputed for every file.
            if (TextUtils.equals(MD5Utils.getMD5(url), file.getName())) {
                return true;
            }
        }
        return false;
    }

    private void saveAdList(List<CFAdInfo> result) {
        // Every URL is queued without checking the cache, because on this path the stored list is
        // either absent or being replaced.
        HashMap<String, String> downLoadInfos = new HashMap<>(result.size());
        for (CFAdInfo info : result) {
            downLoadInfos.put(info.getUrl(), MD5Utils.getMD5(info.getUrl()));
        }
        DownloadCacheUtils.downloadFiles(downLoadInfos);

        // Written with BaseClient's Gson, while requestAds reads it back with a new Gson and
        // AdListTypeToken, so both must agree on CFAdInfo's JSON form.
        SPUtils.put(this, "SCREEN_AD_JSON_DATA", BaseClient.getGson().toJson(result));
    }

    private boolean isSameAdList(List<CFAdInfo> newAds, List<CFAdInfo> oldAds) {
        // Order matters: the same ads in a different order count as a different list and clear the
        // cache, and lists of different sizes return false at once.
        if (newAds.size() == oldAds.size()) {
            for (int i = 0; i < newAds.size(); i++) {
                if (!newAds.get(i).getAdvertId().equals(oldAds.get(i).getAdvertId())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
