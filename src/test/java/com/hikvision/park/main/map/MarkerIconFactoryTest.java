/*
 * Checks which icon MarkerIconFactory.createMarkerIcon returns for several combinations of its
 * eight arguments. Some combinations must come back as a descriptor backed by a drawable resource
 * with no bitmap. The others must come back as a drawn bitmap with resource id 0, identified by
 * one sampled pixel whose colour matches the placeholder drawable of that state.
 */
package com.hikvision.park.main.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.hikvision.park.qujing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MarkerIconFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void offlineMarkerWithoutPopupIsThePlainDrawableOfItsKind() {
        BitmapDescriptor lot = MarkerIconFactory.createMarkerIcon(context, false, false, 5, false, 2, true, false);
        // A resource-backed descriptor: the id names the drawable, and getBitmap stays null.
        assertEquals(R.drawable.ic_marker_parking_lot_offline_charge, lot.getResourceId());
        assertNull(lot.getBitmap());
        BitmapDescriptor roadside = MarkerIconFactory.createMarkerIcon(context, true, false, 5, true, 1, false, false);
        assertEquals(R.drawable.ic_marker_roadside_parking_offline_sel, roadside.getResourceId());
    }

    /** The placeholder colours: short lot orange, enough roadside charging blue, offline charging blue-grey. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void otherMarkersAreDrawnOnTheDrawableOfTheirState() {
        // Native graphics mode is needed for these pixel reads, since Robolectric's legacy mode
        // does not rasterise drawing. Each sample is taken from the horizontal centre, two pixels
        // below the top.
        assertEquals(0xFFFF9800, topPixel(MarkerIconFactory.createMarkerIcon(context, true, true, 120, false, 2, false, false)));
        assertEquals(0xFF1E88E5, topPixel(MarkerIconFactory.createMarkerIcon(context, false, true, 3, false, 1, true, false)));
        // an offline marker with the nearest popup is drawn too, under its popup
        Bitmap nearestOffline = MarkerIconFactory.createMarkerIcon(context, false, false, 3, false, 1, true, true).getBitmap();
        // Sampled two pixels above the bottom edge, where the marker sits under the popup, rather
        // than at the top.
        assertEquals(0xFF78909C, nearestOffline.getPixel(nearestOffline.getWidth() / 2, nearestOffline.getHeight() - 2));
    }

    /**
     * Asserts resource id 0 first, so a descriptor that came back as a plain drawable fails here
     * instead of throwing on a null bitmap.
     */
    private static int topPixel(BitmapDescriptor descriptor) {
        assertEquals(0, descriptor.getResourceId());
        return descriptor.getBitmap().getPixel(descriptor.getBitmap().getWidth() / 2, 2);
    }
}
