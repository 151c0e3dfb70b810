// Stand-in for the JShare SDK's AccessTokenInfo (cn.jiguang.share, not served on Maven Central): the
// open id and access token an authorisation grants.
package cn.jiguang.share.android.model;

public class AccessTokenInfo extends BaseResponseInfo {

    private final String openid;
    private final String token;

    public AccessTokenInfo(String openid, String token) {
        this.openid = openid;
        this.token = token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getToken() {
        return token;
    }
}
