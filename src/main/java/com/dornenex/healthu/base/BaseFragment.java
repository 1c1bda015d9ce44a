/*
 * Base for the app's fragments, giving them a fixed view-creation sequence and shared dialog
 * helpers. onAttach stores the host activity and the settings singleton. onCreateView inflates
 * getLayoutId(), binds views, builds the shared dialog and calls initView, initEvent and initData
 * in that order. onDestroyView closes both dialogs, unbinds and clears the handler.
 */
package com.dornenex.healthu.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dornenex.healthu.R;
import com.dornenex.healthu.utils.SettingManager;
import com.dornenex.healthu.view.CommonDialog;

public abstract class BaseFragment extends Fragment {

    protected Unbinder unbinder;
    protected Activity mActivity;
    protected SettingManager settingManager;

    protected CommonDialog commonDialog;

    private CommonDialog commonDialog1;

    protected Handler mHandler = new Handler();

    protected Context context;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to a context that is not an
        // Activity.
        mActivity = (Activity) context;
        settingManager = SettingManager.getInstance(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the framework adds the returned view
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        context = getContext();
        unbinder = ButterKnife.bind(this, view);
        commonDialog = new CommonDialog(getContext(), R.style.comDialog);
        // Hooks run after binding and after commonDialog exists, so they can use both; initEvent
        // runs before initData here.
        initView();
        initEvent();
        initData();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * 初始化布局以及View控件
     */
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();


    protected void showDialog(String content, CommonDialog.OnCloseListener listener) {
        if (commonDialog == null) {
            return;
        }
        // Only content and listener are set, so title and button keep the dialog's defaults or
        // whatever a subclass set earlier.
        commonDialog.setContent(content);
        commonDialog.setOnCloseListener(listener);
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    protected void showDialog(String title, String content, String positiveText, CommonDialog.OnCloseListener listener) {
        // A new dialog with the default style on each call, kept in commonDialog1 rather than the
        // commonDialog field, so dismissDialog does not close it; onDestroyView closes the latest.
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog1 = commonDialog;
        commonDialog.setTitle(title);
        commonDialog.setContent(content);
        commonDialog.setPositiveButton(positiveText);
        commonDialog.setOnCloseListener(listener);
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }


    protected void dismissDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissDialog();
        if (commonDialog1 != null && commonDialog1.isShowing()) {
            commonDialog1.dismiss();
        }
        // Unbinding here releases view references, since a fragment can outlive its view; pending
        // handler messages are dropped for the same reason.
        unbinder.unbind();
        mHandler.removeCallbacksAndMessages(null);
    }
}
