// Stand-in for the Baidu map SDK's TextureMapView (the SDK is not served by a registry): no map
// tiles, a plain background with the markers and the user's position drawn around the centre at a
// fixed scale while the view is resumed.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TextureMapView extends View {

    /** Pixels per degree of latitude or longitude. */
    private static final float SCALE = 50000f;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean resumed;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE3));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!resumed) {
            return;
        }
        for (Marker marker : map.getMarkers()) {
            float x = x(marker.getPosition().longitude);
            float y = y(marker.getPosition().latitude);
            BitmapDescriptor icon = marker.getIcon();
            if (icon.getBitmap() != null) {
                canvas.drawBitmap(icon.getBitmap(), x - icon.getBitmap().getWidth() / 2f, y - icon.getBitmap().getHeight(), paint);
            } else {
                Drawable drawable = getContext().getDrawable(icon.getResourceId());
                drawable.setBounds((int) x - drawable.getIntrinsicWidth() / 2, (int) y - drawable.getIntrinsicHeight(),
                        (int) x + drawable.getIntrinsicWidth() / 2, (int) y);
                drawable.draw(canvas);
            }
        }
        if (map.myLocation != null) {
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(x(map.myLocation.longitude), y(map.myLocation.latitude), 12, paint);
        }
    }

    private float x(double longitude) {
        return getWidth() / 2f + (float) (longitude - map.center.longitude) * SCALE;
    }

    private float y(double latitude) {
        return getHeight() / 2f - (float) (latitude - map.center.latitude) * SCALE;
    }
}
