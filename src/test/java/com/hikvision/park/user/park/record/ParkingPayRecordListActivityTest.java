/*
 * Pages through the paid parking records and checks the empty case. open builds the screen, drains
 * the main looper and lays the list out on a very tall surface, so every row, including the
 * load-more footer, is bound at once. Binding the footer requests the next page, so each extra
 * layOut call can pull one more page until the footer reports there is nothing left. Tests then
 * read fees from row holders and open a row to check the extras sent to the record detail.
 */
package com.hikvision.park.user.park.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestSession.text;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.qujing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class ParkingPayRecordListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ParkingPayRecordListActivity activity;
    private RecyclerView list;

    @Rule
    public final TestRule session = TestSession.rule();

    private void open() {
        activity = Robolectric.buildActivity(ParkingPayRecordListActivity.class).setup().get();
        TestSession.idle();
        list = activity.findViewById(R.id.parking_record_list_rv);
        layOut();
    }

    /** Lays out every row, so the "load more" footer is bound and asks for the next page. */
    private void layOut() {
        // An exact 100000-pixel height leaves room for every row these tests create, so all of
        // them, footer included, get laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        // Runs the page request and the adapter update that binding the footer triggered.
        TestSession.idle();
    }

    @Test
    public void pagesThroughThePaidRecordsToNoMoreAndOpensOneAsAPayRecord() {
        String phone = TestSession.loggedInUser(context, true);
        // 25 条已缴记录：第一条在免费车场 3，其余在车场 1（1 小时 5 元）
        TestSession.newParkRecord(phone, 3, "2024-05-01 08:00:00", "2024-05-01 09:00:00", 3);
        for (int i = 1; i < 25; i++) {
            TestSession.newParkRecord(phone, 1, "2024-05-02 08:00:00", "2024-05-02 09:00:00", 3);
        }
        open();
        // 第一页 20 条，末尾显示时加载第二页
        assertEquals(26, list.getAdapter().getItemCount());
        // Binds the footer again; the next request returns nothing, so the footer switches to its
        // no-more text.
        layOut();
        assertEquals("没有更多了", text(activity, R.id.load_more_tv));

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Row 0 is one of the newer park-1 records, charged 5.00 for its one hour.
        assertEquals("¥5.00", ((TextView) first.itemView.findViewById(R.id.fee_tv)).getText().toString());
        assertEquals("免费", ((TextView) list.findViewHolderForAdapterPosition(24).itemView
                .findViewById(R.id.fee_tv)).getText().toString());
        // Opening a paid record marks the detail intent as coming from the pay record list and as
        // already finished.
        first.itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBundleExtra("bundle").getBoolean("is_from_pay_record"));
        assertTrue(detail.getBundleExtra("bundle").getBoolean("is_finished"));
    }

    @Test
    public void anAccountWithoutPaidRecordsSeesTheEmptyTip() {
        // A fresh account has no records, so the first page is empty.
        TestSession.login(context, TestSession.newUser("", false));
        open();
        assertEquals("暂无缴费记录", text(activity, R.id.empty_tip_tv));
    }
}
