/*
 * Lists the withholding options a user can open and routes each tap by its numeric type. The list
 * is built once in initView. A tap looks up the item at its position, and openByType either starts
 * the Wechat authorization through JShare or opens DeductionOpenListActivity with an open_type
 * extra equal to the item's type. Type 3 first needs a default plate in PlateStore. Separately,
 * any data URI the activity is started or restarted with has its query string shown as a toast.
 */
package com.hikvision.park.user.vehicle.deduction.open;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.wechat.Wechat;

import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.analytics.EventTracker;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.qujing.R;
import com.hikvision.park.user.vehicle.binding.PlateStore;
import com.hikvision.park.user.vehicle.deduction.open.list.DeductionOpenListActivity;

import java.util.ArrayList;
import java.util.List;

public class DeductionOpenActivity extends BaseActivity {

    /**
     * Assigned in initList, after setContentView has inflated the layout.
     */
    RecyclerView recyclerView;

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_deduction_open);
        String title = getString(R.string.open_withhold);
        setTitleText(title);
        initList();
    }

    @Override
    protected void initData() {

    }

    /**
     * Handles the data URI of the intent that created the activity; later intents arrive through
     * onNewIntent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        handleUri(uri);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the new intent directly, since getIntent() keeps returning the original one unless
        // setIntent is called.
        Uri uri = intent.getData();
        handleUri(uri);
    }

    /**
     * 显示回调 URI 中的查询参数
     */
    private void handleUri(Uri uri) {
        // Intents without a data URI show nothing.
        if (null == uri) {
            return;
        }
        ToastUtils.showShortToast(this,
                uri.getQuery(),
                true);
    }

    private void initList() {
        // Insertion order sets list position, and onItemClick maps a position back to its type
        // through this same list.
        final List<DeductionItem> items = new ArrayList<>();
        DeductionItem alipay = new DeductionItem();
        alipay.title = getString(R.string.alipay_deduction);
        alipay.iconRes = R.drawable.ic_alipay;
        // Type codes are the keys openByType switches on and the open_type value the list screen
        // receives.
        alipay.type = 2;
        items.add(alipay);

        if (!TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            DeductionItem wechat = new DeductionItem();
            wechat.title = getString(R.string.wx_deduction);
            wechat.iconRes = R.drawable.ic_wx_logo;
            wechat.type = 1;
            items.add(wechat);
        }

        DeductionItem icbc = new DeductionItem();
        icbc.title = getString(R.string.icbc_deduction);
        icbc.iconRes = R.drawable.ic_icbc_logo;
        icbc.type = 3;
        items.add(icbc);

        recyclerView = findViewById(R.id.deduction_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerViewDivider(this,
                0,
                0,
                0));
        CommonAdapter<DeductionItem> adapter = new CommonAdapter<DeductionItem>(this,
                R.layout.deduction_open_list_item_layout,
                items) {
            @Override
            protected void convert(ViewHolder viewHolder, DeductionItem item, int position) {
                // Each row shows the title with the item's icon on the left and a next arrow on
                // the right.
                viewHolder.setText(R.id.deduction_open_item_tv, item.title);
                ((TextView) viewHolder.getView(R.id.deduction_open_item_tv)).
                        setCompoundDrawablesWithIntrinsicBounds(item.iconRes,
                                0,
                                R.drawable.ic_next,
                                0);
            }
        };
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the final items list captured above, which is not changed after
                // the adapter is built.
                openByType(items.get(position).type);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void openByType(int type) {
        // Shared by the type 2 and 3 branches; type 1 builds its intent inside the authorization
        // callback.
        Intent intent;
        switch (type) {
            case 1:
                EventTracker.onEvent(this, "withhold_wechat");
                authWechat();
                break;
            case 2:
                EventTracker.onEvent(this, "withhold_alipay");
                intent = new Intent(this, DeductionOpenListActivity.class);
                intent.putExtra("open_type", 2);
                startActivity(intent);
                break;
            case 3:
                EventTracker.onEvent(this, "withhold_ICBC");
                // Type 3 is blocked with a toast until a default plate exists; the event is still
                // tracked before this check.
                if (PlateStore.getDefaultPlate() == null) {
                    ToastUtils.showShortToast(this, R.string.bind_plate_please, false);
                    return;
                }
                intent = new Intent(this, DeductionOpenListActivity.class);
                intent.putExtra("open_type", 3);
                startActivity(intent);
                break;
            // Unknown types are ignored.
            default:
                break;
        }
    }

    private void authWechat() {
        // The loading indicator is hidden in every callback below: complete, error and cancel.
        showLoading("", true);
        JShareInterface.authorize(Wechat.Name, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
                hideLoading();
                // Only a completed authorizing action that carries an AccessTokenInfo moves on,
                // forwarding the open id and token as extras with open_type 1. Other completions
                // only hide the loader.
                if (action == Platform.ACTION_AUTHORIZING && baseResponseInfo instanceof AccessTokenInfo) {
                    AccessTokenInfo authorizeInfo = (AccessTokenInfo) baseResponseInfo;
                    Intent intent = new Intent(DeductionOpenActivity.this, DeductionOpenListActivity.class);
                    intent.putExtra("open_type", 1);
                    intent.putExtra("open_id", authorizeInfo.getOpenid());
                    intent.putExtra("access_token", authorizeInfo.getToken());
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
                hideLoading();
                // Errors from other actions stay silent; the toast uses the application context.
                if (action == Platform.ACTION_AUTHORIZING) {
                    ToastUtils.showShortToast(DeductionOpenActivity.this.getApplicationContext(),
                            R.string.auth_login_fail,
                            false);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                // A cancelled authorization returns to the list without any message.
                hideLoading();
            }
        });
    }

    /**
     * One menu row: display title, drawable id for the left icon, and the type code that
     * openByType dispatches on.
     */
    private static class DeductionItem {
        public String title;
        public int iconRes;
        public int type;
    }

}
