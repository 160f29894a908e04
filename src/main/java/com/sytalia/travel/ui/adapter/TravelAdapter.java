/*
 * Shows each live stream's name in an item_travel cell and registers ll_item as a child click
 * target. A tap on that view is reported through BaseQuickAdapter's item-child click listener,
 * with the position, rather than through the item click listener.
 */
package com.sytalia.travel.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytalia.travel.R;
import com.sytalia.travel.net.res.StreetResponse;

import java.util.List;

/**
 * One cell per live stream; a tap on the cell reaches the item-child click listener.
 */
public class TravelAdapter extends BaseQuickAdapter<StreetResponse.PageInfoBean.StreetBean, BaseViewHolder> {

    public TravelAdapter(List<StreetResponse.PageInfoBean.StreetBean> data, Context context) {
        super(R.layout.item_travel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StreetResponse.PageInfoBean.StreetBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Without this registration, taps on ll_item would not reach the item-child click
        // listener.
        helper.addOnClickListener(R.id.ll_item);
    }
}
