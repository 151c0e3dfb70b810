/*
 * Shows the home news section. loadData asks NewsPresenter for news, and showNews builds a list
 * adapter around the given list on its first call and afterwards only tells that adapter the data
 * changed. The section's root becomes visible when the adapter is first set. Tapping an item with
 * a link, or the more-news button after login, opens CommonWebViewActivity with a WebPageInfo
 * under "web_info".
 */
package com.hikvision.park.main.home.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cloud.api.bean.CFNewsInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.web.CommonWebViewActivity;
import com.hikvision.park.common.web.model.WebPageInfo;
import com.hikvision.park.databinding.FragmentNewsInHomeBinding;
import com.hikvision.park.qujing.R;

import java.util.List;

/**
 * 首页资讯信息板块
 */
public class NewsFragment extends BaseMvpFragment<NewsPresenter> implements NewsView {

    /**
     * Created in onCreateView; showNews uses it, so the view must exist before news arrive.
     */
    private FragmentNewsInHomeBinding binding;

    @Override
    public boolean loadData() {
        presenter.loadNews();
        return true;
    }

    @Override
    public NewsPresenter createPresenter() {
        return new NewsPresenter();
    }

    @Override
    public void showNews(List<CFNewsInfo> newsList) {
        // Later calls only notify: the adapter keeps the list from the first call, which works
        // because NewsPresenter refills and passes that same list object each time.
        if (binding.rvNews.getAdapter() != null) {
            binding.rvNews.getAdapter().notifyDataSetChanged();
        } else {
            BaseQuickAdapter adapter =
                    new BaseQuickAdapter<CFNewsInfo, BaseViewHolder>(R.layout.home_news_list_item_layout, newsList) {
                        @Override
                        protected void convert(BaseViewHolder viewHolder, CFNewsInfo item) {
                            viewHolder.setText(R.id.tv_news_title, item.getTitle());
                            viewHolder.setText(R.id.tv_news_content, item.getContent());
                            viewHolder.setText(R.id.tv_create_date, item.getCreateTime());
                            // Both counts show when showNums is null or 1 and hide for any other
                            // value, e.g. 0.
                            viewHolder.setVisible(R.id.tv_like_num,
                                    item.getShowNums() == null || item.getShowNums() == 1);
                            viewHolder.setText(R.id.tv_like_num, String.valueOf(item.getLikesNum()));
                            viewHolder.setVisible(R.id.tv_view_num,
                                    item.getShowNums() == null || item.getShowNums() == 1);
                            viewHolder.setText(R.id.tv_view_num, String.valueOf(item.getViewNum()));
                            SimpleDraweeView picView = (SimpleDraweeView) viewHolder.getView(R.id.sdv_news_pic);
                            // Visibility is set in both branches because recycled holders keep
                            // whatever an earlier item set; a null or empty URL hides the picture.
                            if (TextUtils.isEmpty(item.getImageUrl())) {
                                picView.setVisibility(View.GONE);
                            } else {
                                picView.setVisibility(View.VISIBLE);
                                picView.setImageURI(Uri.parse(item.getImageUrl()));
                            }
                        }
                    };
            adapter.setOnItemClickListener((quickAdapter, view, position) -> {
                // Reads from the list captured when the adapter was built, the same object the
                // adapter shows, so the position matches the row.
                CFNewsInfo newsInfo = newsList.get(position);
                Intent intent = new Intent(requireContext(), CommonWebViewActivity.class);
                // Items without a link do nothing on click; the intent is built but never started.
                if (!TextUtils.isEmpty(newsInfo.getLinkUrl())) {
                    WebPageInfo webPageInfo = new WebPageInfo();
                    webPageInfo.setTitle(getString(R.string.news_detail));
                    webPageInfo.setUrl(newsInfo.getLinkUrl());
                    intent.putExtra("web_info", webPageInfo);
                    startActivity(intent);
                }
            });
            binding.rvNews.setAdapter(adapter);
            // Only the first call makes the section visible; later calls leave visibility as it
            // is.
            binding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        binding = FragmentNewsInHomeBinding.inflate(inflater, container, false);
        binding.rvNews.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvNews.addItemDecoration(new RecyclerViewDivider(requireContext(),
                LinearLayout.HORIZONTAL,
                getResources().getDimensionPixelSize(com.hikvision.common.R.dimen.divider_line_height),
                getResources().getColor(R.color.navigation_divider_line_color)));
        binding.rvNews.setHasFixedSize(true);
        binding.rvNews.setNestedScrollingEnabled(false);

        // Unlike item clicks, this passes a page type (1001) and no URL, and runs only through
        // runAfterLogin.
        binding.tvMoreNews.setOnClickListener(v -> runAfterLogin(() -> {
            Intent intent = new Intent(requireContext(), CommonWebViewActivity.class);
            WebPageInfo webPageInfo = new WebPageInfo();
            webPageInfo.setPageType(1001);
            intent.putExtra("web_info", webPageInfo);
            startActivity(intent);
        }));
        return binding.getRoot();
    }
}
