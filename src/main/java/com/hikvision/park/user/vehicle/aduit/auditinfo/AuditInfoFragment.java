/*
 * Shows a vehicle's plate-audit record: owner details, audit status and three certificate
 * pictures. onCreate takes the VehicleInfo from the arguments, and onCreateView binds the views,
 * applies the status through updateAuditState and builds the picture adapter. loadData asks the
 * presenter for the picture list, which comes back through showPics into the adapter. The modify
 * button, hidden for the waiting and passed states, reopens PlateAuditActivity with the same
 * VehicleInfo.
 */
package com.hikvision.park.user.vehicle.aduit.auditinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.VehicleInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.activity.LargeImageActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.util.InfoFormatter;
import com.hikvision.park.common.util.PlateFormatter;
import com.hikvision.park.qujing.R;
import com.hikvision.park.user.vehicle.aduit.PlateAuditActivity;

import java.util.List;

public class AuditInfoFragment extends BaseMvpFragment<AuditInfoPresenter> implements AuditInfoView {
    @BindView(R.id.ll_audit_state)
    LinearLayout mAuditStateLl;
    @BindView(R.id.audit_state_tv)
    TextView mAuditStateTv;
    @BindView(R.id.audit_refuse_explain_tv)
    TextView mAuditRefuseExplainTv;
    @BindView(R.id.plate_num_tv)
    AutoScalingTextView mPlateNumTv;
    @BindView(R.id.tv_name)
    TextView mNameTv;
    @BindView(R.id.tv_id_card_num)
    TextView mIdCardNumTv;
    @BindView(R.id.tv_phone)
    TextView mPhoneTv;
    @BindView(R.id.pic_grid_rv)
    RecyclerView mPicGridRv;
    @BindView(R.id.modify_btn)
    Button mModifyBtn;

    private BaseQuickAdapter<PicInfo, BaseViewHolder> adapter;
    /**
     * Set once in onCreate from the "vehicleInfo" argument. Every display method and the adapter
     * read it, so it must be present before onCreateView runs.
     */
    private VehicleInfo vehicleInfo;
    Unbinder unbinder;

    /**
     * When isShowPlate is false the plate view is hidden entirely. When it is true the plate gets
     * its text colour and background from PlateFormatter, based on the plate colour. Name, phone
     * and ID number are filled in both cases, with phone and ID going through InfoFormatter.
     */
    private void showVehicleInfo(boolean isShowPlate) {
        if (isShowPlate) {
            mPlateNumTv.setTextColor(PlateFormatter.getPlateTextColor(getResources(), vehicleInfo.getPlateColor()));
            mPlateNumTv.setScalingText(PlateFormatter.format(getResources(), vehicleInfo.getPlateNo()));
            mPlateNumTv.setBackgroundResource(PlateFormatter.getPlateBackgroundRes(vehicleInfo.getPlateColor()));
        } else {
            mPlateNumTv.setVisibility(View.GONE);
        }
        mNameTv.setText(vehicleInfo.getName());
        mPhoneTv.setText(InfoFormatter.formatPhone(vehicleInfo.getPhone()));
        mIdCardNumTv.setText(InfoFormatter.formatIdCardNum(vehicleInfo.getIdCardNum()));
    }

    @Override
    public void showPics(List<PicInfo> picList) {
        // replaceData swaps out the adapter's contents, so each delivery shows only the latest
        // list.
        adapter.replaceData(picList);
    }

    @Override
    public boolean loadData() {
        // The three URLs are passed in a fixed order: licence front, licence back, then car head.
        // The presenter pairs each one with its label in the same order.
        presenter.loadPics(vehicleInfo.getDrivingLicenseFrontUrl(), vehicleInfo.getDrivingLicenseBackUrl(), vehicleInfo.getCarHeadUrl());
        return false;
    }

    @Override
    public AuditInfoPresenter createPresenter() {
        return new AuditInfoPresenter();
    }

