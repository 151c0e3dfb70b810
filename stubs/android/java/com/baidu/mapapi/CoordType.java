// Stand-in for the Baidu map SDK's coordinate types (the SDK is not served by a registry).
package com.baidu.mapapi;

public enum CoordType {
    /** Baidu's own longitude/latitude */
    BD09LL
}
