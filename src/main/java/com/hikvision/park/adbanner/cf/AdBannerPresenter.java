/*
 * Loads banner ads for one park and event type and passes them to an AdBannerView. loadAds chooses
 * the device identifier (a cached IMEI below Android Q, a cached or newly fetched OAID from Q on)
 * and calls fetchAds. fetchAds requests ads sized by getAdWidth and getAdHeight. The list last
 * shown is kept in adList, and the view is told again only when a new list differs from it. The
 * type, URL and duration getters all read that kept list, so they reflect the latest list shown.
 */
package com.hikvision.park.adbanner.cf;

import android.os.Build;
import android.text.TextUtils;

import com.cloud.api.bean.CFAdInfo;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 广告横幅presenter
 */

public class AdBannerPresenter extends BasePresenter<AdBannerView> {

    /**
     * Null until the first response; after that, the list last passed to showAdList, which may
     * itself be null or empty.
     */
    private List<CFAdInfo> adList;

    public void loadAds(long parkId, int eventType) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String deviceId = (String) SPUtils.get(getContext(), "DEVICE_IMEI", "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = AppUtils.getIMEI(getContext());
                // The IMEI is stored after the request is issued; later loads reuse the cached
                // value.
                fetchAds(parkId, eventType, deviceId, "");
                SPUtils.put(getContext(), "DEVICE_IMEI", deviceId);
            } else {
                fetchAds(parkId, eventType, deviceId, "");
            }
        } else {
            String deviceOaid = (String) SPUtils.get(getContext(), "DEVICE_OAID", "");

            if (TextUtils.isEmpty(deviceOaid)) {
                // On OAID failure the ads are still requested with both identifiers empty, and
                // nothing is cached, so the next load retries the lookup.
                AppUtils.getOaid(getContext(), new AppUtils.IOaidObtainListener() {
                    @Override
                    public void onSuccess(String oaid) {
                        fetchAds(parkId, eventType, "", oaid);
                        SPUtils.put(getContext(), "DEVICE_OAID", oaid);
                    }

                    @Override
                    public void onFailed() {
                        fetchAds(parkId, eventType, "", "");
                    }
                });
            } else {
                fetchAds(parkId, eventType, "", deviceOaid);
            }
        }
    }

    private void fetchAds(long parkId, int eventType, String deviceId, String oaid) {
        request(api.getCFAdverts(parkId, eventType, getAdHeight(eventType), getAdWidth(eventType), deviceId, oaid), false,
                (result) -> {
                    boolean needRefresh = true;
                    List<CFAdInfo> newList = result.getList();
                    // Refresh is skipped only when both lists are non-empty, equal in length, and
                    // match at every position on advert id and target. For example, old [A,B] and
                    // new [A,B'] where B' has a new target refreshes, and new [A,B,C] refreshes
                    // because the sizes differ. A null or empty new list always reaches the view.
                    if (adList != null && !adList.isEmpty()
                            && newList != null && !newList.isEmpty() && adList.size() == newList.size()) {
                        // 列表内容一致时不刷新
                        needRefresh = false;
                        int size = adList.size();
                        for (int i = 0; i < size; ++i) {
                            CFAdInfo oldData = adList.get(i);
                            CFAdInfo newData = newList.get(i);
                            if (!TextUtils.equals(oldData.getAdvertId(), newData.getAdvertId())
                                    || !TextUtils.equals(oldData.getTarget(), newData.getTarget())) {
                                needRefresh = true;
                                break;
                            }
                        }
                    }
                    if (needRefresh) {
                        // Stored before showAdList so that the getters the view calls while
                        // displaying read the new list.
                        adList = newList;
                        getView().showAdList(adList);
                    }
                }, (throwable) -> {
                    handleError(throwable);
                    // Any error hands the view null, the same as an empty response.
                    getView().showAdList(null);
                });
    }

    /**
     * The whole list is treated as one type, taken from its first ad; the result is 0 when nothing
     * is loaded.
     */
    public int getAdType() {
        if (adList != null && adList.size() > 0) {
            return adList.get(0).getType();
        }
        return 0;
    }

    /**
     * Never empty: with no ads it holds one empty string.
     */
    public List<String> getAdUrls() {
        List<String> urls = new ArrayList<>();
        if (adList != null && adList.size() > 0) {
            for (int i = 0; i < adList.size(); i++) {
                urls.add(adList.get(i).getUrl());
            }
        } else {
            urls.add("");
        }
        return urls;
    }

    /**
     * Returns the first ad's duration only, or 0 when there are no ads; the fragment turns 0 into
     * its 3000 ms default.
     */
    public int getAdDuration() {
        if (adList != null && adList.size() > 0) {
            return adList.get(0).getDuration();
        }
        return 0;
    }

    /**
     * Event type 20 uses the full screen width, and every other type subtracts 20 dp. For example,
     * a 1080 px screen at density 3 gives 1080 − 60 = 1020 px.
     */
    private int getAdWidth(int eventType) {
        switch (eventType) {
            case 20:
                return AppUtils.getScreenWidth(getContext());
            default:
                return AppUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext().getResources(), 20);
        }
    }

    /**
     * Heights are fixed dp values converted to pixels, and 0 for event type 20 or any unlisted
     * type. For example, 225 dp at density 3 is 675 px.
     */
    public int getAdHeight(int eventType) {
        switch (eventType) {
            case 1:
            case 6:
                return DensityUtils.dp2px(getContext().getResources(), 225);
            case 20:
                return 0;
            case 21:
                return DensityUtils.dp2px(getContext().getResources(), 164);
            case 23:
                return DensityUtils.dp2px(getContext().getResources(), 82);
            default:
                return 0;
        }
    }
}
