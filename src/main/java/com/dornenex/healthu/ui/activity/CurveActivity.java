/*
 * Draws a line chart of one body measurement over a chosen period. The metric index bType comes
 * from the radio group and the period dateType from four text tabs. Both are first read from
 * intent extras and are handed back as a result when the full-screen icon is tapped. Every change,
 * and every onResume, calls loadSLData, which asks CurveHelper for points, timestamps and records.
 * setLineDataSet then styles the data set, and setXAxis and setYAxis turn point indexes into date
 * labels and set the value range and target-weight line.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.ui.curve.CurveHelper;
import com.dornenex.healthu.ui.widget.CustomMarkerView;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.NetworkUtil;
import com.dornenex.healthu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CurveActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, OnChartValueSelectedListener {

    @BindView(R.id.rg_cuver)
    RadioGroup rgCurve;
    @BindView(R.id.rb_weight)
    RadioButton rbWeight;

    @BindView(R.id.rb_fat)
    RadioButton rbFat;

    @BindView(R.id.rb_muscle)
    RadioButton rbMuscle;

    @BindView(R.id.rb_bmi)
    RadioButton rbBmi;
    @BindView(R.id.rb_moisturerate)
    RadioButton rbMoisturerate;
    @BindView(R.id.lc_lineChart)
    LineChart mChart;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_year)
    TextView tvYear;

    /**
     * Codes set in onCheckedChanged: 0 weight, 1 BMI, 2 body fat, 3 moisture rate, 4 muscle mass,
     * 5 basal metabolism, 6 bone mass, 7 visceral fat. It is static, so its value outlives this
     * activity instance.
     */
    public static int bType = 0;//图表类型 0-7

    /**
     * Period code from onViewClicked: 0 day, 1 week, 2 month, 3 year.
     */
    private int dateType = 0;
    /**
     * Filled by the loader callback. setYAxis later replaces maxValue with the chart's own
     * maximum, so only minValue keeps the callback's value.
     */
    private double minValue = 0, maxValue = 0;
    private int sizeOfChart = 0;

    @Override
    protected int getLayoutId() {
        // A weight-only scale gets its own layout; both layouts must hold every view bound in this
        // class.
        if (MyUtil.hasOnlyWeightScale()) {
            return R.layout.curve_activity_weight;
        } else {
            return R.layout.curve_activity;
        }

    }

    @Override
    protected void initView() {

        tvWeight.setText(R.string.bodyWeight);

        setTextBackGroundColor(tvDay);

        // The radio child at position bType is checked. onCheckedChanged is also called directly,
        // so the title and data follow the restored metric without relying on the group listener.
        // For a bType past the group's last child, getChildAt returns null, and the resulting
        // exception is caught, leaving nothing checked.
        bType = getIntent().getIntExtra("current_slect_item", 0);
        dateType = getIntent().getIntExtra("current_slect_datetype", 0);

        try {
            rgCurve.check(rgCurve.getChildAt(bType).getId());
            onCheckedChanged(rgCurve, rgCurve.getChildAt(bType).getId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        initDateSelects();
        initLineChart();
    }

    /**
     * Exactly one tab ends up selected with the highlight color, and the other three turn white.
     * API 23 and later read the color through Context.getColor, and older systems use
     * Resources.getColor.
     */
    private void setTextBackGroundColor(TextView textView) {
        tvDay.setSelected(false);
        tvWeek.setSelected(false);
        tvMonth.setSelected(false);
        tvYear.setSelected(false);
        textView.setSelected(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvDay.setBackgroundColor(this.getColor(R.color.white));
            tvWeek.setBackgroundColor(this.getColor(R.color.white));
            tvMonth.setBackgroundColor(this.getColor(R.color.white));
            tvYear.setBackgroundColor(this.getColor(R.color.white));
            textView.setBackgroundColor(this.getColor(R.color.color_curve_date_tv));
        } else {
            tvDay.setBackgroundColor(getResources().getColor(R.color.white));
            tvWeek.setBackgroundColor(getResources().getColor(R.color.white));
            tvMonth.setBackgroundColor(getResources().getColor(R.color.white));
            tvYear.setBackgroundColor(getResources().getColor(R.color.white));
            textView.setBackgroundColor(getResources().getColor(R.color.color_curve_date_tv));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        rgCurve.setOnCheckedChangeListener(this);
    }


    @OnClick({R.id.tv_weight, R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.tv_year, R.id.iv_quanping})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_day:
                dateType = 0;
                setTextBackGroundColor(tvDay);
                loadSLData();
                break;
            case R.id.tv_week:
                dateType = 1;
                setTextBackGroundColor(tvWeek);
                loadSLData();
                break;
            case R.id.tv_month:
                dateType = 2;
                setTextBackGroundColor(tvMonth);
                loadSLData();
                break;
            case R.id.tv_year:
                dateType = 3;
                setTextBackGroundColor(tvYear);
                loadSLData();
                break;
            // Returns result code 1001 with the current metric and period so the caller can reopen
            // the same view. The screen then closes with a fade.
            case R.id.iv_quanping:
                Intent intent = new Intent();
                intent.putExtra("current_slect_item", bType);
                intent.putExtra("current_slect_datetype", dateType);
                setResult(1001, intent);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case stores the metric code, sets the heading and reloads. An unknown id changes
        // nothing.
        switch (checkedId) {
            case R.id.rb_weight: //体重
                bType = 0;
                tvWeight.setText(R.string.bodyWeight);
                loadSLData();
                break;
            case R.id.rb_bmi:
                bType = 1;
                tvWeight.setText(R.string.bmi);
                //bmi无目标线
                loadSLData();
                break;
            case R.id.rb_fat:
                bType = 2;
                tvWeight.setText(R.string.bodyFat);
                loadSLData();
                break;
            case R.id.rb_moisturerate:
                bType = 3;
                tvWeight.setText(R.string.BodyMoistureRate);
                loadSLData();
                break;
            case R.id.rb_muscle:
                bType = 4;
                tvWeight.setText(R.string.muscleMass);
                loadSLData();
                break;
            case R.id.rb_bmr:
                bType = 5;
                tvWeight.setText(R.string.basicMetabolism);
                loadSLData();
                break;
            case R.id.rb_bone:
                bType = 6;
                tvWeight.setText(R.string.boneMass);
                loadSLData();
                break;
            case R.id.rb_visceral:
                bType = 7;
                tvWeight.setText(R.string.visceralFat);
                loadSLData();
                break;
            default:
                break;
        }

    }

    private void initDateSelects() {
        // An out-of-range dateType highlights the day tab, but the field keeps its value and is
        // still passed to the loader.
        switch (dateType) {
            case 0:
                setTextBackGroundColor(tvDay);
                break;
            case 1:
                setTextBackGroundColor(tvWeek);
                break;
            case 2:
                setTextBackGroundColor(tvMonth);
                break;
            case 3:
                setTextBackGroundColor(tvYear);
                break;
            default:
                setTextBackGroundColor(tvDay);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the chart each time the screen returns to the foreground.
        loadSLData();
    }


    private void loadSLData() {
        CurveHelper.getBodyFats(dateType, bType, new CurveHelper.OnLoadEntryDataListener() {
            @Override
            public void onEntrys(final ArrayList<Entry> entries, final ArrayList<Long> timeStamps, final List<BodyFat> bodyFats, double maxValue1, double minValue1) {
                // The range values are stored before the empty check, so they update even when
                // nothing is drawn.
                maxValue = maxValue1;
                minValue = minValue1;
                // A null or empty list clears the chart and shows the generic no-data text rather
                // than drawing an empty line.
                if (entries == null || entries.isEmpty()) {
                    mChart.clear();
                    mChart.setNoDataText(getString(R.string.noData));
                    mChart.setNoDataTextColor(Color.BLACK);
                } else {
                    setLineDataSet(entries, bodyFats, timeStamps);
                }
            }

            @Override
            public void onEmpty() {
                // The callback can arrive when the chart is gone, so a null chart is left alone.
                if (mChart == null) return;
                if (mChart.getData() != null && mChart.getData().getDataSets() != null) {
                    mChart.clearValues();
                }
                mChart.clear();
                // Only the day period gets its own no-data message.
                if (dateType == 0) {
                    mChart.setNoDataText(getString(R.string.dayNoData));
                } else {
                    mChart.setNoDataText(getString(R.string.noData));
                }
                mChart.setNoDataTextColor(Color.BLACK);
            }
        });


    }

    /**
     * 初始化表
     */
    private void initLineChart() {
        // Only horizontal scaling is allowed, with at most 4x on X; the Y limit below has no
        // effect while Y scaling is off.
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setNoDataText(getString(R.string.noData));
        mChart.setNoDataTextColor(Color.BLACK);
        mChart.setNoDataTextTypeface(Typeface.DEFAULT_BOLD);

        // 去掉边框
        mChart.setDrawBorders(false);

        CustomMarkerView mv = new CustomMarkerView(this, 1);
        mv.setChartView(mChart);
        mChart.setMarker(mv);// 设置点击图表上结点后显示的视图

        // Both Y axes are hidden here. setYAxis re-enables the left axis once data exists.
        YAxis leftAxis = mChart.getAxisRight();
        leftAxis.setEnabled(false);

        //去掉图例
        mChart.getLegend().setEnabled(false);

        YAxis xAxis = mChart.getAxis(YAxis.AxisDependency.LEFT);
        xAxis.setEnabled(false);
        YAxis rightXAxis = mChart.getAxis(YAxis.AxisDependency.RIGHT);
        rightXAxis.setEnabled(false);

        //设置x轴和y轴可最大缩放量
        mChart.getViewPortHandler().setMaximumScaleY(2f);
        mChart.getViewPortHandler().setMaximumScaleX(4f);
        mChart.animateX(300);
        mChart.getLegend().setEnabled(false);
    }

    /**
     * 设置数据
     *
     * @param entries    x,y轴对应的数据
     * @param bodyFats   测量记录
     * @param timeStamps 每个点的时间戳
     */
    private void setLineDataSet(ArrayList<Entry> entries, List<BodyFat> bodyFats, ArrayList<Long> timeStamps) {
        // Guards direct calls; the loader callback already filters empty lists.
        if (entries == null || entries.isEmpty()) {
            return;
        }
        LineDataSet dataSet;

        dataSet = new LineDataSet(entries, "");

        dataSet.setDrawIcons(false);

        //折线颜色
        dataSet.setCircleColor(getResources().getColor(R.color.color_curve_date_tv));
        dataSet.setColor(getResources().getColor(R.color.color_curve_date_tv));
        dataSet.setLineWidth(2f);
        dataSet.setCircleRadius(3f);
        //点中心显示颜色
        dataSet.setDrawCircleHole(false);
        dataSet.setValueTextSize(9f);
        //显示的值的颜色
        dataSet.setValueTextColor(getResources().getColor(R.color.back_font));
        //是否显示点上面的值
        dataSet.setDrawValues(false);

        dataSet.setDrawFilled(true);

        //全曲线
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        dataSet.setFormLineWidth(1f);

        //点击显示数字的相关属性
        dataSet.enableDashedHighlightLine(10f, 5f, 0f);
        dataSet.setHighLightColor(Color.parseColor("#508bdd"));
        //点击显示数字的线的大小
        dataSet.setHighlightLineWidth(1f);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawVerticalHighlightIndicator(true);
        //值左侧集图标控制
        dataSet.setFormSize(15.f);

        // On API 18 and later the area under the line is filled with a gradient drawable, and
        // older systems use a flat color.
        if (Utils.getSDKInt() >= 18) {
            // 实现区域颜色对应数据的渐变效果
            // set the filled area
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_bg);
            dataSet.setFillDrawable(drawable);
        } else {
            dataSet.setFillColor(getResources().getColor(R.color.color_profile_text));
        }

        // create a data object with the datasets
        LineData data = new LineData(dataSet);
        // The font is loaded from the app assets on every data set, so the asset must be present.
        data.setValueTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
        data.setValueTextSize(9f);
        data.setDrawValues(false);
        //取消在图标上显示值

        try {
            // Old values are cleared before the new data is set, so a reload replaces the previous
            // series instead of mixing with it.
            if (mChart.getData() != null && mChart.getData().getDataSets() != null) {
                mChart.clearValues();
            }
            mChart.setData(data);
            // The axes are configured after setData because setYAxis reads the new data's maximum
            // through getYMax.
            setXAxis(timeStamps, bodyFats);
            setYAxis();
            // Scrolls to the newest point and keeps 2 to 7 x units on screen. With 20 points,
            // about the last seven are shown and the rest are reached by dragging. Any chart error
            // here is caught so the screen stays up.
            mChart.moveViewToX(data.getXMax());
            mChart.setVisibleXRangeMaximum(7);
            mChart.setVisibleXRangeMinimum(2);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 设置X轴参数
     *
     * @param timeStamps
     */
    private void setXAxis(final ArrayList<Long> timeStamps, final List<BodyFat> bodyFats) {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        // 在底部显示X轴的值
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        // The label count is capped at 7: 3 timestamps give 3 labels and 12 give 7.
        if (timeStamps.size() < 7) {
            xAxis.setLabelCount(timeStamps.size());
        } else {
            xAxis.setLabelCount(7);
        }
        // Granularity允许轴从重复的值中间隔标签。//从重复得值中间隔标签
        xAxis.setGranularity(1f);

        // The x value of a point is its list index, and granularity 1 keeps labels on whole
        // indexes. dateType is read when each label is drawn, not when the formatter is created.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                try {
                    // When logged in and online, labels use the record's timestamp, or its info id
                    // string when the timestamp is not positive. Otherwise only the timestamp list
                    // is used.
                    if (settingManager.getLoginStatus() && NetworkUtil.isConnectNet(context)) {
                        // Negative or too-large indexes give an empty label. bodyFats is read at
                        // the same index, so it must be at least as long as timeStamps, or the
                        // catch below yields an empty label.
                        if (value < 0 || value >= timeStamps.size() || timeStamps.size() <= 0) {
                            return "";
                        }
                        int index = (int) value % bodyFats.size();
                        if (timeStamps.get((int) value) > 0) {
                            return convertDate(bodyFats.get((int) value).getAge(), timeStamps.get((int) value), dateType, context);
                        } else {
                            return convertDate(bodyFats.get((int) value).getAge(), bodyFats.get((int) value).getInfoId(), dateType, context);
                        }

                    } else {

                        if (value < 0 || value >= timeStamps.size() || timeStamps.size() <= 0) {
                            return "";
                        }
                        int index = (int) value % timeStamps.size();

                        return convertDate(timeStamps.get((int) value), dateType, context);


                    }

                } catch (Exception e) {
                    // Any formatting failure, such as an unparsable date string, leaves that label
                    // blank instead of breaking the chart.
                    e.printStackTrace();
                }
                return "";
            }
        });
        xAxis.setAvoidFirstLastClipping(false);
    }

    /**
     * 设置Y轴参数
     */
    private void setYAxis() {
        YAxis leftAxis = mChart.getAxisLeft();//获取左侧Y轴
        leftAxis.setEnabled(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawTopYLabelEntry(false);
        // The range pads the data: a maximum of 80 and a minimum of 60 give an axis from 48 to 96.
        maxValue = mChart.getYMax();
        leftAxis.setAxisMaximum((float) (maxValue * 1.2));//设置最大值为数据最大值的1.2倍
        leftAxis.setAxisMinimum((float) (minValue * 0.8));//设置最小值为数据最小值的0.8倍
        // Only weight gets a limit line, at the user's target weight converted by MyUtil into the
        // chart's unit, with a matching label. All other metrics have their lines removed, so a
        // stale weight line never remains after switching.
        if (bType == 0) {
            leftAxis.removeAllLimitLines();
            int weightIntCb = MyUtil.getWeightIntCb(settingManager, settingManager.getTargetWeight());
            String weightInt = MyUtil.getWeightInt(settingManager, settingManager.getTargetWeight(), context);
            LimitLine ll = new LimitLine(weightIntCb, weightInt);
            ll.setLineWidth(1f);
            ll.setLineColor(Color.parseColor("#12B05C"));
            ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            ll.setTextSize(10f);
            ll.setTextColor(Color.parseColor("#12B05C"));
            leftAxis.addLimitLine(ll);
        } else {
            leftAxis.removeAllLimitLines();
        }

        leftAxis.setDrawLimitLinesBehindData(false);

        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        leftAxis.setTextSize(10f);
        // Basal metabolism values are large whole numbers, so they get a wider label offset and no
        // decimals. For example, 1532.4 shows as "1532", while other metrics show one decimal such
        // as "65.3".
        if (bType == 5) {
            leftAxis.setXOffset(15f);
        } else {
            leftAxis.setXOffset(5f);
        }
        leftAxis.setTextColor(getResources().getColor(R.color.color_curve_date_tv));

        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String s;
                if (bType == 5) {
                    // Locale.UK fixes the decimal separator as a dot whatever the device language.
                    s = String.format(Locale.UK, "%.0f", value);
                } else {
                    s = String.format(Locale.UK, "%.1f", value);
                }
                LogUtil.d("liyp_  value = " + s);
                return s;
            }
        });

        // This later call decides the final setting, so the top label is drawn.
        leftAxis.setDrawTopYLabelEntry(true);
    }

    /**
     * All three overloads ignore age and dateType and format through TimeUtils.dateToMMDD. The
     * String overload first parses the text with TimeUtils.stringToTime.
     */
    private String convertDate(long timeStamp, int dateType, Context context) {

        return TimeUtils.dateToMMDD(timeStamp, context);

    }

    private String convertDate(int age, Long timeStamp, int dateType, Context context) {

        return TimeUtils.dateToMMDD(timeStamp, context);
    }

    private String convertDate(int age, String data, int dateType, Context context) {
        return TimeUtils.dateToMMDD(TimeUtils.stringToTime(data), context);
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bType is static, so without this reset the last metric would stay set after the screen
        // closes.
        bType = 0;
        dateType = 1;
    }
}
