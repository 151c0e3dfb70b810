// Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK is not served by a registry): a
// marker image, kept as the drawable resource it was made from or as the bitmap drawn from a view.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable resource of a descriptor made by fromResource, else 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The image of a descriptor made by fromView, else null. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
