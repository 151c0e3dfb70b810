/*
 * Robolectric tests for plate binding, run against the backend that TestSession's rule provides.
 * open() starts PlateBindingActivity with a "bind_force" flag in a "bundle" extra. bind() fills in
 * the plate number, colour and auto-deduction, presses bind and idles so the requests complete.
 * The tests cover forced binding (default plate, cleared force flag, push alias, hand-off to
 * PlateAuditActivity) and binding another account's plate only after a confirmation dialog. They
 * also cover the toasts shown when deduction or certification cannot go ahead.
 */
package com.hikvision.park.user.vehicle.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.cloud.api.AccountStore;
import com.cloud.api.BaseClient;
import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.VehicleInfo;
import com.google.gson.JsonObject;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.qujing.R;
import com.hikvision.park.user.vehicle.aduit.PlateAuditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class PlateBindingActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private PlateBindingActivity activity;

    @Rule
    public final TestRule session = TestSession.rule();

    private void open(boolean force) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_force", force);
        Intent intent = new Intent(context, PlateBindingActivity.class).putExtra("bundle", bundle);
        activity = Robolectric.buildActivity(PlateBindingActivity.class, intent).setup().get();
    }

    /**
     * The colour goes to RadioGroup.check as a radio button id, and the tests later expect the
     * same number back as the saved plate colour.
     */
    private void bind(String plateNo, int color, boolean deduction) {
        ((EditText) activity.findViewById(R.id.plate_no_et)).setText(plateNo);
        ((RadioGroup) activity.findViewById(R.id.plate_color_rg)).check(color);
        ((android.widget.CheckBox) activity.findViewById(R.id.auto_deduction_chk)).setChecked(deduction);
        activity.findViewById(R.id.bind_btn).performClick();
        // Runs the bind request and its callbacks, so whatever follows bind() sees their results.
        TestSession.idle();
    }

    @Test
    public void forcedBindingMakesThePlateTheDefaultAndLeadsToCertification() {
        // For an 11-digit phone, substring(6) gives its last five digits, which complete the plate
        // after the two-character prefix.
        String phone = TestSession.loggedInUser(context, false);
        open(true);
        // Opening with force set must store PLATE_BIND_FORCE at once. After binding, it is read
        // back with the opposite default, so a missing key would also fail that check.
        assertTrue((Boolean) SPUtils.get(context, "PLATE_BIND_FORCE", false));
        String plateNo = "云B" + phone.substring(6);
        // The plate is entered in lower case, yet the stored default plate must equal the
        // upper-case text, so the screen has to upper-case the input.
        bind(plateNo.toLowerCase(), 2, false);

        assertEquals(plateNo, PlateStore.getDefaultPlate().getPlateNo());
        assertEquals(Integer.valueOf(2), PlateStore.getDefaultPlate().getPlateColor());
        assertFalse((Boolean) SPUtils.get(context, "PLATE_BIND_FORCE", true));
        // The alias recorded in the push preferences must be PlateStore's push alias in string
        // form.
        assertEquals(String.valueOf(PlateStore.getPushAlias()), context
                .getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlateAuditActivity.class.getName(), next.getComponent().getClassName());
        VehicleInfo vehicleInfo = (VehicleInfo) next.getBundleExtra("bundle").getSerializable("vehicleInfo");
        assertEquals(plateNo, vehicleInfo.getPlateNo());
        // The plate id handed on must be the one the backend assigned, so the audit screen works
        // on the newly bound plate.
        assertEquals(PlateStore.getDefaultPlate().getPlateId(), vehicleInfo.getPlateId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plateOfAnotherAccountIsBoundOnlyAfterConfirmation() {
        // A user created with a plate owns plateNo. Another user, created without one, then logs
        // in and tries to bind the same plate.
        String owner = TestSession.newUser("", true);
        String plateNo = TestSession.backend().user(owner).getAsJsonObject("plateInfo").get("plateNo").getAsString();
        String phone = TestSession.loggedInUser(context, false);
        open(false);
        bind(plateNo, 1, false);
        // Nothing is bound until the confirmation dialog is accepted.
        assertEquals(null, PlateStore.getDefaultPlate());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming sends another request. Once idling lets it finish, the backend's record for
        // the plate must name the logged-in phone as owner.
        TestSession.idle();
        assertEquals(plateNo, PlateStore.getDefaultPlate().getPlateNo());
        JsonObject plate = TestSession.backend().plates.stream()
                .filter(p -> p.get("plateNo").getAsString().equals(plateNo)).findFirst().get();
        assertEquals(phone, plate.get("owner").getAsString());
    }

    @Test
    public void deductionAndCertificationRefusalsAreExplained() {
        // The backend's app config is copied into AccountStore before the screen opens, so the app
        // and the backend work from the same config.
        AccountStore.getInstance(context).setAppConfig(
                BaseClient.getGson().fromJson(TestSession.backend().appConfig, AppConfigInfo.class));
        String phone = TestSession.loggedInUser(context, false);
        open(false);
        // With auto deduction ticked and the plate not yet certified, the bind must end in the
        // toast saying deduction opens only after certification.
        bind("云C" + phone.substring(6), 1, true);
        assertEquals("车辆认证通过后才能开通余额自动抵扣", ShadowToast.getTextOfLatestToast());

        // An audit record with status 2 for the now-default plate makes the next bind report that
        // certification is under review, and the screen closes.
        JsonObject waiting = new JsonObject();
        waiting.addProperty("plateId", PlateStore.getDefaultPlate().getPlateId());
        waiting.addProperty("auditStatus", 2);
        TestSession.backend().vehicles.add(waiting);
        open(false);
        bind("云C" + phone.substring(6), 1, false);
        assertEquals("车辆认证审核中", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
