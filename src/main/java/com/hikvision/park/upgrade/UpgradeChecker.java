/*
 * Asks the server whether an update exists. The installed versionCode is read lazily inside a
 * Single and then posted, together with the branch sign, as form fields to
 * v1/mobile/checkAppUpdate. The client's default transformer is applied to the reply.
 */
package com.hikvision.park.upgrade;

import android.content.Context;

import com.cloud.api.BaseApiClient;
import com.cloud.api.bean.AppUpdateInfo;
import com.cloud.api.response.ApiResult;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 检查更新：把当前版本号和分支标识发给服务端，由服务端判断是否需要更新、是否强制更新
 */
public class UpgradeChecker extends BaseApiClient {

    interface UpgradeApi {
        @FormUrlEncoded
        @POST("v1/mobile/checkAppUpdate")
        Single<ApiResult<AppUpdateInfo>> checkAppUpdate(@Field("versionCode") int versionCode,
                                                        @Field("branchSign") String branchSign);
    }

    /**
     * Private, so instances are created only inside checkUpdate.
     */
    private UpgradeChecker(Context context) {
        super(context);
    }

    public static Single<AppUpdateInfo> checkUpdate(Context context, String branchSign) {
        UpgradeChecker checker = new UpgradeChecker(context);
        // fromCallable defers the package lookup until subscription, so a lookup failure becomes
        // an error of the returned Single instead of being thrown here.
        return Single.fromCallable(() -> context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode)
                .flatMap(versionCode -> checker.createService(UpgradeApi.class).checkAppUpdate(versionCode, branchSign))
                .compose(checker.defaultTransformer());
    }
}
