/*
 * Shows each family member as a row with name, round avatar, sex icon and a badge on
 * iv_rcv_family_item. A status of 1 is an edit mode where every member except the main uid gets a
 * delete badge; any other status hides the badge except on the current uid, which shows a checked
 * icon. Taps on the badge and the avatar go to BaseQuickAdapter's child-click listener. setStatus
 * rebinds every row, while setColorTag waits for the next bind.
 */
package com.dornenex.healthu.adapter.personal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.utils.GlideUtil;
import com.dornenex.healthu.utils.SettingManager;

public class FamilyAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    private int status;
    private SettingManager settingManager;
    private int colorTag;

    public FamilyAdapter(Context mContext) {
        // Every row inflates family_tcv_item.
        super(R.layout.family_tcv_item);
        this.mContext = mContext;
        settingManager = SettingManager.getInstance(mContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo userInfo) {
        // Resets the name to white on each bind, because recycled rows can still carry back_font
        // from an earlier bind; colorTag 1 overrides it at the end.
        holder.setTextColor(R.id.tv_family_Name, mContext.getResources().getColor(R.color.color_white));
        holder.setText(R.id.tv_family_Name, userInfo.getUserName());
        holder.addOnClickListener(R.id.iv_rcv_family_item);
        holder.addOnClickListener(R.id.iv_family_icon);
        ImageView imageView = holder.getView(R.id.iv_rcv_family_item);
        // Compares with settingManager.getMainUid(), so the main account never shows a delete
        // badge.
        if (getStatus() == 1) {
            if (userInfo.getUid().equals(settingManager.getMainUid())) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.family_choose_btn_delete);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
        // Runs after the first block; with status 0 the badge has just been hidden, so only the
        // row whose uid equals getUid() shows the checked icon again.
        if (getStatus() != 1) {
            if (userInfo.getUid().equals(settingManager.getUid())) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.family_btn_checked);
            }
        }
        // Sex 1 uses the male placeholder and any other value uses the female one, for both the
        // avatar and the sex icon.
        GlideUtil.intoCircleImage(mContext, userInfo.getUserHeadImage(), (ImageView) holder.getView(R.id.iv_family_icon),
                userInfo.getSex() == 1 ? R.mipmap.information_img_man : R.mipmap.information_img_woman);
        holder.setImageResource(R.id.iv_sex, userInfo.getSex() == 1 ? R.mipmap.family_ic_male : R.mipmap.family_ic_female);
        if (getColorTag() == 1) {
            holder.setTextColor(R.id.tv_family_Name, mContext.getResources().getColor(R.color.back_font));
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        // Rebinds all rows so the badges follow the new mode at once.
        notifyDataSetChanged();
    }

    public int getColorTag() {
        return colorTag;
    }

    public void setColorTag(int colorTag) {
        // No refresh here; the colour applies to rows as they are bound next.
        this.colorTag = colorTag;
    }
}
