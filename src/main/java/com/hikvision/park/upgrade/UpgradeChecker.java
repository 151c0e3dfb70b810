package com.hikvision.park.upgrade;

import android.content.Context;

import com.cloud.api.BaseApiClient;
import com.cloud.api.BaseClient;
import com.cloud.api.bean.AppUpdateInfo;
import com.cloud.api.exception.ApiException;
import com.cloud.api.response.ApiResult;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 检查更新：把当前版本号和分支标识发给服务端，由服务端判断是否需要更新、是否强制更新
 */
public class UpgradeChecker {

    /**
     * 请求在订阅的线程上同步执行
     */
    public static Single<AppUpdateInfo> checkUpdate(Context context, String branchSign) {
        return Single.fromCallable(() -> {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            Request request = new Request.Builder()
                    .url(BaseApiClient.getBaseUrl() + "v1/mobile/checkAppUpdate")
                    .post(new FormBody.Builder()
                            .add("versionCode", String.valueOf(versionCode))
                            .add("branchSign", branchSign)
                            .build())
                    .build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                ApiResult<AppUpdateInfo> result = BaseClient.getGson().fromJson(response.body().charStream(),
                        new TypeToken<ApiResult<AppUpdateInfo>>() {
                        }.getType());
                if (result.getErrorCode() != 0) {
                    throw new ApiException(result.getErrorCode(), result.getErrorMsg());
                }
                return result.getData();
            }
        });
    }
}
