/*
 * Shows body-composition details as swipeable pages, one BodyFatDetailFragment per BodyItem
 * received in the body_fat_detail extra, with a TabLayout titled by each item's name. initData
 * builds the fragment list, attaches MyPagerAdapter, opens the page given by body_fat_current and
 * links the tabs to the pager. fragments and bodyItems are filled in the same order, so the
 * adapter uses one position for both a page and its title.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.ui.fragment.BodyFatDetailFragment;
import com.dornenex.healthu.ui.widget.ScaleTransformer;

import java.util.ArrayList;

public class BodyFatDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_share)
    ImageView ivTitleShare;
    @BindView(R.id.tl_body_fat_tabs)
    TabLayout tl_body_fat_tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ArrayList<BodyItem> bodyItems;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        tvLoginBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.body_details_title);
        ivTitleShare.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        bodyItems = intent.getParcelableArrayListExtra("body_fat_detail");
        // A missing or empty extra stops setup before any adapter is attached, leaving an empty
        // pager and tabs.
        if (bodyItems == null || bodyItems.isEmpty()) return;
        for (int i = 0; i < bodyItems.size(); i++) {
            BodyItem bodyItem = bodyItems.get(i);
            BodyFatDetailFragment bodyFatDetailFragment = BodyFatDetailFragment.newInstance(bodyItem);
            fragments.add(bodyFatDetailFragment);
        }
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        // Defaults to page 0 when the extra is absent.
        int current = intent.getIntExtra("body_fat_current", 0);
        viewPager.setCurrentItem(current);
        tl_body_fat_tabs.setupWithViewPager(viewPager);
        // Fewer than five tabs share the width, and from five up they scroll; for example, four
        // items give fixed tabs and five give scrollable ones.
        if (bodyItems.size() < 5) {
            tl_body_fat_tabs.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tl_body_fat_tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Keeps two pages on each side of the current one alive, with a 40-pixel gap between
        // pages.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(40);
        // Turning off child clipping lets neighbouring pages draw outside the pager's bounds; the
        // transformer is applied with reverse drawing order.
        viewPager.setClipChildren(false);
        viewPager.setPageTransformer(true, new ScaleTransformer());

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_body_details;
    }

    @OnClick(R.id.tv_loginBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //Returns the Fragment
        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        //Returns the size of the collection
        @Override
        public int getCount() {
            return fragments.size();
        }

        //Returns the char sequence title of the item position specified
        @Override
        public CharSequence getPageTitle(int position) {
            // Reads bodyItems at the same position as the fragment, relying on both lists having
            // been filled together in initData.
            BodyItem bodyItem = bodyItems.get(position);
            return bodyItem.getName();
        }


    }

}
