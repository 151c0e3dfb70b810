/*
 * Shows the plate audit form, where a driver enters a name, an ID card number and a phone number
 * and supplies three photos, then submits them through PlateAuditPresenter. Arguments read in
 * onCreate decide whether a skip option appears and which VehicleInfo is audited. loadData hands
 * that vehicle to the presenter, which calls back into showVehicleInfo and showPics. Tapping a
 * photo starts ImageSelectUtil; the chosen file is kept in picPosition and picFile, uploaded on
 * the next onResume, and cleared again by showPics. The confirm button is enabled or disabled from
 * presenter.canSubmit on every text change and every photo refresh.
 */
package com.hikvision.park.user.vehicle.aduit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.cloud.api.AccountStore;
import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.VehicleInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.common.web.CommonWebViewActivity;
import com.hikvision.park.common.web.model.WebPageInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.util.ImageSelectUtil;
import com.hikvision.park.common.util.WebUrlUtils;
import com.hikvision.park.qujing.R;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * 车牌审核页面.
 */
public class PlateAuditFragment extends BaseMvpFragment<PlateAuditPresenter> implements PlateAuditView {

    @BindView(R.id.name_et)
    EditText mNameEt;

    @BindView(R.id.id_card_num_et)
    EditText mIdCardNumEt;

    @BindView(R.id.phone_et)
    EditText mPhoneEt;

    @BindView(R.id.balance_auto_deduction_note_tv)
    TextView mBalanceAutoDeductionNoteTv;

    //余额提示
    @BindView(R.id.ll_balance_notice)
    LinearLayout mBalanceNoticeLl;


    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;
    @BindView(R.id.pic_grid_rv)
    RecyclerView mPicGridRv;

    /**
     * Read from the "vehicleInfo" argument in onCreate, and stays null when the fragment has no
     * arguments.
     */
    private VehicleInfo vehicleInfo;

    private BaseQuickAdapter<PicInfo, BaseViewHolder> picAdapter;

    /**
     * 图片选择、相机拍照使用.
     */
    private ImageSelectUtil imageSelectUtil;

    /**
     * Pending picture selection: the list index and file recorded by the image-select listener,
     * uploaded in onResume while picFile is non-null and reset to null by showPics.
     */
    private int picPosition;
    private File picFile;

    private Unbinder unbinder;

    //是否显示放弃按钮
    private Boolean showSkip = true;

    @Override
    public void showPics(List<PicInfo> pics) {
        picAdapter.replaceData(pics);
        // Clearing the pending file here stops onResume from uploading it again; until this
        // callback runs, every onResume uploads it once more.
        picFile = null;
        // Photos count toward canSubmit, so the button is rechecked after every list change, not
        // only on text edits.
        mConfirmBtn.setEnabled(presenter.canSubmit(mNameEt.getText().toString().trim(),
                mPhoneEt.getText().toString().trim(), mIdCardNumEt.getText().toString().trim()));
    }

    @Override
    public void showVehicleInfo(VehicleInfo vehicleInfo) {
        // Each setText fires the PlateInputWatcher on that field, so the confirm button state
        // follows the prefilled values.
        mNameEt.setText(vehicleInfo.getName());
        mPhoneEt.setText(vehicleInfo.getPhone());
        mIdCardNumEt.setText(vehicleInfo.getIdCardNum());
    }

    @Override
    public boolean loadData() {
        // Starts the data flow: bindVehicle builds the three photo slots and calls back into
        // showVehicleInfo and showPics.
        presenter.bindVehicle(vehicleInfo);
        return false;
    }

    @Override
    public PlateAuditPresenter createPresenter() {
        return new PlateAuditPresenter();
    }

