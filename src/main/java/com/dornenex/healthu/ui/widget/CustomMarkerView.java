/*
 * Chart marker that shows the highlighted entry's value in one TextView. Candle entries show their
 * high value. For other entries, the unit suffix comes from a static type field read from one of
 * two activities, chosen by the index given at construction. getOffset places the marker centred
 * above the touched point.
 */
package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.dornenex.healthu.R;
import com.dornenex.healthu.ui.activity.CurveActivity;
import com.dornenex.healthu.ui.activity.CurveHorizontalActivity;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.SettingManager;
import com.dornenex.healthu.utils.UnitUtils;

public class CustomMarkerView extends MarkerView {

    private SettingManager settingManager;
    private TextView tvContent;
    /**
     * A value of 1 makes formatting follow CurveActivity.bType, and any other value follows
     * CurveHorizontalActivity.bType.
     */
    private int index = 0;

    public CustomMarkerView(Context context, int index) {
        super(context, R.layout.custom_marker_view);
        settingManager = SettingManager.getInstance(context);
        this.tvContent = findViewById(R.id.tvContent);
        this.index = index;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            // Shows the candle's high with zero decimal places, and ignores open, close and low.
            tvContent.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
        } else {

            LogUtil.e("*****e-->" + e.toString());
            int type = CurveHorizontalActivity.bType;
            if (index == 1) {
                type = CurveActivity.bType;
            }
            // Types 0, 4 and 6 append the weight unit, types 2 and 3 a percent sign, type 5 the
            // kcal string, and types 1 and 7 nothing; any other type leaves the earlier text in
            // place.
            switch (type) {
                case 0:
                    tvContent.setText(UnitUtils.keep1Point(e.getY()) + MyUtil.getWeightUnit(settingManager, getContext()));
                    break;
                case 1:
                    tvContent.setText(UnitUtils.keep1Point(e.getY()) + "");
                    break;
                case 2:
                    tvContent.setText(UnitUtils.keep1Point(e.getY()) + "%");
                    break;
                case 3:
                    tvContent.setText(UnitUtils.keep1Point(e.getY()) + "%");
                    break;
                case 4:
                    tvContent.setText(UnitUtils.keep1Point(e.getY()) + MyUtil.getWeightUnit(settingManager, getContext()));
                    break;
                case 5:
                    tvContent.setText(UnitUtils.keep1Point(e.getY()) + getContext().getString(R.string.kcal));
                    break;
                case 6:
                    tvContent.setText(UnitUtils.keep1Point(e.getY()) + MyUtil.getWeightUnit(settingManager, getContext()));
                    break;
                case 7:
                    tvContent.setText(UnitUtils.keep1Point(e.getY()) + "");
                    break;

            }
        }

        // Runs after the text is set, so the MarkerView base can measure and lay out the view
        // around the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts left by half the width and up by the full height so the bottom centre sits on the
        // point; a 100x40 view gets (-50, -40).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
