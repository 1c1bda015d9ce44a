/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry here serves: a RecyclerView adapter over a list. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter that inflates one layout per item and binds it in convert. Header views sit together in
 * one first row that spans a grid's width, and footer views in one last row after the items; in a
 * grid that row spans the width unless the footer is set to flow as one cell. Item positions
 * reported to listeners leave the header row out. Only BaseViewHolder itself is supported as the
 * holder type K.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x00000111;
    private static final int FOOTER_VIEW = 0x00000333;

    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    protected final int mLayoutResId;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private boolean footerViewAsFlow;
    private OnItemChildClickListener onItemChildClickListener;

    /**
     * Called when a child view registered with BaseViewHolder.addOnClickListener is clicked.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    /**
     * Binds one item to its row; mContext is set before the first call.
     */
    protected abstract void convert(K helper, T item);

    /**
     * Shows the given list; the adapter keeps and changes that very list object.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends the items.
     */
    public void addData(Collection<? extends T> items) {
        mData.addAll(items);
        notifyItemRangeInserted(getHeaderLayoutCount() + mData.size() - items.size(), items.size());
    }

    /**
     * Removes the item at the position from the list and the view.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(getHeaderLayoutCount() + position);
        notifyItemRangeChanged(getHeaderLayoutCount() + position, mData.size() - position);
    }

    /**
     * Adds a header view after the others and returns its index among the headers.
     */
    public int addHeaderView(View header) {
        boolean wasEmpty = getHeaderLayoutCount() == 0;
        if (mHeaderLayout == null) {
            mHeaderLayout = newRowLayout(header);
        }
        mHeaderLayout.addView(header);
        if (wasEmpty) {
            notifyItemInserted(0);
        }
        return mHeaderLayout.getChildCount() - 1;
    }

    /**
     * Adds a footer view at the index among the footers and returns that index.
     */
    public int addFooterView(View footer, int index) {
        boolean wasEmpty = mFooterLayout == null || mFooterLayout.getChildCount() == 0;
        if (mFooterLayout == null) {
            mFooterLayout = newRowLayout(footer);
        }
        index = index < 0 || index > mFooterLayout.getChildCount() ? mFooterLayout.getChildCount() : index;
        mFooterLayout.addView(footer, index);
        if (wasEmpty) {
            notifyItemInserted(getHeaderLayoutCount() + mData.size());
        }
        return index;
    }

    private static LinearLayout newRowLayout(View child) {
        LinearLayout layout = new LinearLayout(child.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * With true, the footer row takes one grid cell like an item instead of the whole width.
     */
    public void setFooterViewAsFlow(boolean flow) {
        footerViewAsFlow = flow;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        return position - getHeaderLayoutCount() < mData.size() ? 0 : FOOTER_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
            LinearLayout row = viewType == HEADER_VIEW ? mHeaderLayout : mFooterLayout;
            if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            return (K) new BaseViewHolder(row);
        }
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        return (K) new BaseViewHolder(view).setAdapter(this);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) == 0) {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == HEADER_VIEW || type == FOOTER_VIEW && !footerViewAsFlow ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
