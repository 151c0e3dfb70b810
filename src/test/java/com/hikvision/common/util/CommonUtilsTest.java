package com.hikvision.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void phoneAndPasswordQualification() {
        assertTrue(InspectionUtils.isPhoneNum("13812345678"));
        assertFalse(InspectionUtils.isPhoneNum("1381234567"));
        assertFalse(InspectionUtils.isPhoneNum("23812345678"));
        assertFalse(InspectionUtils.isPhoneNum("138 1234 5678"));

        assertTrue(InspectionUtils.isPasswordQualified("abc12345"));
        assertFalse(InspectionUtils.isPasswordQualified("abcdefgh"));
        assertFalse(InspectionUtils.isPasswordQualified("12345678"));
        assertFalse(InspectionUtils.isPasswordQualified("abc1234"));
        assertFalse(InspectionUtils.isPasswordQualified("abc12345abc12345abc12"));
        assertFalse(InspectionUtils.isPasswordQualified("abc 12345"));
    }

    @Test
    public void fenToYuan() {
        assertEquals("0.00", AmountUtils.fen2yuan(0));
        assertEquals("0.05", AmountUtils.fen2yuan(5));
        assertEquals("12.34", AmountUtils.fen2yuan(1234));
        assertEquals("1000.00", AmountUtils.fen2yuan(100000));
    }

    @Test
    public void storedPasswordRoundTrip() {
        KeyStoreUtil util = KeyStoreUtil.getInstance();
        String encrypted = util.encryptString("abc12345", context);
        assertNotEquals("abc12345", encrypted);
        assertEquals("abc12345", util.decryptString(encrypted, context));
        // 首次启动没有保存的密码, 或保存的值无法解密: 不自动登录
        assertEquals("", util.decryptString("", context));
        assertEquals("", util.decryptString("bm90IGVuY3J5cHRlZCBieSB1cw==", context));
    }

    @Test
    public void valuesKeepTheirTypes() {
        SPUtils.put(context, "PWD_TYPE", 2);
        SPUtils.put(context, "PLATE_BIND_FORCE", true);
        SPUtils.put(context, "PHONE_NUM", "13812345678");
        assertEquals(2, (int) SPUtils.get(context, "PWD_TYPE", 1));
        assertTrue((Boolean) SPUtils.get(context, "PLATE_BIND_FORCE", false));
        assertEquals("13812345678", SPUtils.get(context, "PHONE_NUM", ""));

        SPUtils.remove(context, "PWD_TYPE");
        assertFalse(SPUtils.contains(context, "PWD_TYPE"));
        assertEquals(1, (int) SPUtils.get(context, "PWD_TYPE", 1));
    }
}
