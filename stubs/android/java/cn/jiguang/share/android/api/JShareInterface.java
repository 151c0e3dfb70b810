// Stand-in for the JShare SDK's JShareInterface (cn.jiguang.share, not served on Maven Central). There is
// no third-party app to sign in with here: authorising a known platform grants this install an open id
// (the same for the whole process) and a fresh access token; an unknown platform fails. The listener is
// called on the main thread, as the SDK does.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.wechat.Wechat;

import java.util.UUID;

public class JShareInterface {

    /** Error code for a platform that isn't available. */
    public static final int ERROR_PLATFORM_UNAVAILABLE = 40001;

    private static final String OPEN_ID = UUID.randomUUID().toString().replace("-", "");

    public static void authorize(String platformName, AuthListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!Wechat.Name.equals(platformName)) {
            main.post(() -> listener.onError(null, Platform.ACTION_AUTHORIZING, ERROR_PLATFORM_UNAVAILABLE,
                    new IllegalArgumentException("platform unavailable: " + platformName)));
            return;
        }
        Platform platform = new Wechat();
        String token = UUID.randomUUID().toString().replace("-", "");
        main.post(() -> listener.onComplete(platform, Platform.ACTION_AUTHORIZING,
                new AccessTokenInfo(OPEN_ID, token)));
    }
}
