package com.hikvision.park.user.park.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.park.common.payment.PayActivity;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.qujing.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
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

    @Before
    public void setUp() {
        TestSession.start();
        String phone = TestSession.newUser("", true);
        TestSession.login(context, phone);
        // 车场 1（5 元/小时，有优惠券）欠费 15 元；车场 4（3 元/小时）欠费 6 元
        TestSession.newParkRecord(phone, 1, "2024-05-18 14:00:00", "2024-05-18 16:20:00", 2);
        TestSession.newParkRecord(phone, 4, "2024-05-19 09:00:00", "2024-05-19 10:30:00", 2);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("couponCode", "L" + phone);
        coupon.add("userId", TestSession.backend().user(phone).get("userId"));
        coupon.addProperty("parkId", 1);
        coupon.addProperty("value", 300);
        TestSession.backend().coupons.add(coupon);

        activity = Robolectric.buildActivity(ParkingPayListActivity.class).setup().get();
        TestSession.idle();
        list = activity.findViewById(R.id.bill_list_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @After
    public void tearDown() {
        TestSession.stop();
    }

    /** Rows are newest first: 0 is the park-4 bill, 1 the park-1 bill. */
    private void tapRow(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSession.idle();
        list.layout(0, 0, 1080, 1920);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void selectingBillsUpdatesTheBarAndPaysThemTogether() {
        assertEquals(2, list.getAdapter().getItemCount());

        tapRow(1);
        assertEquals("已选 1 笔", text(R.id.bill_count_tv));
        assertEquals("¥15.00", text(R.id.pay_amount_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_coupon_desc).getVisibility());
        activity.findViewById(R.id.tv_coupon_desc).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1L, detail.getBundleExtra("bundle").getLong("park_id"));

        tapRow(0);
        assertEquals("已选 2 笔", text(R.id.bill_count_tv));
        assertEquals("¥21.00", text(R.id.pay_amount_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_coupon_desc).getVisibility());

        activity.findViewById(R.id.batch_pay_btn).performClick();
        TestSession.idle();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(2100, pay.getIntExtra("amount", 0));
        assertEquals(2, pay.getStringArrayListExtra("arrears_ids").size());
    }

    @Test
    public void batchPayWithNothingSelectedOnlySaysThereIsNoBill() {
        tapRow(0);
        tapRow(0);
        assertEquals("已选 0 笔", text(R.id.bill_count_tv));

        activity.findViewById(R.id.batch_pay_btn).performClick();
        TestSession.idle();
        assertEquals("没有需要支付的账单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
