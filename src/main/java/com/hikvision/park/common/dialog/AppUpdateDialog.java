/*
 * Sets up the shared confirm dialog from the AppUpdateInfo serialized under the update_info
 * argument. The confirm button always means update now. The cancel button reads exit or later,
 * depending on whether the update is forced.
 */
package com.hikvision.park.common.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.park.qujing.R;

/**
 * 更新弹框（参数 update_info）：立即更新 / 以后再说，强制更新时为 立即更新 / 退出；不可取消
 */
public class AppUpdateDialog extends ConfirmDialog {

    /**
     * @param listener true 立即更新
     */
    public void setOnConfirmListener(ConfirmCallback listener) {
        setCallback(listener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AppUpdateInfo info = (AppUpdateInfo) requireArguments().getSerializable("update_info");
        // Only an isForce of 1 counts as a forced update; any other value gets the optional
        // wording and the later button.
        boolean force = info.getIsForce() == 1;
        setMessage(getString(force ? R.string.app_update_force_message : R.string.app_update_message));
        setButtonTexts(getString(force ? R.string.exit_app : R.string.update_later), getString(R.string.update_now));
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }
}
