// Stand-in for the JShare SDK's WeChat platform (cn.jiguang.share, not served on Maven Central).
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class Wechat extends Platform {

    public static final String Name = "Wechat";

    public Wechat() {
        super(Name);
    }
}
