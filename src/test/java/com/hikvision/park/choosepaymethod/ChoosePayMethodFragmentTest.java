/*
 * Adds ChoosePayMethodFragment to the rule's activity for a logged-in user, then calls
 * fetchPayMethods with an amount and a park id. The tests read the radio buttons, the "more"
 * dialog, the fallback text view and getSelectedPayMethod. The setUp user holds 2000 against an
 * amount of 5000, which is why balance cannot stay selected. In the assertions, a selection of 1
 * goes with Alipay checked and 2 with WeChat. Backend changes are undone in finally.
 */
package com.hikvision.park.choosepaymethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.hikvision.park.qujing.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class ChoosePayMethodFragmentTest {

    private ChoosePayMethodFragment fragment;
    private View root;

    @Rule
    public final TestSession.Host host = TestSession.host();

    /** An account with ¥20.00 balance, picking for ¥50.00: the stand-in offers balance, Alipay, WeChat. */
    @Before
    public void setUp() {
        String phone = TestSession.newUser("", false);
        TestSession.backend().user(phone).addProperty("balance", 2000);
        TestSession.login(host.activity(), phone);
        fragment = new ChoosePayMethodFragment();
        Bundle args = new Bundle();
        args.putInt("order_type", 3);
        // The other test reuses this same bundle for its second fragment.
        fragment.setArguments(args);
        host.activity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
        // The amount is 5000 against a balance of 2000, so the balance falls short.
        fragment.fetchPayMethods(5000, 1);
        TestSession.idle();
    }

    private RadioButton radio(int id) {
        return root.findViewById(id);
    }

    @Test
    public void aShortBalanceIsSwitchedAwayFromAndTappingItAgainSwitchesBackWithAToast() {
        assertEquals("余额", radio(R.id.pay_method_1_rb).getText().toString());
        assertEquals("支付宝", radio(R.id.pay_method_2_rb).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.choose_more_pay_method_btn).getVisibility());
        // 默认的余额不足，静默改选下一个
        assertEquals(1, fragment.getSelectedPayMethod());
        assertTrue(radio(R.id.pay_method_2_rb).isChecked());
        // The automatic switch away from balance shows no toast; a toast only comes when the user
        // taps balance, as below.
        assertNull(ShadowToast.getLatestToast());

        // Tapping the short balance again does not keep it. The fragment re-selects Alipay (1) and
        // explains why in a toast.
        radio(R.id.pay_method_1_rb).performClick();
        assertEquals("余额不足，已切换为支付宝支付", ShadowToast.getTextOfLatestToast());
        assertEquals(1, fragment.getSelectedPayMethod());
        assertTrue(radio(R.id.pay_method_2_rb).isChecked());
    }

    @Test
    public void anotherParkingOffersItsOwnChannels() {
        ChoosePayMethodFragment other = new ChoosePayMethodFragment();
        // The second fragment shares the first one's arguments, so only the park id passed to
        // fetchPayMethods differs.
        other.setArguments(fragment.getArguments());
        host.activity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, other).commitNow();
        other.fetchPayMethods(5000, 2);
        TestSession.idle();
        // the roadside parking takes Alipay and WeChat, no balance
        assertEquals("支付宝", ((RadioButton) other.requireView().findViewById(R.id.pay_method_1_rb)).getText().toString());
        assertEquals("微信", ((RadioButton) other.requireView().findViewById(R.id.pay_method_2_rb)).getText().toString());
    }

    @Test
    public void theSameFragmentAskedForAParkingWithOneChannelShowsOnlyThatOne() {
        // park 1 gave 余额 and 支付宝 (picked); park 2 takes WeChat alone for now
        JsonObject park2 = TestSession.backend().parking(2);
        // The original channel string is kept and restored as soon as the response has been
        // handled, so later tests see the default.
        String channels = park2.get("payChannels").getAsString();
        park2.addProperty("payChannels", "2");
        try {
            fragment.fetchPayMethods(5000, 2);
            TestSession.idle();
        } finally {
            park2.addProperty("payChannels", channels);
        }
        // The single channel moves into the first slot and is checked. The second slot is hidden,
        // and the earlier selection of 1 is replaced by 2.
        assertEquals("微信", radio(R.id.pay_method_1_rb).getText().toString());
        assertTrue(radio(R.id.pay_method_1_rb).isChecked());
        assertEquals(View.GONE, radio(R.id.pay_method_2_rb).getVisibility());
        assertEquals(2, fragment.getSelectedPayMethod());
    }

    @Test
    public void theMoreDialogOffersOnlyUsableMethodsAndShowsThePickAsText() {
        root.findViewById(R.id.choose_more_pay_method_btn).performClick();
        TestSession.idle();
        ListView methods = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The list holds two entries; the balance, too small for this amount, is not among them.
        assertEquals(2, methods.getCount());
        // Position 1 is the second entry, WeChat, as the selection of 2 below confirms.
        methods.performItemClick(null, 1, 1);
        TestSession.idle();

        assertEquals(2, fragment.getSelectedPayMethod());
        TextView text = root.findViewById(R.id.pay_method_tv);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("微信", text.getText().toString());
        // After a pick from the dialog, the radio group is hidden and the chosen method is shown
        // as plain text instead.
        assertEquals(View.GONE, root.findViewById(R.id.choose_pay_method_rg).getVisibility());
    }
}
