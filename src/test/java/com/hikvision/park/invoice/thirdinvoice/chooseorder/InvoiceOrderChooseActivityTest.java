/*
 * Logs in a user with paid parking bills at parks 1 and 4, opens InvoiceOrderChooseActivity, and
 * taps rows of its RecyclerView. The tests check the selected count, the total, the next button
 * and the invoice page it opens. Bills from park 1 and park 4 cannot be chosen together. A page
 * holds 20 bills: adding 20 newer ones pushes the original three onto the second page. The tests
 * show that a choice survives loading the next page, and that a choice left when the invoice page
 * opened does not block a bill of another park after the list reloads.
 */
package com.hikvision.park.invoice.thirdinvoice.chooseorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestSession.layOut;
import static testutil.TestSession.tapRow;
import static testutil.TestSession.text;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.park.invoice.thirdinvoice.InvoiceWebViewActivity;
import com.hikvision.park.qujing.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class InvoiceOrderChooseActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String phone;
    /**
     * The controller is kept so a test can pause and resume the activity, which reloads the list.
     */
    private ActivityController<InvoiceOrderChooseActivity> controller;
    private InvoiceOrderChooseActivity activity;
    private RecyclerView list;
    private JsonObject aprilPark1;
    private JsonObject mayPark1;

    @Rule
    public final TestRule session = TestSession.rule();

    /** Paid bills, newest first: May at park 1 (¥10.00), April at park 4 (¥6.00), April at park 1 (¥5.00). */
    @Before
    public void setUp() {
        phone = TestSession.loggedInUser(context, true);
        aprilPark1 = TestSession.newParkRecord(phone, 1, "2024-04-20 18:00:00", "2024-04-20 18:40:00", 3);
        TestSession.newParkRecord(phone, 4, "2024-04-28 13:00:00", "2024-04-28 14:30:00", 3);
        mayPark1 = TestSession.newParkRecord(phone, 1, "2024-05-16 09:00:00", "2024-05-16 10:10:00", 3);

        open();
    }

    private void open() {
        controller = Robolectric.buildActivity(InvoiceOrderChooseActivity.class).setup();
        activity = controller.get();
        TestSession.idle();
        // layOut gives the RecyclerView a size so that its rows are bound and can be tapped.
        list = layOut(activity.findViewById(R.id.park_record_list_rv));
    }

    /** 20 newer paid bills at park 1 (¥5.00 each): the first page, the three above the second. */
    private void addAPageOfBills() {
        for (int i = 0; i < 20; i++) {
            TestSession.newParkRecord(phone, 1, "2024-06-01 09:00:00", "2024-06-01 09:40:00", 3);
        }
    }

    /** Scrolls to the end of the list as a finger does, which loads the next page. */
    private void scrollDown() {
        // A long smooth scroll followed by ten idle seconds lets the fling finish and trigger the
        // next page load. The layout pass after it binds the new rows.
        list.smoothScrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void choosingBillsOfOneGroupAndNextOpensTheirInvoicePage() {
        // The rows come newest first: the May park-1 bill, the April park-4 bill, then the April
        // park-1 bill.
        assertEquals(3, list.getAdapter().getItemCount());
        assertFalse(activity.findViewById(R.id.next_btn).isEnabled());

        tapRow(list, 0);
        tapRow(list, 2);
        assertEquals("已选账单：2", text(activity, R.id.count_tv));
        // Rows 0 and 2 are both park-1 bills, so the total is 10.00 + 5.00 = 15.00.
        assertEquals("开票金额：¥15.00", text(activity, R.id.amount_tv));
        assertTrue(activity.findViewById(R.id.next_btn).isEnabled());

        activity.findViewById(R.id.next_btn).performClick();
        TestSession.idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvoiceWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("开发票", page.getStringExtra("invoice_title"));
        String url = page.getStringExtra("invoice_url");
        // Bill numbers are joined in list order with a comma, which the url encodes as %2C.
        assertTrue(url, url.contains("billNos=" + mayPark1.get("uniqueId").getAsString() + "%2C"
                + aprilPark1.get("uniqueId").getAsString()));

        // The intent is then started for real, and the web view must load exactly that url under
        // the same title.
        InvoiceWebViewActivity web = Robolectric.buildActivity(InvoiceWebViewActivity.class, page).setup().get();
        TestSession.idle();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("开发票", web.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aBillOfAnotherGroupIsDisabledUntilTheChoiceIsCleared() {
        tapRow(list, 0);
        tapRow(list, 1);
        // Row 1 is the park-4 bill, so after a park-1 bill it is refused with a toast, and the
        // count stays at 1.
        assertEquals("不同商户的账单不能一起开票", ShadowToast.getTextOfLatestToast());
        assertEquals("已选账单：1", text(activity, R.id.count_tv));

        // Tapping row 0 again clears the choice, which disables next and lets the park-4 bill be
        // chosen alone for 6.00.
        tapRow(list, 0);
        assertFalse(activity.findViewById(R.id.next_btn).isEnabled());
        tapRow(list, 1);
        assertEquals("已选账单：1", text(activity, R.id.count_tv));
        assertEquals("开票金额：¥6.00", text(activity, R.id.amount_tv));
    }

    @Test
    public void theNextPageKeepsTheChoiceAndItsTotals() {
        addAPageOfBills();
        open();
        tapRow(list, 0);
        scrollDown();
        // 20 new bills plus the original 3 make 23 rows after the second page loads. The ¥5.00
        // choice on row 0 is kept through the load.
        assertEquals(23, list.getAdapter().getItemCount());
        assertEquals("已选账单：1", text(activity, R.id.count_tv));
        assertEquals("开票金额：¥5.00", text(activity, R.id.amount_tv));
    }

    @Test
    public void aChoiceLeftForTheInvoicePageLimitsNoOrderOfTheNextPageAfterTheReload() {
        tapRow(list, 0);
        // Next opens the invoice page while the May bill is still chosen.
        activity.findViewById(R.id.next_btn).performClick();
        TestSession.idle();
        addAPageOfBills();
        // Pausing and resuming reloads the list from its first page, now with 20 newer bills in
        // front.
        controller.pause().resume();
        TestSession.idle();
        scrollDown();
        // the park-4 bill, second of the second page
        tapRow(list, 21);
        // The park-4 bill can be chosen, and the count is 1, so the park-1 choice from before the
        // reload no longer limits the list.
        assertEquals("已选账单：1", text(activity, R.id.count_tv));
        assertEquals("开票金额：¥6.00", text(activity, R.id.amount_tv));
    }

    @Test
    public void aRecreatedScreenShowsOneList() {
        activity = Robolectric.buildActivity(InvoiceOrderChooseActivity.class).setup().recreate().get();
        // After recreation the activity holds a single fragment, so the restored list is not
        // joined by a second one.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}