    /**
     * Opens the balance auto-deduction explanation in CommonWebViewActivity, passing the page URL
     * and title as a WebPageInfo under the "web_info" extra.
     */
    public void openDeductionExplain() {
        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
        WebPageInfo webPageInfo = new WebPageInfo();
        webPageInfo.setUrl(WebUrlUtils.buildUrl(4, 0L));
        webPageInfo.setTitle(getString(R.string.explain_balance_auto_deduction));
        intent.putExtra("web_info", webPageInfo);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or gallery result returns here, so no selection is recorded.
        if (resultCode == Activity.RESULT_CANCELED) return;
        // 图片处理
        imageSelectUtil.handleActivityResult(requestCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.confirm_btn, R.id.balance_auto_deduction_note_tv})
    public void onConfirmBtnClicked(View view) {
        // Both bound views share this handler: the note text opens the explanation page and the
        // button submits the trimmed fields.
        switch (view.getId()) {
            case R.id.balance_auto_deduction_note_tv:
                openDeductionExplain();
                break;
            case R.id.confirm_btn:
                presenter.submit(mNameEt.getText().toString().trim(), mPhoneEt.getText().toString().trim(),
                        mIdCardNumEt.getText().toString().trim());
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the skip item never appears.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "isShowSkip" key keeps the default of true, as does a missing argument
            // bundle.
            showSkip = bundle.getBoolean("isShowSkip", true);
            vehicleInfo = (VehicleInfo) bundle.getSerializable("vehicleInfo");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing removes any items already in the menu, so when showSkip is false the menu ends
        // up empty.
        menu.clear();
        if (showSkip) {
            inflater.inflate(R.menu.skip, menu);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plate_audit, container, false);
        // The BindView fields are filled here; they must not be used before this call or after
        // onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        // One watcher per field, and each one rechecks all three fields rather than only the one
        // that changed.
        mNameEt.addTextChangedListener(new PlateInputWatcher());
        mIdCardNumEt.addTextChangedListener(new PlateInputWatcher());
        mPhoneEt.addTextChangedListener(new PlateInputWatcher());
        imageSelectUtil = new ImageSelectUtil(this);
        imageSelectUtil.setHasRemoveButton(false);
        (picAdapter = new BaseQuickAdapter<PicInfo, BaseViewHolder>(R.layout.list_item_for_add_plateno_pic) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, PicInfo item) {
                final LinearLayout gravityLl = helper.getView(R.id.gravity_ll);
                // Alternates alignment by position: even positions (0, 2) align to the start and
                // odd ones (1) to the end.
                gravityLl.setGravity(
                        helper.getAdapterPosition() % 2 == 0 ? Gravity.START : Gravity.END);
                helper.setText(R.id.explain_tv, item.getHint());

                final SimpleDraweeView picIv = helper.getView(R.id.iv_pic);
                if (item.hasPics()) {
                    // A local file set by uploadPic is shown in preference to the stored URL; a
                    // slot with no picture shows its placeholder resource instead.
                    picIv.setImageURI(
                            item.getFile() != null ? Uri.fromFile(item.getFile())
                                    : Uri.parse(item.getPictureUrl()));
                } else {
                    picIv.setImageResource(item.getPictureResId());
                }
                helper.setVisible(R.id.layout_pic, true);
            }
        }).setOnItemClickListener((adapter, itemView, position) -> {
            // requireNonNull throws at once if getItem yields null for this position.
            final PicInfo pic = Objects.requireNonNull(picAdapter.getItem(position));
            if (pic.hasPics()) {
                // A slot that already holds a picture is passed as the current picture; an empty
                // slot passes none.
                imageSelectUtil.setCurrentPic(true, pic);
            } else {
                imageSelectUtil.setCurrentPic(false, null);
            }
            imageSelectUtil.selectPic(position);
        });
        picAdapter.openLoadAnimation();
        mPicGridRv.setAdapter(picAdapter);
        imageSelectUtil.setOnImageSelectListener(new ImageSelectUtil.OnImageSelectListener() {
            @Override
            public void onImageSelected(int position, @Nullable File picFile) {
                // Only records the selection; the upload itself runs from onResume.
                PlateAuditFragment.this.picPosition = position;
                PlateAuditFragment.this.picFile = picFile;
            }
        });
        //余额提示
        AppConfigInfo appConfigInfo = AccountStore.getInstance(GlobalApplication.getInstance()).getAppConfig();
        // The explanation link is shown only when both the balance and the deduction flags equal
        // 1; a missing config or any other value hides the whole notice.
        if (appConfigInfo != null && appConfigInfo.getBalanceEnable() == 1 && appConfigInfo.getDeductionEnable() == 1) {
            String content = getString(R.string.quotes_format, getString(R.string.explain_balance_auto_deduction));
            // The colour span runs from index 1 to length - 1, so the first and last characters of
            // the formatted text stay uncoloured; for a 10-character string the span is 1 to 9.
            mBalanceAutoDeductionNoteTv.setText(SpanStringUtils
                    .getColorSpanStr(content, getResources().getColor(R.color.light_blue), 1, content.length() - 1));
        } else {
            mBalanceNoticeLl.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the bound fields stay null until the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The skip item ends the whole audit flow through closeAudit, the same way a completed
        // submit does.
        if (id == R.id.skip) {
            closeAudit();
            return true;
        } else {

            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.audit_info));
        // Uploads a selection recorded while the picker was open; picFile stays set until showPics
        // clears it.
        if (picFile != null) {
            presenter.uploadPic(picPosition, picFile);
        }
    }

    @Override
    public void onSubmitted(Integer deductionState) {
        // A deductionState of 1 picks audit_sumitted_with_info, and any other value picks
        // audit_submitted.
        ToastUtils.showShortToast(getActivity(),
                deductionState == 1 ? getString(R.string.audit_sumitted_with_info)
                        : getString(R.string.audit_submitted), true);
        closeAudit();
    }

    @Override
    public boolean onBackPressed() {
        // When skipping is allowed, back also ends the audit flow through closeAudit; otherwise
        // the base class decides.
        if (showSkip) {
            closeAudit();
            return true;
        } else {
            return super.onBackPressed();
        }

    }

    /**
     * Enables or disables the confirm button from canSubmit on every edit of any of the three
     * fields.
     */
    class PlateInputWatcher implements TextWatcher {

        public PlateInputWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mConfirmBtn.setEnabled(presenter.canSubmit(mNameEt.getText().toString().trim(),
                    mPhoneEt.getText().toString().trim(), mIdCardNumEt.getText().toString().trim()));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Sends the "com.close.activity" broadcast before finishing, so any receiver registered for
     * that action learns that the flow is ending; throws if the fragment is no longer attached to
     * an activity.
     */
    private void closeAudit() {
        Intent intent = new Intent();
        intent.setAction("com.close.activity");
        Objects.requireNonNull(getActivity()).sendBroadcast(intent);
        getActivity().finish();
    }
}
