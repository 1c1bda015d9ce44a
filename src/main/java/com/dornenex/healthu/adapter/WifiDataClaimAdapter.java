/*
 * Binds each unclaimed weight record to a list row that shows its weight in the user's unit, its
 * timestamp, and a check drawable on the weight text. Selection lives in the static
 * WifiDataClaimActivity.stateList, indexed by adapter position, so it must hold one entry for
 * every position in the list. Tapping the weight flips that entry, redraws only that row's
 * drawable, and passes the new state to the callback registered through setItemListener.
 */
package com.dornenex.healthu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.viewHolder.ViewHolder;
import com.dornenex.healthu.entity.WifiUnclaimData;
import com.dornenex.healthu.ui.activity.WifiDataClaimActivity;
import com.dornenex.healthu.utils.DateUtil;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.SettingManager;

import java.util.List;

public class WifiDataClaimAdapter extends AutoRVAdapter {
    private Context context;
    private SettingManager settingManager;
    private Drawable dwChecked;
    private Drawable dwUnChecked;
    /**
     * Optional; while null, taps only toggle the state and redraw.
     */
    private ClickCallBack clickCallBack;
    private Handler fatherHandler;
    private WifiUnclaimData unclaimData;

    public WifiDataClaimAdapter(Context ctx, List<?> data, Handler handler) {
        super(ctx, data);
        this.context = ctx;
        this.fatherHandler = handler;
        settingManager = SettingManager.getInstance(ctx);
        // setCompoundDrawables draws nothing unless bounds are set, so each drawable is sized to
        // its minimum size once here and reused for every row.
        dwChecked = context.getResources().getDrawable(R.mipmap.wztzsj_btn_checked);
        dwChecked.setBounds(0, 0, dwChecked.getMinimumWidth(), dwChecked.getMinimumHeight());
        dwUnChecked = context.getResources().getDrawable(R.mipmap.wztzsj_btn_unchecked);
        dwUnChecked.setBounds(0, 0, dwUnChecked.getMinimumWidth(), dwUnChecked.getMinimumHeight());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder == null) return;
        // Elements of the list are expected to be WifiUnclaimData; a null element leaves the row
        // as it was last bound.
        unclaimData = (WifiUnclaimData) list.get(position);
        if (unclaimData == null || settingManager == null) {
            return;
        }

        double weight = unclaimData.getWeight();
        // Out-of-range weights are shown as a default value
        if (weight < 0 || weight > 220) {
            weight = 110;
        }
        final TextView tvWeight = holder.getTextView(R.id.tvWeight);
        // The number is converted and the unit label is chosen from SettingManager, then the two
        // are joined with no space.
        String text = String.valueOf(MyUtil.getWeightValue(settingManager, weight, "")) + MyUtil.getWeightUnit(settingManager, context);
        if (tvWeight != null) {
            tvWeight.setText(text);
            setCheckState(position, tvWeight);
            tvWeight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound, so the listener toggles the
                    // stateList entry for that position.
                    boolean oldStatus = WifiDataClaimActivity.stateList.get(position);
                    boolean newStatus = !oldStatus;
                    WifiDataClaimActivity.stateList.set(position, newStatus);
                    // Updates just this TextView instead of notifying the adapter, so other rows
                    // are not rebound.
                    setCheckState(position, tvWeight);
                    if (clickCallBack != null) {
                        clickCallBack.clickCallBack(newStatus);
                    }
                }
            });
        }
        String unclaimTime = unclaimData.getTimestamp();
        TextView tvTime = holder.getTextView(R.id.tvTime);
        if (tvTime != null && unclaimTime != null) {
            // The timestamp string is parsed as epoch milliseconds; a non-numeric value throws
            // NumberFormatException from Long.valueOf.
            tvTime.setText(DateUtil.format2Second(Long.valueOf(unclaimTime).longValue()));
        }
    }

    public void setItemListener(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Chooses the drawable from the current stateList entry, so bind and click always show the
     * stored state.
     */
    private void setCheckState(int position, TextView tvWeight) {
        boolean isSelected = WifiDataClaimActivity.stateList.get(position);
        if (isSelected) {
            tvWeight.setCompoundDrawables(dwChecked, null, null, null);
        } else {
            tvWeight.setCompoundDrawables(dwUnChecked, null, null, null);
        }
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        // The layout must contain tvWeight and tvTime; a missing view is skipped by the null
        // checks in onBindViewHolder.
        return R.layout.item_wifi_unclaim_data;
    }

    /**
     * Receives the selection state after the toggle, not before.
     */
    public interface ClickCallBack {
        void clickCallBack(boolean isSelect);
    }
}
