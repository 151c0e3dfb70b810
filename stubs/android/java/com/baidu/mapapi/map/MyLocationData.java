// Stand-in for the Baidu map SDK's MyLocationData (the SDK is not served by a registry): the
// user's position shown on the map.
package com.baidu.mapapi.map;

public final class MyLocationData {

    public final double latitude;
    public final double longitude;

    private MyLocationData(Builder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
    }

    public static final class Builder {

        private double latitude;
        private double longitude;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
