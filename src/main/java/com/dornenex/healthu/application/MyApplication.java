/*
 * Sets up process-wide state when the app starts and exposes the application object and a shared
 * Gson. onCreate stores the instance in a static field, then prepares the database, settings,
 * image picker, network client, refresh-layout defaults and InitHeper in a fixed order. Last, and
 * only if the user has agreed to the protocol, it initialises the utility library and turns
 * logging off. The settings singleton has to exist before initAgreePrivate reads it through
 * SettingManager.get().
 */
package com.dornenex.healthu.application;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.dornenex.healthu.R;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.network.OkGoUtil;
import com.dornenex.healthu.ui.InitHeper;
import com.dornenex.healthu.utils.GlideImageLoader;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.SettingManager;
import com.lzy.imagepicker.ImagePicker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class MyApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null if called before the application has been created.
     */
    private static MyApplication app;
    private ImagePicker imagePicker;
    private static Gson gson;

    public static Context getInstance() {
        return app;
    }


    /**
     * Builds one Gson lazily under a lock on Gson.class, re-checking inside the lock so two
     * threads don't both construct it. If construction throws, the catch runs the same attempt
     * once more. If that also fails, the trace is printed and the current value, possibly null, is
     * returned.
     */
    public static Gson getGson() {
        try {
            if (gson == null) {
                synchronized (Gson.class) {
                    if (gson == null) {
                        gson = new Gson();
                    }
                }
            }
        } catch (Exception e) {
            try {
                if (gson == null) {
                    synchronized (Gson.class) {
                        if (gson == null) {
                            gson = new Gson();
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return gson;
    }


    @Override

    public void onCreate() {
        super.onCreate();

        app = this;
        // The database is named and set up before DBManager.init. SettingManager.getInstance(this)
        // must run before initAgreePrivate, which reads the settings through SettingManager.get().
        DBManager.setupDatabase("nationalEnergy.db", this);
        DBManager.init(this);
        SettingManager.getInstance(this);
        initImagePicker();
        initOkGo();
        initSmartRefreshLayout();
        InitHeper.preInit(this);
        initAgreePrivate();
    }

    /**
     * Public, so other code can run it after startup; while the protocol is not agreed it does
     * nothing.
     */
    public void initAgreePrivate() {
        if(SettingManager.get().isAgreeProtocol()) {
            Utils.init(this);
            LogUtil.setDebug(false);
            LogUtils.getConfig().setLogSwitch(false).setBorderSwitch(true);
        }
    }

    /**
     * Configures the shared picker for a single image (multi-select off, limit 1), with a camera
     * entry and no cropping.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);                      //单选
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setCrop(false);        //不进行裁剪
    }

    private void initOkGo() {
        OkGoUtil.initialization(this);
    }


    /**
     * 配置全局刷新
     */
    private static void initSmartRefreshLayout() {
        // Registers defaults applied to every SmartRefreshLayout created afterwards:
        // pull-to-refresh on, load-more off, a 200 ms rebound, content disabled during refresh,
        // header height 45, and a ClassicsHeader in the app colours.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(Context context, RefreshLayout layout) {
                layout.setReboundDuration(200);
                layout.setEnableRefresh(true);
                layout.setEnableLoadMore(false);
                layout.setEnableNestedScroll(true);
                layout.setDisableContentWhenRefresh(true);
                layout.finishRefresh(true);
                layout.setHeaderHeight(45);
            }
        });
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                GifDrawable gifDrawable = null;
                try {
                    // If the GIF cannot be read, the IOException is printed and the header is
                    // built with a null progress drawable.
                    gifDrawable = new GifDrawable(context.getResources(), R.drawable.refresh_bt);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ClassicsHeader(context).setPrimaryColor(context.getResources().getColor(R.color.color_personal_bg)).
                        setAccentColor(context.getResources().getColor(R.color.hint_color)).
                        setProgressDrawable(gifDrawable).setDrawableProgressSize(30.f);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

}
