/*
 * Base presenter holding the view, the context and a CloudApiClient, all set by attach, which
 * BaseMvpActivity and BaseMvpFragment call right after creating it. Requests go through request,
 * which collects their subscriptions. detachView disposes them and drops the view, after which
 * getView returns null. The default error handler logs the throwable and shows a toast whose text
 * depends on the exception type.
 */
package com.hikvision.park.common.base;

import android.content.Context;

import com.cloud.api.CloudApiClient;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkException;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.util.UserInfoManager;
import com.hikvision.park.qujing.R;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * MVP presenter 基类：持有视图与接口客户端，统一订阅请求并处理错误
 *
 * @param <V> 视图
 */
public abstract class BasePresenter<V> {

    /**
     * 接口客户端
     */
    protected CloudApiClient api;

    /**
     * 未完成的请求，视图解绑时取消
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Null before attach and after detachView.
     */
    private V view;

    private Context context;

    /**
     * 由 BaseMvpActivity / BaseMvpFragment 调用：设置上下文后绑定视图
     */
    void attach(Context context, V view) {
        this.context = context;
        api = CloudApiClient.getInstance(context);
        attachView(view);
    }

    protected void attachView(V view) {
        this.view = view;
    }

    protected void detachView() {
        // Disposing the pending requests means no success or error callback runs after the view is
        // gone.
        subscriptions.clear();
        view = null;
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    public V getView() {
        return view;
    }

    public BaseView getBaseView() {
        // Unchecked cast: the view must implement BaseView, otherwise this throws
        // ClassCastException.
        return (BaseView) view;
    }

    public Context getContext() {
        return context;
    }

    public boolean isViewDetached() {
        return view == null;
    }

    public boolean isLoggedIn() {
        // Requires attach to have set the context.
        return UserInfoManager.getInstance(context).isLoggedIn();
    }

    /**
     * 订阅请求，错误交给 handleError
     */
    protected <T> void request(Single<T> single, Consumer<? super T> onSuccess) {
        request(single, false, onSuccess, this::handleError);
    }

    protected <T> void request(Single<T> single, boolean showLoading, Consumer<? super T> onSuccess) {
        request(single, showLoading, onSuccess, this::handleError);
    }

    /**
     * 订阅请求；视图解绑时取消
     *
     * @param showLoading 请求期间显示加载框
     */
    protected <T> void request(Single<T> single, boolean showLoading, Consumer<? super T> onSuccess,
                               Consumer<? super Throwable> onError) {
        // The dialog needs a BaseActivity context. Fragments attach their host activity, so it
        // works there too; any other context ignores showLoading.
        if (showLoading && context instanceof BaseActivity) {
            ((BaseActivity) context).showLoading("", false);
            // doFinally hides the dialog after success, after error, and when the subscription is
            // disposed.
            single = single.doFinally(((BaseActivity) context)::hideLoading);
        }
        subscriptions.add(single.subscribe(onSuccess, onError));
    }

    /**
     * 默认错误处理：提示错误信息
     */
    public void handleError(Throwable throwable) {
        PLog.e(throwable);
        String message;
        if (throwable instanceof ApiException) {
            // An ApiException carries its own message; network failures and all other errors map
            // to fixed strings.
            message = ((ApiException) throwable).getErrorMsg();
        } else if (throwable instanceof NetworkException) {
            message = context.getString(R.string.network_not_connected);
        } else {
            message = context.getString(R.string.server_or_network_error);
        }
        ToastUtils.showShortToast(context, message, false);
    }
}
