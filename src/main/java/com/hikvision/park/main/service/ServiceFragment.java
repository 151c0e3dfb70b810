/*
 * Tab page whose only own code hands TabPageFragment the fragment_service layout id.
 */
package com.hikvision.park.main.service;

import com.hikvision.park.main.TabPageFragment;
import com.hikvision.park.qujing.R;

/**
 * 主页“服务”页
 */
public class ServiceFragment extends TabPageFragment {

    /**
     * The public no-argument constructor lets Android recreate this fragment.
     */
    public ServiceFragment() {
        super(R.layout.fragment_service);
    }
}
