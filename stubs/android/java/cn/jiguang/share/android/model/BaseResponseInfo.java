// Stand-in for the JShare SDK's BaseResponseInfo (cn.jiguang.share, not served on Maven Central): the
// result of a platform action.
package cn.jiguang.share.android.model;

public class BaseResponseInfo {
}
