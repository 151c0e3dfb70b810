/*
 * Exercises the debug UI configuration screen, whose checkboxes change the in-memory AdSwitch
 * flags as soon as they are toggled. Finishing the screen saves the switches so that AdSwitch.init
 * restores them on a later start. Choosing the standard type hides the custom list and turns the
 * features back on.
 */
package com.hikvision.park.setting.debug;

import android.view.View;
import android.widget.RadioButton;

import com.hikvision.park.common.config.AdSwitch;
import com.hikvision.park.qujing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UIConfigActivityTest {

    @Test
    public void finishStoresSwitchesForTheNextStart() {
        UIConfigActivity activity = Robolectric.buildActivity(UIConfigActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.type_custom_rb)).setChecked(true);
        // Choosing the custom type reveals the per-feature checkboxes.
        assertEquals(View.VISIBLE, activity.mCustomListLayout.getVisibility());

        activity.mBagChk.setChecked(false);
        activity.mCfChk.setChecked(false);
        // The flag already follows the checkbox before anything is saved.
        assertFalse(AdSwitch.isBagEnabled());
        activity.findViewById(R.id.finish_config_btn).performClick();
        // ButterKnife 的防抖点击在主线程消息里重新打开点击
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // 下次启动：内存中的开关从默认值开始，init 读取保存的配置
        AdSwitch.setBagEnabled(true);
        AdSwitch.setScreenAdEnabled(true);
        AdSwitch.init(RuntimeEnvironment.getApplication());
        // Both unchecked switches come back off from the saved configuration, while the untouched
        // book switch stays on.
        assertFalse(AdSwitch.isBagEnabled());
        assertFalse(AdSwitch.isScreenAdEnabled());
        assertTrue(AdSwitch.isBookEnabled());
    }

    @Test
    public void standardTypeTurnsEveryFeatureBackOn() {
        UIConfigActivity activity = Robolectric.buildActivity(UIConfigActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.type_custom_rb)).setChecked(true);
        activity.mLockChk.setChecked(false);
        ((RadioButton) activity.findViewById(R.id.type_standard_rb)).setChecked(true);
        // Switching back to standard hides the list and re-enables the lock switch that was just
        // turned off.
        assertEquals(View.GONE, activity.mCustomListLayout.getVisibility());
        assertTrue(AdSwitch.isLockEnabled());
    }
}
