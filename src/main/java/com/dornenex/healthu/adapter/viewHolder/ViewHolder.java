/*
 * Caches the child views of one list-item view so that a child, once found with findViewById, is
 * not searched for again. getViewHolder stores the holder in the view's tag and returns it on
 * later calls. get fills a SparseArray keyed by view id on demand. The remaining methods are typed
 * shortcuts over get.
 */
package com.dornenex.healthu.adapter.viewHolder;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private View view;
    private SparseArray<View> viewHolder;

    public static ViewHolder getViewHolder(View convertView) {
        // The cast assumes that the tag, if one is set, is a ViewHolder.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(convertView);
            // This replaces the SparseArray tag that the constructor set. Without it, the next
            // call would cast a SparseArray to ViewHolder and fail.
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }

    private ViewHolder(View itemView) {
        this.view = itemView;
        viewHolder = new SparseArray<>();
        itemView.setTag(viewHolder);
    }

    /**
     * The cast to T is unchecked, so asking for the wrong widget type fails where the caller uses
     * the result, not here.
     */
    public <T extends View> T get(int id) {
        View childrenView = viewHolder.get(id);
        if (childrenView == null) {
            childrenView = view.findViewById(id);
            viewHolder.put(id, childrenView);
        }
        return (T) childrenView;
    }

    public View getConvertView() {
        return view;
    }

    public TextView getTextView(int id) {
        return this.get(id);
    }

    public Button getButton(int id) {
        return this.get(id);
    }

    public ImageView getImageView(int id) {
        return this.get(id);
    }

    public void setTextView(int id, CharSequence text) {
        getTextView(id).setText(text);
    }

    public void setTextView(int id, int strId) {
        getTextView(id).setText(strId);
    }

    public void setImageView(int id, int resourceId) {
        getImageView(id).setImageResource(resourceId);
    }

    public void setTextViewBackground(int id, int bagId) {
        getTextView(id).setBackgroundResource(bagId);
    }

    public ViewHolder setOnClickListener(int id, View.OnClickListener l) {
        this.get(id).setOnClickListener(l);
        return this;
    }

    public ViewHolder setOnLongClickListener(int id, View.OnLongClickListener l) {
        this.get(id).setOnLongClickListener(l);
        return this;
    }
}
