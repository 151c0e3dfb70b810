// Stand-in for the JShare SDK's AuthListener (cn.jiguang.share, not served on Maven Central).
package cn.jiguang.share.android.api;

import cn.jiguang.share.android.model.BaseResponseInfo;

public interface AuthListener {

    void onComplete(Platform platform, int action, BaseResponseInfo info);

    void onError(Platform platform, int action, int errorCode, Throwable throwable);

    void onCancel(Platform platform, int action);
}
