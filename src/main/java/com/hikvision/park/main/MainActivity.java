/*
 * Hosts the main tabs in a ViewPager driven by a bottom navigation bar. The fragment list and the
 * menu are both trimmed when service and mall are disabled, so pager positions and menu item
 * indexes stay aligned, and getFragmentIndex maps a tab class to its current position or -1.
 * Selecting the service or mall tab opens a web page, and onResume then switches back to the
 * previously shown tab. The home and map tabs request coarse location permission, and back needs
 * two presses within 1.5 s unless the current fragment consumes it.
 */
package com.hikvision.park.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.common.base.NoTouchSlideViewPager;
import com.hikvision.park.adbanner.AdDownloadService;
import com.hikvision.park.common.base.BackPressHandler;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.config.AdSwitch;
import com.hikvision.park.common.permission.PermissionHelper;
import com.hikvision.park.common.web.CommonWebViewActivity;
import com.hikvision.park.common.web.model.WebPageInfo;
import com.hikvision.park.main.home.HomeFragment;
import com.hikvision.park.main.mall.MallFragment;
import com.hikvision.park.main.map.MapNearbyFragment;
import com.hikvision.park.main.mine.MineFragment;
import com.hikvision.park.main.service.ServiceFragment;
import com.hikvision.park.qujing.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

    /**
     * 双重点击退出且至多1.5s
     */
    private final Timer exitTimer = new Timer();
    /**
     * 各页面 fragment 列表
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * 返回键点击次数
     */
    private int backPressCount;
    /**
     * 底部导航栏
     */
    private BottomNavigationView bottomNav;
    /**
     * 首页、停车服务、我的 切换栏
     */
    private NoTouchSlideViewPager viewPager;
    /**
     * 权限控制类,用以控制定位服务
     */
    private PermissionHelper permissionHelper;
    /**
     * 表示上一次选中的 fragment
     */
    private int previousPosition = 0;
    /**
     * 表示当前选中的 fragment
     */
    private int currentPosition = 0;

    /**
     * setFragments must be called before the pager asks for getCount, which reads the list
     * directly.
     */
    static class MainPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public MainPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Linear scan returning -1 when the tab is absent; with service and mall enabled the order is
     * Home 0, Service 1, Map 2, Mall 3, Mine 4, and without them it is Home 0, Map 1, Mine 2, so
     * Service or Mall gives -1 and never equals a real position.
     */
    private int getFragmentIndex(Class<?> clazz) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof HomeFragment && HomeFragment.class == clazz) {
                return i;
            }
            if (fragment instanceof MapNearbyFragment && MapNearbyFragment.class == clazz) {
                return i;
            }
            if (fragment instanceof MineFragment && MineFragment.class == clazz) {
                return i;
            }
            if (fragment instanceof ServiceFragment && ServiceFragment.class == clazz) {
                return i;
            }
            if (fragment instanceof MallFragment && MallFragment.class == clazz) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void initHelpers() {
        permissionHelper = new PermissionHelper(this);
    }

    @Override
    protected void initExtras(Bundle savedInstanceState) {

    }

    private void initViews() {
        // 初始化导航栏与ViewPager
        bottomNav = findViewById(R.id.bottom_nav);
        boolean serviceAndMallEnabled = AdSwitch.isServiceAndMallEnabled();
        // 菜单项与页面一一对应：不显示的入口从菜单移除
        if (!serviceAndMallEnabled) {
            bottomNav.getMenu().removeItem(R.id.fragment_service);
            bottomNav.getMenu().removeItem(R.id.fragment_mall);
        }
        viewPager = findViewById(R.id.view_pager);
        fragments.add(new HomeFragment());
        if (serviceAndMallEnabled) {
            fragments.add(new ServiceFragment());
        }
        fragments.add(new MapNearbyFragment());
        if (serviceAndMallEnabled) {
            fragments.add(new MallFragment());
        }
        fragments.add(new MineFragment());
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.setFragments(fragments);
        // A limit equal to the page count keeps every fragment attached instead of recreating it
        // on swipe.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 打开对应类型的网页
             */
            private void openWebPage(int webType) {
                runTask(() -> {
                    Intent intent = new Intent(MainActivity.this, CommonWebViewActivity.class);
                    WebPageInfo webInfo = new WebPageInfo();
                    webInfo.setPageType(webType);
                    intent.putExtra("web_info", webInfo);
                    startActivity(intent);
                });
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mall and service pages act only as launchers for web pages; the pager still
                // lands on them until onResume moves back.
                if (serviceAndMallEnabled) {
                    if (position == getFragmentIndex(MallFragment.class)) {
                        openWebPage(1005);
                    } else if (position == getFragmentIndex(ServiceFragment.class)) {
                        openWebPage(1002);
                    }
                }
                // Unchecks every item and then checks the item at the pager position, which relies
                // on the menu and pager orders matching.
                for (int i = 0; i < bottomNav.getMenu().size(); i++) {
                    bottomNav.getMenu().getItem(i).setChecked(false);
                }
                bottomNav.getMenu().getItem(position).setChecked(true);
                // previousPosition must be saved before currentPosition is overwritten, or
                // onResume would have nothing to return to.
                previousPosition = currentPosition;
                currentPosition = position;
                // 自定义设置状态栏
                updateStatusBar(position);
                requestLocationPermission();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        bottomNav.setItemIconTintList(null);
        // Moving the pager fires onPageSelected, which updates the menu checks, the status bar and
        // the permission request; true marks the item as selected.
        bottomNav.setOnNavigationItemSelectedListener(item -> {
            int itemId = item.getItemId();
            int position;
            if (itemId == R.id.fragment_home) {
                position = getFragmentIndex(HomeFragment.class);
            } else if (itemId == R.id.fragment_map) {
                position = getFragmentIndex(MapNearbyFragment.class);
            } else if (itemId == R.id.fragment_mine) {
                position = getFragmentIndex(MineFragment.class);
            } else if (itemId == R.id.fragment_service) {
                position = getFragmentIndex(ServiceFragment.class);
            } else if (itemId == R.id.fragment_mall) {
                position = getFragmentIndex(MallFragment.class);
            } else {
                position = 0;
            }
            viewPager.setCurrentItem(position, false);
            return true;
        });
        // 设置状态栏
        updateStatusBar(0);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 弹出手机定位功能请求
     */
    private void requestLocationPermission() {
        // 如果显示 首页、地图 那么需要进行定位
        if (currentPosition == getFragmentIndex(HomeFragment.class)
                || currentPosition == getFragmentIndex(MapNearbyFragment.class)) {
            permissionHelper.requestPermission(
                    "android.permission.ACCESS_COARSE_LOCATION",
                    false);
        }
    }

    private void updateStatusBar(int position) {
        // Map and service tabs get dark status bar text; with service disabled its index is -1, so
        // only the map matches.
        boolean darkFont = position == getFragmentIndex(MapNearbyFragment.class) ||
                position == getFragmentIndex(ServiceFragment.class);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(darkFont)
                .fitsSystemWindows(false)
                .init();
    }

    /**
     * 切换到附近地图Tab
     */
    public void showNearbyMap() {
        int mapIndex = getFragmentIndex(MapNearbyFragment.class);
        // 只有当切换到不同Tab的时候才需要进行切换
        if (viewPager.getCurrentItem() != mapIndex) {
            viewPager.setCurrentItem(mapIndex, false);
        }
    }

    /**
     * 双击退出程序
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = fragments.get(currentPosition);
        // The current fragment gets the first chance to consume back; when it does, the press is
        // not counted.
        if (fragment instanceof BackPressHandler && ((BackPressHandler) fragment).handleBackPressed()) {
            return;
        }
        // The first press shows a toast and schedules a reset after 1500 ms; a second press within
        // that window reaches the default back handling, and a later one counts as a new first
        // press.
        backPressCount++;
        if (backPressCount >= 2) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.press_again, Toast.LENGTH_SHORT).show();
            exitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressCount = 0;
                }
            }, 1500);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        // 开启服务
        AdDownloadService.start(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 商城、服务页只作跳转入口，返回时回到上一个页面
        int position = viewPager.getCurrentItem();
        // Runs on returning from the web page launched for these tabs and moves back to the tab
        // shown before them.
        if (position == getFragmentIndex(MallFragment.class) ||
                position == getFragmentIndex(ServiceFragment.class)) {
            viewPager.setCurrentItem(previousPosition, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Also runs at start, so the initial home tab (position 0) requests location even before
        // any page selection.
        requestLocationPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exitTimer.cancel();
    }
}
