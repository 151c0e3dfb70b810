package com.hikvision.park.main.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.qujing.R;

/**
 * 主页“服务”页
 */
public class ServiceFragment extends BaseMvpFragment<BasePresenter<Object>> {

    @Override
    protected BasePresenter<Object> createPresenter() {
        return new BasePresenter<Object>() {
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service, container, false);
    }
}
