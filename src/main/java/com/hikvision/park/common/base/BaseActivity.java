/*
 * Base activity that runs a fixed chain of overridable hooks from onCreate, all empty by default.
 * The chain stops after initData if that step finished the activity. The class also supplies
 * shared UI helpers: a title setter that installs the layout's Toolbar as the action bar on first
 * use, and one reusable progress dialog driven on the UI thread. The up arrow is routed to back
 * handling, and back presses go first to resumed BackPressHandler fragments. Permission results
 * are forwarded to PermissionRequester.
 */
package com.hikvision.park.common.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.hikvision.park.common.permission.PermissionRequester;
import com.hikvision.park.qujing.R;

/**
 * Activity 基类
 * onCreate 依次调用 initHelpers、initExtras、initData、beforeInitView、initView、afterInitView、
 * handleIntent、initListeners、loadData；initData 中 finish() 后不再继续
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showLoading call and reused afterwards. It is only touched inside
     * runOnUiThread blocks.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHelpers();
        initExtras(savedInstanceState);
        initData();
        // Lets initData call finish(), for example when required data is missing, without the view
        // and loading steps running.
        if (isFinishing()) {
            return;
        }
        beforeInitView();
        initView(savedInstanceState);
        afterInitView();
        handleIntent();
        initListeners();
        loadData();
    }

    protected void initHelpers() {
    }

    protected void initExtras(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void beforeInitView() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void afterInitView() {
    }

    /**
     * 读取启动参数，在 initView 之后调用
     */
    protected boolean handleIntent() {
        // onCreate ignores the return value.
        return false;
    }

    protected void initListeners() {
    }

    protected void loadData() {
    }

    /**
     * 是否可以侧滑返回
     */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * 执行页面任务
     */
    protected void runTask(Runnable task) {
        // Runs synchronously on the calling thread.
        task.run();
    }

    /**
     * 设置标题（布局中的 R.id.toolbar_layout 作为标题栏）
     */
    protected void setTitleText(String title) {
        showTitle(findViewById(R.id.toolbar_layout), title);
    }

    /**
     * 在标题栏显示标题，并显示返回按钮
     */
    void showTitle(View bar, String title) {
        // Only the first call installs the Toolbar and the back arrow; later calls just change the
        // title. A null or non-Toolbar bar skips the action bar setup.
        if (bar instanceof Toolbar && getSupportActionBar() == null) {
            setSupportActionBar((Toolbar) bar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(title);
    }

    public void showLoading(String message, boolean cancelable) {
        // Posted to the UI thread so presenters can call it from any thread. A dialog that is
        // already showing only gets its message and cancelable flag updated.
        runOnUiThread(() -> {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(this);
            }
            loadingDialog.setMessage(message);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        });
    }

    public void hideLoading() {
        runOnUiThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves exactly like the back key, so fragments get the same chance to
            // consume it.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 返回键先交给当前显示的 fragment 处理
     */
    @Override
    public void onBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // The first resumed handler that returns true stops the loop, and the activity does
            // not go back.
            if (fragment.isResumed() && fragment instanceof BackPressHandler
                    && ((BackPressHandler) fragment).handleBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes only this activity on after the framework handling; the request code and result
        // arrays are not forwarded.
        PermissionRequester.onPermissionsResult(this);
    }
}
