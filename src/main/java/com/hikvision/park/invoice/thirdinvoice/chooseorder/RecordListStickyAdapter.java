/*
 * Binds the invoiceable orders to list rows and gives each row a month header for a sticky-header
 * decoration. Rows that are not enabled are drawn in muted colors with an unusable checkbox.
 * Chosen rows show a selected checkbox. A tap reports the order and its current position to one
 * listener. The adapter keeps the list it is given and reads it on each bind, so changes made to
 * that list by its owner show after a data-set refresh.
 */
package com.hikvision.park.invoice.thirdinvoice.chooseorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.InvoiceOrder;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.StringUtils;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.qujing.R;

import java.util.List;

public class RecordListStickyAdapter extends RecyclerView.Adapter<ViewHolder>
        implements StickyHeaderAdapter<ViewHolder> {

    private List<InvoiceOrder> orders;
    private Context context;
    private OnItemClickListener itemClickListener;

    public RecordListStickyAdapter(List<InvoiceOrder> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    /**
     * Invoice type text takes the same normal color as the other lines in each state.
     */
    private void bindOrderItem(ViewHolder holder, InvoiceOrder item) {

        int normalTextColor;
        if (item.isEnable()) {

            holder.setTextColor(R.id.pay_time_tv, context.getResources().getColor(com.hikvision.common.R.color.shallow_black));
            holder.setTextColor(R.id.plate_no_tv, context.getResources().getColor(com.hikvision.common.R.color.txt_black_color));
            holder.setTextColor(R.id.parking_name_tv, context.getResources().getColor(com.hikvision.common.R.color.txt_black_color));
            holder.setTextColor(R.id.invoice_amount_tv, context.getResources().getColor(com.hikvision.common.R.color.txt_black_color));

            normalTextColor = context.getResources().getColor(R.color.text_color_shallow_black);
        } else {

            normalTextColor = ContextCompat.getColor(context, R.color.invoice_bill_unenable_text_color);
            holder.setTextColor(R.id.pay_time_tv, context.getResources().getColor(R.color.invoice_unenable_title_color));
            holder.setTextColor(R.id.plate_no_tv, normalTextColor);
            holder.setTextColor(R.id.parking_name_tv, normalTextColor);
            holder.setTextColor(R.id.invoice_amount_tv, normalTextColor);
        }
        holder.setTextColor(R.id.invoice_type_tv, normalTextColor);

        // A chosen order always shows the selected icon. Otherwise the icon follows the enable
        // flag.
        int resId = item.isChoose() ? R.drawable.chk_selected : (item.isEnable() ? R.drawable.chk_unselected_usable : R.drawable.chk_unselected_unusable);
        holder.setBackgroundRes(R.id.select_cb, resId);
        holder.setText(R.id.pay_time_tv, item.getPurchaseTime());
        holder.setText(R.id.plate_no_tv, item.getPlateNo());
        holder.setText(R.id.parking_name_tv, item.getParkingName());
        holder.setText(R.id.invoice_amount_tv, context.getString(R.string.rmb_sign_format,
                AmountUtils.fen2yuan(item.getInvoiceAmount().intValue()))
        );
        holder.setText(R.id.invoice_type_tv, item.getBizTypeText());
    }


    /**
     * 返回值:需要根据当前position返回headerId,
     * 例如position=0~4的header返回0，position=5~9的header返回5
     * 一句话总结就是，返回相同headerId的item属于同一个header
     */
    @Override
    public long getHeaderId(int position) {
        // Only the digits of the month text are compared, so other characters in that text do not
        // split a month into separate headers.
        return Integer.parseInt(StringUtils.getDigitsFromText(orders.get(position).getBargainMonth()));
    }

    /**
     * 返回值:返回header View用来显示header的内容
     */
    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

        //引用自定义的R.layout.bill_record_for_invoice_list_header显示header内容
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_record_for_invoice_list_header, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder viewholder, int position) {

        // The header text is the bargain month of the order at that position.
        viewholder.setText(R.id.head_year_month_tv, orders.get(position).getBargainMonth());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hik_invoice_bag_order_list_item_layout, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (itemClickListener != null) {
            // The position is read when the tap happens rather than when the row is bound, so the
            // reported index matches the row's place in the list at that moment.
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(orders.get(holder.getLayoutPosition()), holder.getLayoutPosition()));
        }

        InvoiceOrder item = orders.get(position);
        bindOrderItem(holder, item);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout.
        return 0;
    }

    @Override
    public int getItemCount() {

        // Reports zero rows when no list was given.
        return orders != null ? orders.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(InvoiceOrder item,int position);
    }
}
