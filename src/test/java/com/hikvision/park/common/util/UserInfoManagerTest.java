/*
 * Logs in a new user and stores a password, password type and auth type in SPUtils. It also sets
 * up device settings and registers a push alias with tags, then calls logout and checks what goes
 * and what stays. The account, the stored keys and the push alias and tags are cleared, while the
 * device_settings file keeps its auth_type.
 */
package com.hikvision.park.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.cloud.api.bean.LoginInfo;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.device.settings.DeviceSettingsHelper;
import com.hikvision.park.common.third.jpush.JPushHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final TestRule session = TestSession.rule();

    @Test
    public void logoutClearsTheAccountAndKeepsTheAuthTypeOnTheDevice() {
        LoginInfo login = TestSession.login(context, TestSession.newUser("0123456789abcdef0123456789abcdef", true));
        UserInfoManager manager = UserInfoManager.getInstance(context);
        assertTrue(manager.isLoggedIn());
        SPUtils.put(context, "LOGIN_PWD", "encrypted");
        SPUtils.put(context, "PWD_TYPE", 1);
        SPUtils.put(context, "AUTH_TYPE", 2);
        // initSettings runs after AUTH_TYPE is set to 2, and the device_settings check below
        // expects that 2 to survive logout.
        DeviceSettingsHelper.initSettings(context, false);
        // An alias and the tags "a,b" are registered so that logout has push data to clear.
        JPushHelper.registerAlias(context, login.getUserInfo().getUserId(), "a,b");

        manager.logout();

        assertFalse(manager.isLoggedIn());
        assertNull(manager.getUserInfo());
        assertFalse(SPUtils.contains(context, "LOGIN_PWD"));
        assertFalse(SPUtils.contains(context, "PWD_TYPE"));
        assertFalse(SPUtils.contains(context, "AUTH_TYPE"));
        // The device_settings file is read directly; the default of 0 would show up if auth_type
        // had been removed.
        assertEquals(2, context.getSharedPreferences("device_settings", Context.MODE_PRIVATE).getInt("auth_type", 0));
        SharedPreferences push = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        // The push preferences are read directly to confirm that neither alias nor tags remain.
        assertFalse(push.contains("alias"));
        assertFalse(push.contains("tags"));
    }
}
