// Stand-in for the Baidu location SDK's BDAbstractLocationListener (the SDK is not served by a
// registry): receives each fix of a LocationClient on the main thread.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
