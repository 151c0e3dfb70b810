/*
 * Tab page whose only own code hands TabPageFragment the fragment_mine layout id.
 */
package com.hikvision.park.main.mine;

import com.hikvision.park.main.TabPageFragment;
import com.hikvision.park.qujing.R;

/**
 * 主页“我的”页
 */
public class MineFragment extends TabPageFragment {

    /**
     * The public no-argument constructor lets Android recreate the fragment.
     */
    public MineFragment() {
        super(R.layout.fragment_mine);
    }
}
