/*
 * Robolectric tests that drive RetrievePasswordActivity through its password-reset form against
 * TestSession's backend, then check the activity's result, its toasts, the stored login data and
 * the next screen it starts. The helpers build on each other: open creates the activity from
 * busi_type and phone extras, type and button reach its views, and retrieve chains them into one
 * full reset. login calls the API client directly, so a test can check which password hash the
 * backend now accepts without going through the UI. Each click that reaches the backend is
 * followed by TestSession.idle before anything is asserted.
 */
package com.hikvision.park.loginregister.retrieve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.cloud.api.CloudApiClient;
import com.cloud.api.bean.LoginInfo;
import com.cloud.api.exception.ApiException;
import com.hikvision.common.util.KeyStoreUtil;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.util.UserInfoManager;
import com.hikvision.park.loginregister.register.RegisterActivity;
import com.hikvision.park.qujing.R;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.reactivex.observers.TestObserver;
import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    /**
     * Hashed with MD5Utils in the same way as the new password in the first test, so the same
     * value works both as the password given to newUser and as the hash sent to loginByPassword.
     */
    private static final String OLD_PASSWORD = MD5Utils.getMD5("oldPass123");

    private final Context context = RuntimeEnvironment.getApplication();

    private RetrievePasswordActivity activity;

    /**
     * JUnit applies this rule around every test; each test here depends on TestSession's backend
     * and users, which the rule's setup and teardown surround.
     */
    @Rule
    public final TestRule session = TestSession.rule();

    /**
     * setup() takes the activity through create, start and resume, so its views and listeners
     * exist as soon as this returns. A null phone leaves the account field empty, which the
     * code-button test uses to start from a blank form.
     */
    private void open(int busiType, String phone) {
        Intent intent = new Intent(context, RetrievePasswordActivity.class)
                .putExtra("busi_type", busiType).putExtra("phone", phone);
        activity = Robolectric.buildActivity(RetrievePasswordActivity.class, intent).setup().get();
    }

    /**
     * setText runs the field's text watchers at once, so button enabled states can be asserted
     * straight after typing, as the code-button and submit tests do.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private Button button(int id) {
        return activity.findViewById(id);
    }

    /** Code button, then the code from the stand-in, the password and submit. */
    private void retrieve(String phone, String password) {
        // Business type 1 is the reset flow that every retrieve-based test uses; type 2 is only
        // used with a logged-in user.
        open(1, phone);
        button(R.id.verification_get_btn).performClick();
        // The code is read from the backend only after idling, once the SMS request has been
        // answered; lastSmsCode gives null for a phone that was never sent a code.
        TestSession.idle();
        type(R.id.verification_code_et, TestSession.backend().lastSmsCode(phone));
        type(R.id.password_et, password);
        // login_btn acts as the form's submit button; the second idle lets the activity handle the
        // reply before the caller asserts.
        button(R.id.login_btn).performClick();
        TestSession.idle();
    }

    /**
     * Bypasses the UI: loginByPassword receives the hash and fixed values for the other arguments,
     * and after the idle the TestObserver holds either the LoginInfo value or the error.
     */
    private TestObserver<LoginInfo> login(String phone, String md5Password) {
        TestObserver<LoginInfo> observer = CloudApiClient.getInstance(context)
                .loginByPassword(phone, md5Password, 1, "", 1, "device", "model").test();
        TestSession.idle();
        return observer;
    }

    @Test
    public void resetPasswordLogsInAndOnlyTheNewPasswordWorks() {
        // The flag passed as true here and as false in the plate-binding test decides whether the
        // user ends up sent to PlateBindingActivity.
        String phone = TestSession.newUser(OLD_PASSWORD, true);
        retrieve(phone, "newPass123");

        // A successful reset finishes with RESULT_OK, shows the login_success toast and stores the
        // phone in both UserInfoManager and SPUtils.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(context.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(phone, UserInfoManager.getInstance(context).getPhone());
        assertEquals(phone, SPUtils.get(context, "PHONE_NUM", ""));
        String newPassword = MD5Utils.getMD5("newPass123");
        // LOGIN_PWD holds the MD5 hash encrypted by KeyStoreUtil, so it has to be decrypted before
        // it can match the hash of the new password.
        assertEquals(newPassword, KeyStoreUtil.getInstance()
                .decryptString((String) SPUtils.get(context, "LOGIN_PWD", ""), context));
        assertEquals(phone, login(phone, newPassword).assertNoErrors().values().get(0).getUserInfo().getPhone());
        // errors().get(0) throws if the old hash were still accepted, so the test fails unless the
        // backend refuses it with error code 10008.
        assertEquals(10008, ((ApiException) login(phone, OLD_PASSWORD).errors().get(0)).getErrorCode());
    }

    @Test
    public void userWithoutPlateIsSentToForcedPlateBinding() {
        String phone = TestSession.newUser(OLD_PASSWORD, false);
        retrieve(phone, "newPass123");

        // With the flag false the activity, as well as finishing, starts PlateBindingActivity with
        // bind_force set inside the "bundle" extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlateBindingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBundleExtra("bundle").getBoolean("bind_force"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unregisteredPhoneIsOfferedRegistration() {
        // This number was never created through newUser, so the backend does not know it.
        open(1, "13911112222");
        button(R.id.verification_get_btn).performClick();
        TestSession.idle();

        // Asking for a code for an unknown phone shows an AlertDialog; its positive button opens
        // RegisterActivity with the typed phone, and no SMS code is recorded for that number.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSession.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13911112222", next.getStringExtra("phone"));
        assertNull(TestSession.backend().lastSmsCode("13911112222"));
    }

    @Test
    public void codeButtonNeedsAValidPhoneAndCountsDown() {
        String phone = TestSession.newUser(OLD_PASSWORD, true);
        open(1, null);
        assertFalse(button(R.id.verification_get_btn).isEnabled());
        // The first ten characters of the phone keep the button disabled; only the full number
        // enables it.
        type(R.id.register_account_et, phone.substring(0, 10));
        assertFalse(button(R.id.verification_get_btn).isEnabled());
        type(R.id.register_account_et, phone);
        assertTrue(button(R.id.verification_get_btn).isEnabled());

        button(R.id.verification_get_btn).performClick();
        TestSession.idle();
        assertFalse(button(R.id.verification_get_btn).isEnabled());
        // Right after a request the button is disabled and shows retry_in_some_time with 60.
        assertEquals(context.getString(R.string.retry_in_some_time, 60), button(R.id.verification_get_btn).getText());
        // Advancing the main looper 61 seconds runs the whole 60-second countdown plus one, so the
        // button is enabled again and reads get_verification_code_again.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(button(R.id.verification_get_btn).isEnabled());
        assertEquals(context.getString(R.string.get_verification_code_again), button(R.id.verification_get_btn).getText());
    }

    @Test
    public void submitNeedsAFullFormAndAQualifiedPassword() {
        String phone = TestSession.newUser(OLD_PASSWORD, true);
        open(1, phone);
        button(R.id.verification_get_btn).performClick();
        TestSession.idle();
        // With a password but no code the submit button stays disabled; typing the code enables
        // it, so both fields are required.
        type(R.id.password_et, "12345678");
        assertFalse(button(R.id.login_btn).isEnabled());
        type(R.id.verification_code_et, TestSession.backend().lastSmsCode(phone));
        assertTrue(button(R.id.login_btn).isEnabled());

        button(R.id.login_btn).performClick();
        TestSession.idle();
        // The all-digit password "12345678" is refused with the password_pattern_illegal toast,
        // the phone stays out of the backend's verifiedPhones, and the activity remains open.
        assertEquals(context.getString(R.string.password_pattern_illegal), ShadowToast.getTextOfLatestToast());
        assertFalse(TestSession.backend().verifiedPhones.contains(phone));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void setModeTakesTheLoggedInPhone() {
        String phone = TestSession.newUser(OLD_PASSWORD, true);
        // The user is logged in before open so that business type 2 has a phone to show.
        TestSession.login(context, phone);
        open(2, null);

        EditText phoneEt = activity.findViewById(R.id.register_account_et);
        // Spaces are removed before comparing because the field may show the number with spaces;
        // the field is disabled and the button reads submit.
        assertEquals(phone, phoneEt.getText().toString().replace(" ", ""));
        assertFalse(phoneEt.isEnabled());
        assertEquals(context.getString(R.string.submit), button(R.id.login_btn).getText());
    }
}
