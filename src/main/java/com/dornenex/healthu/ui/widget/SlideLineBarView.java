/*
 * Shows a horizontal graded bar with a movable thumb and an optional row of grade name labels, and
 * places the thumb for a given measurement. setBMIData sends the grade list to three places: its
 * colors go to the progress bar, its boundary values go into dataList, and, when tip text is on,
 * its names become weighted labels. After the bar has been laid out, a posted task turns the
 * measurement into an x offset through comTranslationX, which reads dataList, and moves the thumb
 * while keeping it inside the bar. setShowTipText has to run before setBMIData for labels to be
 * built, because the flag is checked while the list is walked.
 */
package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.BMIEntity;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.SettingManager;

import java.util.ArrayList;
import java.util.List;

public class SlideLineBarView extends RelativeLayout {

    /**
     * Child views looked up in the inflated layout by the constructor; the methods below assume
     * they are already set.
     */
    private  LinearProgressView linearProgressView;
    private  CircleView thumbImage;
    private  LinearLayout bmiValueLayout;
    private  LinearLayout bmiNameLayout;

    /**
     * Grade boundaries in list order, rebuilt on each setBMIData call; comTranslationX reads them
     * in order and treats the last one as the right end of the bar.
     */
    private  List<Double> dataList = new ArrayList<>();
    private  Paint paintMeasure;

    /**
     * textview的实际尺寸
     */
    private  int  textWidthPx = 0;

    private  boolean isShowTipValue = false;

    float weightProgress = 0f;

    private SettingManager settingManager;

    public SlideLineBarView(Context context) {
        this(context,null);
    }