    /**
     * Maps the audit status code to the header. 2 means waiting: no icon, a fixed explanation, and
     * the modify button hidden. 3 means refused: the server's explanation is shown and modify
     * stays visible. 1 means passed: the header, modify button and plate are hidden. Any other
     * code is only logged, and the method returns before the vehicle details are filled.
     */
    public void updateAuditState() {
        int auditState = vehicleInfo.getAuditStatus();
        if (auditState == 2) {//待审核
            mAuditStateTv.setText(getString(R.string.audit_waiting));
            mAuditStateTv.setCompoundDrawables(null, null, null, null);
            mAuditRefuseExplainTv.setText(getString(R.string.audit_state_waiting));
            mModifyBtn.setVisibility(View.GONE);
        } else if (auditState == 3) {//未通过
            mAuditStateTv.setText(getString(R.string.audit_resuse));
            mAuditRefuseExplainTv.setText(vehicleInfo.getAuditExplain());
        } else if (auditState == 1) {//审核通过
            mAuditStateLl.setVisibility(View.GONE);
            mModifyBtn.setVisibility(View.GONE);
            // The passed state returns here so the plate stays hidden instead of falling through
            // to showVehicleInfo(true).
            showVehicleInfo(false);
            return;
        } else {
            PLog.e("服务器返回数据错误:auditState=" + auditState);
            return;
        }
        // Reached only for states 2 and 3.
        showVehicleInfo(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            vehicleInfo = (VehicleInfo) bundle.getSerializable("vehicleInfo");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audit_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Touches only the bound views, not the adapter created below.
        updateAuditState();
        adapter = new BaseQuickAdapter<PicInfo, BaseViewHolder>(R.layout.list_item_for_add_plateno_pic) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, PicInfo item) {
                int position = helper.getLayoutPosition();
                // Even positions align the item's inner layout to the start and odd ones to the
                // end; for example, positions 0 and 2 go to the start and 1 to the end. The cast
                // requires gravity_ll's parent to be a FrameLayout.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helper.<LinearLayout>getView(R.id.gravity_ll).getLayoutParams();
                if (position % 2 == 0) {
                    layoutParams.gravity = Gravity.START;
                } else {
                    layoutParams.gravity = Gravity.END;
                }
                // While the audit is waiting, the add label is hidden on each item.
                if (vehicleInfo.getAuditStatus() == 2) {
                    helper.setVisible(R.id.tv_add, false);
                }
                helper.setText(R.id.explain_tv, item.getHint());
                SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_pic);
                // Items without a picture clear the image URI as well as hiding the layout, so a
                // recycled view does not keep a previous picture.
                if (item.hasPics()) {
                    simpleDraweeView.setImageURI(Uri.parse(item.getPictureUrl()));
                    helper.setVisible(R.id.layout_pic, true);
                } else {
                    simpleDraweeView.setImageURI((Uri) null);
                    helper.setVisible(R.id.layout_pic, false);
                }
            }
        };
        // Opens the tapped picture full-size, passing the item's image view along with the
        // PicInfo.
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
            PicInfo item = adapter.getItem(position);
            LargeImageActivity.launch(requireActivity(), item, (ImageView) itemView.findViewById(R.id.iv_pic));

        });
        adapter.openLoadAnimation();
        mPicGridRv.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound fields; unbinder was set in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.modify_btn)
    public void onModifyBtnClicked() {
        // Sends the same VehicleInfo under "vehicleInfo" with isShowSkip false, wrapped in a
        // "bundle" extra, which is the same wrapping AuditInfoActivity reads its own arguments
        // from.
        Intent intent = new Intent(getActivity(), PlateAuditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("vehicleInfo", vehicleInfo);
        bundle.putBoolean("isShowSkip", false);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is restored when the user returns from another
        // screen.
        setToolbarTitle(getString(R.string.audit_info));
    }
}
