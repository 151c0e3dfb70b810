/*
 * Downloads the APK described by an AppUpdateInfo into a given directory and then opens the system
 * installer for it. startDownload packs the info, the directory and the app-upgrade flag into
 * extras, and onHandleIntent reads them back under the same keys. That work runs on the
 * IntentService worker thread.
 */
package com.hikvision.park.upgrade;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 下载安装包（应用更新或广告中的应用），下载完成后打开安装界面
 */
public class UpgradeService extends IntentService {

    public UpgradeService() {
        super("UpgradeService");
    }

    /**
     * @param dir          保存目录
     * @param isAppUpgrade true 本应用的更新包：先删除目录中旧的安装包
     */
    public static void startDownload(Context context, AppUpdateInfo info, String dir, boolean isAppUpgrade) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.putExtra("update_info", info);
        intent.putExtra("dir", dir);
        intent.putExtra("is_app_upgrade", isAppUpgrade);
        // IntentService handles queued intents one at a time, so two downloads started back to
        // back run one after the other.
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppUpdateInfo info = (AppUpdateInfo) intent.getSerializableExtra("update_info");
        File dir = new File(intent.getStringExtra("dir"));
        // Only the app's own update empties the directory first; other downloads keep the files
        // already there.
        if (intent.getBooleanExtra("is_app_upgrade", false)) {
            FileUtils.deleteAllChildFiles(dir);
        }
        // Recreates the directory, in case it was missing, before the file is written; the boolean
        // result is ignored.
        dir.mkdirs();
        // The file name comes from getApkName, so a second download with the same name overwrites
        // the first.
        File apk = new File(dir, info.getApkName() + ".apk");
        try {
            FileUtils.download(info.getDownloadUrl(), apk);
        } catch (IOException e) {
            PLog.e(e);
            // A failed download is logged and the installer is not opened.
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider". The read grant lets the
        // installer open the content URI, and NEW_TASK is required because a Service starts the
        // activity outside any task.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}
