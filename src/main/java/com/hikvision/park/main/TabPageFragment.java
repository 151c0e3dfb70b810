/*
 * Base for home tabs that only show their own title layout. Each subclass passes a layout id to
 * the constructor, and onCreateView inflates that id. createPresenter returns an empty anonymous
 * BasePresenter to meet the presenter that BaseMvpFragment needs.
 */
package com.hikvision.park.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.base.BasePresenter;

/**
 * 主页上只显示本页标题的页（商城、服务、我的）
 */
public abstract class TabPageFragment extends BaseMvpFragment<BasePresenter<Object>> {

    private final int layoutId;

    /**
     * @param layoutId 显示本页标题的布局
     */
    protected TabPageFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected BasePresenter<Object> createPresenter() {
        return new BasePresenter<Object>() {
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(layoutId, container, false);
    }
}
