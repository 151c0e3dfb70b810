// Stand-in for the Baidu map SDK's initializer (the SDK is not served by a registry): remembers the
// application context and the coordinate type the map works in.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    static Context appContext;
    static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
