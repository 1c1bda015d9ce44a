/*
 * Lays out body-composition rows from a list of BodyItem using item_home_rcv, with row 0 hidden.
 * Every other row shows an icon, name, value and unit. The final row drops its dividers and takes
 * a rounded-bottom gray outline, so the list closes like a card.
 */
package com.dornenex.healthu.adapter;

import android.content.Context;
import android.view.View;

import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.viewHolder.ViewHolder;
import com.dornenex.healthu.entity.BodyItem;

import java.util.List;

public class BodyFatAdapter extends AutoRVAdapter {

    public BodyFatAdapter(Context mContext, List<BodyItem> list) {
        super(mContext, list);
        this.mContext=mContext;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_home_rcv;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BodyItem bodyItem= (BodyItem) list.get(position);
        // Row 0 hides both its divider and its content, so the first BodyItem is never displayed.
        // Each branch sets visibility both ways because a recycled holder keeps the state of the
        // last row it showed.
        if (position==0){
            holder.get(R.id.line).setVisibility(View.GONE);
            holder.get(R.id.layout_item).setVisibility(View.GONE);
        }else {
            holder.get(R.id.line).setVisibility(View.VISIBLE);
            holder.get(R.id.layout_item).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.iv_level_type).setImageResource(bodyItem.getImgId());
            holder.getTextView(R.id.tv_fat_name).setText(bodyItem.getName());
            holder.getTextView(R.id.tv_fat_key).setText(bodyItem.getValue());
            holder.getTextView(R.id.tv_Unit).setText(bodyItem.getUnit());

            if (list.size()>0){
                // Example with five items: rows 1 to 3 show line1 and line2, and row 4, the last,
                // hides them and gets the bottom-rounded background.
                if (position==list.size()-1){
                    holder.get(R.id.line1).setVisibility(View.GONE);
                    holder.get(R.id.line2).setVisibility(View.GONE);
                    holder.get(R.id.layout_item).setBackgroundResource(R.drawable.background_stroke_bottomradius_5_gray);
                } else {
                    holder.get(R.id.line1).setVisibility(View.VISIBLE);
                    holder.get(R.id.line2).setVisibility(View.VISIBLE);
                    // Other rows have no background of their own in item_home_rcv.
                    holder.get(R.id.layout_item).setBackground(null);
                }
            }

        }
    }
}
