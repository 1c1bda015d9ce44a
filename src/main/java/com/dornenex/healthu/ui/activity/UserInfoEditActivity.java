/*
 * Edits one user profile: name, avatar, sex, age, height, target weight, unit and sport mode. It
 * then saves the profile as a new main user, a new group user or an update of the current user,
 * chosen by the UPDATE_ADD_DELETE_USER extra. Ruler widgets write their values into text labels,
 * and the save path reads those labels back, converting lb and ft-in so the record is stored in kg
 * and cm. The shared settingManager holds the current unit, uid and login state, and the handlers
 * read and update it throughout. When neither the stored login status nor the LoginFlag extra is
 * true, records are written locally with flag 0; otherwise the server is called first, and flag 1
 * is set only on a 200 code. Picking an avatar runs through the camera permission callbacks, an
 * image-grid result and, when logged in, compression plus upload.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.UploadImage;
import com.dornenex.healthu.entity.UploadUserInfoEntity;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.ui.widget.ActivitySwitcher;
import com.dornenex.healthu.ui.widget.RulerViewAge;
import com.dornenex.healthu.ui.widget.RulerViewHeight;
import com.dornenex.healthu.ui.widget.RulerViewWeight;
import com.dornenex.healthu.utils.ActivityManager;
import com.dornenex.healthu.utils.DateUtil;
import com.dornenex.healthu.utils.FastJsonUtils;
import com.dornenex.healthu.utils.FileUtils;
import com.dornenex.healthu.utils.GlideUtil;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.SPUtils;
import com.dornenex.healthu.utils.ToastUtils;
import com.dornenex.healthu.utils.UnitUtils;
import com.dornenex.healthu.utils.UtilTooth;
import com.dornenex.healthu.utils.bitmap.BitmapUtil;
import com.dornenex.healthu.view.CommonDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.FileUtil;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zkk.view.rulerview.RulerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the checked-change listener so the sex, unit and sport-mode toggles all share the
 * single onCheckedChanged callback below.
 */
