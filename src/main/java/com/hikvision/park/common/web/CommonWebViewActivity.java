/*
 * Opens an H5 page on its own screen. initData takes the WebPageInfo passed as the "web_info"
 * extra and hands it, under the same key, to a new CommonWebViewFragment, which initView then
 * places in the container. A missing extra shows a toast and finishes the activity, and the
 * toolbar home button also finishes it.
 */
package com.hikvision.park.common.web;

import android.os.Bundle;
import android.view.MenuItem;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.web.model.WebPageInfo;
import com.hikvision.park.qujing.R;

public class CommonWebViewActivity extends BaseActivity {

    private CommonWebViewFragment fragment;

    @Override
    protected void initData() {
        WebPageInfo webPageInfo = (WebPageInfo) getIntent().getSerializableExtra("web_info");
        if (webPageInfo == null) {
            ToastUtils.showShortToast(this, getString(R.string.reload_webview), false);
            finish();
            return;
        }
        fragment = new CommonWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("web_info", webPageInfo);
        fragment.setArguments(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_web_view_new);
        // Depends on initData having created the fragment first.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return false;
    }
}
