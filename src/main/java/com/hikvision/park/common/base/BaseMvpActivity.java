/*
 * Creates and attaches the presenter before super.onCreate, so it exists in every BaseActivity
 * hook. It then forwards onStart and onStop to the presenter and detaches it in onDestroy.
 */
package com.hikvision.park.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * MVP Activity 基类：创建 presenter 并在 initData 之前绑定本页面
 *
 * @param <P> presenter
 */
public abstract class BaseMvpActivity<P extends BasePresenter<?>> extends BaseActivity {

    protected P presenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate, which runs initData, initView and loadData. Moving it
        // later would leave presenter null in those hooks.
        presenter = createPresenter();
        ((BasePresenter<Object>) presenter).attach(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
