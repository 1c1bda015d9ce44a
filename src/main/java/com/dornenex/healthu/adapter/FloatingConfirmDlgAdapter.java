/*
 * Fills a floating list of users from UserInfo entries, each row showing an avatar and a user name
 * from item_floating_confirm. A touch listener on each row reports the release to the registered
 * OnItemClickListener and records that row as selectedPosition. Avatars are loaded through Glide,
 * with a default picture chosen by sex when loading fails.
 */
package com.dornenex.healthu.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.viewHolder.ViewHolder;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.utils.LogUtil;

import java.util.List;

/**
 * Description:用户信息列表浮动列表框适配器
 */
public class FloatingConfirmDlgAdapter extends AutoRVAdapter {
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the row most recently released; it starts at 0 and is updated only from the touch
     * listener.
     */
    private int selectedPosition = 0;//选项位置
    
    private Context context;

    public FloatingConfirmDlgAdapter(Context context, List<?> list) {
        super(context, list);
        this.context=context;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_floating_confirm;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserInfo bean= (UserInfo) list.get(position);
        // A null entry leaves the row as it was last bound, with no new listener, image or text.
        if(bean==null ||holder==null) {
            return;
        }
        
        LinearLayout lyItem = (LinearLayout) holder.get(R.id.lyItem);
        if(lyItem != null) {
            lyItem.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the release is handled, so a press that is never released reports
                    // nothing. setOnItemClickListener must have been called before any row is
                    // touched, because the listener is invoked without a check.
                    if(event.getAction()==MotionEvent.ACTION_UP) {
                        onItemClickListener.OnItemClick(v,holder,position);
                        selectedPosition = position;
                        LogUtil.e("onBindViewHolder(): selectedPosition="+selectedPosition);
                    }
                    // Returning false leaves the event unconsumed, so the row's other touch and
                    // click handling still runs.
                    return false;
                }
            });
        }
        
        
        
        String userHeadImage = bean.getUserHeadImage();
        ImageView ivUserImg = (ImageView) holder.get(R.id.ivUserImg);
        // With no image path, the ImageView keeps whatever the recycled row last showed. On a
        // failed load, sex 0 falls back to the woman image and any other value to the man image.
        if(userHeadImage != null && ivUserImg != null) {
            if(bean.getSex() == 0) {
                Glide.with(context).load(userHeadImage).error(R.mipmap.information_img_woman).into(ivUserImg);
            } else {
                Glide.with(context).load(userHeadImage).error(R.mipmap.information_img_man).into(ivUserImg);
            }
        }
        
        
        String userName = bean.getUserName();
        TextView tvUser= holder.getTextView(R.id.tvUser);
        if(userName != null && tvUser != null) {
            tvUser.setText(bean.getUserName());
        }
    }
    
    /**
     * 定义子选项点击监听接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the touched row view, its holder, and the position captured when the row was
         * bound.
         */
        void OnItemClick(View view, ViewHolder holder, int position);
    }
    
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }
}
