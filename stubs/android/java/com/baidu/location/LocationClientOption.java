// Stand-in for the Baidu location SDK's LocationClientOption (the SDK is not served by a
// registry): how often to locate and whether to look up the address.
package com.baidu.location;

public class LocationClientOption {

    int scanSpan = 1000;
    boolean needAddress;

    /** Milliseconds between fixes. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
