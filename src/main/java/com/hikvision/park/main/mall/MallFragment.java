/*
 * Home "mall" tab; it only shows the fragment_mall title layout through TabPageFragment.
 */
package com.hikvision.park.main.mall;

import com.hikvision.park.main.TabPageFragment;
import com.hikvision.park.qujing.R;

/**
 * 主页“商城”页
 */
public class MallFragment extends TabPageFragment {

    public MallFragment() {
        super(R.layout.fragment_mall);
    }
}