public class UserInfoEditActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_profile_name)
    EditText tvProfileName;
    @BindView(R.id.iv_profile_icon)
    ImageView ivProfileIcon;
    @BindView(R.id.tv_profile_age_to)
    TextView tvProfileAgeTo;
    @BindView(R.id.tv_user_save)
    TextView tvProgileSave;
    @BindView(R.id.tv_profile_heigh_to)
    TextView tvProfileHeightTo;
    @BindView(R.id.tv_profile_target_weight_to)
    TextView tvProfileTargetWeightTo;
    @BindView(R.id.tv_tab_et)
    TextView tv_tab_et;
    @BindView(R.id.tv_tab_et_to)
    TextView tvTabEtTo;
    @BindView(R.id.switch_Sex)
    ToggleButton switch_Sex;//切换
    @BindView(R.id.switch_Unit)
    ToggleButton switch_Unit;//切换
    @BindView(R.id.switch_mode)
    ToggleButton switch_mode;//切换
    @BindView(R.id.ruler_age)
    RulerViewAge rulerAge;
    @BindView(R.id.ruler_height)
    RulerViewHeight rulerHeight;
    @BindView(R.id.ruler_weight)
    RulerViewWeight rulerWeight;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tvUnitValue)
    TextView tvUnitValue;
    @BindView(R.id.iv_profile_sex)
    ImageView ivProfileSex;
    /**
     * Holds one of three things: a default avatar name starting with "information_img", a local
     * file path, or the value returned by a successful image upload. Only the defaults are swapped
     * when sex changes.
     */
    private String imgPath = "information_img_woman";
    /**
     * 0 means woman (switch checked) and 1 means man. The default of 0 matches the checked state
     * that initRuler sets.
     */
    private int sex = 0;
    /**
     * Sport mode: 1 while switch_mode is checked, otherwise 0. It is loaded from settings by
     * initSprortMode and saved into the user record.
     */
    private int mode;
    /**
     * Label text captured when save is pressed. mHeight is a cm number in metric mode and a ft-in
     * string in imperial mode.
     */
    private String mWeight;
    private String mHeight;
    private String mAge;
    private String mName;
    private ArrayList<ImageItem> imageItems;
    /**
     * Read from the intent, defaulting to 2. In initView the value 3 loads the stored profile. In
     * updateOrSaveUserInfo any value other than 1 or 2 makes the save an edit.
     */
    private int flag = 2;//1:add main user; 2:add group user; other:update user
    /**
     * Database row id for the current uid, loaded in initData and attached in editUserInfo. It
     * stays 0 if the lookup throws.
     */
    private long id;
    /**
     * Either this or the stored login status being true sends saves and avatar uploads through the
     * server.
     */
    private boolean loginFlag = false;//是否已登录 true已登陆
    private int firstLaunchFlag = 0;
    private boolean flagRegisterUser = false;//true-register


    private int flagLogoutFromMyFragment2Register = 0;

    /**
     * 备份的kg 值
     */
    private int temWeightKG = 0;
    /**
     * 备份的lb 值
     */
    private int temWeightLB = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    protected void initView() {
        // Setting the first-edit flag here makes onBackPressed exit the whole app until
        // updateOrSaveUserInfo clears it on save.
        flagRegisterUser = getIntent().getBooleanExtra("FLAG_REGISTER_NEW_USER", false);//true-register
        if (flagRegisterUser) {
            settingManager.setFirstEditAfterRegister(true);//注册后编辑个人信息标志置true
        }

        tv_tab_et.setVisibility(View.VISIBLE);
        // A launch without this extra takes the default 2, so saving adds a group user.
        flag = getIntent().getIntExtra("UPDATE_ADD_DELETE_USER", 2);
        loginFlag = getIntent().getBooleanExtra("LoginFlag", false);

        String language = MyUtil.getLanguage(this);//语言
        language.equals("ja");
        // Case 1 (main user) shows default rulers plus a login link and hides back. Case 3 fills
        // the form from the stored profile. Every other value uses defaults with back visible.
        switch (flag) {
            case 1:
                firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
                tvTabEtTo.setText(R.string.login);
                // isNoUserInfo hides the login link; otherwise it is shown in the highlight
                // colour.
                boolean noUserInfo = getIntent().getBooleanExtra("isNoUserInfo", false);
                if (noUserInfo) {//隐藏登陆文字
                    tvTabEtTo.setVisibility(View.GONE);
                } else {
                    tvTabEtTo.setVisibility(View.VISIBLE);
                }

                tvTabEtTo.setTextColor(getResources().getColor(R.color.color_curve_circle));
                initRuler();
                tvLoginBack.setVisibility(View.GONE);
                break;
            case 3:
                initUserInfo();
                tvLoginBack.setVisibility(View.VISIBLE);
                break;

            default:
                initRuler();
                tvLoginBack.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initRuler() {
        initHeightAndWeight();//单位初始化
        // Age ruler starts at 24 within bounds 10 and 99, in steps of 1.
        rulerAge.setValue(24, 10, 99, 1);
        // Checked means woman, matching the sex field's default of 0.
        switch_Sex.setChecked(true);
        initSprortMode();
    }

    private void initSprortMode() {
        // Only a stored mode of 1 checks the switch; any other value leaves it unchecked.
        mode = settingManager.getSportMode();
        if (mode == 1) {
            switch_mode.setChecked(true);
        } else {
            switch_mode.setChecked(false);
        }
    }

    /**
     * 单位初始化
     */
    private void initHeightAndWeight() {
        // One setting drives both units: 0 gives kg with cm, 1 gives lb with ft-in. Defaults are
        // 55 kg and 168 cm, converted when imperial.
        if (settingManager.getWeightUnit() == 0) {//kg==0
            initWeightKg();
            initHeightRulerCm(168);
        } else {//lb==1
            initWeightLB();
            initHeightRulerFtIn(168);
        }
    }

    /**
     * 初始化默认 kg 规则
     */
    private void initWeightKg() {
        tvProfileTargetWeightTo.setText("" + 55);
        // Unit type 1 is used for metric rulers and 0 for imperial ones, on both the height and
        // weight rulers. A checked switch_Unit means metric.
        rulerWeight.setUnitType(1);
        rulerWeight.setValue(55, 30, 220, 1);
        tvUnit.setText(getString(R.string.kg));
        switch_Unit.setChecked(true);
    }

    /**
     * 初始化默认  lb 规则
     */
    private void initWeightLB() {
        // The label shows the converted weight truncated to a whole lb. The ruler bounds are
        // converted from 30 and 220 kg, so both units cover the same physical range.
        float lb = UtilTooth.kgToLB_Extra(55);
        tvProfileTargetWeightTo.setText("" + (int) lb);

        lb = UtilTooth.kgToLB_Extra(55);
        float min = UtilTooth.kgToLB_Extra(30);
        float max = UtilTooth.kgToLB_Extra(220);
        rulerWeight.setUnitType(0);
        rulerWeight.setValue(lb, min, max, 1);
        tvUnit.setText(getString(R.string.lb));
        switch_Unit.setChecked(false);

    }


    /**
     * 关闭键盘事件
     */
    private void closeInputMethod() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 初始化默认 ft-in 规则
     *
     * @param height -单位为cm
     */
    private void initHeightRulerFtIn(float height) {
        rulerHeight.setUnitType(0);
        tvUnitValue.setText(getString(R.string.ft_in));
        // The imperial ruler works in inches, while the label shows ft-in text. The start value
        // and the 100–220 cm bounds are converted from cm.
        float in = UtilTooth.cm2IN(height);
        rulerHeight.setValue(in, UtilTooth.cm2IN(100), UtilTooth.cm2IN(220), 1);
        tvProfileHeightTo.setText("" + UtilTooth.cm2FT_IN((int) height));
    }


    /**
     * 初始化默认 cm 规则
     *
     * @param cm -单位
     */
    private void initHeightRulerCm(float cm) {
        rulerHeight.setUnitType(1);
        tvUnitValue.setText(getString(R.string.cm));
        rulerHeight.setValue(cm, 100, 220, 1);//最大最小值单位都为 cm
        // Concatenating a float gives, for example, "168.0" for 168. updateOrSaveUserInfo and
        // switchUnitHeight parse it as a decimal, so the fraction is accepted.
        tvProfileHeightTo.setText("" + cm);

    }

    private void initUserInfo() {

        //初始化身高为之前的值
        float heightCm = settingManager.getHeightCm();
        // A stored height outside 100–220 cm, for example 250, falls back to 168.
        if (heightCm < 100 || heightCm > 220) {
            heightCm = 168;
        }

        float targetWeightKg = settingManager.getTargetWeight();
        int age = settingManager.getAge();
        // An age of 0 is treated as unset and replaced with the default 24.
        if (age == 0) {
            age = 24;
        }
        rulerAge.setValue(age, 10, 99, 1);
        imgPath = settingManager.getImageUrl();

        String userName = settingManager.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            tvProfileName.setText(userName);
            tvProfileName.setSelection(userName.length());
        }

        tvProfileAgeTo.setText(String.valueOf(age));

        // A target weight of 0 or less, or above 220 kg, falls back to 55.
        if (targetWeightKg <= 0 || targetWeightKg > 220) {
            targetWeightKg = 55;
        }

        if (settingManager.getWeightUnit() == 0) {
            // The label is rounded while the ruler gets the exact value; for example 55.6 kg shows
            // "56".
            tvProfileTargetWeightTo.setText(String.valueOf(Math.round(targetWeightKg)));
            rulerWeight.setUnitType(1);
            rulerWeight.setValue(targetWeightKg, 30, 220, 1);
            tvUnit.setText(getString(R.string.kg));
            switch_Unit.setChecked(true);
            initHeightRulerCm(heightCm);
        } else {
            // Weight is stored in kg, so imperial mode converts it for both the label and the
            // ruler. The bounds come from 30 and 220 kg.
            float weightLB = UtilTooth.kgToLB_Extra(targetWeightKg);
            tvProfileTargetWeightTo.setText(String.valueOf(Math.round(weightLB)));

            float lb = UtilTooth.kgToLB_Extra(targetWeightKg);
            float min = UtilTooth.kgToLB_Extra(30);
            float max = UtilTooth.kgToLB_Extra(220);
            rulerWeight.setUnitType(0);
            rulerWeight.setValue(lb, min, max, 1);
            tvUnit.setText(getString(R.string.lb));
            switch_Unit.setChecked(false);
            initHeightRulerFtIn(heightCm);
        }

        sex = settingManager.getSex();
        // Only sex 1 unchecks the switch (man); any other value checks it (woman). The placeholder
        // image follows the same test.
        switch_Sex.setChecked(sex != 1 ? true : false);
        GlideUtil.intoCircleImage(UserInfoEditActivity.this, settingManager.getImageUrl(),
                ivProfileIcon, sex ==1 ? R.mipmap.information_img_man : R.mipmap.information_img_woman);
        initSprortMode();
    }

    @Override
    protected void initData() {
        try {
            // Looks up the row for the current uid so editUserInfo can update it by id. A failed
            // lookup is only printed.
            UserInfo userInfo = DBManager.queryUserInfoOne(settingManager.getUid());
            id = userInfo.getId();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        flagLogoutFromMyFragment2Register = getIntent().getIntExtra("LOGOUT_FROM_MY_FRAGMENT_TO_REGISTER_TO_MAIN", 0);

    }

    @Override
    protected void initEvent() {
        //设置监听
        if (switch_Sex != null)
            switch_Sex.setOnCheckedChangeListener(this);
        if (switch_Unit != null)
            switch_Unit.setOnCheckedChangeListener(this);
        if (switch_mode != null) {
            switch_mode.setOnCheckedChangeListener(this);
        }

        if (rulerHeight != null)
            rulerHeight.setOnValueChangeListener(new RulerViewHeight.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    // The display format follows the saved unit setting, not the switch. Metric
                    // shows whole cm; imperial converts the ruler's inches to ft-in text.
                    if (settingManager.getWeightUnit() == 0)
                        tvProfileHeightTo.setText("" + (int) value);
                    else
                        tvProfileHeightTo.setText("" + UtilTooth.in2FT_IN((int) value));
                }
            });
        if (rulerWeight != null)
            rulerWeight.setOnValueChangeListener(new RulerViewWeight.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    // Shows the ruler value truncated, in whichever unit is active. Clearing both
                    // cached weights makes the next unit toggle convert this new value instead of
                    // reusing older cached ones.
                    tvProfileTargetWeightTo.setText("" + (int) value);

                    temWeightKG = 0;
                    temWeightLB = 0;
                }
            });
        if (rulerAge != null)
            rulerAge.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {

                    tvProfileAgeTo.setText(String.valueOf((int) value));
                }
            });
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("onBackPressed()");
        // While the first-edit flag is still set, backing out closes every activity tracked by
        // ActivityManager and this task, then ends the process. In that case super.onBackPressed
        // is never reached.
        if (settingManager.getFirstEditAfterRegister()) {
            //关闭界面时若有未完成编辑个人信息,直接关闭软件退出软件
            LogUtil.e("onBackPressed() finishAllActivity");
            ActivityManager.getInstance().finishAllActivity();
            finishAffinity();
            System.exit(0);
        }
        super.onBackPressed();
    }

    @OnClick({R.id.tv_loginBack, R.id.tv_tab_et, R.id.iv_profile_icon, R.id.tv_user_save, R.id.tv_tab_et_to, R.id.iv_activity_level_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_loginBack:
                finish();
                break;
            case R.id.iv_profile_icon:
                //检查相机权限,用一个权限就申请所有的
                this.checkCameraAndWritePermission();
                break;


            case R.id.tv_tab_et_to:
                // Opens login with PARAMS_LOGIN 0 and LOGIN_FLAG_FIRST true.
                Intent intent = new Intent(UserInfoEditActivity.this, LoginActivity.class);
                intent.putExtra("PARAMS_LOGIN", 0);
                intent.putExtra("LOGIN_FLAG_FIRST", true);
                startActivity(intent);
                break;
            case R.id.tv_user_save://为用户创建数据
            case R.id.tv_tab_et://先提交用户信息
                // Both save buttons share this path. A comma decimal separator is turned into a
                // dot so the later parse accepts it; for example "55,5" becomes "55.5".
                mWeight = tvProfileTargetWeightTo.getText().toString();
                mWeight = mWeight.replace(',', '.');
                // Holds cm text in metric mode or ft-in text in imperial mode;
                // updateOrSaveUserInfo converts it to cm.
                mHeight = tvProfileHeightTo.getText().toString();//单位根据单位变化

                mAge = tvProfileAgeTo.getText().toString();

                //校验数据
                mName = tvProfileName.getText().toString();
                // A blank or whitespace-only name is rejected with a toast. The untrimmed text is
                // what gets saved.
                String trim = mName.trim();
                if (TextUtils.isEmpty(trim)) {
                    Toast.makeText(this, R.string.inputUsername, Toast.LENGTH_SHORT).show();
                    return;
                }
                updateOrSaveUserInfo();

                break;
            case R.id.iv_activity_level_about:
                showDialogNoTitle(getString(R.string.activity_level_about), new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    protected void haveAllPermissionCallBack() {
        super.haveAllPermissionCallBack();
        //打开手机相册
        startActivityForResult(new Intent(this, ImageGridActivity.class), 2000);
    }

    @Override
    protected void noHaveAllPermissionCallBack() {
        super.noHaveAllPermissionCallBack();
        ToastUtils.showShort(this, getString(R.string.promptUserCameraPermission));
    }


    private void updateOrSaveUserInfo() {
        // Any empty field makes the save return silently, without a toast.
        if (TextUtils.isEmpty(mWeight) || TextUtils.isEmpty(mHeight) || TextUtils.isEmpty(mAge)
                || TextUtils.isEmpty(mName)) {
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUserHeadImage(imgPath);
        userInfo.setUserName(mName);
        userInfo.setSex(sex);

        userInfo.setSportMode(mode);

        // Height text is parsed directly as cm in metric mode, or converted from ft-in text in
        // imperial mode.
        if (settingManager.getWeightUnit() == 0) {
            userInfo.setHeightCm(Double.parseDouble("" + mHeight));
        } else {
            userInfo.setHeightCm(UtilTooth.ft_in2CM("" + mHeight));
        }

        userInfo.setAge(Integer.parseInt(mAge));

        // The lb-to-kg helper returns a String. If that text uses a comma decimal separator, the
        // first parse throws and it is retried with a dot. If both parses fail, the target weight
        // is left unset.
        if (settingManager.getWeightUnit() == 0) {//注意：上传给服务器的始终是kg,本地存储也是存的kg，只是显示为lb
            userInfo.setTargetWeightKg(Double.parseDouble(mWeight));
        } else {
            try {
                String weightKg = UnitUtils.lbToKg(Float.parseFloat(mWeight));
                try {
                    userInfo.setTargetWeightKg(Double.parseDouble(weightKg));
                } catch (Exception ee) {
                    ee.printStackTrace();
                    weightKg = weightKg.replace(",", ".");
                    userInfo.setTargetWeightKg(Double.parseDouble(weightKg));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The creation time is stored as millisecond text; addMainUser parses it back to a long
        // for the upload.
        userInfo.setCreateTime(String.valueOf(DateUtil.getCurTimeLong()));//创建用户信息时间;
        userInfo.setFlag(0);
        userInfo.setEmail(settingManager.getEmail());
        // The flag is cleared before branching, so after any save attempt past validation, back no
        // longer exits the app.
        settingManager.setFirstEditAfterRegister(false);//注册后编辑个人信息标志置false

        if (flag == 1 || flag == 2) {//1,创建user_type=1 的用户;2,创建user_type=0的用户
            if (flag == 1) {
                userInfo.setUserType(1);
                String mainUid;
                // An existing main uid is reused; a random UUID is generated only when none is
                // stored. Settings, the uid and the record then all share that id.
                if (TextUtils.isEmpty(settingManager.getMainUid())) {
                    mainUid = UUID.randomUUID().toString();//-本地生成用户 id 主用户
                } else {
                    mainUid = settingManager.getMainUid();
                }
                settingManager.setMainUid(mainUid);
                settingManager.setUid(mainUid);
                userInfo.setUid(mainUid);
                settingManager.setImageUrl(imgPath);
                settingManager.setSex(sex);
                settingManager.setSportMode(mode);
                settingManager.setUserType(1);
                // MAIN_USER_ID 0 marks the active user as the main user; the group branch stores
                // 1.
                SPUtils.put(UserInfoEditActivity.this, "MAIN_USER_ID", 0);//给 0 值为主用户,初始化为主用户
                DBManager.initPersonalInfo(settingManager, userInfo);
                settingManager.setGroup(0);

                addMainUser(userInfo);
            } else {
                String preUid = UUID.randomUUID().toString();//---本地生成用户 id 分组用户
                userInfo.setUid(preUid);
                settingManager.setUid(preUid);
                settingManager.setImageUrl(imgPath);
                settingManager.setSex(sex);
                settingManager.setSportMode(mode);
                userInfo.setUserType(0);//分组
                // The group index cycles through 0–9 by row count. The cast applies to count
                // before the modulo, so 13 rows give group 3.
                long count = DBManager.queryUserInfoCount();
                int group = (int) count % 10;
                settingManager.setGroup(group);
                SPUtils.put(UserInfoEditActivity.this, "MAIN_USER_ID", 1);//给 1 值为分组用户
                addPrimaryUser(userInfo);
            }

        } else {//只修改用户信息
            editUserInfo(userInfo);
        }
    }


    /**
     * 添加主用户
     *
     * @param userInfo 要添加的用户
     */
    private void addMainUser(final UserInfo userInfo) {

        // Offline path: the main user is inserted with flag 0 and the app goes straight to
        // MainActivity without calling the server.
        if (!settingManager.getLoginStatus() && !loginFlag) {
            userInfo.setFlag(0);
            DBManager.insertUserInfo(userInfo);
            first2Main2Bind();
            return;
        }


        showLoadingDialog(getString(R.string.dataService));

        // The upload body is a one-element JSON list built from the record's fields.
        UploadUserInfoEntity uil = new UploadUserInfoEntity();
        uil.setAge(userInfo.getAge());
        uil.setEmail(userInfo.getEmail());
        uil.setHeadImage(userInfo.getUserHeadImage());
        uil.setHeightCm(userInfo.getHeightCm());
        uil.setUid(userInfo.getUid());
        uil.setUserName(userInfo.getUserName());
        uil.setUserType(userInfo.getUserType());
        uil.setSex(userInfo.getSex());
        uil.setSportMode(userInfo.getSportMode());
        uil.setTimeStamp(Long.parseLong(userInfo.getCreateTime()));
        uil.setTargetWeightKg(userInfo.getTargetWeightKg());
        List<UploadUserInfoEntity> list = new ArrayList<>();
        list.add(uil);
        String userInfoList = MyApplication.getGson().toJson(list);
        LFApi.getInstance().addMainUser(userInfoList,UserInfoEditActivity.this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                closeLoadingDialog();
                ComMsgCode comMsgCode = FastJsonUtils.getJson(response.body(), ComMsgCode.class);
                if (comMsgCode != null) {
                    int code = comMsgCode.getCode();
                    // Only code 200 marks the row as flag 1 and sets the login status. Any other
                    // code, or a body that cannot be parsed, inserts flag 0. Every outcome then
                    // continues to MainActivity.
                    if (code == 200) {
                        userInfo.setFlag(1);
                        settingManager.setLoginStatus(true);
                        DBManager.insertUserInfo(userInfo);
                    } else {
                        userInfo.setFlag(0);
                        DBManager.insertUserInfo(userInfo);
                    }
                } else {
                    userInfo.setFlag(0);
                    DBManager.insertUserInfo(userInfo);
                }
                enterBindNewDeviceActivity();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                closeLoadingDialog();
                // Navigation runs before the insert, but finish() only schedules closing, so the
                // insert below still runs.
                enterBindNewDeviceActivity();
                userInfo.setFlag(0);
                DBManager.insertUserInfo(userInfo);

            }
        });
    }

    /**
     * 添加分组用户
     *
     * @param userInfo 要添加的用户
     */
    private void addPrimaryUser(final UserInfo userInfo) {
        // Offline path for a group user: insert with flag 0, load it as the personal info, and
        // finish back to the caller.
        if (!settingManager.getLoginStatus() && !loginFlag) {
            userInfo.setFlag(0);
            DBManager.insertUserInfo(userInfo);
            DBManager.initPersonalInfo(settingManager, userInfo);
            UserInfoEditActivity.this.finish();
            return;
        }

        showLoadingDialog(getString(R.string.dataService));
        // Every numeric field is sent as text, with the height and target weight already in cm and
        // kg.
        LFApi.getInstance().addPrimaryUser(
                userInfo.getUid(),//本地生成用户 id 分组用户
                settingManager.getEmail(),
                "" + userInfo.getHeightCm(),
                "" + userInfo.getSex(),
                "" + userInfo.getSportMode(),
                userInfo.getUserName(),
                "" + userInfo.getAge(),
                String.valueOf(userInfo.getTargetWeightKg())
                , userInfo.getUserHeadImage(),UserInfoEditActivity.this
                , new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        closeLoadingDialog();
                        ComMsgCode comMsgCode = FastJsonUtils.getJson(response.body(), ComMsgCode.class);
                        if (comMsgCode != null) {
                            int code = comMsgCode.getCode();
                            if (code == 200) {
                                userInfo.setFlag(1);
                                DBManager.insertUserInfo(userInfo);
                            } else {
                                userInfo.setFlag(0);
                                DBManager.insertUserInfo(userInfo);
                            }
                        } else {
                            userInfo.setFlag(0);
                            DBManager.insertUserInfo(userInfo);
                        }
                        // Whatever the server answered, the new user becomes the active personal
                        // info and the screen closes.
                        DBManager.initPersonalInfo(settingManager, userInfo);
                        UserInfoEditActivity.this.finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        closeLoadingDialog();
                        userInfo.setFlag(0);
                        DBManager.insertUserInfo(userInfo);
                        DBManager.initPersonalInfo(settingManager, userInfo);
                        UserInfoEditActivity.this.finish();
                    }
                });


    }

    private void editUserInfo(final UserInfo userInfo) {
        // An edit keeps the current user's type, uid and database id, so updateUserInfo overwrites
        // that row instead of adding one.
        userInfo.setUserType(settingManager.getUserType());
        userInfo.setUid(settingManager.getUid());
        userInfo.setId(id);

        // Offline edit: settings and the database row are updated with flag 0. Failures are only
        // printed, and the screen closes either way.
        if (!settingManager.getLoginStatus() && !loginFlag) {
            settingManager.setImageUrl(imgPath);
            settingManager.setSex(sex);

            settingManager.setSportMode(mode);
            settingManager.setNickName(mName);
            userInfo.setFlag(0);
            try {
                DBManager.initPersonalInfo(settingManager, userInfo);
                DBManager.updateUserInfo(userInfo);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            UserInfoEditActivity.this.finish();
            return;
        }

        showLoadingDialog(getString(R.string.dataService));
        LFApi.getInstance().editUserInfo(userInfo.getUid(), userInfo.getUserName(),
                "" + userInfo.getSex(), "" + userInfo.getHeightCm(), ""
                        + userInfo.getTargetWeightKg(), "" + userInfo.getAge(),
                userInfo.getUserHeadImage(), "" + userInfo.getUserType(),
                String.valueOf(userInfo.getSportMode()),UserInfoEditActivity.this,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        closeLoadingDialog();
                        ComMsgCode comMsgCode = FastJsonUtils.getJson(response.body().toString(), ComMsgCode.class);
                        if (comMsgCode != null) {
                            int code = comMsgCode.getCode();
                            if (code == 200) {
                                // The reply sets only the flag. The settings and database update
                                // below runs after either outcome, the same as on the offline
                                // path.
                                userInfo.setFlag(1);
                            } else {
                                userInfo.setFlag(0);
                            }
                        } else {
                            userInfo.setFlag(0);
                        }

                        try {
                            userInfo.setUserType(settingManager.getUserType());
                            userInfo.setUid(settingManager.getUid());
                            userInfo.setId(id);
                            settingManager.setImageUrl(imgPath);
                            settingManager.setSex(sex);
                            settingManager.setNickName(mName);
                            settingManager.setSportMode(mode);
                            DBManager.initPersonalInfo(settingManager, userInfo);
                            DBManager.updateUserInfo(userInfo);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        UserInfoEditActivity.this.finish();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        closeLoadingDialog();
                        // On a network error nothing is written and the screen stays open, so the
                        // user can press save again.
                        ToastUtils.showShort(UserInfoEditActivity.this, R.string.netError);
                    }
                });
    }


    /**
     * 跳转主界面
     */
    private void first2Main2Bind() {
        // Uses the application context, which is why FLAG_ACTIVITY_NEW_TASK is added. The extra
        // FLAG_ADD_NEW_FIRST_LAUNCH is 1.
        Intent intent = new Intent(getApplication(), MainActivity.class);
        intent.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The listener is empty, so startActivity does not wait for the slide-out animation to
        // finish.
        ActivitySwitcher.animationOut(findViewById(R.id.ll_First), getWindowManager(),
                new ActivitySwitcher.AnimationFinishedListener() {
                    @Override
                    public void onAnimationFinished() {
                    }
                });
        startActivity(intent);
        finish();
        // The transition is set right after finish so the slide animation applies to this switch.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void enterBindNewDeviceActivity() {
        // Both server outcomes and the offline path of addMainUser end up at the same MainActivity
        // launch.
        first2Main2Bind();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result code 1004 with request 2000 carries the picked items. Only the first
        // item is used.
        if (resultCode == 1004 && data != null && requestCode == 2000) {
            imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (imageItems == null || imageItems.isEmpty()) return;
            Uri uri = imageItems.get(0).uri;
            imgPath = FileUtil.getFilePathByUri(this, uri);
            // GIFs are rejected and imgPath is cleared. A later save then stores no image, and a
            // sex toggle restores the default avatar name.
            if (FileUtils.isGifFile(imgPath)) {
                String toastGif = getString(R.string.unsupportgif);
                ToastUtils.showShort(context, toastGif);
                imgPath = null;
                return;
            }
            // The preview uses the woman placeholder whatever sex is selected.
            GlideUtil.intoCircleImage(context, imgPath, ivProfileIcon, R.mipmap.information_img_woman);
            // When logged in, the image is copied to a file, compressed and uploaded. Otherwise
            // imgPath keeps the picked local path.
            if (settingManager.getLoginStatus() || loginFlag) {
                showLoadingDialog(getString(R.string.dataService));
                File file = BitmapUtil.saveImageToFile(this, uri);

                BitmapUtil.compressionImg(context, file, new BitmapUtil.OnComPressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // The compressed file's path replaces the picked one until the upload
                        // returns.
                        imgPath = file.getPath();
                        if (file != null) {
                            uploadUserImage(file);
                        } else {
                            ToastUtils.showShort(context, getString(R.string.srl_footer_failed));
                            closeLoadingDialog();
                        }
                    }

                    @Override
                    public void onFail() {
                        // On compression failure imgPath is reset to the originally picked path
                        // and the loading dialog is closed.
                        Uri uri = imageItems.get(0).uri;
                        imgPath = FileUtil.getFilePathByUri(UserInfoEditActivity.this, uri);
                        ToastUtils.showShort(context, getString(R.string.srl_footer_failed));
                        closeLoadingDialog();
                    }
                });

            }


        }
    }

    private void uploadUserImage(File file) {
        LFApi.getInstance().uploadUserImage(file, context, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // Closes the loading dialog opened in onActivityResult.
                closeLoadingDialog();
                UploadImage uploadImage = FastJsonUtils.getJson(response.body(), UploadImage.class);
                if (uploadImage != null) {
                    int code = uploadImage.getCode();
                    if (code == 200) {
                        // Only a 200 code replaces the local path with the server value; otherwise
                        // the compressed local path remains in imgPath.
                        imgPath = uploadImage.getObj();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort(context, getString(R.string.srl_footer_failed));
                closeLoadingDialog();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_Sex:
                // Checked means woman (sex 0) and unchecked means man (sex 1). The default
                // "information_img" avatars and a missing path are swapped to the matching
                // default, while custom image paths are kept.
                if (isChecked) {//TRUE 为女
                    if (TextUtils.isEmpty(imgPath) || imgPath.startsWith("information_img")) {
                        imgPath = "information_img_woman";
                    }

                    GlideUtil.intoCircleImage(this, imgPath, ivProfileIcon,R.mipmap.information_img_woman);

                    sex = 0;
                } else {//FALSE 为男
                    if (TextUtils.isEmpty(imgPath) || imgPath.startsWith("information_img")) {
                        imgPath = "information_img_man";
                    }
                    GlideUtil.intoCircleImage(this, imgPath, ivProfileIcon,R.mipmap.information_img_man);

                    sex = 1;
                }
                break;
            case R.id.switch_Unit:
                // Height must switch before weight, because switchUnitWeight updates the unit
                // setting and switchUnitHeight reads the old setting to parse its label. For
                // example, going from kg to lb still reads "168.0" as cm.
                switchUnitHeight(isChecked);
                switchUnitWeight(isChecked);
                break;
            case R.id.switch_mode:
                if (isChecked) {
                    mode = 1;
                } else {
                    mode = 0;
                }
                break;

            default:
                break;
        }
    }

    /**
     * 身高会有取值范围最大最小值(cm): 100 -220
     *
     * @param b true 为 cm 单位
     */
    private void switchUnitHeight(boolean b) {
        //height ft_in --> cm
        int heightCm;
        // The label is parsed in the outgoing unit and truncated to whole cm.
        if (settingManager.getWeightUnit() == 0)
            heightCm = (int) Float.parseFloat(tvProfileHeightTo.getText().toString());
        else
            heightCm = UtilTooth.ft_in2CM(tvProfileHeightTo.getText().toString());

        // A value outside 100–220 cm, such as 250, resets to 168.
        if (heightCm < 100 || heightCm > 220) {
            heightCm = 168;
        }
        if (b) {//TRUE 为 cm 单位
            rulerHeight.setUnitType(1);
            tvUnitValue.setText(getString(R.string.cm));
            tvProfileHeightTo.setText("" + heightCm);
            rulerHeight.setValue(heightCm, 100, 220, 1);
        } else {
            rulerHeight.setUnitType(0);
            tvUnitValue.setText(getString(R.string.ft_in));
            // The imperial label is ft-in text, while the ruler takes inches with the 100–220 cm
            // bounds converted.
            tvProfileHeightTo.setText(UtilTooth.cm2FT_IN((float) heightCm));
            rulerHeight.setValue(UtilTooth.cm2IN((float) heightCm), UtilTooth.cm2IN(100), UtilTooth.cm2IN(220), 1);
        }

    }

    /**
     * 单位为 kg:30-220
     * 单位为 lb：66-484
     *
     * @param b true 为 kg 单位
     */
    private void switchUnitWeight(final boolean b) {

        try {
            synchronized (this) {
                String tomWeight = tvProfileTargetWeightTo.getText().toString();
                //weight
                int weight;
                // The cached pair avoids a lossy round trip. At 55 kg, switching to lb caches
                // temWeightLB from 55 kg and temWeightKG = 55. Switching back finds temWeightKG
                // non-zero and shows 55 directly. Moving the weight ruler clears both caches.
                if (settingManager.getWeightUnit() == 0) {// kg
                    if (temWeightLB == 0) {
                        temWeightLB = (int) UtilTooth.kgToLB_Extra(Float.parseFloat(tomWeight));
                        temWeightKG = (int) Float.parseFloat(tomWeight);
                    }
                    weight = temWeightLB;
                    // Clamps to 66–484 in lb and 30–220 in kg; for example, a cached 500 lb
                    // becomes 484.
                    if (weight < 66) {
                        weight = 66;
                    } else if (weight > 484) {
                        weight = 484;
                    }
                } else {
                    if (temWeightKG == 0) {
                        temWeightKG = (int) UtilTooth.lbToKg_Extra(Float.parseFloat(tomWeight));
                        temWeightLB = (int) Float.parseFloat(tomWeight);
                    }
                    weight = temWeightKG;
                    if (weight < 30) {
                        weight = 30;
                    } else if (weight > 220) {
                        weight = 220;
                    }
                }

                if (b) {//TRUE 为KG  单位
                    // Persists the new unit right away. The height listener and the save path both
                    // consult this setting.
                    settingManager.setWeightUnit(0);
                    tvUnitValue.setText(getString(R.string.cm));
                    tvProfileTargetWeightTo.setText("" + weight);
                    rulerWeight.setUnitType(1);
                    rulerWeight.setValue(weight, 30, 220, 1);
                    tvUnit.setText(getString(R.string.kg));
                } else {
                    settingManager.setWeightUnit(1);
                    tvProfileTargetWeightTo.setText("" + weight);
                    float lb = UtilTooth.kgToLB_Extra(55);
                    float min = UtilTooth.kgToLB_Extra(30);
                    float max = UtilTooth.kgToLB_Extra(220);
                    rulerWeight.setUnitType(0);
                    // The lb ruler's bounds come from 30 and 220 kg, matching the metric range.
                    rulerWeight.setValue(weight, min, max, 1);
                    tvUnit.setText(getString(R.string.lb));
                }
                // Posts a plain string event on the default EventBus so subscribers can react to
                // the unit change.
                EventBus.getDefault().post("WEIGHT_UNIT_SWITCH");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
