/*
 * Wraps the home-page news layout. inflate builds the view tree and can attach it to a parent. The
 * constructor then finds the news list and the "more news" text, which callers reach through the
 * public fields, and getRoot returns the layout's root.
 */
package com.hikvision.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.qujing.R;

/**
 * 布局 fragment_news_in_home 的视图绑定
 */
public final class FragmentNewsInHomeBinding {

    private final LinearLayout rootView;
    public final RecyclerView rvNews;
    public final TextView tvMoreNews;

    private FragmentNewsInHomeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        rvNews = rootView.findViewById(R.id.rv_news);
        tvMoreNews = rootView.findViewById(R.id.tv_more_news);
    }

    public static FragmentNewsInHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching and added to the parent by hand. This way the
        // cast below always gets the layout's own LinearLayout root, not the parent. The parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_news_in_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentNewsInHomeBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
