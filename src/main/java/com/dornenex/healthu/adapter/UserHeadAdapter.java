/*
 * Shows one user per list item with a name and a head image, and registers clicks on that image.
 * The image is a bundled sex-specific picture when the global image URL in SettingManager is
 * empty. Otherwise Glide loads the item's own head image, with the same picture as placeholder.
 */
package com.dornenex.healthu.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.utils.SettingManager;

public class UserHeadAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public UserHeadAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        helper.setText(R.id.tvName, item.getUserName());
        // The test reads the app-wide image URL from SettingManager, not this item's image, so one
        // setting decides the path for every row.
        if (TextUtils.isEmpty(SettingManager.getInstance(mContext).getImageUrl())) {
            // Only sex values 1 and 0 set an image; any other value sets none.
            switch (item.getSex()) {
                case 1:
                    helper.setImageResource(R.id.ivUserHead, R.mipmap.information_img_man);
                    break;
                case 0:
                    helper.setImageResource(R.id.ivUserHead, R.mipmap.information_img_woman);
                    break;
            }
        } else {

            switch (item.getSex()) {
                case 1:
                    // dontAnimate skips Glide's transition, and the placeholder stays until the
                    // load completes.
                    Glide.with(mContext)
                            .load(item.getUserHeadImage())
                            .dontAnimate()
                            .placeholder(R.mipmap.information_img_man)
                            .into((ImageView) helper.getView(R.id.ivUserHead));
                    break;
                case 0:
                    Glide.with(mContext)
                            .load(item.getUserHeadImage())
                            .dontAnimate()
                            .placeholder(R.mipmap.information_img_woman)
                            .into((ImageView) helper.getView(R.id.ivUserHead));
                    break;
            }
        }
        // Registers the head image for BaseQuickAdapter's item-child click callback, so the host
        // can tell which user's image was tapped.
        helper.addOnClickListener(R.id.ivUserHead);
    }
}
