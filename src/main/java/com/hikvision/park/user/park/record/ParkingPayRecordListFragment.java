/*
 * Shows payment records as a paged list. loadData asks the presenter for the first page. The
 * presenter then calls showRecords once with its own list and calls refreshList after later loads.
 * showRecords wraps a CommonAdapter for the rows in an EmptyWrapper that shows a no-record tip,
 * and wraps that in a LoadMoreWrapper whose footer asks the presenter for the next page.
 * showNoMore changes the footer text, and tapping a row opens ParkRecordDetailActivity with that
 * record's ids.
 */
package com.hikvision.park.user.park.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.common.compat.adapter.wrapper.LoadMoreWrapper;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.qujing.R;

import java.util.List;

public class ParkingPayRecordListFragment extends BaseMvpFragment<ParkingPayRecordPresenter>
        implements ParkingPayRecordView {


    @BindView(R.id.parking_record_list_rv)
    RecyclerView mParkingRecordListRv;

    /**
     * The footer view is kept so that showNoMore can change its text; it stays null until
     * showRecords runs.
     */
    private View mLoadMoreRootView;

    /**
     * Set in onCreateView and used to release the bound views in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_parking_pay_record_list,
                container, false);
        // Binding has to come before the RecyclerView setup because binding is what fills
        // mParkingRecordListRv.
        unbinder = ButterKnife.bind(this, rootView);
        mParkingRecordListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mParkingRecordListRv.addItemDecoration(
                new RecyclerViewDivider(getActivity(), 0, 0, 0));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound RecyclerView field, which stays null until the view is created again.
        unbinder.unbind();
    }

    @Override
    public ParkingPayRecordPresenter createPresenter() {
        return new ParkingPayRecordPresenter();
    }

    @Override
    public void refreshList() {
        // The adapter here is the outer LoadMoreWrapper, and it only exists after showRecords has
        // set it, so calling this earlier fails.
        mParkingRecordListRv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showRecords(final List<ParkRecordInfo> records) {
        CommonAdapter<ParkRecordInfo> commonAdapter =
                new CommonAdapter<ParkRecordInfo>(getActivity(),
                        R.layout.park_record_list_item_layout, records) {
                    @Override
                    protected void convert(ViewHolder holder, ParkRecordInfo data, int position) {
                        bindRecordItem(holder, data);
                    }
                };
        commonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped record is looked up by position in the shared list.
                ParkRecordInfo recordInfo = records.get(position);
                openRecordDetail(recordInfo);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        final EmptyWrapper<ParkRecordInfo> emptyWrapper =
                new EmptyWrapper<>(commonAdapter);
        View emptyView = LayoutInflater.from(getContext())
                .inflate(R.layout.empty_view_for_park_record_list,
                        mParkingRecordListRv, false);
        TextView emptyTipTv = emptyView.findViewById(R.id.empty_tip_tv);
        emptyTipTv.setText(R.string.no_payment_record);
        emptyWrapper.setEmptyView(emptyView);
        // The load-more wrapper is the outermost adapter and is the one set on the RecyclerView.
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper<>(
                emptyWrapper);
        // The footer is inflated without a parent so that the wrapper can attach it itself.
        mLoadMoreRootView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more,
                null, false);
        loadMoreWrapper.setLoadMoreView(mLoadMoreRootView);
        loadMoreWrapper
                .setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        presenter.loadNextPage();
                    }
                });
        mParkingRecordListRv.setAdapter(loadMoreWrapper);
    }

    private void bindRecordItem(ViewHolder holder, ParkRecordInfo data) {
        // Rows in this list hide the title, and the state label is always shown as finished.
        holder.setVisible(R.id.title_tv, false);
        holder.setText(R.id.park_in_time_tv, data.getParkStartTime());
        holder.setText(R.id.plate_num_tv, data.getPlateNo());
        holder.setText(R.id.park_name_tv, data.getParkingName());
        holder.setText(R.id.park_total_time_tv,
                getString(R.string.park_time_colon, data.getParkPeriodTime()));
        Integer shouldPayTotal = data.getShouldPayTotal();
        String price;
        // A null total shows blank text, 0 shows the free label, and any other value shows the
        // currency sign plus fen2yuan. For example, 1250 fen is 12.5 yuan before formatting.
        if (shouldPayTotal == null) {
            price = "";
        } else if (shouldPayTotal == 0) {
            price = getString(R.string.free);
        } else {
            price = getString(R.string.rmb_sign) + AmountUtils.fen2yuan(shouldPayTotal);
        }
        holder.setText(R.id.fee_tv, price);
        holder.setText(R.id.park_state_tv, getString(R.string.finished));
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.payment_record));
    }

    /**
     * The ids travel in a nested Bundle under the extra key "bundle". is_finished is true only
     * when getIsFinished returns 1, and is_from_pay_record marks where the screen was opened from.
     */
    public void openRecordDetail(ParkRecordInfo recordInfo) {
        Intent intent = new Intent(getActivity(), ParkRecordDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("unique_id", recordInfo.getUniqueId());
        bundle.putLong("park_id", recordInfo.getParkId());
        bundle.putLong("record_id", recordInfo.getRecordId());
        bundle.putBoolean("is_finished", recordInfo.getIsFinished() == 1);
        bundle.putBoolean("is_from_pay_record", true);
        intent.putExtra("bundle", bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public boolean loadData() {
        // Cursor 0 makes the presenter reset its list rather than append to it.
        presenter.loadPage(0);
        return false;
    }

    @Override
    public void showNoMore() {
        TextView loadMoreTv =
                mLoadMoreRootView.findViewById(R.id.load_more_tv);
        loadMoreTv.setText(R.string.no_more);
    }
}
