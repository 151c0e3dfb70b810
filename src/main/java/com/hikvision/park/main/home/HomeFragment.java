/*
 * Home screen of the parking app: it builds its view tree once, shows a small map that recenters
 * on the first location fix after each resume, and asks the presenter for nearby parkings, which
 * come back as map markers and a nearest-parking card. A grid of feature entries is built from the
 * feature switches. Panels for current parking, bookings, arrears and the login prompt are
 * inflated from stubs only when the presenter first asks for them. The presenter answers through
 * the HomeView callbacks. The autoLocate flag is shared by onResume, the location listener and
 * showNearbyParkings, and businessItems is shared by grid setup, click dispatch and
 * showRegisterStatus.
 */
package com.hikvision.park.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.TextureMapView;
import com.cloud.api.AccountStore;
import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.HikLock;
import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DateUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.DistanceConverter;
import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AutoSwitchText;
import com.hikvision.park.adbanner.cf.CFAdBannerFragment;
import com.hikvision.park.bag.rule.BagRuleActivity;
import com.hikvision.park.book.BookParkingListActivity;
import com.hikvision.park.common.analytics.EventTracker;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.config.AdSwitch;
import com.hikvision.park.common.map.baidu.listener.callback.MapListener;
import com.hikvision.park.common.map.baidu.manager.BaiduMapManager;
import com.hikvision.park.common.util.PlateFormatter;
import com.hikvision.park.controllock.ControlLockActivity;
import com.hikvision.park.customerservice.CustomerServiceActivity;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.home.news.NewsFragment;
import com.hikvision.park.main.map.MarkerIconFactory;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.parkingregist.input.ParkingRegistActivity;
import com.hikvision.park.qrcode.ScanQRCodeActivity;
import com.hikvision.park.qujing.R;
import com.hikvision.park.user.book.BookDetailActivity;
import com.hikvision.park.user.message.UserMessageListActivity;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页面板，主要用于展示APP的入口和功能
 */
