/*
 * Robolectric tests for AuditInfoActivity. The activity receives a refused audit that is built as
 * JSON, parsed by the app's Gson into a VehicleInfo and passed as the serializable "vehicleInfo"
 * inside a "bundle" extra. The first test checks the state text, the masked contact fields, the
 * plate formatting and the three-picture grid, which opens LargeImageActivity. It also checks that
 * the modify button leads to PlateAuditActivity and that a "com.close.activity" broadcast finishes
 * the screen. The second test checks that recreating the activity leaves exactly one fragment.
 */
package com.hikvision.park.user.vehicle.aduit.auditinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestSession.text;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.BaseClient;
import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.VehicleInfo;
import com.google.gson.JsonObject;
import com.hikvision.park.common.activity.LargeImageActivity;
import com.hikvision.park.qujing.R;
import com.hikvision.park.user.vehicle.aduit.PlateAuditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AuditInfoActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A refused audit of 云D12345, as the record detail hands it on. */
    private Intent refusedAudit() {
        // Parsing through BaseClient's Gson means these JSON keys must match the field names the
        // app deserialises. The assertions below read auditStatus 3 as the refused state. The
        // three picture URLs fill the grid in the order front, back, head.
        JsonObject json = new JsonObject();
        json.addProperty("plateId", 7);
        json.addProperty("plateNo", "云D12345");
        json.addProperty("plateColor", 1);
        json.addProperty("name", "张三");
        json.addProperty("phone", "13812345678");
        json.addProperty("idCardNum", "53010219900101123X");
        json.addProperty("drivingLicenseFrontUrl", "http://127.0.0.1/files/front.jpg");
        json.addProperty("drivingLicenseBackUrl", "http://127.0.0.1/files/back.jpg");
        json.addProperty("carHeadUrl", "http://127.0.0.1/files/head.jpg");
        json.addProperty("auditStatus", 3);
        json.addProperty("auditExplain", "行驶证照片不清晰");
        Bundle bundle = new Bundle();
        bundle.putSerializable("vehicleInfo", BaseClient.getGson().fromJson(json, VehicleInfo.class));
        return new Intent(context, AuditInfoActivity.class).putExtra("bundle", bundle);
    }

    @Test
    public void refusedAuditShowsItsReasonPicturesAndLeadsToModification() {
        AuditInfoActivity activity = Robolectric.buildActivity(AuditInfoActivity.class, refusedAudit()).setup().get();
        // Advances the main looper by 100 ms so that work posted during setup has run before the
        // views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(context.getString(R.string.audit_resuse), text(activity, R.id.audit_state_tv));
        assertEquals("行驶证照片不清晰", text(activity, R.id.audit_refuse_explain_tv));
        // The 11-digit phone keeps its first three and last four digits. The 18-character ID
        // number keeps its first four and last four characters, with ten asterisks between them.
        // The plate gets a middle dot after its second character.
        assertEquals("138****5678", text(activity, R.id.tv_phone));
        assertEquals("5301**********123X", text(activity, R.id.tv_id_card_num));
        assertEquals("云D·12345", text(activity, R.id.plate_num_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.modify_btn).getVisibility());

        RecyclerView grid = activity.findViewById(R.id.pic_grid_rv);
        // There is one grid item per picture URL. Position 2 is the car-head picture, so clicking
        // it must pass that URL on as the "pic_info" PicInfo.
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent large = shadowOf(activity).getNextStartedActivity();
        assertEquals(LargeImageActivity.class.getName(), large.getComponent().getClassName());
        assertEquals("http://127.0.0.1/files/head.jpg", ((PicInfo) large.getSerializableExtra("pic_info")).getPictureUrl());

        activity.findViewById(R.id.modify_btn).performClick();
        Intent modify = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlateAuditActivity.class.getName(), modify.getComponent().getClassName());
        // The default of true makes this fail when the key is missing, so the modify screen must
        // be told explicitly not to show skip.
        assertFalse(modify.getBundleExtra("bundle").getBoolean("isShowSkip", true));

        // The activity must be listening for this action. Idling delivers the broadcast before the
        // finishing check.
        activity.sendBroadcast(new Intent("com.close.activity"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedScreenShowsOneAuditInfo() {
        // recreate() destroys and rebuilds the activity. A count of 1 means the rebuilt screen
        // does not add a second fragment next to the one the fragment manager restores.
        AuditInfoActivity activity = Robolectric.buildActivity(AuditInfoActivity.class, refusedAudit()).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}
