/*
 * Tests the plate certification screen, which collects a name, ID number, phone and three pictures
 * for a plate, then uploads them and submits the audit. open passes the plate as a VehicleInfo in
 * the "bundle" extra and lets the picture grid lay out. choosePicture then plays through the
 * picker dialog, the camera or album intent that is started, and its result for one grid slot.
 * After a submission or a skip, the screen finishes and sends the "com.close.activity" broadcast,
 * and the backend's vehicles show whether anything was submitted.
 */
package com.hikvision.park.user.vehicle.aduit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.VehicleInfo;
import com.google.gson.JsonObject;
import com.hikvision.park.common.web.model.WebPageInfo;
import com.hikvision.park.qujing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class PlateAuditActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Kept so choosePicture can reach the activity and cycle its lifecycle.
     */
    private ActivityController<PlateAuditActivity> controller;

    @Rule
    public final TestRule session = TestSession.rule();

    private PlateAuditActivity open(PlateInfo plate) {
        VehicleInfo vehicleInfo = new VehicleInfo();
        // Only the plate id, number and colour are set on the vehicle passed in.
        vehicleInfo.setPlateId(plate.getPlateId());
        vehicleInfo.setPlateNo(plate.getPlateNo());
        vehicleInfo.setPlateColor(plate.getPlateColor());
        Bundle bundle = new Bundle();
        bundle.putSerializable("vehicleInfo", vehicleInfo);
        Intent intent = new Intent(context, PlateAuditActivity.class).putExtra("bundle", bundle);
        controller = Robolectric.buildActivity(PlateAuditActivity.class, intent).setup();
        layout();
        return controller.get();
    }

    /** Lets the grid lay out its rows. */
    private static void layout() {
        // Advances the main looper's clock by 100 ms so delayed layout work runs and the row
        // holders exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Takes the slot's picture with the camera (slot 0) or picks it from the album, as they hand it back. */
    private void choosePicture(int slot, byte[] content) throws Exception {
        PlateAuditActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.pic_grid_rv);
        // Tapping a slot shows a chooser dialog: item 0 is picked for the camera slot and item 1
        // for the album slots.
        grid.findViewHolderForAdapterPosition(slot).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, slot == 0 ? 0 : 1, 0);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        if (slot == 0) {
            // The camera writes into the output URI the activity supplied, so the test writes the
            // bytes into the cache file under pics that the URI names and returns an empty result.
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("com.hikvision.park.qujing.fileprovider", output.getAuthority());
            Files.write(new File(new File(context.getCacheDir(), "pics"), output.getLastPathSegment()).toPath(), content);
        } else {
            File picture = File.createTempFile("licence", ".jpg");
            Files.write(picture.toPath(), content);
            assertEquals(Intent.ACTION_PICK, request.getAction());
            // The album hands back the picked file's URI as the result data.
            result.setData(Uri.fromFile(picture));
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        // Pausing and resuming after the result, as returning from another app would, lets the
        // screen take up the picture; idling and laying out then refresh the grid.
        controller.pause().resume();
        TestSession.idle();
        layout();
    }

    @Test
    public void certificationUploadsThePicturesSubmitsAndClosesTheAuditScreens() throws Exception {
        String phone = TestSession.newUser("", true);
        PlateInfo plate = TestSession.login(context, phone).getUserInfo().getPlateInfo();
        PlateAuditActivity activity = open(plate);
        ((EditText) activity.findViewById(R.id.name_et)).setText("张三");
        ((EditText) activity.findViewById(R.id.id_card_num_et)).setText("53010219900101123X");
        ((EditText) activity.findViewById(R.id.phone_et)).setText(phone);
        Button confirm = activity.findViewById(R.id.confirm_btn);
        for (int slot = 0; slot < 3; slot++) {
            // Confirm stays disabled until all three pictures are in, even with the text fields
            // filled.
            assertFalse(confirm.isEnabled());
            // Each picture's bytes are {slot, 7}, so every upload can be traced back to its slot.
            choosePicture(slot, new byte[]{(byte) slot, 7});
        }
        assertTrue(confirm.isEnabled());

        confirm.performClick();
        TestSession.idle();
        JsonObject vehicle = TestSession.backend().vehicles.stream()
                .filter(v -> v.get("plateId").getAsInt() == plate.getPlateId()).findFirst().get();
        assertEquals("张三", vehicle.get("name").getAsString());
        assertEquals(2, vehicle.get("auditStatus").getAsInt());
        String carHead = vehicle.get("carHeadUrl").getAsString();
        // The last path segment of the car head URL names the upload in the backend. Its bytes {2,
        // 7} show it came from slot 2, and the licence front's {0, 7} show it came from slot 0.
        assertArrayEquals(new byte[]{2, 7}, TestSession.backend().fileBytes.get(carHead.substring(carHead.lastIndexOf('/') + 1)));
        String front = vehicle.get("drivingLicenseFrontUrl").getAsString();
        assertArrayEquals(new byte[]{0, 7}, TestSession.backend().fileBytes.get(front.substring(front.lastIndexOf('/') + 1)));
        assertEquals(context.getString(R.string.audit_submitted), ShadowToast.getTextOfLatestToast());
        // The close broadcast is the first one recorded during the test.
        assertEquals("com.close.activity", shadowOf((Application) context).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAutoDeductionExplanationPageLoads() throws Exception {
        String phone = TestSession.newUser("", true);
        PlateAuditActivity activity = open(TestSession.login(context, phone).getUserInfo().getPlateInfo());
        activity.findViewById(R.id.balance_auto_deduction_note_tv).performClick();
        TestSession.idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        String url = ((WebPageInfo) page.getSerializableExtra("web_info")).getUrl();
        // A real HTTP request checks that the explanation URL is served, with status 200.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void skipClosesWithoutSubmitting() {
        String phone = TestSession.newUser("", true);
        PlateInfo plate = TestSession.login(context, phone).getUserInfo().getPlateInfo();
        PlateAuditActivity activity = open(plate);

        Toolbar toolbar = activity.findViewById(R.id.toolbar_layout);
        assertEquals(context.getString(R.string.audit_info), toolbar.getTitle());
        // The action menu view is the toolbar's last child, and the skip item is its first child.
        ActionMenuView menu = (ActionMenuView) toolbar.getChildAt(toolbar.getChildCount() - 1);
        TextView skip = (TextView) menu.getChildAt(0);
        assertEquals(context.getString(R.string.skip), skip.getText().toString());
        skip.performClick();
        assertTrue(activity.isFinishing());
        assertEquals("com.close.activity", shadowOf((Application) context).getBroadcastIntents().get(0).getAction());
        // Skipping leaves no vehicle record for the plate in the backend.
        assertTrue(TestSession.backend().vehicles.stream().noneMatch(v -> v.get("plateId").getAsInt() == plate.getPlateId()));
    }
}
