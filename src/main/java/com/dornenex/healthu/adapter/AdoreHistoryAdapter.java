/*
 * Shows a list of saved weight records, each as a checkbox labelled with its weight next to a
 * separate date label. Weights are stored in kilograms and are converted to pounds for display
 * when the stored weight-unit setting is 1. Ticking a box writes the new state into its ItemBean
 * and reports that bean to the registered OnShowItemClickListener. Tapping the date reports the
 * row's view and position instead.
 */
package com.dornenex.healthu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.ItemBean;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.SettingManager;
import com.dornenex.healthu.utils.TimeUtils;
import com.dornenex.healthu.utils.UtilTooth;

import java.util.ArrayList;

public class AdoreHistoryAdapter extends RecyclerView.Adapter<AdoreHistoryAdapter.RcvViewHolder> {
    /**
     * Backing list, kept by reference from the constructor; rows read it directly, so the caller
     * changes it and then notifies the adapter to refresh.
     */
    private ArrayList<ItemBean> itemBeans;
    private OnShowItemClickListener onShowItemClickListener;
    
    private Context context;

    
    public AdoreHistoryAdapter(Context context, ArrayList<ItemBean> itemBeans) {
        
        this.context=context;
        
        
        
        this.itemBeans = itemBeans;
    }

    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    @Override
    public RcvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RcvViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adore_rcv2, parent, false));
    }

    @Override
    public void onBindViewHolder(final RcvViewHolder holder, final int position) {
        // kgUnit is the kilogram value as text. When the setting is 1, it is parsed back to a
        // double (for example "70.0" becomes 70.0) and passed to kgToLB_ForFatScale, whose string
        // is shown instead.
        final ItemBean itemBean = itemBeans.get(position);
        String kgUnit = String.valueOf(itemBean.getBodyFat().getWeightKg());
        String showUnit = kgUnit;
        if (SettingManager.getInstance(context).getWeightUnit() == 1) {
            showUnit = UtilTooth.kgToLB_ForFatScale(Double.parseDouble(kgUnit));
        }
        holder.checkBox.setText(showUnit);

        holder.tvUnit.setText(MyUtil.getWeightUnit(SettingManager.getInstance(context),context));
        String date = TimeUtils.dateToString(itemBean.getBodyFat().getTimeStamp());
        holder.tvDate.setText(date);
        // The position captured at bind time is passed unchanged to onShowItem2Click.
        holder.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (onShowItemClickListener != null) {
                   onShowItemClickListener.onShowItem2Click(v, position);
               }
            }
        });

         // The new listener replaces the one from this holder's previous row before the checked
         // state is restored below; otherwise setChecked could fire the old listener and change
         // another row's ItemBean.
         holder.checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    itemBean.setChecked(true);
                }else {
                    itemBean.setChecked(false);
                }

                if (onShowItemClickListener != null) {
                    onShowItemClickListener.onShowItemClick(itemBean);
                }
            }
        });
         // The listener is already attached, so restoring the state fires it whenever the recycled
         // box held a different state; it then writes the same value back and notifies the
         // listener.
         holder.checkBox.setChecked(itemBean.isChecked());




    }

    @Override
    public int getItemCount() {
        return itemBeans.size()==0?0:itemBeans.size();
    }

    /**
     * Holds the views of one item_adore_rcv2 row, looked up once when the holder is created.
     */
    public class RcvViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView tvWeight,tvUnit,tvDate;
        public RcvViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_adore);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvWeight= itemView.findViewById(R.id.tv_weight);
            tvUnit=(TextView)(itemView.findViewById(R.id.tvUnit));
        }
    }

    /**
     * onShowItemClick receives the bean after its checked flag has been updated; onShowItem2Click
     * receives the tapped date view and the row position.
     */
    public interface OnShowItemClickListener {
        void onShowItemClick(ItemBean itemBean);
        void onShowItem2Click(View view,int position);
    }
}
