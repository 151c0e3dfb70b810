/*
 * Drives the parking record detail screen against the shared test backend, with one unpaid record
 * at park 1 and a 5.00 coupon for that park. Setup opens the activity with the record's unique id,
 * park id and record id in a "bundle" extra. It then waits for the fee, which arrives
 * asynchronously, before any test runs. Tests read the fee labels, toggle the coupon, pay, cycle
 * the lifecycle to force a refresh and follow the plate-audit link, checking the intents started
 * and the orders and vehicles left in the backend.
 */
package com.hikvision.park.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestSession.text;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cloud.api.bean.VehicleInfo;
import com.google.gson.JsonObject;
import com.hikvision.park.common.payment.PayActivity;
import com.hikvision.park.qujing.R;
import com.hikvision.park.user.vehicle.aduit.PlateAuditActivity;
import com.hikvision.park.user.vehicle.aduit.auditinfo.AuditInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class ParkRecordDetailActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Kept so tests and teardown can drive the lifecycle; the activity is taken from it once setup
     * has run.
     */
    private ActivityController<ParkRecordDetailActivity> controller;
    private ParkRecordDetailActivity activity;
    private JsonObject record;
    private String couponCode;

    @Rule
    public final TestRule session = TestSession.rule();

    @Before
    public void setUp() {
        String phone = TestSession.loggedInUser(context, true);
        // 2 小时 20 分，按 3 小时计 5 元/小时：15 元；本车场 5 元优惠券
        record = TestSession.newParkRecord(phone, 1, "2024-05-18 14:00:00", "2024-05-18 16:20:00", 2);
        // Derived from the record id so each test's coupon is distinct, e.g. record id 7 gives
        // "C7"; tests find the coupon again by this code.
        couponCode = "C" + record.get("recordId").getAsInt();
        JsonObject coupon = new JsonObject();
        coupon.addProperty("couponCode", couponCode);
        coupon.add("userId", TestSession.backend().user(phone).get("userId"));
        coupon.addProperty("parkId", 1);
        // Amounts are in cents: 500 shows as the 5.00 discount, and the 15.00 fee minus it gives
        // the 10.00 payable that setup waits for.
        coupon.addProperty("value", 500);
        TestSession.backend().coupons.add(coupon);

        Bundle bundle = new Bundle();
        bundle.putString("unique_id", record.get("uniqueId").getAsString());
        bundle.putLong("park_id", 1);
        bundle.putLong("record_id", record.get("recordId").getAsLong());
        Intent intent = new Intent(context, ParkRecordDetailActivity.class).putExtra("bundle", bundle);
        // setup() runs create, start and resume, which is when the screen begins loading the fee
        // that the wait below depends on.
        controller = Robolectric.buildActivity(ParkRecordDetailActivity.class, intent).setup();
        activity = controller.get();
        // Without this wait the labels may still be empty when a test reads them, because the fee
        // is filled in off the main thread.
        waitForText(R.id.actual_paid_total_tv, "应付金额：¥10.00");
    }

    @After
    public void tearDown() {
        // 停止费用的定时刷新
        controller.pause().stop();
    }

    /** The fee comes from a timer thread, then from the stand-in through the main looper. */
    private void waitForText(int id, String expected) {
        TextView textView = activity.findViewById(id);
        // contentEquals compares characters, since getText returns a CharSequence that need not be
        // a String.
        TestSession.waitUntil(() -> expected.contentEquals(textView.getText()));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper so the click's posted work, such as starting an activity, has
        // happened before the test checks it.
        TestSession.idle();
    }

    @Test
    public void showsTheFeeOfTheStandInAndPaysWithTheChosenMethod() {
        assertEquals("停车费用：¥15.00", text(activity, R.id.total_fee_tv));
        assertEquals("优惠抵扣：¥5.00", text(activity, R.id.coupon_discount_tv));
        assertEquals("优惠券：" + couponCode, text(activity, R.id.coupon_name_tv));
        // Checks the whole breakdown: a 15.00 fee less a 5.00 coupon, so the button asks for
        // 10.00.
        assertEquals("支付 ¥10.00", text(activity, R.id.pay_btn));

        click(R.id.pay_btn);
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // only once.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // 新账号余额为 0，余额不足时选中支付宝
        assertEquals(1, pay.getIntExtra("pay_method", 0));
        // The order created by the pay click is the last one the backend recorded. Its amount of
        // 1000 cents equals the 10.00 payable, and it carries the coupon code.
        JsonObject order = TestSession.backend().billOrders.get(TestSession.backend().billOrders.size() - 1);
        assertEquals(order.get("orderNo").getAsString(), pay.getStringExtra("order_no"));
        assertEquals(1000, order.get("amount").getAsInt());
        assertEquals(couponCode, order.get("couponCode").getAsString());
    }

    @Test
    public void tappingTheCouponDropsItAndTappingAgainUsesItAgain() {
        click(R.id.coupon_name_tv);
        // Dropping the coupon leaves the full 15.00 payable.
        waitForText(R.id.actual_paid_total_tv, "应付金额：¥15.00");
        assertEquals("不使用优惠券", text(activity, R.id.coupon_name_tv));

        click(R.id.coupon_name_tv);
        // Tapping the same label again restores the coupon and the 10.00 amount.
        waitForText(R.id.actual_paid_total_tv, "应付金额：¥10.00");
    }

    @Test
    public void comingBackToTheScreenRefreshesTheFeeAgain() {
        // The coupon is lowered while the screen is stopped, so only a refresh on return can show
        // the new amount: 15.00 − 3.00 = 12.00.
        controller.pause().stop();
        TestSession.backend().coupons.stream().filter(c -> couponCode.equals(c.get("couponCode").getAsString()))
                .findFirst().get().addProperty("value", 300);
        controller.restart().resume();
        waitForText(R.id.actual_paid_total_tv, "应付金额：¥12.00");
    }

    @Test
    public void plateAuditLeadsToCertificationThenToTheAuditStatusOnceSubmitted() {
        // With no vehicle record for the plate yet, the tap starts certification for the record's
        // plate.
        click(R.id.tv_plate_audit_desc);
        Intent certify = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlateAuditActivity.class.getName(), certify.getComponent().getClassName());
        VehicleInfo vehicle = (VehicleInfo) certify.getBundleExtra("bundle").getSerializable("vehicleInfo");
        assertEquals(record.get("plateNo").getAsString(), vehicle.getPlateNo());

        JsonObject waiting = new JsonObject();
        waiting.add("plateId", record.get("plateId"));
        waiting.addProperty("name", "张三");
        // Status 2 is what the certification screen leaves after a submission, as
        // PlateAuditActivityTest checks, so the next tap shows a tip instead of certification.
        waiting.addProperty("auditStatus", 2);
        TestSession.backend().vehicles.add(waiting);
        click(R.id.tv_plate_audit_desc);
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // Confirming the tip opens the audit status screen with the stored vehicle, checked here
        // by its name.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSession.idle();
        Intent auditInfo = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuditInfoActivity.class.getName(), auditInfo.getComponent().getClassName());
        assertEquals("张三", ((VehicleInfo) auditInfo.getBundleExtra("bundle").getSerializable("vehicleInfo")).getName());
    }
}
