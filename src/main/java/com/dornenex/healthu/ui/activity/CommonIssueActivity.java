/*
 * Shows fifteen question headers, each paired with an answer text view, as an accordion in which
 * at most one answer is open at a time. ButterKnife fills the fields from the layout. initView
 * sets the title and hides two questions when the language is Japanese, and initData loads the two
 * arrow drawables and collapses every answer. Each header tap reaches onViewClicked, which either
 * collapses everything or passes that header and its answer to setGoneText. No separate index of
 * the open item is kept: the answer views' visibility is the only record of which one is expanded.
 */
package com.dornenex.healthu.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.utils.MyUtil;

public class CommonIssueActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_issue_1)
    TextView tvIssue1;
    @BindView(R.id.tv_issue_2)
    TextView tvIssue2;
    @BindView(R.id.tv_issue_3)
    TextView tvIssue3;
    @BindView(R.id.tv_issue_4)
    TextView tvIssue4;
    @BindView(R.id.tv_issue_5)
    TextView tvIssue5;
    @BindView(R.id.tv_issue_6)
    TextView tvIssue6;
    @BindView(R.id.tv_issue_7)
    TextView tvIssue7;
    @BindView(R.id.tv_issue_8)
    TextView tvIssue8;
    @BindView(R.id.tv_issue_9)
    TextView tvIssue9;
    @BindView(R.id.tv_issue_10)
    TextView tvIssue10;
    @BindView(R.id.tv_issue_11)
    TextView tvIssue11;
    @BindView(R.id.tv_issue_12)
    TextView tvIssue12;
    @BindView(R.id.tv_issue_13)
    TextView tvIssue13;
    @BindView(R.id.tv_issue_14)
    TextView tvIssue14;
    @BindView(R.id.tv_issue_15)
    TextView tvIssue15;
    /**
     * Answer rows: tvIssueN_1 belongs to header tvIssueN. Their VISIBLE or GONE state is what
     * onViewClicked reads to decide whether a tap opens or closes an answer.
     */
    @BindView(R.id.tv_issue_1_1)
    TextView tvIssue1_1;
    @BindView(R.id.tv_issue_2_1)
    TextView tvIssue2_1;
    @BindView(R.id.tv_issue_3_1)
    TextView tvIssue3_1;
    @BindView(R.id.tv_issue_4_1)
    TextView tvIssue4_1;
    @BindView(R.id.tv_issue_5_1)
    TextView tvIssue5_1;
    @BindView(R.id.tv_issue_6_1)
    TextView tvIssue6_1;
    @BindView(R.id.tv_issue_7_1)
    TextView tvIssue7_1;
    @BindView(R.id.tv_issue_8_1)
    TextView tvIssue8_1;
    @BindView(R.id.tv_issue_9_1)
    TextView tvIssue9_1;
    @BindView(R.id.tv_issue_10_1)
    TextView tvIssue10_1;
    @BindView(R.id.tv_issue_11_1)
    TextView tvIssue11_1;
    @BindView(R.id.tv_issue_12_1)
    TextView tvIssue12_1;
    @BindView(R.id.tv_issue_13_1)
    TextView tvIssue13_1;
    @BindView(R.id.tv_issue_14_1)
    TextView tvIssue14_1;
    @BindView(R.id.tv_issue_15_1)
    TextView tvIssue15_1;

    boolean isFlag = true;

    /**
     * Right-hand arrow for a collapsed header. It is shared by all fifteen headers and only shows
     * once initData has loaded it and given it bounds.
     */
    private Drawable drawable;

    /**
     * Arrow for the single expanded header. setGoneText puts it on at most one header per call.
     */
    private Drawable drawableDown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonissue;
    }


    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.commonIssue));
        tvLoginBack.setVisibility(View.VISIBLE);
        // Only the header is hidden. Its answer row is also GONE after setGoneText, and a GONE
        // header receives no taps, so this answer never opens for Japanese.
        tvIssue13.setVisibility(MyUtil.getLanguage(this).equals("ja")?View.GONE:View.VISIBLE);//日文去掉
        tvIssue4.setVisibility(MyUtil.getLanguage(this).equals("ja")?View.GONE:View.VISIBLE);
    }


    @Override
    protected void initData() {
        // setCompoundDrawables draws a drawable using its current bounds. Without setBounds the
        // arrow would have an empty rectangle and not appear, which is why both drawables get
        // bounds at their minimum size.
        drawable = getResources().getDrawable(R.mipmap.faq_btn_next);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawableDown = getResources().getDrawable(R.mipmap.faq_btn_down);
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());

        // Passing null for both arguments collapses all fifteen answers and gives every header the
        // right-hand arrow, so the screen opens with nothing expanded.
        setGoneText(null, null);
    }

    /**
     * Resets all fifteen headers to the right-hand arrow and hides all fifteen answers, then
     * expands only the given pair. resultIssue gets the down arrow and resultIssue1 becomes
     * visible. Either argument may be null, and null for both means collapse everything. Because
     * every answer is hidden first, opening one closes whichever was open before.
     */
    private void setGoneText(TextView resultIssue, View resultIssue1) {
        tvIssue1.setCompoundDrawables(null, null, drawable, null);
        tvIssue2.setCompoundDrawables(null, null, drawable, null);
        tvIssue3.setCompoundDrawables(null, null, drawable, null);
        tvIssue4.setCompoundDrawables(null, null, drawable, null);
        tvIssue5.setCompoundDrawables(null, null, drawable, null);
        tvIssue6.setCompoundDrawables(null, null, drawable, null);
        tvIssue7.setCompoundDrawables(null, null, drawable, null);
        tvIssue8.setCompoundDrawables(null, null, drawable, null);
        tvIssue9.setCompoundDrawables(null, null, drawable, null);
        tvIssue10.setCompoundDrawables(null, null, drawable, null);
        tvIssue11.setCompoundDrawables(null, null, drawable, null);
        tvIssue12.setCompoundDrawables(null, null, drawable, null);
        tvIssue13.setCompoundDrawables(null, null, drawable, null);
        tvIssue14.setCompoundDrawables(null, null, drawable, null);
        tvIssue15.setCompoundDrawables(null, null, drawable, null);
        tvIssue1_1.setVisibility(View.GONE);
        tvIssue2_1.setVisibility(View.GONE);
        tvIssue3_1.setVisibility(View.GONE);
        tvIssue4_1.setVisibility(View.GONE);
        tvIssue5_1.setVisibility(View.GONE);
        tvIssue6_1.setVisibility(View.GONE);
        tvIssue7_1.setVisibility(View.GONE);
        tvIssue8_1.setVisibility(View.GONE);
        tvIssue9_1.setVisibility(View.GONE);
        tvIssue10_1.setVisibility(View.GONE);
        tvIssue11_1.setVisibility(View.GONE);
        tvIssue12_1.setVisibility(View.GONE);
        tvIssue13_1.setVisibility(View.GONE);
        tvIssue14_1.setVisibility(View.GONE);
        tvIssue15_1.setVisibility(View.GONE);
        // These steps must come after the reset above. In the reverse order, the reset would
        // immediately undo the expansion.
        if (resultIssue != null) {
            resultIssue.setCompoundDrawables(null, null, drawableDown, null);
        }
        if (resultIssue1 != null) {
            resultIssue1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Each id listed here must also have a case below; an id with no case would be wired to this
     * method and do nothing. The answer-row ids are not listed, so tapping an answer does nothing.
     */
    @OnClick({R.id.tv_loginBack, R.id.tv_issue_1, R.id.tv_issue_2, R.id.tv_issue_3, R.id.tv_issue_4, R.id.tv_issue_5, R.id.tv_issue_6, R.id.tv_issue_7,
            R.id.tv_issue_8, R.id.tv_issue_9, R.id.tv_issue_10, R.id.tv_issue_11, R.id.tv_issue_12, R.id.tv_issue_13, R.id.tv_issue_14, R.id.tv_issue_15})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_loginBack:
                finish();
                // Called right after finish so the closing uses these slide animations instead of
                // the default transition.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.tv_issue_1:
                // Toggle example: header 1 tapped while answer 1 is GONE (say answer 7 is open)
                // calls setGoneText(tvIssue1, tvIssue1_1), which closes 7 and opens 1. A second
                // tap on header 1 finds answer 1 VISIBLE and calls setGoneText(null, null),
                // leaving everything collapsed.
                if (tvIssue1_1.getVisibility() == View.VISIBLE) {
                    setGoneText(null, null);
                } else {
                    setGoneText(tvIssue1, tvIssue1_1);
                }
                break;
            case R.id.tv_issue_2:
                if (tvIssue2_1.getVisibility() == View.VISIBLE) {
                    setGoneText(null, null);
                } else {
                    setGoneText(tvIssue2, tvIssue2_1);
                }
                break;
            case R.id.tv_issue_3:
                if (tvIssue3_1.getVisibility() == View.VISIBLE) {
                    setGoneText(null, null);
                } else {
                    setGoneText(tvIssue3, tvIssue3_1);
                }
                break;
            case R.id.tv_issue_4:
                if (tvIssue4_1.getVisibility() == View.VISIBLE) {
                    setGoneText(null, null);
                } else {
                    setGoneText(tvIssue4, tvIssue4_1);
                }
                break;
            case R.id.tv_issue_5:
                if (tvIssue5_1.getVisibility() == View.VISIBLE) {
                    setGoneText(null, null);
                } else {
                    setGoneText(tvIssue5, tvIssue5_1);
                }
                break;
            case R.id.tv_issue_6:
                if (tvIssue6_1.getVisibility() == View.VISIBLE) {
                    setGoneText(null, null);
                } else {
                    setGoneText(tvIssue6, tvIssue6_1);
                }
                break;
            case R.id.tv_issue_7:
                if (tvIssue7_1.getVisibility() == View.VISIBLE) {
                    setGoneText(null, null);
                } else {
                    setGoneText(tvIssue7, tvIssue7_1);
                }
                break;
            case R.id.tv_issue_8:
                if (tvIssue8_1.getVisibility() == View.VISIBLE) {
                    setGoneText(null, null);
                } else {
                    setGoneText(tvIssue8, tvIssue8_1);
                }
                break;
            case R.id.tv_issue_9:
                if (tvIssue9_1.getVisibility() == View.VISIBLE) {
                    setGoneText(null, null);
                } else {
                    setGoneText(tvIssue9, tvIssue9_1);
                }
                break;
            case R.id.tv_issue_10:
                if (tvIssue10_1.getVisibility() == View.VISIBLE) {
                    setGoneText(null, null);
                } else {
                    setGoneText(tvIssue10, tvIssue10_1);
                }
                break;
            case R.id.tv_issue_11:
                if (tvIssue11_1.getVisibility() == View.VISIBLE) {
                    setGoneText(null, null);
                } else {
                    setGoneText(tvIssue11, tvIssue11_1);
                }
                break;
            case R.id.tv_issue_12:
                if (tvIssue12_1.getVisibility() == View.VISIBLE) {
                    setGoneText(null, null);
                } else {
                    setGoneText(tvIssue12, tvIssue12_1);
                }
                break;
            // Reachable only when the language is not Japanese, since initView makes this header
            // GONE otherwise.
            case R.id.tv_issue_13:
                if (tvIssue13_1.getVisibility() == View.VISIBLE) {
                    setGoneText(null, null);
                } else {
                    setGoneText(tvIssue13, tvIssue13_1);
                }
                break;
            case R.id.tv_issue_14:
                if (tvIssue14_1.getVisibility() == View.VISIBLE) {
                    setGoneText(null, null);
                } else {
                    setGoneText(tvIssue14, tvIssue14_1);
                }
                break;
            case R.id.tv_issue_15:
                if (tvIssue15_1.getVisibility() == View.VISIBLE) {
                    setGoneText(null, null);
                } else {
                    setGoneText(tvIssue15, tvIssue15_1);
                }
                break;
        }
    }
}
