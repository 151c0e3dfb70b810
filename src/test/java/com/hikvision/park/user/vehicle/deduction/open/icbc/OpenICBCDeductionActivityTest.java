/*
 * Walks through the bank-card deduction sign-up against TestSession's backend.
 * OpenICBCDeductionActivity receives the plate as "plate_info", validates the form, stores a sign
 * record on the backend and starts ICBCSignActivity for a result. The sign screen accepts only the
 * verification code stored on that record. A wrong code keeps it open, while the current code
 * after a resend marks the record signed. Passing the sign screen's result code back finishes the
 * first screen with RESULT_OK.
 */
package com.hikvision.park.user.vehicle.deduction.open.icbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestSession.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.cloud.api.bean.PlateInfo;
import com.google.gson.JsonObject;
import com.hikvision.park.qujing.R;
import com.hikvision.park.user.vehicle.deduction.open.icbc.sign.ICBCSignActivity;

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
public class OpenICBCDeductionActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private OpenICBCDeductionActivity activity;

    @Rule
    public final TestRule session = TestSession.rule();

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void submit() {
        activity.findViewById(R.id.btn_submit).performClick();
        // Lets validation toasts and any request finish before the caller asserts.
        TestSession.idle();
    }

    @Test
    public void shortIdAndPhoneAreRejectedAndAGoodFormIsSubmitted() {
        String phone = TestSession.newUser("", true);
        PlateInfo plate = TestSession.login(context, phone).getUserInfo().getPlateInfo();
        Intent intent = new Intent(context, OpenICBCDeductionActivity.class).putExtra("plate_info", plate);
        activity = Robolectric.buildActivity(OpenICBCDeductionActivity.class, intent).setup().get();
        assertEquals(plate.getPlateNo(), text(activity, R.id.tv_plate_num));
        Button submitBtn = activity.findViewById(R.id.btn_submit);
        type(R.id.et_name, "张三");
        type(R.id.et_id_no, "53010219900101123");
        type(R.id.et_phone_num, "1381234567");
        // The button stays disabled until all four fields hold text, even though the ID and phone
        // entered so far are too short.
        assertFalse(submitBtn.isEnabled());
        type(R.id.et_bank_card_no, "6222020200001234567");
        assertTrue(submitBtn.isEnabled());

        // Validation fails on the 17-character ID number first. With 18 characters it then fails
        // on the 10-digit phone. Neither attempt reaches the backend, because no sign record
        // exists for this plate yet.
        submit();
        assertEquals(context.getString(R.string.input_correct_id_number), ShadowToast.getTextOfLatestToast());
        type(R.id.et_id_no, "53010219900101123X");
        submit();
        assertEquals(context.getString(R.string.input_correct_phone_number), ShadowToast.getTextOfLatestToast());
        assertTrue(TestSession.backend().icbcSigns.stream().noneMatch(s -> s.get("plateId").getAsInt() == plate.getPlateId()));

        type(R.id.et_phone_num, "13812345678");
        activity.findViewById(R.id.tv_card_name).performClick();
        TestSession.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Clicking the picker item with view id 2 and confirming must set this card label, and the
        // submitted record must carry cardKind 7.
        picker.findViewById(2).performClick();
        picker.findViewById(R.id.confirm_btn).performClick();
        assertEquals("贷记卡", text(activity, R.id.tv_card_name));
        submit();

        // The record is the backend's own object, so later reads of verifyCode and signed see what
        // the resend and confirm requests changed.
        JsonObject sign = TestSession.backend().icbcSigns.stream()
                .filter(s -> s.get("plateId").getAsInt() == plate.getPlateId()).findFirst().get();
        assertEquals("张三", sign.get("name").getAsString());
        assertEquals("53010219900101123X", sign.get("idNo").getAsString());
        assertEquals("6222020200001234567", sign.get("cardNo").getAsString());
        assertEquals(7, sign.get("cardKind").getAsInt());
        // The sign screen was started for a result, so it is built here from the recorded intent.
        // Its phone label must contain the number typed earlier.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        ICBCSignActivity signActivity = Robolectric.buildActivity(ICBCSignActivity.class, next).setup().get();
        assertTrue(text(signActivity, R.id.tv_phone_num).contains("13812345678"));

        signActivity.findViewById(R.id.btn_confirm).performClick();
        // Confirming with an empty code only shows the hint toast and sends nothing.
        assertEquals(context.getString(R.string.verification_code_hint), ShadowToast.getTextOfLatestToast());
        String firstCode = sign.get("verifyCode").getAsString();
        ((EditText) signActivity.findViewById(R.id.et_verify_code)).setText(firstCode.equals("000000") ? "000001" : "000000");
        signActivity.findViewById(R.id.btn_confirm).performClick();
        TestSession.idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(signActivity.isFinishing());
        assertFalse(sign.get("signed").getAsBoolean());

        // The code is read from the record again after the resend, so the test uses whatever code
        // the resend left there.
        signActivity.findViewById(R.id.btn_resend).performClick();
        TestSession.idle();
        ((EditText) signActivity.findViewById(R.id.et_verify_code)).setText(sign.get("verifyCode").getAsString());
        signActivity.findViewById(R.id.btn_confirm).performClick();
        TestSession.idle();
        assertTrue(sign.get("signed").getAsBoolean());
        assertTrue(signActivity.isFinishing());
        // These two activities were built separately, so the sign screen's result code has to be
        // handed to the first screen explicitly.
        shadowOf(activity).receiveResult(next, shadowOf(signActivity).getResultCode(), null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
