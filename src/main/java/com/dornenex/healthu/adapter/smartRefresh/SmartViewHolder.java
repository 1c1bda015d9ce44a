/*
 * A RecyclerView holder that forwards row clicks to an AdapterView.OnItemClickListener and offers
 * chainable setters for text, text colour and images on child views. A click reports the adapter
 * position while the holder is attached, falls back to a position set through setPosition, and is
 * dropped when neither is known. The setters look views up fresh on each call, while getView and
 * get cache lookups in a SparseArray. Rows that have no background get the theme's selectable
 * background for touch feedback.
 */
package com.dornenex.healthu.adapter.smartRefresh;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornenex.healthu.R;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * May be null, in which case clicks are ignored.
     */
    private final AdapterView.OnItemClickListener mListener;
    /**
     * -1 means no fallback position has been set.
     */
    private int mPosition = -1;
    private View view;
    /**
     * A failed lookup stores null, which reads as a miss, so that id is searched again next time.
     */
    private SparseArray<View> viewHolder = new SparseArray<>();

    public SmartViewHolder(View itemView,AdapterView.OnItemClickListener listener) {
        super(itemView);
        view = itemView;
        mListener = listener;
        itemView.setOnClickListener(this);
        // Apply the selectable background when none is set, keeping the original padding
        if (itemView.getBackground() == null) {
            TypedValue outValue = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            // Padding is saved first because setting a background can replace it with the
            // drawable's padding; it is restored after.
            int paddingTop = itemView.getPaddingTop();
            int paddingBottom = itemView.getPaddingBottom();
            int paddingStart = itemView.getPaddingStart();
            int paddingEnd = itemView.getPaddingEnd();
            // If the theme lacks the attribute, the background stays null.
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
                itemView.setBackgroundResource(outValue.resourceId);
            }
            itemView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        }
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            int adapterPosition = getAdapterPosition();
            // getAdapterPosition is -1 while the holder has no adapter position; for example, with
            // -1 and mPosition 3 the click reports position 3.
            if (adapterPosition >= 0) {
                // The parent argument is always null, so listeners must not rely on it.
                mListener.onItemClick(null, v, adapterPosition, getItemId());
            } else if (mPosition > -1) {
                mListener.onItemClick(null, v, mPosition, getItemId());
            }
        }
    }

    private View findViewById(@IdRes int viewId) {
        // An id of 0 targets the row view itself.
        return viewId == 0 ? itemView : itemView.findViewById(viewId);
    }

    /**
     * Ids that are missing or do not name a TextView are ignored; each setter returns this so
     * calls can be chained.
     */
    public SmartViewHolder text(@IdRes int viewId, CharSequence value) {
        final View view = findViewById(viewId);
        if ((view instanceof TextView)) {
            ((TextView) view).setText(value);
        }
        return this;
    }

    public SmartViewHolder text(@IdRes int viewId, @StringRes int strId) {
        final View view = findViewById(viewId);
        if ((view instanceof TextView)) {
            ((TextView) view).setText(strId);
        }
        return this;
    }

    public SmartViewHolder textColorId(@IdRes int viewId, @ColorRes int colorId) {
        final View view = findViewById(viewId);
        if ((view instanceof TextView)) {
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), colorId));
        }
        return this;
    }

    public SmartViewHolder image(@IdRes int viewId, @DrawableRes int imageRes) {
        final View view = findViewById(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(imageRes);
        }
        return this;
    }

    public SmartViewHolder image(Context context, @IdRes int viewId, String url) {
        // A missing view casts to null and is skipped by the instanceof check.
        final ImageView view = (ImageView) findViewById(viewId);
        if (view instanceof ImageView) {
            // If loading fails, the launcher icon is shown instead.
            Glide.with(context).
                    load(url).
                    error(R.mipmap.ic_launcher).
                    into(view);
        }
        return this;
    }

    /**
     * Shares one cache with get; both search the same item view.
     */
    public <T extends View> T getView(int resId) {
        View view = this.viewHolder.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId);
            viewHolder.put(resId, (View) view);
        }
        return (T) view;
    }

    public <T extends View> T get(int id) {
        View t = viewHolder.get(id);
        if (t == null) {
            t = view.findViewById(id);
            viewHolder.put(id, t);
        }
        return (T) t;
    }


    /**
     * Returns the item view passed to the constructor.
     */
    public View getConvertView() {
        return view;
    }
}
