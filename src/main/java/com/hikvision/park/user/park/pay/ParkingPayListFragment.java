/*
 * Lists unpaid parking bills, each wrapped in a ModifierData whose Boolean modifier drives the
 * selected or unselected check icon. Taps only forward positions to the presenter, which owns the
 * data. The presenter calls back through notifyItemChanged, refreshList and updateCouponState to
 * redraw rows and the bottom bar. Paying goes through presenter.batchPay, which answers with
 * openBatchPay to start PayActivity. Tapping the coupon line asks the presenter to open a record,
 * which comes back through openRecordDetail.
 */
package com.hikvision.park.user.park.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.data.bean.PayMethodCapacity;
import com.hikvision.park.common.payment.PayActivity;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.qujing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 待缴账单列表：点选账单，底栏显示笔数与金额，合并支付
 */
public class ParkingPayListFragment extends BaseMvpFragment<ParkingPayListPresenter>
        implements ParkingPayListView {

    RecyclerView mBillListRecyclerView;
    TextView mTvCouponDesc;
    TextView mBillCountTv;
    TextView mPayAmountTv;
    /**
     * Bottom bar holding the count, the amount and the pay button; it becomes visible when
     * showBillList runs.
     */
    LinearLayout mBottomPayLayout;
    Button mBatchPayBtn;

    /**
     * Released in onDestroyView so the bound views are not kept after the fragment's view is gone.
     */
    private Unbinder unbinder;

    @Override
    public ParkingPayListPresenter createPresenter() {
        return new ParkingPayListPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_parking_pay_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mBillListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The three trailing arguments are passed as 0 to the divider decoration.
        mBillListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean initToolbar() {
        setToolbarTitle(getString(R.string.unpaid_bills));
        return true;
    }

    @Override
    public boolean loadData() {
        // 支付后回到本页面时重新加载
        presenter.loadBillList();
        return true;
    }

    /**
     * The presenter decides which record to open and replies through openRecordDetail.
     */
    void onCouponDescTvClicked() {
        presenter.openSelectedRecord();
    }

    void onBatchPayBtnClicked() {
        presenter.batchPay();
    }

    /**
     * Each call builds a new adapter that replaces any earlier one, makes the bottom bar visible
     * and resets it through updateBatchPayBar.
     */
    @Override
    public void showBillList(List<ModifierData<ParkRecordInfo, Boolean>> records) {
        CommonAdapter<ModifierData<ParkRecordInfo, Boolean>> adapter =
                new CommonAdapter<ModifierData<ParkRecordInfo, Boolean>>(getActivity(),
                        R.layout.park_record_list_item_layout, records) {
                    @Override
                    protected void convert(ViewHolder holder, ModifierData<ParkRecordInfo, Boolean> item, int position) {
                        ParkRecordInfo record = item.getData();
                        TextView titleTv = holder.getView(R.id.title_tv);
                        // A true modifier shows the selected check icon and false the unselected
                        // one.
                        titleTv.setCompoundDrawablesWithIntrinsicBounds(item.getMod() ? R.drawable.chk_selected
                                : R.drawable.chk_unselected_usable, 0, 0, 0);
                        // Park state 1 is labelled as still parking; every other value is labelled
                        // unpaid.
                        titleTv.setText(record.getParkState() == 1 ? R.string.record_state_parking : R.string.record_state_unpaid);
                        holder.setText(R.id.plate_num_tv, record.getPlateNo());
                        holder.setText(R.id.park_name_tv, record.getParkingName());
                        holder.setText(R.id.park_in_time_tv, record.getParkStartTime());
                        holder.setText(R.id.park_total_time_tv, getString(R.string.park_time_colon, record.getParkPeriodTime()));
                        // getShouldPayLeft is an amount in fen (1/100 yuan) that fen2yuan converts
                        // before it is formatted with the currency sign.
                        holder.setText(R.id.fee_tv, getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(record.getShouldPayLeft())));
                        // The state view of the shared item layout is hidden because the title
                        // already shows the state.
                        holder.setVisible(R.id.park_state_tv, false);
                    }
                };
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the position is forwarded; the presenter flips the selection and then calls
                // notifyItemChanged.
                presenter.toggleItem(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        mBillListRecyclerView.setAdapter(adapter);
        mBottomPayLayout.setVisibility(View.VISIBLE);
        updateBatchPayBar();
    }

    @Override
    public void refreshList() {
        // Both refresh methods rely on showBillList having set an adapter first, because
        // getAdapter returns null before that.
        mBillListRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int position) {
        mBillListRecyclerView.getAdapter().notifyItemChanged(position);
    }

    @Override
    public void showNoBill() {
        // Shows a toast only; the list and the bar are left unchanged.
        ToastUtils.showShortToast(requireContext(), R.string.no_bill_to_pay, false);
    }

    @Override
    public void openRecordDetail(ParkRecordInfo record) {
        Bundle bundle = new Bundle();
        bundle.putString("unique_id", record.getUniqueId());
        bundle.putLong("park_id", record.getParkId());
        bundle.putLong("record_id", record.getRecordId());
        // An isFinished value of 1 becomes true and any other value false.
        bundle.putBoolean("is_finished", record.getIsFinished() == 1);
        // The detail screen gets its arguments as a Bundle nested under the "bundle" extra, not as
        // top-level extras.
        startActivity(new Intent(getActivity(), ParkRecordDetailActivity.class).putExtra("bundle", bundle));
    }

    @Override
    public void updateCouponState(int count, int amount, boolean hasCoupon) {
        // The amount is in fen and is converted to yuan for display; hasCoupon shows or hides the
        // coupon description.
        mBillCountTv.setText(getString(R.string.bill_count_format, count));
        mPayAmountTv.setText(getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(amount)));
        mTvCouponDesc.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateBatchPayBar() {
        // Resets the bar to 0 bills and 0 fen with the coupon line hidden.
        updateCouponState(0, 0, false);
    }

    @Override
    public void openBatchPay(long parkId, List<String> arrearsIds, int amount, int payMode,
                             String couponId, PayMethodCapacity payCapacity) {
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("park_id", parkId);
        // The list is copied into an ArrayList because putStringArrayListExtra accepts only that
        // type.
        intent.putStringArrayListExtra("arrears_ids", new ArrayList<>(arrearsIds));
        intent.putExtra("amount", amount);
        startActivity(intent);
    }
}
