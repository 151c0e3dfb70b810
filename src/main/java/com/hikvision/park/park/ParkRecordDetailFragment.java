/*
 * Parking record detail. onCreate passes the ids from the arguments to the presenter, which loads
 * the record and calls back through ParkRecordDetailView. showRecordInfo fills the state banner,
 * plate, times and amounts, and stores the record that clicks, coupon toggling and certification
 * need. showPayState and showPayButton drive the pay area, while a child ChoosePayMethodFragment
 * supplies pay methods. Payment goes into PayActivity through createOrder and goToPayOrder, or
 * through goToPayPage. Views are bound with ButterKnife in onCreateView and unbound in
 * onDestroyView.
 */
package com.hikvision.park.park;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.config.AdSwitch;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.payment.PayActivity;
import com.hikvision.park.qujing.R;
import com.hikvision.park.user.vehicle.aduit.PlateAuditActivity;
import com.hikvision.park.user.vehicle.aduit.auditinfo.AuditInfoActivity;

/**
 * 停车记录详情：费用、优惠券、支付方式与支付，车辆认证入口
 * 参数：unique_id、park_id、record_id，可选 is_finished、is_from_pay_record
 */
public class ParkRecordDetailFragment extends BaseMvpFragment<ParkRecordDetailPresenter>
        implements ParkRecordDetailView {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView; ButterKnife cannot set private
     * fields, so they are package-private.
     */
    FrameLayout mChooseMethodPayLayout;
    View mRecordStateBgView;
    TextView mRecordStateTitleTv;
    TextView mRecordStateContentTv;
    LinearLayout mRecordStateLayout;
    TextView mPlateNoTv;
    TextView mParkNameTv;
    TextView mBerthNoTv;
    TextView mStartTimeTv;
    TextView mParkInTimeTv;
    TextView mTotalFeeTv;
    TextView mCouponNameTv;
    TextView mCardDeductMoneyTv;
    TextView mCouponDiscountTv;
    TextView mPreChargeTv;
    LinearLayout mDeductLayout;
    RelativeLayout mBerthNoLayout;
    RelativeLayout mPreChargeLayout;
    RelativeLayout mCardDeductLayout;
    RelativeLayout mCouponNameLayout;
    RelativeLayout mCouponDiscountLayout;
    TextView mActualPaidTotalTv;
    RelativeLayout mActualPaidTotalLayout;
    ViewStub mRefreshBillLayoutVS;
    RelativeLayout mRootRl;
    FrameLayout mPayLayout;
    ViewStub mArrearsLayoutVs;
    TextView mPayArrearsHintTv;
    TextView mPlateAuditDescTv;

    private Unbinder unbinder;
    private Button payButton;
    private TextView refreshBillTv;
    private View arrearsView;
    private ChoosePayMethodFragment payMethodFragment;

    /**
     * Null until the first showRecordInfo; onViewClicked ignores taps while it is null.
     */
    private ParkRecordInfo record;
    /**
     * The last amount passed to showPayState, in the unit AmountUtils.fen2yuan converts;
     * goToPayOrder sends it as "amount".
     */
    private int payFee;
    private boolean isFinished;
    private boolean isFromPayRecord;
    /**
     * 取消使用的优惠券码，再次点击优惠券时重新使用
     */
    private String droppedCouponCode = "";

    @Override
    public ParkRecordDetailPresenter createPresenter() {
        return new ParkRecordDetailPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments fails here with NullPointerException; missing keys
        // give null or 0L and false.
        Bundle bundle = getArguments();
        // 按接口需要的顺序传入：唯一记录 id、车场 id、记录 id
        presenter.initParams(bundle.getString("unique_id"), bundle.getLong("park_id"),
                bundle.getLong("record_id"));
        isFinished = bundle.getBoolean("is_finished");
        isFromPayRecord = bundle.getBoolean("is_from_pay_record");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_park_record_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        payButton = rootView.findViewById(R.id.pay_btn);
        // Starts disabled, and only showPayButton enables it.
        payButton.setEnabled(false);
        payButton.setOnClickListener(v -> presenter.createOrder(record));
        mPayLayout.setVisibility(View.GONE);
        mCardDeductLayout.setVisibility(View.GONE);
        mPlateAuditDescTv.setVisibility(View.GONE);
        // 已结束的记录费用不再变化，不显示刷新
        mRecordStateContentTv.setVisibility(isFinished ? View.GONE : View.VISIBLE);

        payMethodFragment = new ChoosePayMethodFragment();
        Bundle args = new Bundle();
        // These arguments configure the child pay-method picker.
        args.putInt("order_type", 3);
        args.putBoolean("is_padding", true);
        payMethodFragment.setArguments(args);
        // Runs on each onCreateView, so a recreated view gets a new child fragment and
        // payMethodFragment always points at the one on screen.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.choose_method_pay_layout, payMethodFragment).commit();
        return rootView;
    }

    @Override
    public boolean initToolbar() {
        setToolbarTitle(getString(R.string.park_record_detail));
        return true;
    }

    @Override
    public boolean loadData() {
        // 费用由 presenter 的定时刷新加载
        ((BaseActivity) requireActivity()).showLoading("", true);
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed drops the bound view references.
        unbinder.unbind();
    }

    /**
     * 点击状态栏的刷新
     */
    void onClick() {
        presenter.refreshFee();
    }

    void onViewClicked(View view) {
        // Taps before the first record arrives do nothing.
        if (record == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.coupon_name_tv:
                // 切换是否使用优惠券
                String couponCode = record.getCouponInfo() == null ? "" : record.getCouponInfo().getCouponCode();
                // Toggles the coupon. For example, if coupon "A" is in use, a tap saves "A" and
                // applies "" (none); the refreshed record then has no coupon, so the next tap
                // applies "A" again. With no coupon and nothing saved, the tap does nothing.
                if (!TextUtils.isEmpty(couponCode)) {
                    droppedCouponCode = couponCode;
                    presenter.applyCoupon("");
                } else if (!TextUtils.isEmpty(droppedCouponCode)) {
                    presenter.applyCoupon(droppedCouponCode);
                }
                break;
            case R.id.actual_paid_total_tv:
                presenter.goToPay();
                break;
            case R.id.tv_plate_audit_desc:
                // This link is visible only when the plate id is non-null (see showRecordInfo).
                presenter.checkCertifyStatus(record.getPlateId());
                break;
            default:
                break;
        }
    }

    @Override
    public void showRecordInfo(ParkRecordInfo recordInfo) {
        record = recordInfo;
        // 1 maps to the parking text and colour, 2 to unpaid, and any other value to paid.
        int state = recordInfo.getParkState();
        mRecordStateTitleTv.setText(state == 1 ? R.string.record_state_parking
                : state == 2 ? R.string.record_state_unpaid : R.string.record_state_paid);
        mRecordStateBgView.setBackgroundColor(ContextCompat.getColor(requireContext(), state == 1
                ? R.color.record_state_parking : state == 2 ? R.color.record_state_unpaid : R.color.record_state_paid));
        mPlateNoTv.setText(getString(R.string.plate_no_colon, recordInfo.getPlateNo()));
        mParkNameTv.setText(getString(R.string.park_name_colon, recordInfo.getParkingName()));
        mBerthNoLayout.setVisibility(TextUtils.isEmpty(recordInfo.getBerthNo()) ? View.GONE : View.VISIBLE);
        // The text is set even when the row is hidden for an empty berth number.
        mBerthNoTv.setText(getString(R.string.berth_no_colon, recordInfo.getBerthNo()));
        mStartTimeTv.setText(getString(R.string.start_time_colon, recordInfo.getParkStartTime()));
        mParkInTimeTv.setText(getString(R.string.park_time_colon, recordInfo.getParkPeriodTime()));
        mTotalFeeTv.setText(getString(R.string.total_fee_colon, AmountUtils.fen2yuan(recordInfo.getShouldPayTotal())));
        showAmount(mPreChargeLayout, mPreChargeTv, R.string.pre_charge_colon, recordInfo.getPreCharge());
        showAmount(mCouponDiscountLayout, mCouponDiscountTv, R.string.coupon_discount_colon, recordInfo.getDiscount());
        String couponCode = recordInfo.getCouponInfo() == null ? "" : recordInfo.getCouponInfo().getCouponCode();
        // Row visibility follows the global coupon switch, not whether this record has a coupon.
        mCouponNameLayout.setVisibility(AdSwitch.isCouponEnabled() ? View.VISIBLE : View.GONE);
        mCouponNameTv.setText(TextUtils.isEmpty(couponCode) ? getString(R.string.coupon_not_used)
                : getString(R.string.coupon_name_colon, couponCode));
        // A ViewStub can be inflated only once, so the null check guards the second call. Once
        // shown, the arrears view stays even if a later record has no arrears id.
        if (!TextUtils.isEmpty(recordInfo.getArrearsId()) && arrearsView == null) {
            arrearsView = mArrearsLayoutVs.inflate();
        }
        // Shown only while the vehicle is still parked (state 1).
        mPayArrearsHintTv.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        mPlateAuditDescTv.setVisibility(recordInfo.getPlateId() == null ? View.GONE : View.VISIBLE);
    }

    private void showAmount(View layout, TextView textView, int formatRes, Integer amount) {
        // Null or 0 hides the row; null is formatted as 0. For example, 150 shows the row with
        // fen2yuan(150).
        layout.setVisibility(amount == null || amount == 0 ? View.GONE : View.VISIBLE);
        textView.setText(getString(formatRes, AmountUtils.fen2yuan(amount == null ? 0 : amount)));
    }

    @Override
    public void showPayState(boolean isSupport, int shouldPayFee) {
        payFee = shouldPayFee;
        mActualPaidTotalTv.setText(getString(R.string.actual_paid_total_colon, AmountUtils.fen2yuan(shouldPayFee)));
        // Opened from a pay record, the pay area stays hidden even when payment is supported.
        mPayLayout.setVisibility(isSupport && !isFromPayRecord ? View.VISIBLE : View.GONE);
        // Methods are fetched only for a positive amount, using the record's park id, so
        // showRecordInfo must already have set record.
        if (isSupport && shouldPayFee > 0) {
            payMethodFragment.fetchPayMethods(shouldPayFee, record.getParkId());
        }
    }

    @Override
    public void showPayButton(boolean enable, int fee) {
        payButton.setEnabled(enable);
        // When disabled, the button shows the plain go-to-pay text without an amount.
        payButton.setText(enable ? getString(R.string.go_to_pay_format, AmountUtils.fen2yuan(fee))
                : getString(R.string.go_to_pay));
    }

    @Override
    public void showFeeChanged(ParkRecordInfo parkRecordInfo, Integer shouldPayLeft) {
        // The stub is inflated on the first change and reused after that; later calls only update
        // the text.
        if (refreshBillTv == null) {
            refreshBillTv = (TextView) mRefreshBillLayoutVS.inflate();
        }
        refreshBillTv.setVisibility(View.VISIBLE);
        refreshBillTv.setText(getString(R.string.fee_changed_format, AmountUtils.fen2yuan(shouldPayLeft)));
    }

    @Override
    public void showPayInfo(ParkRecordInfo parkRecordInfo, Integer shouldPayLeft) {
        // The amount is shown in a short toast instead of the refresh banner.
        ToastUtils.showShortToast(requireContext(),
                getString(R.string.fee_unchanged_format, AmountUtils.fen2yuan(shouldPayLeft)), false);
    }

    @Override
    public void showFreeExit(ParkRecordInfo parkRecordInfo) {
        ToastUtils.showShortToast(requireContext(), R.string.free_exit, true);
    }

    @Override
    public void showError(String message) {
        ToastUtils.showShortToast(requireContext(), message, false);
    }

    @Override
    public void hideLoading() {
        ((BaseActivity) requireActivity()).hideLoading();
    }

    @Override
    public void showTip(String message) {
        // 不可认证时说明原因，可查看已提交的认证信息
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(message);
        dialog.setButtonTexts(getString(R.string.i_see), getString(R.string.view_audit_info));
        // A true result loads the vehicle info for the record's plate.
        dialog.setCallback(result -> {
            if (result) {
                presenter.loadVehicleInfo(record.getPlateId());
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void navigateToVehicleInfo(Bundle bundle) {
        // Both audit screens get their data in a single "bundle" extra.
        startActivity(new Intent(getActivity(), AuditInfoActivity.class).putExtra("bundle", bundle));
    }

    @Override
    public void navigateToVehicleCertify(Bundle bundle) {
        startActivity(new Intent(getActivity(), PlateAuditActivity.class).putExtra("bundle", bundle));
    }

    @Override
    public void goToPayPage(String uniqueId, Long parkId, Integer type, String couponCode, Integer parkTime, int shouldPayFee) {
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("park_id", parkId);
        intent.putExtra("busi_type", type);
        intent.putExtra("coupon_code", couponCode);
        intent.putExtra("park_time", parkTime);
        intent.putExtra("amount", shouldPayFee);
        startActivity(intent);
    }

    @Override
    public void goToPayOrder(ParkRecordInfo parkRecordInfo, String orderNo) {
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("order_no", orderNo);
        // Uses the method currently selected in the child fragment and payFee from the last
        // showPayState, not the parkRecordInfo argument.
        intent.putExtra("pay_method", payMethodFragment.getSelectedPayMethod());
        intent.putExtra("amount", payFee);
        startActivity(intent);
    }
}
