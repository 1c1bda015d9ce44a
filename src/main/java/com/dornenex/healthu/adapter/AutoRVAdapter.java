package com.dornenex.healthu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.adapter.viewHolder.ViewHolder;

import java.util.List;

/**
 * Base RecyclerView adapter over a plain list. Subclasses name the row layout and fill rows
 * through the view cache {@link ViewHolder}; this class inflates rows and reports row taps.
 */
public abstract class AutoRVAdapter extends RecyclerView.Adapter<AutoRVAdapter.RVHolder> {

    protected Context mContext;
    protected List<?> list;
    private AdapterView.OnItemClickListener onItemClickListener;

    public AutoRVAdapter(Context context, List<?> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * The layout resource of a row of the given view type.
     */
    public abstract int onCreateViewLayoutID(int viewType);

    /**
     * Fills the row at position through its cached views.
     */
    public abstract void onBindViewHolder(ViewHolder holder, int position);

    @NonNull
    @Override
    public RVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(onCreateViewLayoutID(viewType), parent, false);
        return new RVHolder(view);
    }

    /**
     * Hands the row's view cache to the subclass and, when a listener is set, reports a tap on the
     * row as onItemClick(null, row, position, position).
     */
    @Override
    public void onBindViewHolder(@NonNull RVHolder holder, int position) {
        onBindViewHolder(holder.getViewHolder(), position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getBindingAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(null, v, pos, pos);
                    }
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        notifyDataSetChanged();
    }

    /**
     * Shows the given list in place of the current one.
     */
    public void setData(List<?> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list and redraws.
     */
    public void clearData() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * The RecyclerView holder of a row; it carries the row's {@link ViewHolder} view cache.
     */
    public static class RVHolder extends RecyclerView.ViewHolder {
        private final ViewHolder viewHolder;

        public RVHolder(View itemView) {
            super(itemView);
            viewHolder = ViewHolder.getViewHolder(itemView);
        }

        public ViewHolder getViewHolder() {
            return viewHolder;
        }
    }
}
