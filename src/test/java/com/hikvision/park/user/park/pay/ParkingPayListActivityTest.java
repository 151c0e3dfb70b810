/*
 * Covers the list of unpaid parking bills, where tapping a row toggles it into a batch and the
 * bottom bar shows the count and the total. Setup creates two bills, at park 1 and park 4, plus a
 * 3.00 coupon valid only at park 1. It then opens the screen and lays the list out so rows can be
 * tapped. Tests check the totals, the coupon hint that links to the record detail, and the
 * PayActivity intent built for the batch, or the toast when nothing is selected.
 */
package com.hikvision.park.user.park.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestSession.layOut;
import static testutil.TestSession.tapRow;
import static testutil.TestSession.text;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.park.common.payment.PayActivity;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.qujing.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class ParkingPayListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ParkingPayListActivity activity;
    private RecyclerView list;

    @Rule
    public final TestRule session = TestSession.rule();

    /** Rows are newest first: 0 is the park-4 bill, 1 the park-1 bill. */
    @Before
    public void setUp() {
        String phone = TestSession.loggedInUser(context, true);
        // 车场 1（5 元/小时，有优惠券）欠费 15 元；车场 4（3 元/小时）欠费 6 元
        TestSession.newParkRecord(phone, 1, "2024-05-18 14:00:00", "2024-05-18 16:20:00", 2);
        // Park 4 runs 09:00 to 10:30; 6.00 at 3.00 per hour means two hours are charged.
        TestSession.newParkRecord(phone, 4, "2024-05-19 09:00:00", "2024-05-19 10:30:00", 2);
        JsonObject coupon = new JsonObject();
        // The coupon code is made unique per account by the phone number.
        coupon.addProperty("couponCode", "L" + phone);
        coupon.add("userId", TestSession.backend().user(phone).get("userId"));
        coupon.addProperty("parkId", 1);
        coupon.addProperty("value", 300);
        TestSession.backend().coupons.add(coupon);

        activity = Robolectric.buildActivity(ParkingPayListActivity.class).setup().get();
        TestSession.idle();
        // layOut measures and lays out the list so row views exist for tapRow.
        list = layOut(activity.findViewById(R.id.bill_list_recycler_view));
    }

    @Test
    public void selectingBillsUpdatesTheBarAndPaysThemTogether() {
        assertEquals(2, list.getAdapter().getItemCount());

        tapRow(list, 1);
        assertEquals("已选 1 笔", text(activity, R.id.bill_count_tv));
        // The park-1 bill is shown at its full 15.00, so the coupon is not deducted in this total.
        assertEquals("¥15.00", text(activity, R.id.pay_amount_tv));
        // The coupon hint appears while the only selected bill is at the park the coupon belongs
        // to.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_coupon_desc).getVisibility());
        activity.findViewById(R.id.tv_coupon_desc).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The hint opens the record detail for park 1, the screen where the coupon is applied.
        assertEquals(1L, detail.getBundleExtra("bundle").getLong("park_id"));

        tapRow(list, 0);
        assertEquals("已选 2 笔", text(activity, R.id.bill_count_tv));
        // 15.00 + 6.00 = 21.00.
        assertEquals("¥21.00", text(activity, R.id.pay_amount_tv));
        // With two bills selected, the hint is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_coupon_desc).getVisibility());

        activity.findViewById(R.id.batch_pay_btn).performClick();
        TestSession.idle();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The amount goes to PayActivity in cents, 2100 for 21.00, with one arrears id per
        // selected bill.
        assertEquals(2100, pay.getIntExtra("amount", 0));
        assertEquals(2, pay.getStringArrayListExtra("arrears_ids").size());
    }

    @Test
    public void batchPayWithNothingSelectedOnlySaysThereIsNoBill() {
        tapRow(list, 0);
        // The second tap on the same row unselects it, leaving nothing chosen.
        tapRow(list, 0);
        assertEquals("已选 0 笔", text(activity, R.id.bill_count_tv));

        activity.findViewById(R.id.batch_pay_btn).performClick();
        TestSession.idle();
        assertEquals("没有需要支付的账单", ShadowToast.getTextOfLatestToast());
        // No payment screen is started for an empty batch.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
