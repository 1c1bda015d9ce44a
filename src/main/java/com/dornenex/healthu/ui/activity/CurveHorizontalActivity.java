/*
 * Shows one body-composition metric as a line chart over a chosen date range, with the metric
 * picked by radio buttons and the range by day, week, month and year tabs. The two choices live in
 * the static fields bType and dateType, which the loaders read; each change writes the field and
 * then calls loadSLData. loadSLData asks CurveHelper for entries and hands them to setLineDataSet,
 * which builds the data set and configures both axes. Another screen can set both fields through
 * an activity result, and EventBus string messages trigger a delayed reload. loadServiceData and
 * loadLocalData form a second path that turns server or database records into entries before
 * reaching the same setLineDataSet.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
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
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.WeightHistory;
import com.dornenex.healthu.ui.curve.CurveHelper;
import com.dornenex.healthu.ui.widget.CustomMarkerView;
import com.dornenex.healthu.utils.FastJsonUtils;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.NetworkUtil;
import com.dornenex.healthu.utils.TimeUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 曲線页面
 */
public class CurveHorizontalActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, OnChartValueSelectedListener {

    //当前曲线类别
    public static int bType;
    //当前日期类型
    public static int dateType;

    /**
     * The title-bar icon bound here gets the history image in initView, and clicking it opens
     * HistoryActivity.
     */
    @BindView(R.id.iv_title_share)
    ImageView ivTitleShare;
    @BindView(R.id.tv_loginBack)
    TextView tv_loginBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rg_curve)
    RadioGroup rgCurve;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    /**
     * Configured once in initLineChart; each load only replaces its data and re-runs the axis
     * setup in setLineDataSet.
     */
    @BindView(R.id.char_view)
    LineChart mChart;

    /**
     * Y-range bookkeeping: loadSLData copies CurveHelper's max and min here, loadLocalData
     * recomputes them from its records, and setYAxis reads minValue but overwrites maxValue with
     * the chart's own y maximum. sizeOfChart counts kept points in loadLocalData and is the next x
     * index.
     */
    private double minValue = 0;
    private double maxValue = 0;
    private int sizeOfChart = 0;

    /**
     * Picks the layout before views are bound: the weight-only layout when
     * MyUtil.hasOnlyWeightScale() is true, otherwise the full one. Both must contain every view
     * bound above, since ButterKnife requires them.
     */
    @Override
    protected int getLayoutId() {
        if (MyUtil.hasOnlyWeightScale()) {
            return R.layout.fragment_curve_weight;
        } else {
            return R.layout.fragment_curve;
        }
    }

    @Override
    protected void initView() {
        // The right-hand title icon gets the history image because onViewClicked opens
        // HistoryActivity from it.
        tv_title.setText(getResources().getString(R.string.progress));
        ivTitleShare.setImageResource(R.mipmap.progress_btn_history);

        tv_loginBack.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);
        ivTitleShare.setVisibility(View.VISIBLE);

        // The tab of the range dateType holds is highlighted (day on the first opening, week after
        // onDestroy has reset it).
        initDateSelects();

        // Chart styling is applied once here; later loads only replace data and axes.
        initLineChart();
    }

    /**
     * Makes the given tab the only selected, highlighted one. All four tabs are first reset to
     * unselected on white, then the passed view gets selected state and the curve color.
     * Context.getColor exists only from API 23 (M), so older devices use the Resources lookup with
     * the same colors.
     */
    private void setTextBackGroundColor(TextView view) {
        tvDay.setSelected(false);
        tvWeek.setSelected(false);
        tvMonth.setSelected(false);
        tvYear.setSelected(false);
        view.setSelected(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvDay.setBackgroundColor(getColor(R.color.white));
            tvWeek.setBackgroundColor(getColor(R.color.white));
            tvMonth.setBackgroundColor(getColor(R.color.white));
            tvYear.setBackgroundColor(getColor(R.color.white));
            view.setBackgroundColor(getColor(R.color.color_curve_date_tv));
        } else {
            tvDay.setBackgroundColor(getResources().getColor(R.color.white));
            tvWeek.setBackgroundColor(getResources().getColor(R.color.white));
            tvMonth.setBackgroundColor(getResources().getColor(R.color.white));
            tvYear.setBackgroundColor(getResources().getColor(R.color.white));
            view.setBackgroundColor(getResources().getColor(R.color.color_curve_date_tv));
        }
    }

    /**
     * Registers for the string events handled by onRefreshCurveData; onDestroy unregisters, and
     * the two calls must stay paired or EventBus keeps this activity as a subscriber.
     */
    @Override
    protected void initData() {
        //注册Eventbus订阅者
        EventBus.getDefault().register(CurveHorizontalActivity.this);
    }

    @Override
    protected void initEvent() {
        // Radio changes go to onCheckedChanged, which maps each button id to bType.
        rgCurve.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so records added while the screen was in the
        // background are picked up.
        loadSLData();
    }

    //初始化charView
    private void initLineChart() {
        // Value selection reaches the empty onValueSelected and onNothingSelected; the popup for a
        // touched point is drawn by the marker view set below.
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawGridBackground(false);
        Description description = mChart.getDescription();
        description.setEnabled(false);
        //设置手势是否开启，true = 可以缩放拖动，false = 关闭
        mChart.setTouchEnabled(true);
        //设置拖拽滚动是否可用
        mChart.setDragEnabled(true);
        //设置X轴Y轴是否可以缩放
        mChart.setScaleEnabled(true);
        mChart.setScaleXEnabled(true);
        //设置x轴和y轴是否同时可以缩放
        mChart.setPinchZoom(true);

        mChart.setNoDataText(getString(R.string.noData));
        mChart.setNoDataTextColor(Color.BLACK);
        mChart.setNoDataTextTypeface(Typeface.DEFAULT_BOLD);

        //是否显示chart外边框
        mChart.setDrawBorders(false);
        // The marker is attached to the chart so MPAndroidChart can place it within the chart's
        // bounds.
        CustomMarkerView marker = new CustomMarkerView(context, 0);
        marker.setChartView(mChart);
        mChart.setMarker(marker);

        // Both y axes start disabled; setYAxis enables the left one once data exists, so an empty
        // chart shows no y labels.
        mChart.getAxisRight().setEnabled(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        YAxis yAxis_left = mChart.getAxis(YAxis.AxisDependency.LEFT);
        yAxis_left.setEnabled(false);
        YAxis yAxis_right = mChart.getAxis(YAxis.AxisDependency.RIGHT);
        yAxis_right.setEnabled(false);

        //Y轴最大缩放为1，即Y轴无法缩放
        mChart.getViewPortHandler().setMaximumScaleY(1.0f);
        // The y scale cap of 1 above disables vertical zoom even though scaling is on; horizontal
        // zoom is capped at 1.5 times.
        mChart.getViewPortHandler().setMaximumScaleX(1.5f);
        mChart.animateX(300);
    }

    private void loadSLData() {
        // Returns early when tvWeight is not bound, so a reload arriving without views does
        // nothing.
        if (tvWeight == null) {
            return;
        }

        // The label follows bType: 0 weight, 1 BMI, 2 body fat, 3 moisture, 4 muscle, 5 basal
        // metabolism, 6 bone, 7 visceral fat; any other value leaves the previous label.
        switch (bType) {
            case 0:
                tvWeight.setText(R.string.weight);
                break;
            case 1:
                tvWeight.setText(R.string.bmi);
                break;
            case 2:
                tvWeight.setText(R.string.bodyFat);
                break;
            case 3:
                tvWeight.setText(R.string.BodyMoistureRate);
                break;
            case 4:
                tvWeight.setText(R.string.muscleMass);
                break;
            case 5:
                tvWeight.setText(R.string.basicMetabolism);
                break;
            case 6:
                tvWeight.setText(R.string.boneMass);
                break;
            case 7:
                tvWeight.setText(R.string.visceralFat);
                break;
            default:
                break;
        }

        // CurveHelper queries for the current range and metric and reports through the listener:
        // onEntrys with points, their x-axis ids, the source records and the value range, or
        // onEmpty when there is nothing.
        CurveHelper.getBodyFats(dateType, bType, new CurveHelper.OnLoadEntryDataListener() {
            @Override
            public void onEntrys(ArrayList<Entry> yValues, ArrayList<Long> infoIds, List<BodyFat> fats, double max, double min) {

                maxValue = max;
                minValue = min;

                // onEntrys can still deliver an empty list; the chart is then cleared with the
                // generic no-data text, while onEmpty below distinguishes the day range.
                if (yValues == null || yValues.isEmpty()) {
                    mChart.clear();
                    mChart.setNoDataText(getString(R.string.noData));
                    mChart.setNoDataTextColor(Color.BLACK);
                } else {
                    setLineDataSet(yValues, fats, infoIds);
                }
            }

            @Override
            public void onEmpty() {

                if (mChart == null) {
                    return;
                }
                // clearValues runs only when the chart already holds data sets; clear then drops
                // the data object so the no-data text is drawn instead.
                if (mChart != null && mChart.getData() != null && mChart.getData().getDataSets() != null) {
                    mChart.clearValues();
                }
                mChart.clear();
                // The day range (dateType 0) has its own empty message; every other range uses the
                // generic one.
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
     * One handler for the title bar, the range tabs and the screen-switch button. tv_weight is
     * registered but has no case, so its clicks reach default and do nothing.
     */
    @OnClick({R.id.tv_loginBack, R.id.iv_title_share, R.id.tv_weight, R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.tv_year, R.id.iv_screen_transfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_screen_transfer://曲线分类item
                // Opens CurveActivity with the current metric and range under the same extra keys
                // that onActivityResult reads back, using request code 1001, which is what
                // onActivityResult checks.
                Intent intent = new Intent(activity, CurveActivity.class);
                intent.putExtra("current_slect_item", bType);
                intent.putExtra("current_slect_datetype", dateType);
                startActivityForResult(intent, 1001);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_day://按天
                // Each range tab stores its dateType (0 day, 1 week, 2 month, 3 year), highlights
                // itself and reloads; dateType must be set first because loadSLData reads it.
                dateType = 0;
                setTextBackGroundColor(tvDay);
                loadSLData();
                break;
            case R.id.tv_week://按周
                dateType = 1;
                setTextBackGroundColor(tvWeek);
                loadSLData();
                break;
            case R.id.tv_month://按月
                dateType = 2;
                setTextBackGroundColor(tvMonth);
                loadSLData();
                break;
            case R.id.tv_year://按年
                dateType = 3;
                setTextBackGroundColor(tvYear);
                loadSLData();
                break;
            case R.id.tv_loginBack:
                finish();
                break;
            case R.id.iv_title_share:
                startActivity(new Intent(this, HistoryActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 1001 that carry an intent are applied; a result without data
        // leaves bType and dateType untouched. Missing extras default to 0, which is weight and
        // day.
        if (requestCode == 1001) {
            if (data != null) {
                //获取选中类别
                int item = data.getIntExtra("current_slect_item", 0);
                bType = item;
                //获取选中时间段
                int index = data.getIntExtra("current_slect_datetype", 0);
                dateType = index;
                try {
                    // Relies on the radio group's child at index bType being the button for that
                    // metric. check() does not notify the listener when that button is already
                    // checked, so onCheckedChanged is called directly to apply bType. An index
                    // with no child makes getChildAt return null, and the exception is caught so
                    // the date and data steps below still run.
                    int id = rgCurve.getChildAt(bType).getId();
                    rgCurve.check(id);
                    onCheckedChanged(rgCurve, rgCurve.getChildAt(bType).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Tabs and data are refreshed from the returned values even when the radio update
                // above failed.
                initDateSelects();
                loadSLData();
            }
        }
    }


    /**
     * Highlights the tab matching dateType; a value outside 0 to 3 falls back to the day tab
     * without changing dateType itself.
     */
    private void initDateSelects() {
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

    /**
     * Maps each radio id to its bType index and reloads; ids not listed leave bType and the chart
     * as they are.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_weight://体重
                bType = 0;
                loadSLData();
                break;
            case R.id.rb_bmi://BMI
                bType = 1;
                loadSLData();
                break;
            case R.id.rb_fat://脂肪率
                bType = 2;
                loadSLData();
                break;
            case R.id.rb_moisturerate://水分率
                bType = 3;
                loadSLData();
                break;
            case R.id.rb_muscle://肌肉率
                bType = 4;
                loadSLData();
                break;
            case R.id.rb_bmr://基础代谢
                bType = 5;
                loadSLData();
                break;
            case R.id.rb_bone://骨量
                bType = 6;
                loadSLData();
                break;
            case R.id.rb_visceral://内脏脂肪等级
                bType = 7;
                loadSLData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Fetches one page of weight history for the stored user id through LFApi and feeds it into
     * loadLocalData. Only a parsed response with code 200 reaches the chart; any other body is
     * ignored and the chart stays as it was. A failed request falls back to all local records for
     * the current dateType from DBManager.
     */
    public void loadServiceData(int page) {
        LFApi.getInstance().weightHistory(settingManager.getUid(), "0", context,
                page, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WeightHistory weightHistory = FastJsonUtils.getJson(response.body(), WeightHistory.class);
                        if (weightHistory != null && weightHistory.getCode() == 200) {

                            List<WeightHistory.ObjBean> obj = weightHistory.getObj();
                            // An empty or missing object list clears the chart through
                            // loadLocalData(null).
                            if (obj != null && !obj.isEmpty()) {
                                List<BodyFat> dataList = new ArrayList<>();
                                for (int i = 0; i < obj.size(); i++) {
                                    // Each server record is copied field by field into a BodyFat,
                                    // so server and database records take the same path
                                    // afterwards. The record's date goes into the age field and
                                    // its create time into infoId, which the x-axis formatter uses
                                    // when a timestamp is not positive. Basal metabolism is
                                    // truncated to an int, so 1523.7 becomes 1523.
                                    BodyFat bodyFat = new BodyFat();
                                    WeightHistory.ObjBean objBean = obj.get(i);
                                    bodyFat.setWeightKg(objBean.getWeightKg());
                                    bodyFat.setBmi(objBean.getBmi());
                                    bodyFat.setFat(objBean.getFat());
                                    bodyFat.setWatercontent(objBean.getWaterContent());
                                    bodyFat.setMuscleKg(objBean.getMuscle());
                                    bodyFat.setAge(objBean.getDate());
                                    bodyFat.setInfoId(objBean.getCreateTime());
                                    bodyFat.setTimeStamp(objBean.getTimeStamp());
                                    bodyFat.setMetabolize((int) objBean.getBmr());
                                    bodyFat.setBoneKg(objBean.getBones());
                                    bodyFat.setVisceralfat(objBean.getVisceralFat());
                                    dataList.add(bodyFat);
                                }
                                loadLocalData(dataList);
                            } else {
                                loadLocalData(null);
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        List<BodyFat> listDatas = DBManager.queryBodyFatAll(settingManager.getUid(), dateType);
                        loadLocalData(listDatas);
                    }
                });
    }

    /**
     * Builds chart entries from records for the current bType and passes them to setLineDataSet.
     * The range fields and x counter are reset first, so values from a previous load never widen
     * the new axis.
     */
    private void loadLocalData(List<BodyFat> listDatas) {

        minValue = 0;
        maxValue = 0;
        sizeOfChart = 0;
        // Null or empty input clears the chart with the day-specific or generic no-data text, the
        // same way onEmpty in loadSLData does.
        if (listDatas == null || listDatas.isEmpty()) {
            if (mChart == null) {
                return;
            }
            if (mChart != null && mChart.getData() != null && mChart.getData().getDataSets() != null) {
                mChart.clearValues();
            }
            mChart.clear();
            if (dateType == 0) {
                mChart.setNoDataText(getString(R.string.dayNoData));
            } else {
                mChart.setNoDataText(getString(R.string.noData));
            }
            mChart.setNoDataTextColor(Color.BLACK);
            return;
        }
        ArrayList<Entry> yValues = new ArrayList<>();
        //存入x轴上的时间戳
        ArrayList<Long> infoIds = new ArrayList<>();
        for (int i = 0; i < listDatas.size(); i++) {

            BodyFat item = listDatas.get(i);
            // Weight, muscle and bone (bType 0, 4, 6, and any unknown bType as weight) go through
            // MyUtil.getWeightValue with settingManager and the record's scale type; the other
            // metrics are plotted as stored.
            float yValue = 0;
            switch (bType) {
                case 0:
                    yValue = MyUtil.getWeightValue(settingManager, item.getWeightKg(), item.getScaleType());
                    break;
                case 1:
                    double bmi = listDatas.get(i).getBmi();
                    yValue = (float) bmi;
                    break;
                case 2:
                    double fat = listDatas.get(i).getFat();
                    yValue = (float) fat;
                    break;
                case 3:
                    double watercontent = listDatas.get(i).getWatercontent();
                    yValue = (float) watercontent;
                    break;
                case 4:
                    yValue = MyUtil.getWeightValue(settingManager, item.getMuscleKg(), item.getScaleType());
                    break;
                case 5:
                    int metabolize = listDatas.get(i).getMetabolize();
                    yValue = metabolize;
                    break;
                case 6:
                    yValue = MyUtil.getWeightValue(settingManager, item.getBoneKg(), item.getScaleType());
                    break;
                case 7:
                    double visceralfat = listDatas.get(i).getVisceralfat();
                    yValue = (float) visceralfat;
                    break;
                default:
                    yValue = MyUtil.getWeightValue(settingManager, item.getWeightKg(), item.getScaleType());
                    break;
            }
            // A value of 0 is treated as missing and gets no point, so x indices stay consecutive.
            // Each kept point takes x = sizeOfChart and its timestamp lands in infoIds at the same
            // index, which is how the x-axis formatter finds its date. Example: values 70.5, 0,
            // 69.8 give entries (0, 70.5) and (1, 69.8).
            if (yValue != 0) {
                yValues.add(new Entry(sizeOfChart, yValue));
                sizeOfChart++;
                infoIds.add(listDatas.get(i).getTimeStamp());
                if (yValue > maxValue) {
                    maxValue = yValue;
                }
                // minValue 0 means unset, so the first kept value seeds it and later only smaller
                // values replace it. For 70.5, 69.8, 71.2 the result is min 69.8 and max 71.2.
                if (minValue == 0 && yValue != 0) {
                    minValue = (double) yValue;
                } else if (yValue < minValue) {
                    minValue = (double) yValue;
                }
            } else {
                // A zero value also clears the chart to its no-data state; if every value is zero
                // it stays cleared, because setLineDataSet returns on an empty list.
                mChart.clear();
                mChart.setNoDataText(getString(R.string.noData));
                mChart.setNoDataTextColor(Color.BLACK);
            }
        }

        setLineDataSet(yValues, listDatas, infoIds);

    }

    //把曲线的点打印出来
    private void setLineDataSet(ArrayList<Entry> yValues, List<BodyFat> bodyFatList, ArrayList<Long> infoIds) {

        // With no points the caller's no-data state is left as it is.
        if (yValues == null || yValues.isEmpty()) {
            return;
        }

        LineDataSet set1;

        // create a dataset and give it a type
        set1 = new LineDataSet(yValues, "");

        set1.setDrawIcons(false);
        // 是否绘制数值
        set1.setDrawValues(true);

        set1.setCircleColor(getResources().getColor(R.color.color_curve_date_tv));
        set1.setColor(getResources().getColor(R.color.color_curve_date_tv));
        set1.setLineWidth(2f);
        //设置点的大小
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setValueTextColor(getResources().getColor(R.color.back_font));
        // 设置是否填充曲线下方区域
        set1.setDrawFilled(true);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //设置图例线宽
        set1.setFormLineWidth(1f);
        // Highlighting draws only a dashed vertical line, dash length 10 and gap 5, in the parsed
        // color; the horizontal indicator is off.
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setHighLightColor(Color.parseColor("#508bdd"));//这个颜色会直接影响的竖着的高亮线的颜色!
        set1.setHighlightLineWidth(1f);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setFormSize(15.f);

        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            set1.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.fade_bg));
        } else {

            // Devices below API 18 get a flat fill color instead of the fade_bg drawable.
            set1.setFillColor(getResources().getColor(R.color.color_profile_text));
        }

        // create a data object with the data sets
        LineData data = new LineData(set1);
        // Value labels use a typeface read from the app's assets on each call.
        data.setValueTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
        data.setValueTextSize(9f);

        try {
            // Old values are cleared before the new data is set, and setData must come before the
            // axis setup because setYAxis reads getYMax from the new data. moveViewToX scrolls to
            // the last point, and the visible range keeps between 2 and 7 x units on screen. Any
            // exception is logged and the chart keeps whatever state it reached.
            if (mChart != null && mChart.getData() != null && mChart.getData().getDataSets() != null) {
                mChart.clearValues();
            }
            mChart.setData(data);
            setXAxis(infoIds, bodyFatList);
            setYAxis();
            mChart.moveViewToX(data.getXMax());
            mChart.setVisibleXRangeMaximum(7);
            mChart.setVisibleXRangeMinimum(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置x轴
    private void setXAxis(final ArrayList<Long> aFloats, List<BodyFat> bodyFatList) {
        // Sets up the bottom axis so each integer x index is labelled with the date of its point.
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        // At most 7 labels, fewer when there are fewer points: 4 points give 4 labels, 12 give 7.
        if (aFloats.size() < 7) {
            xAxis.setLabelCount(aFloats.size());
        } else {
            xAxis.setLabelCount(7);
        }
        xAxis.setTextSize(8f);
        // Granularity 1 keeps labels on whole indices, which the formatter relies on when it casts
        // value to int.
        xAxis.setGranularity(1.0f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                try {

                    // When logged in with a network connection, the date comes from the record at
                    // the same index: the timestamp from aFloats when positive, otherwise the
                    // record's infoId. Offline, only the timestamp in aFloats is used. An index
                    // outside the list gives an empty label, as does any exception.
                    if (settingManager.getLoginStatus() && NetworkUtil.isConnectNet(context)) {
                        if (value >= 0 && (int) value < aFloats.size() && aFloats.size() > 0) {
                            int i = (int) value % bodyFatList.size();
                            if (aFloats.get((int) value) > 0) {
                                return convertDate(bodyFatList.get((int) value).getAge(), aFloats.get((int) value), dateType, context);
                            } else {
                                return convertDate(bodyFatList.get((int) value).getAge(), bodyFatList.get((int) value).getInfoId(), dateType, context);
                            }
                        } else {
                            return "";
                        }
                    } else {
                        if (value >= 0 && (int) value < aFloats.size() && aFloats.size() > 0) {
                            int i = (int) value % aFloats.size();
                            return convertDate(aFloats.get((int) value), dateType, context);
                        } else {
                            return "";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });

        // First and last labels are not shifted inward, so they may be clipped at the chart edges.
        xAxis.setAvoidFirstLastClipping(false);

    }

    /**
     * Enables and scales the left axis for the current data and adds the target-weight line for
     * the weight metric only.
     */
    private void setYAxis() {
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawTopYLabelEntry(false);
        //设置Y轴最大最小值
        maxValue = mChart.getYMax();
        // maxValue is replaced with the chart's y maximum while minValue keeps the loader's value.
        // The axis runs from 80% of the minimum to 120% of the maximum: min 69.8 and max 71.2 give
        // 55.84 to 85.44; a minimum of 0 starts the axis at 0.
        leftAxis.setAxisMaximum((float) (maxValue * 1.2));
        leftAxis.setAxisMinimum((float) (minValue * 0.8));

        //目标线
        if (bType == 0) {
            // The target weight from settings becomes the line position through getWeightIntCb and
            // its label text through getWeightInt; removing all limit lines first keeps only this
            // one.
            int weightFormat = MyUtil.getWeightIntCb(settingManager, settingManager.getTargetWeight());
            String weightString = MyUtil.getWeightInt(settingManager, settingManager.getTargetWeight(), context);
            LimitLine ll1 = new LimitLine(weightFormat, weightString);
            ll1.setLineWidth(1f);
            ll1.setLineColor(Color.parseColor("#12B05C"));
            ll1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            ll1.setTextSize(10f);
            //设置限制线上文字颜色
            ll1.setTextColor(Color.parseColor("#12B05C"));
            leftAxis.removeAllLimitLines();
            leftAxis.addLimitLine(ll1);
        } else {
            // Other metrics have no target, so any line from a previous weight load is removed.
            leftAxis.removeAllLimitLines();
        }

        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setTextSize(10f);
        leftAxis.setTextColor(getResources().getColor(R.color.color_curve_date_tv));

        // Basal metabolism (bType 5) gets an x offset of 15 instead of 5.
        if (bType == 5) {
            leftAxis.setXOffset(15f);
        } else {
            leftAxis.setXOffset(5f);
        }
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                String format;

                // Basal metabolism is labelled without decimals and every other metric with one,
                // using Locale.UK so the separator is a dot: 1523.0 shows as 1523 and 70.25 as
                // 70.3.
                if (bType == 5) {
                    format = String.format(Locale.UK, "%.0f", value);
                } else {
                    format = String.format(Locale.UK, "%.1f", value);
                }
                LogUtil.d("curve_  value = " + format);
                return format;
            }
        });

        // This overrides the false set at the top of the method, so the top label is drawn.
        leftAxis.setDrawTopYLabelEntry(true);

    }

    /**
     * All three convertDate overloads ignore dateType and age and format the time through
     * TimeUtils.dateToMMDD; this one takes a long time value directly.
     */
    private String convertDate(long aLong, int dateType, Context context) {
        return TimeUtils.dateToMMDD(aLong, context);
    }

    private String convertDate(int age, Long aLong, int dateType, Context context) {
        return TimeUtils.dateToMMDD(aLong, context);
    }

    /**
     * The string variant first parses the text with TimeUtils.stringToTime before formatting.
     */
    private String convertDate(int age, String aLong, int dateType, Context context) {
        return TimeUtils.dateToMMDD(TimeUtils.stringToTime(aLong), context);
    }

    @Override
    public void onDestroy() {
        // Resets the shared selection so the next opening starts on weight and the week range,
        // then unregisters from EventBus to match the register in initData.
        super.onDestroy();
        bType = 0;
        dateType = 1;
        EventBus.getDefault().unregister(CurveHorizontalActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCurveData(String msg) {
        // Runs on the main thread; only the unit-switch, user-change and refresh messages reload,
        // posted 300 ms later on mHandler, and any other string is ignored.
        if (msg.equals("WEIGHT_UNIT_SWITCH") || msg.equals("UPDATE_ADD_DELETE_USER") || msg.equals("REFRESH_CURVE_DATA")) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadSLData();
                }
            }, 300);
        }
    }
}