    public SlideLineBarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SlideLineBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the parent makes the layout's children children of this
        // RelativeLayout, so they can be found by id right away.
        initView(context);
        settingManager = SettingManager.getInstance(context);
    }
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_slide_line_layout, this);
        if(view!=null) {
            bmiValueLayout = view.findViewById(R.id.bmiValueLayout);
            bmiNameLayout  = view.findViewById(R.id.bmiNameLayout);
            linearProgressView          = view.findViewById(R.id.linearProgressView);
            thumbImage = view.findViewById(R.id.thumbImage);
        }

        paintMeasure = new Paint();
    }

    public void setShowTipText(boolean isShow){
        isShowTipValue = isShow;
        // Shows or hides both label rows together. The flag also decides whether the next
        // setBMIData builds name labels, so turning it on afterward leaves the rows empty until
        // setBMIData runs again.
        bmiValueLayout.setVisibility(isShow?VISIBLE:GONE);
        bmiNameLayout.setVisibility(isShow?VISIBLE:GONE);
    }
    /**
     * 设置等级数据及当前值，并按当前值的位置放置笑脸
     * @param bmiEntityArrayList 等级数据
     * @param bmiWeight 当前体重
     */
    public void setBMIData(ArrayList<BMIEntity> bmiEntityArrayList, double bmiWeight,int sliderGradeSize,int selectedLevelIndex){
        // A null list leaves the bar, labels and thumb as they were. selectedLevelIndex is
        // one-based and must lie between 1 and the list size, because it indexes gradeColors after
        // one is subtracted.
        if (bmiEntityArrayList != null) {

            final int[] gradeColors = new int[bmiEntityArrayList.size()];

            // Old labels and boundaries are cleared first, so repeated calls replace the data
            // instead of appending to it.
            bmiValueLayout.removeAllViews();
            bmiNameLayout.removeAllViews();
            dataList.clear();

            for (int i = 0; i < bmiEntityArrayList.size(); i++) {
                BMIEntity bmiEntity = bmiEntityArrayList.get(i);
                dataList.add(bmiEntity.wight);
                if (bmiEntity != null) {

                    gradeColors[i] = bmiEntity.bmiColor;

                    if(isShowTipValue) {
                        if (i < bmiEntityArrayList.size()) {

                            // For titles matching the bmi, weight or bodyFat strings, ignoring
                            // case, entry 1 gets a label of weight 2, entry 2 gets no label and
                            // every other entry gets weight 1. With four entries the name row
                            // splits 1:2:1, so entry 1's name spans the room of two. Any other
                            // title gives every entry weight 1.
                            if (!TextUtils.isEmpty(bmiEntity.title) && (bmiEntity.title.equalsIgnoreCase(getContext().getString(R.string.bmi))
                                    || bmiEntity.title.equalsIgnoreCase(getContext().getString(R.string.weight)))
                            ) {
                                if (i == 1)
                                    addView(bmiEntity,2);
                                else if (i == 2) {
                                    continue;
                                } else {
                                    addView(bmiEntity,1);
                                }
                            } else {
                                if (!TextUtils.isEmpty(bmiEntity.title)
                                        && bmiEntity.title.equalsIgnoreCase(getContext().getString(R.string.bodyFat))
                                ) {
                                    if (i == 1)
                                        addView(bmiEntity,2);
                                    else if (i == 2) {
                                        continue;
                                    } else {
                                        addView(bmiEntity,1);
                                    }
                                } else {
                                    addView(bmiEntity,1);
                                }
                            }


                        }
                        if (i == bmiEntityArrayList.size() - 1) {
                            if (bmiEntity.wight > 0) {
                                weightProgress = (float) (bmiWeight / bmiEntity.wight);
                            }
                        }
                    }
                }
            }

            // One color per entry, in the same order as the boundaries, so slot k of the bar takes
            // entry k's color.
            linearProgressView.setColors(gradeColors);

            // Color of the selected grade, used for the thumb's outline; for example a
            // selectedLevelIndex of 2 picks gradeColors[1].
            final int strokeColor = gradeColors[selectedLevelIndex-1];

            /**
             * 根据体重的比例位置，放置笑脸*/
            linearProgressView.post(new Runnable() {
                @Override
                public void run() {
                    weightProgress = Math.max(0f, weightProgress);
                    weightProgress = Math.min(1f, weightProgress);
                    LogUtil.e("***weightProgress***"+weightProgress+"***linearProgressView.getWidth()***"+linearProgressView.getWidth());

                    int width = linearProgressView.getWidth();
                    // trans is the measurement's position on the bar, in pixels from the bar's
                    // left edge.
                    double trans =  comTranslationX(width,bmiWeight);
                    LogUtil.e("*****偏移量****"+(float)trans);

                    int thumbInageWidth = thumbImage.getWidth();
                    LogUtil.e("****笑脸的宽度****"+thumbInageWidth);
                    // Centers the thumb on trans. thumbInageWidth/2 is integer division, so a 41
                    // px thumb is shifted left by 20.
                    float offset = (float) trans - thumbInageWidth/2;

                     LogUtil.d("liyp_  strokeColor = " + strokeColor);
                    thumbImage.setStrokeColor(strokeColor);
                    // Keeps the thumb inside the bar. With width 300 and a 40 px thumb, trans 150
                    // gives offset 130, trans 10 gives 0, and any trans of 260 or more gives 260.
                    if ((trans >= thumbInageWidth/2) && (trans < (width-thumbInageWidth))) {
                        thumbImage.setTranslationX(offset);
                    } else if(trans < thumbInageWidth/2) {
                        thumbImage.setTranslationX(0);
                    }else{
                        //当前体重较大，超过仪表盘
                        thumbImage.setTranslationX(width-thumbInageWidth);
                    }
                    requestLayout();
                }
            });
        }
    }

    public void setThumbImageXiao(){
    }
    public void setThumbImageKu(){
    }

    /**
     * Adds one name label to the bottom row. Each label is WRAP_CONTENT inside the LinearLayout,
     * so the weight argument sets its share of the row's spare width.
     */
    private void addView(BMIEntity bmiEntity,int weight) {
        LinearLayout.LayoutParams bodyInfoUnitParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bodyInfoUnitParams.weight = weight;
        TextView textView1 = createTextView1(bodyInfoUnitParams, String.valueOf(bmiEntity.bmiName));
        bmiNameLayout.addView(textView1);
    }

    /**
     * 创建textView
     *
     * @param text 文本
     * @param isShow 是否显示
     */
    private TextView createTextView(LinearLayout.LayoutParams linearLayoutParams, String text, boolean isShow) {

        LogUtil.e("***text-->"+text+"***isShow-->"+isShow);

        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.RIGHT);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);

        if (linearLayoutParams != null) {
            textView.setLayoutParams(linearLayoutParams);
        }

        if (text != null) {

            if (isShow) {
                textView.setText("");
            } else {
                textView.setText(""+text);

                float textSize = textView.getTextSize();
                paintMeasure.setTextSize(textSize);
                textWidthPx = (int) paintMeasure.measureText(text, 0, text.length());
            }
        }

        return textView;
    }

    /**
     * Builds a gray 11 dp label centered horizontally in its cell; a null text leaves the label
     * empty.
     */
    private TextView createTextView1(LinearLayout.LayoutParams linearLayoutParams, String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);

        if (linearLayoutParams != null) {
            textView.setLayoutParams(linearLayoutParams);
        }

        if (text != null) {
            textView.setText(""+text);
        }

        return textView;
    }

    /**
     *
     * @param width 对应的seek-Bar的长度
     * @param param 当前体重值
     * @return
     */
    private double comTranslationX(int width,double param) {
        LogUtil.e("***计算出偏移量**width-->"+width+"**param-->"+param);
        // Maps a measurement to an x offset piecewise-linearly. The bar is cut into size equal
        // slots: the first slot covers 0 up to the first boundary, and each later slot covers one
        // boundary up to the next, so the last boundary lands at the right end. Example: width 300
        // and boundaries 18.5, 24, 28 put the value 21.25 in slot two, giving 100/5.5 * 2.75 + 100
        // = 150.
        double value1=0;
        double value2=0;
        double value3=0;
        double value4=0;
        double value5=0;
        double value6=0;
        double trans=0;//偏移量
        // Only lists of 2 to 6 boundaries are mapped. Any other size, including empty, leaves
        // trans at 0, which puts the thumb at the left edge.
        int size = dataList.size();//当前的等级分界线个数

        if(size == 2){
            value1= dataList.get(0);
            value2 = dataList.get(1);
            LogUtil.e("***value2***"+value2);
            if(param < value1){//第一个区间
                // width/2 is int arithmetic, truncated before the double division, so a width of
                // 301 gives slots of 150.
                trans = (width/2)/((double)value1) * param;
                LogUtil.e("***trans1***"+trans);
            }else{
                // This maps the second half-slot and caps at width. Example: width 300 and
                // boundaries 10, 20 give 225 for value 15 and 150 for value 10.
                trans = (width/2)/((double)value2-value1) * (param-value1) + width/2;
                // Only the two-boundary case caps at width here. In the other sizes a value past
                // the last boundary gives trans beyond width, and the caller's clamp holds the
                // thumb in place.
                if(param >= value2){
                    trans = width;
                }
                LogUtil.e("***trans2***"+trans);
            }
        }else if(size == 3){
            value1= dataList.get(0);
            value2 = dataList.get(1);
            value3 = dataList.get(2);
            // Three slots of width/3. The final else covers everything from the second boundary
            // up, so values above the third boundary go past width: width 300 and boundaries 18.5,
            // 24, 28 put 32 at 25 * 8 + 200 = 400.
            if(param < value1){//第一个区间
                trans = (width/3)/((double)value1) * param;
                LogUtil.e("***trans1***"+trans);
            }else if(param >=value1 && param < value2){//第二个区间
                trans = (width/3)/((double)value2-value1) * (param-value1) + width/3;
                LogUtil.e("***trans222***"+trans);
            }else{
                trans = (width/3)/((double)value3-value2) * (param-value2) + (width/3) *2;
                LogUtil.e("***trans222***"+trans);
            }
        }else if(size == 4){
            // Same scheme with four slots: width 400, boundaries 10, 20, 30, 40 and the value 25
            // give 100/10 * 5 + 200 = 250.
            value1= dataList.get(0);
            value2 = dataList.get(1);
            value3 = dataList.get(2);
            value4 = dataList.get(3);
            if(param < value1){//第一个区间
                trans = (width/4)/((double)value1) * param;
                LogUtil.e("***trans1***"+trans);
            }else if(param >=value1 && param < value2){//第二个区间
                trans = (width/4)/((double)value2-value1) * (param-value1) + width/4;
                LogUtil.e("***trans2***"+trans);
            }else if(param >=value2 && param < value3){
                trans = (width/4)/((double)value3-value2) * (param-value2) + (width/4) *2;
                LogUtil.e("***trans3***"+trans);

            }else{
                trans = (width/4)/((double)value4-value3) * (param-value3) + (width/4) *3;
                LogUtil.e("***trans4***"+trans);
            }
        }else if(size == 5){
            // Five slots: width 500 and boundaries 1 to 5 put the value 4.5 in the last branch,
            // giving 100 * 0.5 + 400 = 450.
            value1= dataList.get(0);
            value2 = dataList.get(1);
            value3 = dataList.get(2);
            value4 = dataList.get(3);
            value5 = dataList.get(4);

            if(param < value1){//第一个区间
                trans = (width/5)/((double)value1) * param;
                LogUtil.e("***trans5***"+trans);
            }else if(param >=value1 && param < value2){//第二个区间
                trans = (width/5)/((double)value2-value1) * (param-value1) + width/5;
                LogUtil.e("***trans5***"+trans);
            }else if(param >=value2 && param < value3){//第三个区间
                trans = (width/5)/((double)value3-value2) * (param-value2) + (width/5) *2;
                LogUtil.e("***trans***"+trans);

            }else if(param >=value3 && param < value4){
                trans = (width/5)/((double)value4-value3) * (param-value3) + (width/5) *3;
                LogUtil.e("***trans5***"+trans);
            }else{
                trans = (width/5)/((double)value5-value4) * (param-value4) + (width/5) *4;
                LogUtil.e("***trans5***"+trans);
            }
        }else if(size == 6){
            // Six slots: a width of 605 gives slots of 100 because width/6 truncates, so the last
            // boundary maps to 600 rather than 605.
            value1= dataList.get(0);
            value2 = dataList.get(1);
            value3 = dataList.get(2);
            value4 = dataList.get(3);
            value5 = dataList.get(4);
            value6 = dataList.get(5);

            if(param < value1){//第一个区间
                trans = (width/6)/((double)value1) * param;
                LogUtil.e("***trans6***"+trans);
            }else if(param >=value1 && param < value2){//第二个区间
                trans = (width/6)/((double)value2-value1) * (param-value1) + width/6;
                LogUtil.e("***trans5***"+trans);
            }else if(param >=value2 && param < value3){//第三个区间
                trans = (width/6)/((double)value3-value2) * (param-value2) + (width/6) *2;
                LogUtil.e("***trans***"+trans);

            }else if(param >=value3 && param < value4){
                trans = (width/6)/((double)value4-value3) * (param-value3) + (width/6) *3;
                LogUtil.e("***trans5***"+trans);
            }else if(param >=value4 && param < value5){
                trans = (width/6)/((double)value5-value4) * (param-value4) + (width/6) *4;
                LogUtil.e("***trans5***"+trans);
            }else{
                trans = (width/6)/((double)value6-value5) * (param-value5) + (width/6) *5;
                LogUtil.e("***trans5***"+trans);
            }
        }

        LogUtil.e("***value1***"+value1+"***value2:"+value2+"***value3***"+value3+"***value4***"+value4+"***value5***"+value5);
        return trans;
    }

}
