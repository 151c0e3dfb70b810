/*
 * Robolectric tests for DeductionOpenActivity's list of deduction channels. setUp opens the list
 * fresh for each test and gives it 100 ms of looper time to fill. Tapping a row should start
 * DeductionOpenListActivity with an "open_type" extra. Row 1's authorisation must also pass a
 * non-empty open id and access token. Row 2 first needs a default plate.
 */
package com.hikvision.park.user.vehicle.deduction.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.hikvision.park.qujing.R;
import com.hikvision.park.user.vehicle.deduction.open.list.DeductionOpenListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class DeductionOpenActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private DeductionOpenActivity activity;

    @Rule
    public final TestRule session = TestSession.rule();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(DeductionOpenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Rows: Alipay, WeChat, ICBC. */
    private void tapRow(int position) {
        // Delegates the tap to TestSession, which receives the recycler view and the adapter
        // position.
        TestSession.tapRow(activity.findViewById(R.id.deduction_list_recycler_view), position);
    }

    @Test
    public void wechatAuthorisationOpensTheListWithOpenIdAndToken() {
        // open_type 1 together with both credentials shows that the authorisation step finished
        // before the list screen was started.
        tapRow(1);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeductionOpenListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("open_type", 0));
        assertFalse(next.getStringExtra("open_id").isEmpty());
        assertFalse(next.getStringExtra("access_token").isEmpty());
    }

    @Test
    public void icbcNeedsADefaultPlate() {
        // With no plate bound, the tap only shows the bind-plate toast and starts nothing.
        tapRow(2);
        assertEquals(context.getString(R.string.bind_plate_please), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After logging in a user created with a plate, the same row starts the list with
        // open_type 3.
        TestSession.login(context, TestSession.newUser("", true));
        tapRow(2);
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("open_type", 0));
    }
}
