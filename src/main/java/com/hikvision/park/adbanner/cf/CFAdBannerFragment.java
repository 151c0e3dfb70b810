/*
 * Shows the ads for one park and event type, either as an image carousel or as a looping video
 * playlist. newInstance stores the two values as arguments, onCreate reads them back, and loadData
 * asks AdBannerPresenter to fetch; the presenter answers through showAdList. showAdList sizes the
 * card from the first ad's dimensions and checks the presenter's ad type. Type 2 plays the videos
 * through the application's proxy, and any other type feeds the URLs to the Banner with
 * AdImageLoader. Taps go to handleAdClick, which may require login, then to openAd. openAd opens a
 * web page, downloads an APK or launches a WeChat mini program, depending on the target.
 */
package com.hikvision.park.adbanner.cf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.cloud.api.bean.AppUpdateInfo;
import com.cloud.api.bean.CFAdInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.config.AppConfig;
import com.hikvision.park.common.web.CommonWebViewActivity;
import com.hikvision.park.common.web.model.WebPageInfo;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.qujing.R;
import com.hikvision.park.upgrade.UpgradeService;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import java.io.IOException;
import java.util.List;

/**
 * @description 广告横幅，支持图片轮播和视频
 */

public class CFAdBannerFragment extends BaseMvpFragment<AdBannerPresenter> implements AdBannerView {

    /**
     * Both values are read from the arguments in onCreate and stay 0 when no arguments were set.
     */
    private long parkId;

    private int eventType;
    /**
     * Index of the video playing now; the completion listener advances it and the card click
     * handler reads it, so a tap opens the ad currently on screen.
     */
    private int currentIndex = 0;

    private Banner banner;
    private VideoView videoView;
    private LinearLayout adTagLayout;
    private ImageView defaultImage;
    private CardView cardView;
    private LinearLayout rootLayout;