public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeView {
  /** 地图区域 */
  TextureMapView mapView;

  /** 地图单击事件dummy view */
  View mapClickMaskView;

  /** 地图位置文本 */
  TextView locationTv;

  /** 最近车场布局 ***/
  RelativeLayout nearestParkingLayout;
  /** 搜索附近车场按钮 */
  TextView nearbyParkingNumTv;
  /** 停车场名称 */
  TextView parkingNameTv;
  /** 停车场空闲车位数和收费规则 */
  TextView parkingInfoTv;
  /** 导航 */
  TextView naviTv;

  /** 注册/登陆布局 */
  View registerLoginView;
  /**
   * Assigned only on the first call to showRegisterLoginView; registerLoginView being non-null is
   * what marks the stub as already inflated.
   */
  ViewStub registerLoginStub;

  /** 当前停车布局ViewStub */
  ViewStub parkingBillStub;
  /** 当前停车布局 */
  FrameLayout parkingBillLayout;

  /** 预约订单Stub */
  ViewStub bookOrderStub;
  /**
   * Non-null once showBookOrders has inflated the booking stub, so later calls only refresh the
   * switching text instead of inflating again.
   */
  View bookOrderView;

  /** 未读消息提示红点 */
  private View messageHintView;
  /** 业务菜单gridview */
  GridView businessGrid;
  /**
   * Each entry maps "image" to a drawable id and "name" to a display string; the image id decides
   * the action in onBusinessItemClicked, while the name is what showRegisterStatus rewrites.
   */
  List<Map<String, Object>> businessItems;

  /**
   * Created in initMap, which runs only while building rootView, so onPause and onResume rely on
   * onCreateView having run first.
   */
  private BaiduMapManager mapManager;

  /**
   * Either restored from the child fragment manager or newly added in initViews; the city-change
   * callback reloads it.
   */
  private CFAdBannerFragment adBannerFragment;

  /**
   * Stays null until the first booking list is shown, which is why onPause checks it before
   * stopping the scroll.
   */
  private AutoSwitchText bookOrderSwitchText;

  /**
   * Kept across view recreation so views, listeners and map setup are built once per fragment
   * instance; onCreateView reuses it.
   */
  private View rootView;

  /**
   * Created by initParkingBill; showMultipleParking refreshes the adapter that showParkingRecords
   * installed on it.
   */
  private RecyclerView parkingBillRecyclerView;

  /** 标志是否调整地图到当前位置 */
  private boolean autoLocate = true;

  /** 当前停车单项布局 */
  private View parkingBillItemView;
  /** 欠费TextView */
  private TextView arrearsTipTv;
  /**  欠费布局 */
  View arrearsView;
  /**  欠费Stub */
  ViewStub arrearsStub;

  /**
   *  更新消息提醒隐藏显示红点
   */
  private void refreshMessageHint() {
    // The unread count comes from shared preferences under a per-user key, for example
    // "MESSAGE_RECEIVED_COUNT_42" for user 42, with 0 as the default; the dot shows only when
    // logged in and the count is above zero.
    if (accountManager.isLoggedIn() && ((Integer) SPUtils.get(
            requireContext(), "MESSAGE_RECEIVED_COUNT_" + accountManager.getUserId(), 0)) > 0) {
      messageHintView.setVisibility(View.VISIBLE);
    } else {
      messageHintView.setVisibility(View.GONE);
    }
  }

  /**
   * 构建预约订单列表的内容
   *
   * @param bookOrderList 预约订单列表
   */
  private List<CharSequence> buildBookOrderTexts(List<BookOrderInfo> bookOrderList) {
    // Produces one styled line per order, in list order; an empty list gives an empty result.
    List<CharSequence> bookOrderTexts = new ArrayList<>();
    for (BookOrderInfo orderInfo : bookOrderList) {
      // The end time must be a numeric timestamp string, because Long.parseLong throws
      // NumberFormatException otherwise.
      String plateNo = PlateFormatter.format(getResources(), orderInfo.getPlateNo());
      // 结束时间
      String time = DateUtils.timeStampToTime((Long.parseLong(orderInfo.getEndTime())));

      String text = getString(R.string.book_will_end_at_time_format, plateNo, time);

      SpannableString spannable = new SpannableString(text);

      // The whole text is colored black first, then the accent color is laid over the first
      // occurrence of the formatted time, so only the end time stands out.
      int start = text.indexOf(time);
      int black = getResources().getColor(com.hikvision.common.R.color.txt_black_color);
      int accentColor = getResources().getColor(R.color.colorAccent);
      SpanStringUtils.setColorSpan(spannable, black, 0, spannable.length());
      SpanStringUtils.setColorSpan(spannable, accentColor, start, start + time.length());
      bookOrderTexts.add(spannable);
    }
    return bookOrderTexts;
  }

  /**
   * 获取最近停车
   *
   * @param parkingList 车场列表
   */
  private ParkingInfo findNearestParking(List<ParkingInfo> parkingList) {
    // Returns the first parking flagged isNearest == 1, or null when none is flagged or the list
    // is empty.
    for (ParkingInfo parkingInfo : parkingList) {
      if (parkingInfo.getIsNearest().intValue() == 1) {
        return parkingInfo;
      }
    }
    return null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is inflated and wired only once; later calls after the view is destroyed hand
    // back the same tree.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_home, container, false);
      initViews();
    }
    // 防止重复添加到ViewGroup中
    ViewGroup parent = (ViewGroup) rootView.getParent();
    // A view can have only one parent, and the retained rootView may still be attached to the
    // previous container; returning it while attached would make the fragment manager's addView
    // throw IllegalStateException.
    if (parent != null) {
      parent.removeView(rootView);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    super.onPause();
    // The booking text keeps animating on its own, so it is stopped while the page is not visible
    // and restarted by the next showBookOrders.
    if (bookOrderSwitchText != null) {
      bookOrderSwitchText.stopAutoScroll();
    }
    // Pausing the map and stopping location keeps fixes from arriving while the page is in the
    // background.
    mapManager.onPause();
    mapManager.stopLocation();
  }

  @Override
  public void onResume() {
    super.onResume();
    // 回到页面时重新定位一次
    autoLocate = true;
    mapManager.onResume();
    mapManager.startLocation();
    // 更新未读消息提示
    refreshMessageHint();
    // When logged out, every user-specific panel is hidden and status 0 turns the grid entry back
    // to vehicle registration; when logged in, only the prompt is hidden and loadData refills the
    // panels.
    if (!accountManager.isLoggedIn()) {
      // 已退出登录，隐藏停车相关布局，显示登录/注册布局
      showRegisterLoginView();
      showNoBookOrders();
      showNoParking();
      hideCompletedRecords();
      showRegisterStatus(0);
    } else {
      hideRegisterLoginView();
    }

  }

  @Override
  public void onStart() {
    super.onStart();
  }

  private void initViews() {
    ImageButton scanImageBtn = (ImageButton)rootView.findViewById(R.id.scan_qrcode_btn);

    // The scan button is shown and wired only when the scan feature switch is on.
    if (AdSwitch.isScanEnabled()) {
      // 支持扫码
      scanImageBtn.setVisibility(View.VISIBLE);
      scanImageBtn.setOnClickListener(v -> {
        // 扫码入口
        openActivity(ScanQRCodeActivity.class);
      });
    } else {
      // 不支持扫码
      scanImageBtn.setVisibility(View.GONE);
    }


    // 业务菜单项目
    initBusinessGrid();
    // The banner is always added, and news only when enabled. Since initViews runs once, these
    // child fragments are added once per fragment instance; a recreated page keeps its restored ones.
    FragmentManager fm = getChildFragmentManager();
    // After the fragment is recreated, the restored banner is found in its container here, which
    // prevents adding a second banner on top of it.
    adBannerFragment = (CFAdBannerFragment) fm.findFragmentById(R.id.fl_ad_container);
    if (adBannerFragment == null) {
      FragmentTransaction ft = fm.beginTransaction();
      adBannerFragment = CFAdBannerFragment.newInstance(0, 21);
      ft.add(R.id.fl_ad_container, adBannerFragment);
      // News is added only in the same transaction as a new banner, so a restored page does not
      // get a second news fragment.
      if (AdSwitch.isNewsEnabled()) {
        ft.add(R.id.fl_news_container, new NewsFragment());
      }
      ft.commit();
    }
    // 地图初始化
    initMap();

    // 消息
    initMessageLayout();
  }

  /**
   * 消息初始化
   */
  private void initMessageLayout() {
    RelativeLayout messageLayout = (RelativeLayout) rootView.findViewById(R.id.message_layout);
    // 是否提示有未读消息
    messageHintView = rootView.findViewById(R.id.message_hint_view);
    // 查看消息事件
    messageLayout.setOnClickListener(v -> {
      EventTracker.onEventWithLabel(getActivity(), "msg_list", "首页消息入口");
      openActivity(UserMessageListActivity.class);
    });
  }

  /**
   * 地图初始化
   */
  private void initMap() {
    // The map view is bound and location is set up before the listener is set; location starts
    // only in onResume.
    mapManager = new BaiduMapManager(getActivity());
    mapView = (TextureMapView)rootView.findViewById(R.id.map_view);
    mapManager.bindMapView(mapView, null);
    mapManager.initLocation();
    mapManager.setMapListener(new MapListener() {
      @Override
      public void onCityChanged(String cityCode, String city) {
        // The city label is always updated, but the banner reloads only when it exists and the new
        // city code is non-empty and differs from the stored one. For example, stored "A" and new
        // "B" saves "B" and reloads, while a new "" is ignored.
        locationTv.setText(city);
        if (null != adBannerFragment) {
          String oldCityCode = AccountStore.getInstance(getActivity()).getCityCode();
          if (!TextUtils.isEmpty(cityCode) && !TextUtils.equals(oldCityCode, cityCode)) {
            AccountStore.getInstance(getActivity()).setCityCode(cityCode);
            adBannerFragment.loadData();
          }
        }
      }

      @Override
      public void onLocationChanged(double latitude, double longitude) {
        // Only the first fix after re-arming is handled: the flag is cleared before acting, so
        // later fixes neither move the map nor query again. The presenter receives longitude
        // first, then latitude.
        if (autoLocate) {
          autoLocate = false;
          // 移动地图到当前位置
          mapManager.moveTo(latitude, longitude);
          // 显示当前位置标记
          mapManager.showCurrentLocation(latitude, longitude);
          // 查询附近停车场，并在地图上展示车场
          presenter.loadNearbyParkings(longitude, latitude);
        }
      }
    });

    // 监听地图点击事件
    View.OnClickListener switchMapListener = v -> {
      // 切换到主页地图页面
      ((MainActivity) requireActivity()).showNearbyMap();
    };
    // A transparent mask over the map catches taps so the small map is not interactive; the same
    // listener lets the nearby-count text switch MainActivity to its full map.
    mapClickMaskView = rootView.findViewById(R.id.map_click_mask_view);
    mapClickMaskView.setOnClickListener(switchMapListener);
    locationTv = (TextView) rootView.findViewById(R.id.location_tv);
    // 最近停车布局
    nearestParkingLayout = (RelativeLayout) rootView.findViewById(R.id.nearest_parking_info_layout);
    // 查看最近停车场详情
    nearestParkingLayout.setOnClickListener(v -> {
      EventTracker.onEventWithLabel(getActivity(), "park_details", "首页距离最近停车场详情入口");
      // The tag is the park id that showNearbyParkings stored on the layout for the nearest
      // parking.
      Long parkId = (Long) v.getTag();
      Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
      intent.putExtra("park_id", parkId);
      startActivity(intent);
    });
    // 停车场名字
    parkingNameTv = (TextView) rootView.findViewById(R.id.parking_name_tv);
    // 空闲泊位和收费规则
    parkingInfoTv = (TextView) rootView.findViewById(R.id.parking_info_tv);
    // 导航
    naviTv = (TextView) rootView.findViewById(R.id.navi_tv);
    // Navigation uses the park id that showNearbyParkings stored on this view's tag.
    naviTv.setOnClickListener(v -> {
      EventTracker.onEventWithLabel(getActivity(), "navigation", "首页最近停车点导航入口");
      Long parkId = (Long) v.getTag();
      mapManager.navigateTo(parkId);
    });
    // 附近停车场列表按钮
    nearbyParkingNumTv = (TextView)rootView.findViewById(R.id.nearby_parking_num_tv);
    nearbyParkingNumTv.setOnClickListener(switchMapListener);
  }


  /**
   * 业务菜单初始化
   */
  private void initBusinessGrid() {
    // Entries are added in a fixed order: pay, then optional registration, bag and booking, then
    // customer service. The grid therefore holds between 2 and 5 items.
    businessItems = new ArrayList<>();

    Map<String, Object> payItem = new HashMap<>();
    payItem.put("image", R.drawable.btn_home_parking_pay);
    payItem.put("name", getString(R.string.pay_parking_fee));
    businessItems.add(payItem);
    if (AdSwitch.isVehicleRegisterEnabled()) {
      // 支持车牌管理
      Map<String, Object> registerItem = new HashMap<>();
      registerItem.put("image", R.drawable.btn_home_register_parking);
      registerItem.put("name", getString(R.string.vehicle_register));
      businessItems.add(registerItem);
    }
    if (AdSwitch.isBagEnabled()) {
      // 支持代办
      Map<String, Object> bagItem = new HashMap<>();
      bagItem.put("image", R.drawable.btn_home_bag);
      bagItem.put("name", getString(R.string.do_bag));
      businessItems.add(bagItem);
    }
    if (AdSwitch.isBookEnabled()) {
      // 支持预约
      Map<String, Object> bookItem = new HashMap<>();
      bookItem.put("image", R.drawable.btn_home_book);
      bookItem.put("name", getString(R.string.book_park));
      businessItems.add(bookItem);
    }

    Map<String, Object> serviceItem = new HashMap<>();
    serviceItem.put("image", R.drawable.btn_home_custom_service);
    serviceItem.put("name", getString(R.string.customer_service));
    businessItems.add(serviceItem);

    businessGrid = (GridView)rootView.findViewById(R.id.main_business_grid_view);
    businessGrid.setOnItemClickListener((parent, view, position, id) -> onBusinessItemClicked(position));

    // Columns are capped at 4, so 5 items wrap to a second row. With exactly 2 items (pay and
    // service) the grid uses the horizontal item layout with no spacing or padding; otherwise it
    // uses the vertical layout with 10dp top and bottom padding.
    int itemSize = businessItems.size();
    businessGrid.setNumColumns(Math.min(itemSize, 4));
    if (itemSize == 2) {
      // 只有两个项目时，横向展示
      businessGrid.setHorizontalSpacing(0);
      businessGrid.setPadding(0, 0, 0, 0);
    } else {
      businessGrid.setPadding(0, DensityUtils.dp2px(getResources(), 10.0F), 0,
              DensityUtils.dp2px(getResources(), 10.0F));
    }

    // The adapter binds the "image" key to item_img and "name" to item_name.
    SimpleAdapter adapter = new SimpleAdapter(getActivity(), businessItems, itemSize == 2
            ? R.layout.home_grid_view_item_horizontal_layout : R.layout.home_grid_view_item_vertical_layout,
            new String[]{"image", "name"}, new int[]{R.id.item_img, R.id.item_name});
    businessGrid.setAdapter(adapter);
  }

  /**
   * 点击某个业务菜单项目时，做一些预处理和跳转到相应的界面
   */
  private void onBusinessItemClicked(int position) {
    // The action is chosen by drawable id rather than position, because positions shift with the
    // feature switches.
    int imageResId = (int) businessItems.get(position).get("image");
    Class clazz = null;
    switch (imageResId) {
      case  R.drawable.btn_home_register_parking:
        // 车牌管理入口（注册/停车）
        runAfterLogin(new BaseMvpFragment.LoginCallback() {
          @Override
          public void onLoginSuccess() {
            presenter.checkParkingStatus(true);
          }
        });
        return;
      case R.drawable.btn_home_parking_pay:
        // 账单入口
        clazz = ParkingPayListActivity.class;
        break;
      case R.drawable.btn_home_custom_service:
        // 客服
        clazz = CustomerServiceActivity.class;
        break;
      case R.drawable.btn_home_book:
        // 预约
        EventTracker.onEvent(getActivity(), "home_book");
        clazz = BookParkingListActivity.class;
        break;
      case R.drawable.btn_home_bag:
        // 代办
        EventTracker.onEvent(getActivity(), "home_bag");
        clazz = BagRuleActivity.class;
        break;
      // Unknown ids do nothing; this also avoids passing a null class to openActivity.
      default:
        return;
    }
    openActivity(clazz);
  }

  @Override
  public HomePresenter createPresenter() {
    return new HomePresenter();
  }

  @Override
  public void showNoParking() {
    // The stub is null until the panel is first inflated. Once a ViewStub is inflated,
    // setVisibility on it is forwarded to the inflated layout.
    if (parkingBillStub != null) {
      parkingBillStub.setVisibility(View.GONE);
    }
  }

  @Override
  public void showNoNearbyParkings() {
    // Clears stale markers and the nearest card, and turns the count text into a grey "none found"
    // message.
    mapManager.clearMarkers();
    nearestParkingLayout.setVisibility(View.GONE);
    nearbyParkingNumTv.setText(R.string.no_parking_found_nearby);
    nearbyParkingNumTv.setTextColor(getResources().getColor(R.color.form_title_text_color));
  }

  @Override
  public void showNearbyParkings(List<ParkingInfo> allParking) {
    // 不再自动调整地图
    autoLocate = false;
    addParkingMarkers(allParking);
    ParkingInfo nearestParking = findNearestParking(allParking);
    if (nearestParking != null) {
      nearestParkingLayout.setVisibility(View.VISIBLE);
      nearestParkingLayout.setTag(nearestParking.getParkId());
      parkingNameTv.setText(nearestParking.getParkingName());
      String leftParkingSpaceNum = getString(R.string.left_parking_space_num_format, nearestParking.getLeftParkingSpaceNum());
      // The text is the free-space count, followed by "·" and the charging rule only when a rule
      // is present.
      parkingInfoTv.setText(leftParkingSpaceNum
              + (TextUtils.isEmpty(nearestParking.getChargingRule()) ? ""
              : "·" + nearestParking.getChargingRule()));
      // 距离由米转换为千米显示
      naviTv.setText(DistanceConverter.m2km(getResources(), nearestParking.getDistance()));
      naviTv.setTag(nearestParking.getParkId());
    } else {
      nearestParkingLayout.setVisibility(View.GONE);
    }
    // The count covers every parking returned, not only the nearest one.
    nearbyParkingNumTv.setText(getString(R.string.watch_nearby_parking_with_num_format, allParking.size()));
    nearbyParkingNumTv.setTextColor(getResources().getColor(R.color.colorAccent));
  }

  @Override
  public void showPresetAmount(Integer amount) {
    ToastUtils.showShortToast(getActivity(), getString(R.string.preset_amount, AmountUtils.fen2yuan(amount)), false);
  }

  /**
   * This only refreshes the existing list; it assumes showParkingRecords has already inflated the
   * panel and set the adapter.
   */
  @Override
  public void showMultipleParking() {
    parkingBillItemView.setVisibility(View.GONE);
    parkingBillRecyclerView.setVisibility(View.VISIBLE);
    parkingBillRecyclerView.getAdapter().notifyDataSetChanged();
    parkingBillStub.setVisibility(View.VISIBLE);
  }

  @Override
  public void showParkingRecords(final List<ParkRecordInfo> parkingRecords) {
    // The parking panel is inflated on first use; parkingBillLayout being non-null means
    // initParkingBill has run.
    if (parkingBillLayout == null) {
      initParkingBill();
    }
    parkingBillItemView.setVisibility(View.GONE);
    parkingBillRecyclerView.setVisibility(View.VISIBLE);
    CommonAdapter<ParkRecordInfo> adapter = new CommonAdapter<ParkRecordInfo>(
            getActivity(), R.layout.home_parking_bill_list_item_layout, parkingRecords) {
      @Override
      protected void convert(ViewHolder viewHolder, final ParkRecordInfo parkingInfo, final int position) {
        viewHolder.setText(R.id.park_in_time_tv, parkingInfo.getParkStartTime());
        viewHolder.setText(R.id.plate_num_tv, parkingInfo.getPlateNo());
        viewHolder.setText(R.id.park_name_tv, parkingInfo.getParkingName());
        // Spacer views appear only on the first and last cards to give edge margins. With 3
        // records, position 0 shows the left spacer and position 2 shows the right one.
        viewHolder.setVisible(R.id.left_space_view, position == 0);
        viewHolder.setVisible(R.id.right_space_view, position == parkingRecords.size() - 1);
        // The lock button appears only for records whose hasLock value is 1.
        viewHolder
                .setVisible(R.id.control_lock_tv, parkingInfo.getHasLock().intValue() == 1);
        viewHolder.setOnClickListener(R.id.control_lock_tv, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            gotoControlLock(parkingInfo);
          }

        });
        // The bill button and the whole-row click both open the record detail with the unique id,
        // park id and record id converted to long.
        viewHolder.setOnClickListener(R.id.parking_bill_tv, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            EventTracker.onEventWithLabel(getActivity(), "bill_details_parking", "首页账单入口");
            navigateToParking(parkingInfo.getUniqueId(), parkingInfo.getParkId(),
                    (long)parkingInfo.getRecordId());
          }
        });
      }
    };
    adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
        EventTracker.onEventWithLabel(getActivity(), "bill_details_parking", "首页账单入口");
        ParkRecordInfo parkRecordInfo = parkingRecords.get(pos);
        navigateToParking(parkRecordInfo.getUniqueId(), parkRecordInfo.getParkId(), (long) parkRecordInfo.getRecordId());
      }

      @Override
      public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int pos) {
        return false;
      }
    });
    parkingBillRecyclerView.setAdapter(adapter);
    // Showing the stub makes the list visible; the single-item view was hidden above.
    parkingBillStub.setVisibility(View.VISIBLE);
  }

  @Override
  public void showPayment() {
    // The event is logged before opening the parking registration screen.
    EventTracker.onEvent(getActivity(), "home_park");
    startActivity(new Intent(getActivity(), ParkingRegistActivity.class));
  }

  @Override
  public void showSingleParking(final ParkRecordInfo parkingInfo) {
    if (parkingBillLayout == null) {
      initParkingBill();
    }
    // The single-item view replaces the list. Its tag holds the record, and the listeners wired in
    // initParkingBill read that tag when tapped.
    parkingBillRecyclerView.setVisibility(View.GONE);
    parkingBillItemView.setVisibility(View.VISIBLE);
    parkingBillItemView.setTag(parkingInfo);
    TextView parkInTimeTv = (TextView) parkingBillItemView.findViewById(R.id.park_in_time_tv);
    parkInTimeTv.setText(parkingInfo.getParkStartTime());
    TextView plateNumTv = (TextView) parkingBillItemView.findViewById(R.id.plate_num_tv);
    plateNumTv.setText(parkingInfo.getPlateNo());

    TextView parkNameTv = (TextView) parkingBillItemView.findViewById(R.id.park_name_tv);
    parkNameTv.setText(parkingInfo.getParkingName());
    View onlineControl = parkingBillItemView.findViewById(R.id.control_lock_tv);
    // The lock control shows only when hasLock is 1.
    onlineControl
        .setVisibility(parkingInfo.getHasLock().intValue() == 1
            ? View.VISIBLE : View.GONE);
    parkingBillStub.setVisibility(View.VISIBLE);
  }

  @Override
  public void showRegisterStatus(Integer status) {
    // Stops at the first entry named either vehicle registration or "parking now". Status 1
    // renames it to "parking now", and any other status renames it back. The adapter is notified
    // only on a real change; for example, status 1 on an entry already reading "parking now"
    // changes nothing. With registration switched off, no entry matches and nothing happens.
    boolean dataUpdate = false;
    for (Map<String, Object> item : businessItems) {
      // 根据登陆的用户信息，判断是否显示注册车牌或停车按钮
      String name = (String) item.get("name");
      if (TextUtils.equals(name, getString(R.string.vehicle_register))) {
        if (status == 1) {
          item.put("name", getString(R.string.parking_now));
          dataUpdate = true;
        }
        break;
      } else if (TextUtils.equals(name, getString(R.string.parking_now))) {
        if (status != 1) {
          item.put("name", getString(R.string.vehicle_register));
          dataUpdate = true;
        }
        break;
      }
    }

    if (dataUpdate) {
      ((SimpleAdapter) businessGrid.getAdapter()).notifyDataSetChanged();
    }
  }

  @Override
  public void showNoBookOrders() {
    if (bookOrderStub != null) {
      bookOrderStub.setVisibility(View.GONE);
    }
  }

  @Override
  public void showBookOrders(final List<BookOrderInfo> bookOrderList) {
    // The booking stub is inflated and its switching text is configured only on the first call.
    if (bookOrderView == null) {
      bookOrderStub = (ViewStub) rootView.findViewById(R.id.book_order_stub);
      bookOrderView = bookOrderStub.inflate();
      // 预约车位项目布局
      bookOrderSwitchText = (AutoSwitchText) bookOrderView.findViewById(R.id.auto_switch_text);
      // Each entry animates for 500 ms and stays on screen for 5000 ms.
      bookOrderSwitchText.setAnimTime(500);
      bookOrderSwitchText.setTextStillTime(5000);
      bookOrderSwitchText.setText(16, 0, getResources()
              .getColor(com.hikvision.common.R.color.txt_black_color));
      // A tap logs an event and opens the booking detail for the order at the tapped position.
      bookOrderSwitchText.setOnItemClickListener(position -> {
        EventTracker.onEventWithLabel(getActivity(), "book_details", "首页入口");
        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
        intent.putExtra("order_no", bookOrderList.get(position).getOrderNo());
        startActivity(intent);
      });
    }
    // Every call replaces the text list and restarts scrolling; onPause stops it again.
    bookOrderSwitchText.setTextList(buildBookOrderTexts(bookOrderList));
    bookOrderSwitchText.startAutoScroll();
    bookOrderStub.setVisibility(View.VISIBLE);
  }

  @Override
  public boolean loadData() {
    // Nothing is requested when logged out, and each request is gated by its feature switch except
    // parking records. The method always returns true.
    if (accountManager.isLoggedIn()) {
      if (AdSwitch.isVehicleRegisterEnabled()) {
        presenter.checkParkingStatus(false);
      }
      if (AdSwitch.isBookEnabled()) {
        presenter.loadBookOrders();
      }
      presenter.loadParkRecords();
    }
    return true;
  }

  @Override
  public void navigateToParking(final String uniqueId, final Long parkId, final Long recordId) {
    // The extras are nested in a Bundle under "bundle". parkId and recordId are unboxed by
    // putLong, so both must be non-null.
    Intent intent = new Intent(getActivity(), ParkRecordDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("unique_id", uniqueId);
    bundle.putLong("park_id", parkId);
    bundle.putLong("record_id", recordId);
    intent.putExtra("bundle", bundle);
    startActivity(intent);
  }

  /**
   * 在地图上添加车场Mark点
   */
  public void addParkingMarkers(List<ParkingInfo> allParking) {
    // Old markers are cleared so each result fully replaces the map. Coordinates arrive as strings
    // and are parsed to double, and the icon reflects the short, online, charge and nearest flags.
    mapManager.clearMarkers();
    for (ParkingInfo p : allParking) {
      boolean isShort = p.getIsShort().intValue() == 1;
      boolean isOnline = p.getIsOnline().intValue() == 1;
      boolean isCharge = p.getCanBeCharge().intValue() == 1;
      BitmapDescriptor bitmap = MarkerIconFactory.createMarkerIcon(getActivity(), isShort, isOnline,
              p.getLeftParkingSpaceNum(), false, p.getParkingType(), isCharge, p.getIsNearest().intValue() == 1);
      Bundle paramsBundle = null;
      // 最近的地固定点上停车场名称气泡
      if(p.getIsNearest().intValue() == 1){
        paramsBundle = new Bundle();
        paramsBundle.putLong("park_id",p.getParkId());
        paramsBundle.putString("park_name",p.getParkingName());
      }
      mapManager.addMarker(Double.parseDouble(p.getLatitude()),
              Double.parseDouble(p.getLongitude()), bitmap, paramsBundle, p.getParkId());
    }
  }

  private void showRegisterLoginView() {
    // The login prompt is inflated on first need, and tapping it opens login.
    if (registerLoginView == null) {
      registerLoginStub = (ViewStub) rootView.findViewById(R.id.register_login_stub);
      registerLoginView = registerLoginStub.inflate();
      registerLoginView.setOnClickListener(v -> {
        gotoLogin();
      });
    }
    registerLoginView.setVisibility(View.VISIBLE);
  }

  private void hideRegisterLoginView() {
    if (registerLoginView != null) {
      registerLoginView.setVisibility(View.GONE);
    }
  }

  private void initParkingBill() {
    // Runs once, guarded by the parkingBillLayout null check in its callers, and wires both the
    // single-record card and the horizontal list.
    parkingBillStub = (ViewStub) rootView.findViewById(R.id.parking_bill_stub);
    parkingBillLayout = (FrameLayout) parkingBillStub.inflate();
    // 停车布局
    parkingBillItemView = parkingBillLayout.findViewById(R.id.parking_bill_single_item_layout);
    parkingBillItemView.setClickable(true);
    parkingBillItemView.setOnClickListener(v -> {
      EventTracker.onEventWithLabel(getActivity(), "bill_details_parking", "首页账单入口");
      ParkRecordInfo parkingInfo = (ParkRecordInfo) v.getTag();
      navigateToParking(parkingInfo.getUniqueId(), parkingInfo.getParkId(),
              (long)parkingInfo.getRecordId());
    });

    // This listener reads the record from parkingBillItemView's tag rather than from its own view,
    // whose tag is never set.
    parkingBillItemView.findViewById(R.id.parking_bill_tv).setOnClickListener(v -> {
      EventTracker.onEventWithLabel(getActivity(), "bill_details_parking", "首页账单入口");
      ParkRecordInfo parkingInfo = (ParkRecordInfo) parkingBillItemView.getTag();
      navigateToParking(parkingInfo.getUniqueId(), parkingInfo.getParkId(),
              (long)parkingInfo.getRecordId());
    });
    // 控制地锁
    View onLineControl = parkingBillItemView.findViewById(R.id.control_lock_tv);
    onLineControl.setOnClickListener(v -> {
      ParkRecordInfo parkingInfo = (ParkRecordInfo) parkingBillItemView.getTag();
      gotoControlLock(parkingInfo);
    });

    // The list scrolls horizontally, one card per current parking record.
    parkingBillRecyclerView =
            (RecyclerView) parkingBillLayout.findViewById(R.id.parking_bill_list_recycler_view);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
    parkingBillRecyclerView.setLayoutManager(layoutManager);
  }

  private void gotoControlLock(ParkRecordInfo parkingInfo) {
    // Builds the lock description from the record's park id, parking name and berth number, then
    // serializes it under "hik_lock" inside a "bundle" extra for the lock-control screen.
    HikLock lock = new HikLock();
    lock.setLockType(2);
    lock.setParkId(parkingInfo.getParkId());
    lock.setParkingName(parkingInfo.getParkingName());
    lock.setBerthNo(parkingInfo.getBerthNo());
    Bundle bundle = new Bundle();
    bundle.putSerializable("hik_lock", lock);
    Intent intent = new Intent(getActivity(), ControlLockActivity.class);
    intent.putExtra("bundle", bundle);
    startActivity(intent);
  }

  /**
   * Used by the arrears panel when more than one unpaid record exists.
   */
  private void gotoParkingPayList() {
    startActivity(new Intent(getActivity(), ParkingPayListActivity.class));
  }

  @Override
  public void hideCompletedRecords() {
    // Hiding before first inflation is a no-op, since the stub is still null.
    if (arrearsStub != null) {
      arrearsStub.setVisibility(View.GONE);
    }
  }

  /**
   * 显示已完成的没有缴费的停车记录
   * @param records 欠费的停车记录
   */
  @Override
  public void showCompletedRecords(List<ParkRecordInfo> records) {
    // The arrears panel is inflated and wired once. A tap opens the record detail when there is
    // exactly one record, and the pay list otherwise.
    if (arrearsView == null) {
      arrearsStub = (ViewStub) rootView.findViewById(R.id.parking_arrears_stub);
      arrearsView = arrearsStub.inflate();
      arrearsView.setOnClickListener(v -> {
        // 未缴费（1条：进停车单 2条*：进欠费列表）
        if (records.size() == 1) {
          EventTracker.onEventWithLabel(getActivity(), "bill_details_parked", "首页入口");
          ParkRecordInfo parkInfo = records.get(0);
          navigateToParking(
                  parkInfo.getUniqueId(),
                  parkInfo.getParkId(),
                  (long) parkInfo.getRecordId());
        } else {
          EventTracker.onEventWithLabel(getActivity(), "bill_list", "首页入口");
          gotoParkingPayList();
        }
      });
      arrearsTipTv = (TextView) arrearsView.findViewById(R.id.parking_arrears_tip_tv);
    }
    // One record shows its formatted plate; otherwise the count is shown, so 3 records produce the
    // count format filled with 3.
    arrearsTipTv.setText(records.size() == 1
            ? getString(R.string.vehicle_has_one_arrears_format,
                    PlateFormatter.format(getResources(), records.get(0).getPlateNo()))
            : getString(R.string.you_has_some_arrears_format, records.size()));
    arrearsStub.setVisibility(View.VISIBLE);
  }
}
