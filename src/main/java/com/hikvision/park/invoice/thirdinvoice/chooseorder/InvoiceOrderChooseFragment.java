/*
 * Shows the invoiceable orders in a list with sticky month headers and sends taps, scrolling and
 * the next button to the presenter. It shows the chosen count and amount that the presenter sends
 * back, and hides the bottom bar until orders are shown. After the invoice page has been opened,
 * the next resume reloads from the first page, which clears the list and the choice.
 */
package com.hikvision.park.invoice.thirdinvoice.chooseorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.InvoiceOrder;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderDecoration;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.invoice.thirdinvoice.InvoiceWebViewActivity;
import com.hikvision.park.qujing.R;

import java.util.List;

public class InvoiceOrderChooseFragment extends BaseMvpFragment<ChooseOrderPresenter> implements ChooseOrderView {

    private RecyclerView recyclerView;
    private FrameLayout emptyView;

    private TextView countText;
    private TextView amountText;

    private Button nextButton;
    private RelativeLayout nextLayout;

    /**
     * Set when the invoice page is opened, so that returning to this screen reloads the list.
     */
    private boolean needReload;

    /**
     * Passes only the tapped position on, since the presenter looks the order up in its own list.
     */
    private RecordListStickyAdapter.OnItemClickListener itemClickListener = new RecordListStickyAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(InvoiceOrder invoiceOrder, int position) {
            presenter.toggleOrder(position);
        }
    };

    /**
     * Colors the characters from start up to end, leaving the rest of the text unchanged.
     */
    private SpannableString buildColorSpan(int start, int end, String text) {
        return SpanStringUtils.getColorSpanStr(text,
                ContextCompat.getColor(requireContext(), R.color.invoice_statistics), start, end);
    }

    @Override
    public void notifyListChanged() {
        // Refreshes every row, because the presenter changes choose and enable flags across the
        // whole list at once.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean loadData() {
        // Cursor 0 asks for the first page.
        presenter.reload(0L);
        return false;
    }

    @Override
    public void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // The bottom bar is hidden too, so nothing can be submitted while the list is empty.
        nextLayout.setVisibility(View.GONE);
    }

    @Override
    public ChooseOrderPresenter createPresenter() {
        return new ChooseOrderPresenter();
    }

    @Override
    public void openInvoiceUrl(String url) {
        Intent intent = new Intent(getActivity(), InvoiceWebViewActivity.class);
        intent.putExtra("invoice_title", getString(R.string.invoice));
        intent.putExtra("invoice_url", url);
        startActivity(intent);
        // The flag is set after the invoice page starts, so the reload waits until this fragment
        // resumes again.
        needReload = true;
    }

    @Override
    public void showCannotChooseToast() {
        ToastUtils.showShortToast(getActivity(), R.string.record_cannot_choose, false);
    }

    @Override
    public void onNoMoreData() {

    }

    @Override
    public void updateTotals(int count, int amount) {

        // Amount is passed to fen2yuan before formatting, and characters from index 5 to the end
        // of each total are colored.
        String amountStr = getString(R.string.choose_record_amount_total, AmountUtils.fen2yuan(amount));
        amountText.setText(buildColorSpan(5, amountStr.length(), amountStr));

        String countStr = getString(R.string.choose_record_count_total, count);
        countText.setText(buildColorSpan(5, countStr.length(), countStr));
        // Next stays disabled until at least one order is chosen.
        nextButton.setEnabled(count != 0);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_choose_park_record, container, false);

        recyclerView = rootView.findViewById(R.id.park_record_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0,
                DensityUtils.dp2px(getResources(), 1.0F),
                getResources().getColor(R.color.navigation_divider_line_color)));

        emptyView = rootView.findViewById(R.id.empty_view_fl);
        TextView emptyTipTv = emptyView.findViewById(R.id.empty_tip_tv);
        emptyTipTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.list_empty_no_order, 0, 0);
        emptyTipTv.setText(R.string.no_park_record_for_invoice);

        nextLayout = rootView.findViewById(R.id.next_layout);
        countText = rootView.findViewById(R.id.count_tv);
        amountText = rootView.findViewById(R.id.amount_tv);

        // Totals start at zero, and the bar stays hidden until showOrders runs.
        String amountStr = getString(R.string.choose_record_amount_total, AmountUtils.fen2yuan(0));
        amountText.setText(buildColorSpan(5, amountStr.length(), amountStr));
        String countStr = getString(R.string.choose_record_count_total, 0);
        countText.setText(buildColorSpan(5, countStr.length(), countStr));
        nextLayout.setVisibility(View.GONE);

        nextButton = rootView.findViewById(R.id.next_btn);
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(view -> {
            presenter.submitSelection();
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.invoice));
        // The flag is cleared before reloading, so a later resume without another visit to the
        // invoice page does not reload again.
        if (needReload) {
            needReload = false;
            presenter.reload(0L);
        }
    }

    @Override
    public void showOrders(List<InvoiceOrder> orders) {

        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        nextLayout.setVisibility(View.VISIBLE);

        // The adapter gets the presenter's own list, so later in-place changes show after
        // notifyListChanged.
        RecordListStickyAdapter stickyAdapter = new RecordListStickyAdapter(orders, getActivity());
        stickyAdapter.setOnItemClickListener(itemClickListener);
        StickyHeaderDecoration headerDecor = new StickyHeaderDecoration(stickyAdapter);
        recyclerView.addItemDecoration(headerDecor);
        recyclerView.setAdapter(stickyAdapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isScrollingDown = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Loads more only when scrolling has stopped, the last movement was downward, and
                // the last fully visible row is within the last five; for example, with 20 rows a
                // stop at index 15 or later triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= linearLayoutManager.getItemCount() - 5 && isScrollingDown) {
                    presenter.loadNextPage();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records only the direction of the latest scroll step, which the idle check above
                // reads.
                isScrollingDown = dy > 0;
            }
        });
    }
}
