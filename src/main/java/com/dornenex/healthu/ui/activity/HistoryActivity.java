/*
 * Shows the body-composition records stored for the uid held by settingManager in an expandable
 * list, loading them from DBManager in pages that pull-to-refresh restarts and load-more extends.
 * The list bodyFats is shared by the adapter, the long-press delete, the child-click detail view
 * and both paging callbacks, and each change to it is followed by notifyDataSetChanged. A long
 * press while no group is open offers to delete that record: a logged-out user's record is removed
 * locally at once, while a logged-in user's record is first deleted on the server and is removed
 * locally only when the server confirms. Tapping a child row turns its record into a list of
 * metric items and opens BodyFatDetailsActivity with them.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.HistoryAdapter;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.utils.FastJsonUtils;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.NetworkUtil;
import com.dornenex.healthu.utils.StripedStand;
import com.dornenex.healthu.utils.ToastUtils;
import com.dornenex.healthu.view.CommonDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 历史记录
 */
public class HistoryActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.list)
    ExpandableListView expandableListView;
    @BindView(R.id.refreshHistoricData)
    SmartRefreshLayout refreshHistoricData;
    @BindView(R.id.iv_title_share)
    ImageView iv_title_share;
    private final int offSet = 10;//每次取得的数量
    private final int pageSize = 20; //每页查找的数据条数
    /**
     * Page index, reset to 0 by onRefresh and raised by onLoadMore; it is multiplied by 10 to form
     * the second argument of DBManager.queryBodyFat, so page 2 passes 20.
     */
    private int pageNow = 0;  //当前页
    private int pageNo = 1;  //获取多少页的内容
    private HistoryAdapter adapter;
    /**
     * Backing list handed to HistoryAdapter; it holds whatever the query returned (possibly null),
     * and onRefresh replaces it with a new list and a new adapter.
     */
    List<BodyFat> bodyFats;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initView() {
        tvLoginBack.setVisibility(View.VISIBLE);
        iv_title_share.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.history_title));
        // The label strings must be set before the header and footer are constructed just below,
        // so that those views pick up the localized text.
        initRefreshView();
        refreshHistoricData.setRefreshHeader(new ClassicsHeader(this));
        refreshHistoricData.setRefreshFooter(new ClassicsFooter(this));
        refreshHistoricData.setEnableRefresh(true);
        refreshHistoricData.setEnableLoadMore(true);
    }

    /**
     * Reused buffer that initBodyIndex fills on each child click and that is then sent as a
     * parcelable list extra; it is cleared before each fill so only the tapped record's items are
     * sent.
     */
    private ArrayList<BodyItem> bodyItems = new ArrayList<>();

    @Override
    protected void initData() {
        // Loads the first page (pageNow is 0, so the argument is 0); with no rows, the refresh
        // layout is hidden and the no-data text is shown, but the adapter is still built over the
        // same list.
        bodyFats = DBManager.queryBodyFat(settingManager.getUid(), pageNow * 10);
        if (bodyFats == null || bodyFats.isEmpty()) {
            refreshHistoricData.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
        adapter = new HistoryAdapter(bodyFats, this);
        expandableListView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        refreshHistoricData.setOnRefreshListener(this);
        refreshHistoricData.setOnLoadMoreListener(this);
        expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // Deletion is offered only while no group is expanded; the expand and collapse
                // listeners below keep this flag up to date.
                if (!adapter.isInGroupStatus()) {
                    final BodyFat fat = bodyFats.get(position);
                    // The prompt appends the record's weight, formatted by MyUtil.getWeight for
                    // the current settings and the record's scale type, in parentheses.
                    showDialog(getString(R.string.deleteTheData) + "(" + MyUtil.getWeight(settingManager, fat.getWeightKg(), context, fat.getScaleType()) + ")", new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Outcomes on confirm: logged in and online goes to the server delete;
                            // logged out removes the record locally; logged in but offline only
                            // shows the network-error toast.
                            if (settingManager.getLoginStatus() && NetworkUtil.isConnectNet(getApplication())) {
                                if (confirm) {
                                    if (!settingManager.getLoginStatus()) {
                                        // remove(position) both drops the record from the list and
                                        // returns it for the database delete.
                                        DBManager.deleteBodyFat(bodyFats.remove(position));
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        final BodyFat bodyFat = bodyFats.get(position);
                                        // Nothing is removed here; the database and the list
                                        // change only inside the server callback, and only on
                                        // success.
                                        deleteBodyFat(bodyFat);

                                    }
                                }
                            } else {
                                if (!settingManager.getLoginStatus()) {
                                    if (confirm) {
                                        if (!settingManager.getLoginStatus()) {
                                            DBManager.deleteBodyFat(bodyFats.remove(position));
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            final BodyFat bodyFat = bodyFats.get(position);
                                            deleteBodyFat(bodyFat);

                                        }
                                    }
                                } else {
                                    ToastUtils.showShort(getApplication(), getString(R.string.netError));
                                }
                            }
                            // The dialog is dismissed on every path, including cancel and the
                            // network-error case.
                            dialog.dismiss();
                        }
                    });
                }
                // Returning true consumes the long press, so no click event follows it.
                return true;
            }
        });
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group so that at most one group is open at a time.
                for (int i = 0; i < adapter.getGroupCount(); i++) {//自定义适配器的对象
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }
                }
                // This must come after the loop, because each collapseGroup call fires
                // onGroupCollapse, which clears the flag; setting it last leaves it true while
                // this group is open.
                adapter.setInGroupStatus(true);
            }
        });
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                adapter.setInGroupStatus(false);
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Every child of a group maps to that group's record, so the detail list is built
                // from bodyFats at groupPosition.
                final BodyFat fat = bodyFats.get(groupPosition);
                initBodyIndex(fat);
                Intent intent = new Intent(HistoryActivity.this, BodyFatDetailsActivity.class);
                intent.putParcelableArrayListExtra("body_fat_detail", bodyItems);
                // Passes the adapter's child id plus one, so child id 0 becomes 1.
                intent.putExtra("body_fat_current", (int) (id + 1));
                startActivity(intent);
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });
    }

    /**
     * Asks the server to delete one record while the loading dialog is shown; only a parsed reply
     * with code 200 removes it from the database and from bodyFats, and any other reply shows the
     * failure toast and leaves the data unchanged.
     */
    private void deleteBodyFat(final BodyFat remove) {
        showLoadingDialog(getString(R.string.dataDeleting));
        // The server expects a JSON array of ids; infoId 42 becomes ["42"].
        final String infoIds = "[\"" + remove.getInfoId() + "\"]";
        LFApi.getInstance().deleteOneBodyFat(infoIds, this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loading dialog is closed before parsing, so it goes away whether the code is
                // 200 or not.
                closeLoadingDialog();
                ComMsgCode comMsgCode = FastJsonUtils.getJson(response.body(), ComMsgCode.class);
                if (comMsgCode != null && comMsgCode.getCode() == 200) {
                    DBManager.deleteBodyFat(remove);
                    ToastUtils.showShort(HistoryActivity.this, R.string.deleteSuccess);
                    // Removes by object rather than by index, so the record is found wherever it
                    // sits in the list when the reply arrives.
                    bodyFats.remove(remove);
                    adapter.notifyDataSetChanged();
                    LogUtil.e("=======response=======" + response.body());
                    LogUtil.e("=======infoIds=======" + infoIds);
                } else {
                    ToastUtils.showShort(HistoryActivity.this, R.string.deleteFail);
                }

            }

            @Override
            public void onError(Response<String> response) {
                // Request failure: shows the network toast, closes the dialog and leaves the
                // database and list untouched.
                super.onError(response);
                ToastUtils.showShort(HistoryActivity.this, R.string.netError);
                closeLoadingDialog();
            }
        });
    }

    /**
     * Fills bodyItems with eight items in the list order weight, BMI, body fat, muscle, water,
     * visceral fat, bone, BMR, whose ids are 0, 1, 4, 5, 3, 6, 7, 2, so list position and id
     * differ. Each item gets a level string from StripedStand, a display value, an icon, a
     * background chosen from that level, and the raw inputs the detail screen reads. Any exception
     * is printed and ends the filling, leaving only the items added so far.
     */
    private void initBodyIndex(BodyFat bodyFat) {
        try {
            // Drops the previously tapped record's items before adding this record's items.
            if (!bodyItems.isEmpty() || bodyItems != null)
                bodyItems.clear();
            //体重
            BodyItem weightItem = new BodyItem();
            weightItem.setId(0);
            // 测量级别
            String weightLevel = StripedStand.getInstance(this).weightLevel(bodyFat.getSex(), (float) bodyFat.getHeight(), bodyFat.getWeightKg());
            weightItem.setName(getString(R.string.weight));
            weightItem.setBodyIndex(weightLevel);//级别
            weightItem.setValue(MyUtil.getWeight(settingManager, bodyFat.getWeightKg(), context, bodyFat.getScaleType()));//体重值
            weightItem.setImgId(R.mipmap.home_ic_weight);//设置图标
            weightItem.setHtWeightKg(bodyFat.getWeightKg());//重量
            weightItem.setHtBMI(bodyFat.getBmi());
            weightItem.setHtSex(bodyFat.getSex());// 设置性别

            weightItem.setHtHeightCm(bodyFat.getHeight());//身高
            // 壁纸id
            int backgroundByDetail = StripedStand.getBackgroundByDetail(weightLevel, HistoryActivity.this);
            weightItem.setBodyId(backgroundByDetail);
            bodyItems.add(weightItem);

            //bmi
            BodyItem bmiItem = new BodyItem();
            bmiItem.setId(1);
            bmiItem.setName(getString(R.string.bmi));
            bmiItem.setHtBMI(bodyFat.getBmi());
            String bmiLevel = StripedStand.getInstance(this).bmiLevel(bodyFat.getBmi());
            bmiItem.setBodyIndex(bmiLevel);
            // Locale.UK fixes '.' as the decimal separator regardless of the device locale; a BMI
            // of 22.46 shows as "22.5".
            bmiItem.setValue(String.format(Locale.UK, "%.1f", bodyFat.getBmi()));//设置bmi值
            bmiItem.setImgId(R.mipmap.history_ic_bmi_1);
            // 壁纸id
            int backgroundByDetail1 = StripedStand.getBackgroundByDetail(bmiLevel, HistoryActivity.this);
            bmiItem.setBodyId(backgroundByDetail1);
            bodyItems.add(bmiItem);

            //脂肪率
            BodyItem bodyFatItem = new BodyItem();
            bodyFatItem.setId(4);

            bodyFatItem.setHtSex(bodyFat.getSex());//性别
            bodyFatItem.setHtAge(bodyFat.getAge());//年龄
            bodyFatItem.setHtHeightCm(bodyFat.getHeight());//身高
            bodyFatItem.setHtBodyfatPercentage(bodyFat.getFat());
            bodyFatItem.setName(getString(R.string.bodyFat));
            String bftLevel = StripedStand.getInstance(this).bftLevel(bodyFat.getSex(), bodyFat.getAge(), bodyFat.getFat());
            bodyFatItem.setBodyIndex(bftLevel);
            // Shown with one decimal and a percent sign; 18.24 becomes "18.2%".
            bodyFatItem.setValue(String.format(Locale.UK, "%.1f", bodyFat.getFat()) + "%");//脂肪率
            bodyFatItem.setImgId(R.mipmap.home_ic_fat);
            // 壁纸id
            int backgroundByDetail2 = StripedStand.getBackgroundByDetail(bftLevel, HistoryActivity.this);
            bodyFatItem.setBodyId(backgroundByDetail2);
            bodyItems.add(bodyFatItem);

            // 肌肉量
            BodyItem muscleItem = new BodyItem();
            muscleItem.setId(5);
            muscleItem.setHtSex(bodyFat.getSex());//性别
            muscleItem.setHtHeightCm(bodyFat.getHeight());//身高

            muscleItem.setHtMuscleKg(bodyFat.getMuscleKg());//肌肉值

            muscleItem.setName(getString(R.string.muscleMass));
            String muscleLevel = StripedStand.getInstance(this).muscleLevel(bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getMuscleKg());
            muscleItem.setBodyIndex(muscleLevel);
            muscleItem.setValue(MyUtil.getWeight(settingManager, bodyFat.getMuscleKg(), context, bodyFat.getScaleType()));//肌肉值
            muscleItem.setImgId(R.mipmap.home_ic_muscle);
            int backgroundByDetail3 = StripedStand.getBackgroundByDetail(muscleLevel, HistoryActivity.this);
            muscleItem.setBodyId(backgroundByDetail3);
            bodyItems.add(muscleItem);

            //水分
            BodyItem waterItem = new BodyItem();
            waterItem.setId(3);
            waterItem.setName(getString(R.string.BodyMoistureRate));
            waterItem.setHtSex(bodyFat.getSex());
            waterItem.setHtWaterPercentage(bodyFat.getWatercontent());
            String waterLevel = StripedStand.getInstance(this).waterLevel(bodyFat.getSex(), bodyFat.getWatercontent());
            waterItem.setBodyIndex(waterLevel);
            waterItem.setValue(String.format(Locale.UK, "%.1f", bodyFat.getWatercontent()) + "%");//水分
            waterItem.setImgId(R.mipmap.home_ic_water);
            int backgroundByDetail4 = StripedStand.getBackgroundByDetail(waterLevel, HistoryActivity.this);
            waterItem.setBodyId(backgroundByDetail4);
            bodyItems.add(waterItem);

            //内脏脂肪
            BodyItem visceralItem = new BodyItem();
            visceralItem.setId(6);
            // The stored value and the display text are truncated to int (9.8 becomes 9), while
            // the level is computed from the raw value.
            visceralItem.setHtVFAL((int) bodyFat.getVisceralfat());//内脂
            visceralItem.setName(getString(R.string.visceralFat));
            String visceralLevel = StripedStand.getInstance(this).visceralLevel(bodyFat.getVisceralfat());
            visceralItem.setBodyIndex(visceralLevel);
            visceralItem.setValue((int) bodyFat.getVisceralfat() + "");//内脏脂肪
            visceralItem.setImgId(R.mipmap.home_ic_visceralfat);
            int backgroundByDetail5 = StripedStand.getBackgroundByDetail(visceralLevel, HistoryActivity.this);
            visceralItem.setBodyId(backgroundByDetail5);
            bodyItems.add(visceralItem);

            //骨骼
            BodyItem boneItem = new BodyItem();
            boneItem.setId(7);
            boneItem.setHtSex(bodyFat.getSex());
            boneItem.setHtBoneKg(bodyFat.getBoneKg());//骨量
            boneItem.setHtWeightKg(bodyFat.getWeightKg());//体重
            boneItem.setHtBMI(bodyFat.getBmi());//BMI
            boneItem.setName(getString(R.string.boneMass));
            // 骨骼级别
            String boneLevel = StripedStand.getInstance(this).boneLevel(bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg());
            boneItem.setBodyIndex(boneLevel);

            boneItem.setValue(MyUtil.getWeight(settingManager, bodyFat.getBoneKg(), context, bodyFat.getScaleType()));//骨骼
            boneItem.setImgId(R.mipmap.home_ic_bone);
            int backgroundByDetail6 = StripedStand.getBackgroundByDetail(boneLevel, HistoryActivity.this);
            boneItem.setBodyId(backgroundByDetail6);
            bodyItems.add(boneItem);

            // 新陈代谢
            BodyItem bmrItem = new BodyItem();
            bmrItem.setHtSex(bodyFat.getSex());
            bmrItem.setHtAge(bodyFat.getAge());
            bmrItem.setHtHeightCm(bodyFat.getHeight());
            bmrItem.setHtWeightKg(bodyFat.getWeightKg());
            bmrItem.setHtBMR(bodyFat.getMetabolize());
            bmrItem.setId(2);
            bmrItem.setName(getString(R.string.basicMetabolism));
            String bmrLevel = StripedStand.getInstance(this).bmrLevel(bodyFat.getSex(), bodyFat.getAge(), bodyFat.getWeightKg(), bodyFat.getMetabolize());
            bmrItem.setBodyIndex(bmrLevel);
            // The metabolism value is concatenated directly with the localized kcal string.
            bmrItem.setValue(bodyFat.getMetabolize() + getString(R.string.kcal));//新陈代谢
            bmrItem.setImgId(R.mipmap.home_ic_bmr);
            int backgroundByDetail7 = StripedStand.getBackgroundByDetail(bmrLevel, HistoryActivity.this);
            bmrItem.setBodyId(backgroundByDetail7);
            bodyItems.add(bmrItem);
        } catch (Exception e) {
            // Exceptions are swallowed, so the detail screen still opens with a partial list.
            e.printStackTrace();
        }

    }

    @OnClick({R.id.iv_title_share, R.id.tv_loginBack})
    public void onViewClicked(View view) {
        // Share hands the settings to MyUtil.shareData; back closes the screen.
        switch (view.getId()) {
            case R.id.iv_title_share:
                MyUtil.shareData(HistoryActivity.this, settingManager);
                break;
            case R.id.tv_loginBack:
                finish();
                // Called after finish() so the slide-right pair replaces the default exit
                // animation.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshlayout.setNoMoreData(false);//恢复上拉状态
        pageNow = 0;
        if (bodyFats != null) {
            bodyFats.clear();
            adapter.notifyDataSetChanged();
        }
        bodyFats = DBManager.queryBodyFat(settingManager.getUid(), pageNow * 10);
        if (bodyFats == null || bodyFats.isEmpty()) {
            tvNoData.setVisibility(View.VISIBLE);
            refreshHistoricData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            refreshHistoricData.setVisibility(View.VISIBLE);
            adapter = new HistoryAdapter(bodyFats, this);
            expandableListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // The refresh is finished on both branches so the header does not stay in its refreshing
        // state.
        refreshlayout.finishRefresh();
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        pageNow += 1;
        final List<BodyFat> bodyFatList = DBManager.queryBodyFat(settingManager.getUid(), pageNow * 10);
        if (bodyFatList == null || bodyFatList.isEmpty()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMore();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bodyFats.addAll(bodyFatList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                }
            }, 600);
        }
    }

    /**
     * Assigns the static label fields of ClassicsHeader and ClassicsFooter, so these strings also
     * apply to every header and footer created later in the process.
     */
    protected void initRefreshView() {
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.srl_header_pulling);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.srl_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_LOADING = getString(R.string.srl_header_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.srl_header_release);
        ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.srl_header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = getString(R.string.srl_header_failed);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.srl_header_update);
        ClassicsHeader.REFRESH_HEADER_SECONDARY = getString(R.string.srl_header_secondary);
        //传统的上拉
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.srl_footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.srl_footer_release);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.srl_footer_loading);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.srl_footer_refreshing);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.srl_footer_finish);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.srl_footer_failed);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.srl_footer_nothing);
    }
}
