/*
 * Shows the pay methods a park supports for a given cost and tracks which one the user picked,
 * read back through getSelectedPayMethod. fetchPayMethods stores the cost and asks
 * ChoosePayMethodPresenter for the capacity, which comes back through showPayCapacity. Until the
 * user picks from the dialog, the first two methods show as radio buttons, with a more button when
 * there are over two. After a dialog pick, a single text label is shown instead. Method 3 is the
 * balance, and wherever it would be chosen while the balance is below the cost,
 * autoSwitchIfBalanceInsufficient moves the selection to another method.
 */
package com.hikvision.park.choosepaymethod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.data.bean.PayMethodCapacity;
import com.hikvision.park.common.dialog.ChoosePayMethodDialog;
import com.hikvision.park.qujing.R;

import java.io.Serializable;
import java.util.List;

public class ChoosePayMethodFragment extends BaseMvpFragment<ChoosePayMethodPresenter>
        implements ChoosePayMethodView {

    private TextView payMethodText;
    private RadioGroup payMethodGroup;
    private RadioButton payMethod1Button;
    private RadioButton payMethod2Button;
    private ImageButton moreMethodButton;
    private View rootView;

    /**
     * Amount to pay, set by fetchPayMethods before the capacity arrives and compared against the
     * balance in isBalanceEnough.
     */
    private int cost;
    /**
     * Latest capacity from the presenter; null until the first showPayCapacity, which the click
     * listener guards against.
     */
    private PayMethodCapacity payCapacity;
    /**
     * Holds a method id from the capacity list, or -1 while nothing is chosen.
     */
    private int selectedPayMethod = -1;  // 余额不足时会自动切换支付方式

    /**
     * Shared by the text label and the more button; both open the dialog with the full method
     * list, not just the two radio methods.
     */
    private final View.OnClickListener payMethodClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no capacity or no methods there is nothing to choose, so the click is ignored.
            if (payCapacity == null || payCapacity.getSupportMethods() == null
                    || payCapacity.getSupportMethods().size() == 0) {
                return;
            }

            // 弹窗，选择支付方式
            ChoosePayMethodDialog dialog = new ChoosePayMethodDialog();
            dialog.setOnPayMethodSelectedListener(new ChoosePayMethodDialog.OnPayMethodSelectedListener() {
                @Override
                public void onPayMethodSelected(int method) {
                    payMethodText.setVisibility(View.VISIBLE);
                    payMethodGroup.setVisibility(View.GONE);
                    selectedPayMethod = method;
                    updatePayMethodText();
                }
            });

            // The dialog gets the cost and balance so it can judge the balance itself, plus the
            // current selection to preselect.
            Bundle bundle = new Bundle();
            bundle.putInt("cost", cost);
            bundle.putInt("pay_method", selectedPayMethod);
            bundle.putSerializable("support_methods", (Serializable) payCapacity.getSupportMethods());
            bundle.putInt("balance", payCapacity.getBalance());
            dialog.setArguments(bundle);
            dialog.show(getChildFragmentManager(), null);
        }
    };

    /**
     * Picks a non-balance method. If balance is first in the list, it takes the next entry;
     * otherwise it takes the first entry, which also covers balance being absent. For example, [3,
     * 1, 2] gives 1 and [2, 3] gives 2. For [3] alone the selection is left unchanged.
     */
    private void autoSwitchIfBalanceInsufficient(boolean needToast) {
        List<Integer> methods = payCapacity.getSupportMethods();
        int balanceIndex = methods.indexOf(3);
        if (balanceIndex == 0) {
            if (balanceIndex < methods.size() - 1) {
                // if balance pay is the first payment method, switch it to the next.
                selectedPayMethod = methods.get(balanceIndex + 1);
            }
        } else {
            // if balance pay is not the first payment method, switch it to the first.
            selectedPayMethod = methods.get(0);
        }
        // The toast is skipped when the selection is still balance, which happens only when
        // balance is the sole method.
        if (selectedPayMethod != 3 && needToast) {
            ToastUtils.showShortToast(requireContext(),
                    getString(R.string.pay_method_auto_switch_for_balance_not_enough,
                            getString(getPayMethodName(selectedPayMethod))), true);
        }
    }

    /**
     * Index 0 or 1 checks the matching button; a method beyond the first two, or not in the list,
     * leaves the check unchanged. A changed check fires the group listener, which stores that
     * button's method again.
     */
    private void checkSelectedRadio() {
        switch (payCapacity.getSupportMethods().indexOf(selectedPayMethod)) {
            case 0:
                payMethod1Button.setChecked(true);
                break;
            case 1:
                payMethod2Button.setChecked(true);
                break;
        }
    }

    /**
     * Pads short labels so the buttons line up: a 2-character name gets 12dp on each side, 3
     * characters get 6dp, and longer names get none.
     */
    private int getPayMethodPaddingPx(int method) {
        String name = getString(getPayMethodName(method));
        return DensityUtils.dp2px(getResources(),
                name.length() == 2 ? 12 : name.length() == 3 ? 6 : 0);
    }

    /**
     * Returns 0 for an unknown id, which leaves no drawable on the view.
     */
    private @DrawableRes int getPayMethodIcon(int method) {
        if (method == 3) {
            return isBalanceEnough() ? R.drawable.ic_balance_normal_small :
                    R.drawable.ic_balance_unusable_small;
        } else if (method == 1) {
            return R.drawable.ic_alipay_small;
        } else if (method == 2) {
            return R.drawable.ic_wxpay_small;
        }
        return 0;
    }

    private @StringRes int getPayMethodName(int method) {
        if (method == 3) {
            return R.string.pay_method_balance;
        } else if (method == 1) {
            return R.string.alipay;
        } else if (method == 2) {
            return R.string.wxchat;
        }
        return 0;
    }

    /**
     * An equal amount counts as enough: a balance of 500 against a cost of 500 returns true.
     */
    private boolean isBalanceEnough() {
        return payCapacity.getBalance() >= cost;
    }

    /**
     * Padding is applied to both sides and overrides any layout padding on the button.
     */
    private void setupRadioButton(RadioButton btn, int method) {
        btn.setText(getPayMethodName(method));
        btn.setCompoundDrawablesWithIntrinsicBounds(getPayMethodIcon(method), 0, 0, 0);
        int paddingPx = getPayMethodPaddingPx(method);
        btn.setPadding(paddingPx, 0, paddingPx, 0);
    }

    private void updatePayMethodText() {
        payMethodText.setCompoundDrawablesWithIntrinsicBounds(getPayMethodIcon(selectedPayMethod),
                0, 0, 0);
        payMethodText.setText(getPayMethodName(selectedPayMethod));
    }

    /**
     * Stays -1 when the fragment has no arguments; it is passed with the park id on every fetch.
     */
    private int orderType = -1;
    private boolean isPadding;

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public ChoosePayMethodPresenter createPresenter() {
        return new ChoosePayMethodPresenter();
    }

    public int getSelectedPayMethod() {
        return selectedPayMethod;
    }

    /**
     * The cost must be stored before the request so that showPayCapacity compares the balance with
     * it. If the presenter's cached capacity of this park needs no refresh, no request is made and
     * the view is updated with the cached one.
     */
    public void fetchPayMethods(int cost, long parkId) {
        this.cost = cost;
        presenter.fetchPayCapacity(parkId, orderType);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With a bundle present but a key missing, getInt gives 0 and getBoolean gives false.
        if (bundle != null) {
            orderType = bundle.getInt("order_type");
            isPadding = bundle.getBoolean("is_padding");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_choose_pay_method_layout,
                container, false);

        payMethodText = (TextView) rootView.findViewById(R.id.pay_method_tv);
        payMethodText.setClickable(true);
        payMethodText.setOnClickListener(payMethodClickListener);

        payMethodGroup = (RadioGroup) rootView.findViewById(R.id.choose_pay_method_rg);
        payMethod1Button = (RadioButton) rootView.findViewById(R.id.pay_method_1_rb);
        // Both buttons and the more button stay hidden until showPayCapacity knows how many
        // methods there are.
        payMethod1Button.setVisibility(View.GONE);
        payMethod2Button = (RadioButton) rootView.findViewById(R.id.pay_method_2_rb);
        payMethod2Button.setVisibility(View.GONE);
        moreMethodButton = (ImageButton) rootView.findViewById(R.id.choose_more_pay_method_btn);
        moreMethodButton.setVisibility(View.GONE);
        moreMethodButton.setOnClickListener(payMethodClickListener);

        // Runs both for user taps and for checks set in code by checkSelectedRadio.
        payMethodGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Only two buttons exist, so any id other than the first button maps to index 1.
            int index = checkedId == R.id.pay_method_1_rb ? 0 : 1;
            int method = payCapacity.getSupportMethods().get(index);
            // Choosing balance without enough funds switches away and re-checks the radio for the
            // new method, so the balance button never stays checked in that case.
            if (method == 3 && !isBalanceEnough()) {
                // 余额不足，切换支付方式
                autoSwitchIfBalanceInsufficient(true);
                // 刷新RadioButton状态
                checkSelectedRadio();
            } else {
                selectedPayMethod = method;
            }
        });

        return rootView;
    }

    @Override
    public void showPayCapacity(PayMethodCapacity capacity) {
        // Stored before the empty check, so later clicks still see the list (empty) and return
        // early.
        this.payCapacity = capacity;
        List<Integer> methods = capacity.getSupportMethods();
        if (methods.size() == 0) {
            PLog.w("No pay method!");
            payMethod1Button.setVisibility(View.GONE);
            payMethod2Button.setVisibility(View.GONE);
            return;
        }

        // The text label is visible only after a dialog pick; then only a balance selection needs
        // rechecking, since a new cost or balance may make it unaffordable.
        if (payMethodText.getVisibility() == View.VISIBLE) {  // 使用文本形式显示支付方式
            if (selectedPayMethod == 3) {
                if (!isBalanceEnough()) {
                    autoSwitchIfBalanceInsufficient(true);
                }
                updatePayMethodText();
            }
        } else {  // 使用单选按钮形式显示支付方式
            int pay1 = methods.get(0);
            payMethod1Button.setVisibility(View.VISIBLE);
            setupRadioButton(payMethod1Button, pay1);
            if (methods.size() > 1) {
                int pay2 = methods.get(1);
                payMethod2Button.setVisibility(View.VISIBLE);
                setupRadioButton(payMethod2Button, pay2);
            } else {
                payMethod2Button.setVisibility(View.GONE);
            }
            if (!methods.contains(selectedPayMethod)) {
                // A method that this capacity no longer offers counts as nothing selected.
                selectedPayMethod = -1;
            }
            // Trace with methods [3, 1], balance 100, cost 500 and nothing selected: the default
            // is 3, and it is unaffordable. autoSwitch(false) sets selection 1 without a toast,
            // the -1 fallback is skipped, and the second button is checked.
            int defaultMethod = selectedPayMethod;
            if (defaultMethod == -1) {
                defaultMethod = pay1;
            }
            if (defaultMethod == 3 && !isBalanceEnough()) {
                // A toast appears only when the user had actually selected balance, not when
                // balance was just the default.
                autoSwitchIfBalanceInsufficient(selectedPayMethod > 0);
            }
            if (selectedPayMethod == -1) {
                selectedPayMethod = defaultMethod;
            }
            checkSelectedRadio();

            // Methods past the second can only be reached through the dialog behind this button.
            moreMethodButton.setVisibility(methods.size() > 2 ? View.VISIBLE : View.GONE);
            // Right padding grows from 15dp to 33dp when the more button is hidden, keeping the
            // buttons clear of that edge.
            if (isPadding) {
                rootView.setPadding(DensityUtils.dp2px(getResources(), 15),
                        0,
                        DensityUtils.dp2px(getResources(),
                                moreMethodButton.getVisibility() == View.VISIBLE ? 15 : 33),
                        0);
            }
        }
    }

}
