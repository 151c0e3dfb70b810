/*
 * Base fragment that owns a presenter for its lifetime and adds login gating and back handling.
 * After the view is created it calls initToolbar and then loadData. loadData's result decides
 * whether later resumes load again. The first onResume after view creation is skipped because the
 * data was just loaded. Back presses from BaseActivity arrive through handleBackPressed and reach
 * the overridable onBackPressed.
 */
package com.hikvision.park.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hikvision.park.common.util.UserInfoManager;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.qujing.R;

/**
 * MVP Fragment 基类
 * onCreate 中创建 presenter 并绑定本页面，onDestroy 中解绑；
 * 页面创建后调用 initToolbar、loadData，loadData 返回 true 时页面再次显示时重新加载
 *
 * @param <P> presenter
 */
public abstract class BaseMvpFragment<P extends BasePresenter<?>> extends Fragment implements BaseView, BackPressHandler {

    protected P presenter;

    protected UserInfoManager accountManager;

    /**
     * 页面再次显示时是否重新加载
     */
    private boolean reloadOnResume;

    /**
     * 页面创建后尚未显示过
     */
    private boolean loadedBeforeResume;

    /**
     * 登录后执行的任务
     */
    public interface LoginCallback {
        void onLoginSuccess();
    }

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountManager = UserInfoManager.getInstance(requireContext());
        // Attaches the host activity as the context, so presenter requests can show the
        // BaseActivity loading dialog.
        presenter = createPresenter();
        ((BasePresenter<Object>) presenter).attach(requireActivity(), this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        // Example: if loadData returns true, every later return to the page calls loadData again
        // until a call returns false.
        reloadOnResume = loadData();
        loadedBeforeResume = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag set in onViewCreated, so the resume right after creation does not load a
        // second time.
        if (loadedBeforeResume) {
            loadedBeforeResume = false;
        } else if (reloadOnResume) {
            // The result is stored again on each reload, so one reload can turn further reloads
            // off.
            reloadOnResume = loadData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * 初始化标题栏，页面创建后调用
     */
    public boolean initToolbar() {
        return false;
    }

    /**
     * 加载页面数据，页面创建后调用
     *
     * @return true 页面再次显示时重新加载
     */
    public boolean loadData() {
        return false;
    }

    /**
     * @return true 已处理返回键
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleBackPressed() {
        return onBackPressed();
    }

    /**
     * 设置标题：本页面布局中有 R.id.toolbar_layout 时用它，否则用 Activity 的标题栏
     */
    public void setToolbarTitle(String title) {
        // Looks in this fragment's view first; getView is null until the view exists, and then
        // only the activity's bar is used. The host must be a BaseActivity or the cast fails.
        View bar = getView() == null ? null : getView().findViewById(R.id.toolbar_layout);
        BaseActivity activity = (BaseActivity) requireActivity();
        activity.showTitle(bar != null ? bar : activity.findViewById(R.id.toolbar_layout), title);
    }

    protected void openActivity(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    protected void gotoLogin() {
        openActivity(LoginActivity.class);
    }

    @Override
    public void showLogin() {
        gotoLogin();
    }

    /**
     * 已登录时执行任务，否则打开登录页面
     */
    protected void runAfterLogin(LoginCallback callback) {
        if (accountManager.isLoggedIn()) {
            // Runs at once when logged in. Otherwise only the login screen opens; the callback is
            // not stored, so it does not run after logging in.
            callback.onLoginSuccess();
        } else {
            gotoLogin();
        }
    }
}
