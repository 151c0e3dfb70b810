// Stand-in for the JShare SDK's Platform (cn.jiguang.share, not served on Maven Central): a third-party
// platform known by its name, and the action codes its listeners receive.
package cn.jiguang.share.android.api;

public abstract class Platform {

    /** Action code of an authorisation. */
    public static final int ACTION_AUTHORIZING = 1;

    private final String name;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
