/*
 * Shows each product's name, price and description in item_pay and gives the row at position
 * selected its own background. setSelect moves that mark and redraws the rows.
 */
package com.sytalia.travel.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytalia.travel.R;
import com.sytalia.travel.net.res.ProductRes;

import java.util.List;

/**
 * VIP products; the selected row gets a highlighted background.
 */
public class PayAdapter extends BaseQuickAdapter<ProductRes.ListBean, BaseViewHolder> {
    private final Context context;
    /**
     * Starts at 0, so the first product shows as selected before any tap.
     */
    private int selected = 0;

    public PayAdapter(List<ProductRes.ListBean> data, Context context) {
        super(R.layout.item_pay, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductRes.ListBean item) {
        // The price is joined as a double, so 9.9 shows as "¥9.9" and 10 shows as "¥10.0".
        helper.setText(R.id.tv_product_name, item.getProductName())
                .setText(R.id.tv_price, "¥" + item.getPrice())
                .setText(R.id.tv_product_desc, item.getProductDesc());
        // Compares the holder's current layout position with selected, so a recycled holder takes
        // the background of the row it now shows.
        helper.itemView.setBackgroundResource(helper.getLayoutPosition() == selected
                ? R.drawable.bg_pay_selected : R.drawable.bg_pay_normal);
    }

    public void setSelect(int position) {
        selected = position;
        // notifyDataSetChanged rebinds every row, which clears the old highlight and draws the new
        // one.
        notifyDataSetChanged();
    }
}
