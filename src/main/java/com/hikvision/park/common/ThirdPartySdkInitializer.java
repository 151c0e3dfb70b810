/*
 * Starts the third-party SDKs once the privacy policy is accepted. The Baidu map SDK is set to
 * BD09LL coordinates and the service library is initialized on the calling thread. JPush and
 * device settings start on a new thread, and the WeChat app is registered last.
 */
package com.hikvision.park.common;

import android.content.Context;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.hikvision.park.common.device.settings.DeviceSettingsHelper;
import com.hikvision.park.common.third.jpush.JPushHelper;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.sdk.service.core.init.ServiceInitializer;

public class ThirdPartySdkInitializer {

    public static void initSdks(Context context) {
        // initialize BMap
        SDKInitializer.initialize(context);
        SDKInitializer.setCoordType(CoordType.BD09LL);

        ServiceInitializer.init(context);

        new Thread(new BackgroundInitTask(context)).start();

        //register wechat
        WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Holds whatever context it is given; GlobalApplication passes itself, so no activity is
     * retained.
     */
    static class BackgroundInitTask implements Runnable {

        private final Context appContext;

        public BackgroundInitTask(Context context) {
            this.appContext = context;
        }

        @Override
        public void run() {
            // JPush
            JPushHelper.init(appContext, false);
            // init settings
            DeviceSettingsHelper.initSettings(appContext, false);

            // Registration runs after JPushHelper.init and the settings step on the same thread,
            // so it sees both completed.
            JPushHelper.register(appContext);
        }
    }

}