    public static CFAdBannerFragment newInstance(long parkId, int eventType) {
        CFAdBannerFragment fragment = new CFAdBannerFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("park_id", parkId);
        bundle.putInt("type_event", eventType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean loadData() {
        presenter.loadAds(parkId, eventType);
        return true;
    }

    @Override
    public AdBannerPresenter createPresenter() {
        return new AdBannerPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parkId = getArguments().getLong("park_id");
            eventType = getArguments().getInt("type_event");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cf_ad_banner, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            banner.releaseBanner();
        }
        if (videoView != null) {
            videoView.suspend();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        banner = view.findViewById(R.id.banner);
        videoView = view.findViewById(R.id.video);
        adTagLayout = view.findViewById(R.id.ll_ad_tag);
        defaultImage = view.findViewById(R.id.iv_home_default_image);
        cardView = view.findViewById(R.id.card_view);
        rootLayout = view.findViewById(R.id.ll_ad_root);
        // Before ads arrive, only event type 21 keeps the root area and default image visible;
        // other types stay hidden until showAdList receives ads.
        if (eventType != 21) {
            rootLayout.setVisibility(View.GONE);
        }

        if (eventType == 21) {
            defaultImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAdList(List<CFAdInfo> adList) throws IOException {
        // With no ads, event type 21 keeps whatever is already shown, including the default image;
        // every other type hides the whole area.
        if (adList == null || adList.isEmpty()) {
            if (eventType != 21) {
                rootLayout.setVisibility(View.GONE);
            }
            return;
        }

        rootLayout.setVisibility(View.VISIBLE);
        // The first ad's size sets the aspect ratio used for all ads in the list.
        adjustLayoutSize(adList.get(0).getWidth(), adList.get(0).getHeight());
        adTagLayout.setVisibility(eventType == 21
                || eventType == 23 ? View.GONE : View.VISIBLE);
        defaultImage.setVisibility(View.GONE);
        // Read from the presenter's kept list, which the presenter assigns before calling here, so
        // it describes this adList.
        int type = presenter.getAdType();
        if (type == 2) {
            banner.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            showVideo(adList);
        } else {
            videoView.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            showBanner(adList);
        }
    }

    /**
     * 根据图片的尺寸调整布局大小
     */
    private void adjustLayoutSize(int width, int height) {
        LinearLayout.LayoutParams cardViewParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
        // Keeps the ad's aspect ratio at the card width, which is the screen width minus 20 dp.
        // For example, a 690×300 ad on a 1080 px screen at density 3 gives 300 × 1020 / 690 = 443
        // px after integer division. A width of 0 throws ArithmeticException.
        cardViewParams.height = height * (AppUtils.getScreenWidth(requireContext()) - DensityUtils.dp2px(getResources(), 20)) / width;
        cardView.setLayoutParams(cardViewParams);
        FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        // Margins are changed only for event types 23 and 1; other types keep the margins from the
        // layout.
        if (eventType == 23) {
            rootParams.topMargin = DensityUtils.dp2px(getResources(), 5);
            rootParams.bottomMargin = DensityUtils.dp2px(getResources(), 5);
        }
        if (eventType == 1) {
            rootParams.topMargin = DensityUtils.dp2px(getResources(), 20);
        }
        rootLayout.setLayoutParams(rootParams);
    }

    private void showBanner(List<CFAdInfo> adList) {
        // Runs on every refresh, so the loader, images and timing are all set again before
        // start().
        banner.setBannerStyle(1);
        banner.setImageLoader(new AdImageLoader());
        banner.setImages(presenter.getAdUrls());
        banner.setBannerAnimation(Transformer.Default);
        // Always true here, because showAdList returns early for an empty list.
        banner.isAutoPlay(adList.size() > 0);
        // The presenter's duration is used as the delay in milliseconds; 0 falls back to 3000.
        banner.setDelayTime(presenter.getAdDuration() == 0
                ? 3000 : presenter.getAdDuration());
        banner.setIndicatorGravity(6);
        banner.start();
        // The listener captures this adList, so a click position indexes the same list whose URLs
        // were just set.
        banner.setOnBannerListener(position -> handleAdClick(adList.get(position)));

    }

    private void showVideo(List<CFAdInfo> adList) throws IOException {
        // 新的列表从第一个视频开始
        currentIndex = 0;
        String url = adList.get(currentIndex).getUrl();
        // Playback uses the proxy URL, while the preview frame below reads the original URL
        // directly.
        setVideoSource(url);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(url);
            // Takes the sync frame nearest to 1 microsecond as a poster and shows it as the
            // background until rendering starts.
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            videoView.setBackground(new BitmapDrawable(Resources.getSystem(), bitmap));
        } finally {
            // Released in finally, so the retriever is freed even when setDataSource or
            // getFrameAtTime throws.
            mediaMetadataRetriever.release();
        }
        // The poster background is cleared once the first video frame renders, so it no longer
        // covers the video.
        videoView.setOnPreparedListener(mp -> mp.setOnInfoListener((player, what, extra) -> {
            if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                videoView.setBackgroundColor(0);
            }
            return true;
        }));
        videoView.setOnCompletionListener(mp -> {
            // Wraps to 0 after the last video. For example, with 3 videos index 2 goes to 0, and
            // with a single video the same one replays.
            currentIndex = currentIndex < adList.size() - 1 ? currentIndex + 1 : 0;
            CFAdInfo adInfo = adList.get(currentIndex);
            setVideoSource(adInfo.getUrl());
            videoView.start();
        });
        // Returning true marks the error as handled, so VideoView shows no error dialog and does
        // not call the completion listener; playback simply stops.
        videoView.setOnErrorListener((mp, what, extra) -> {
            videoView.stopPlayback();
            return true;
        });
        // Clicks are taken on the card rather than the VideoView and open whichever video is
        // current at the moment of the tap.
        cardView.setOnClickListener(v ->
                handleAdClick(adList.get(currentIndex))
        );
        videoView.start();
    }

    private void handleAdClick(CFAdInfo adInfo) {
        // Only event type 23 requires login; after logging in, the user has to tap again because
        // the ad is not opened here.
        if (eventType == 23) {
            // 需登录
            if (!accountManager.isLoggedIn()) {
                // 登录界面
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
        }
        openAd(adInfo);
    }

    private void openAd(CFAdInfo adInfo) {

        // Target type 0 is a URL: ".apk" targets download into AD_APK_DIR under the MD5 of the
        // URL, and other URLs open in the in-app web view with sharing off. Type 1 launches a
        // WeChat mini program. Other types, and empty targets, do nothing.
        if (adInfo.getTargetType() == 0) {
            if (!TextUtils.isEmpty(adInfo.getTarget())) {

                if (adInfo.getTarget().endsWith(".apk")) {
                    // 若targetUrl是APK下载链接
                    AppUpdateInfo updateInfo = new AppUpdateInfo();
                    updateInfo.setApkName(MD5Utils.getMD5(adInfo.getTarget()));
                    updateInfo.setDownloadUrl(adInfo.getTarget());
                    UpgradeService.startDownload(requireContext(), updateInfo, AppConfig.AD_APK_DIR
                            , false);
                } else {
                    Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                    WebPageInfo webPageInfo = new WebPageInfo();
                    webPageInfo.setUrl(adInfo.getTarget());
                    webPageInfo.setTitle(getString(R.string.advertising));
                    webPageInfo.setShareEnabled(false);
                    intent.putExtra("web_info", webPageInfo);
                    startActivity(intent);
                }
            }
        } else if (adInfo.getTargetType() == 1) {
            if (!TextUtils.isEmpty(adInfo.getTarget())) {
                // The target has the form "id,path", and the path is empty when there is no comma.
                // For example, "abc,pages/home" gives userName "abc" and path "pages/home"; parts
                // after a second comma are ignored.
                String[] targets = adInfo.getTarget().split(",");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // 原始Id
                req.userName = targets[0];
                // 拉起小程序页面的可带参路径
                req.path = targets.length > 1 ? targets[1] : "";
                // 可选打开 开发版，体验版和正式版
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                api.sendReq(req);
            }
        }
    }

    private void setVideoSource(@NonNull String url) {
        // VideoView is given the URL returned by the application's proxy instead of the original
        // URL.
        String cacheUrl = GlobalApplication.getProxy(requireContext()).getProxyUrl(url);
        videoView.setVideoPath(cacheUrl);
    }

    /**
     * An inner class, so it reads the presenter's current ad type each time it loads an image.
     */
    public class AdImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            String url = (String) path;
            if (!TextUtils.isEmpty(url)) {
                int type = presenter.getAdType();
                // Type 0 sets the URI directly. Type 1 builds a Fresco controller that auto-plays
                // animations. Any other type leaves the view empty.
                if (type == 0) {
                    imageView.setImageURI(Uri.parse(url));
                } else if (type == 1) {
                    PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(url);
                    controllerBuilder.setAutoPlayAnimations(true);
                    com.facebook.drawee.interfaces.DraweeController controller = controllerBuilder.build();
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
                    simpleDraweeView.setController(controller);
                }
            }
        }

        @Override
        public ImageView createImageView(Context context) {
            // Every page is inflated from ads_pic_simple_draw_view, whose root must be a
            // SimpleDraweeView, because both this cast and the cast in displayImage depend on it.
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) getLayoutInflater().inflate(R.layout.ads_pic_simple_draw_view, null);
            simpleDraweeView.setBackgroundColor(Color.WHITE);
            return simpleDraweeView;
        }
    }
}
