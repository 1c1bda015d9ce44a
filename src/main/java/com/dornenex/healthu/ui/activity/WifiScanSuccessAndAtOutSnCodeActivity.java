/*
 * Finishes adding a Wi-Fi scale from its SN code. The code is either scanned on the previous page
 * and passed as RESULT, or typed into a code field when START_OUT_TAG is 1. initData reads the
 * extras, chooses which views show and seeds codeSn, and onInputCompleted overwrites codeSn with
 * typed input. The bind button checks the code, shows a shared loading dialog and passes codeSn to
 * WifiScaleManager.queryWifiScaleInfo. The outcome comes back as EventBus events, which dismiss
 * the dialog and then either finish the page (code 5003) or show a hint dialog (code 5004).
 */
package com.dornenex.healthu.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.ccj.dialoglib.DialogCreator;
import com.ccj.dialoglib.listener.OnLeftListener;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.ui.widget.VerificationAction;
import com.dornenex.healthu.ui.widget.VerificationCodeEditText;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.ToastUtils;
import com.dornenex.healthu.utils.WifiUtils.WifiScaleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiScanSuccessAndAtOutSnCodeActivity extends BaseActivity
    implements VerificationAction.OnVerificationCodeChangedListener {

  @BindView(R.id.tv_loginBack) TextView tvLoginBack;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.ll_wifi_scan_success) LinearLayout llWifiScanSuccess;
  @BindView(R.id.tv_sn) TextView tvSn;
  @BindView(R.id.et_at_out_sn) VerificationCodeEditText etAtOutSn;
  @BindView(R.id.bt_at_binding) Button btAtBinding;
  @BindView(R.id.ll_out_sn_code) LinearLayout llOutSnCode;
  public static final String RESULT = "result";
  public static final String START_OUT_TAG = "startOutTag";
  private static final int VALUE_TAG = 1;
  private Context context;
  private Context appContext;
  private String result;
  private String codeSn;
  private int startOutTag = 0;
  /**
   * Exact SN length required in manual mode; the check is for equality, so both 15 and 17
   * characters are rejected.
   */
  private static final int LENGtT = 16;
  private WifiScaleManager manager;
  /**
   * Static, so every instance of this page shares it; it is built with the context of the instance
   * that first shows it, and cleared in onDestroy.
   */
  private static Dialog loadingDialog;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_wifi_scan_success;
  }

  @Override
  protected void initView() {
    context = this;
    appContext = getApplicationContext();

    //设置EventBus
    EventBus.getDefault().register(this);

    tvLoginBack.setVisibility(View.VISIBLE);

    etAtOutSn.setFocusable(true);
    etAtOutSn.setFocusableInTouchMode(true);
    etAtOutSn.requestFocus();
  }

  @OnClick({ R.id.tv_loginBack, R.id.bt_at_binding }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_loginBack:
        KeyboardUtils.hideSoftInput(this);
        ActivityUtils.finishActivity(this, R.anim.push_left_out_al, R.anim.push_bottom_out);
        break;
      case R.id.bt_at_binding:
        // Manual mode checks the length: a 15-character code shows the toast, while a 16-character
        // one binds. In scan mode the scanned text goes straight to startBindNow with no length
        // check.
        if (startOutTag == VALUE_TAG) {
          if ((codeSn != null) && !TextUtils.isEmpty(codeSn)) {
            if (codeSn.length() == LENGtT) {
              startBindNow();
            } else {
              ToastUtils.showShort(this, "输入的SN码长度不能小于16位");
            }
          } else {
            ToastUtils.showShort(this, "输入的SN码长度不能小于16位");
          }
        } else {
          startBindNow();
        }
        break;
    }
  }

  private void startBindNow() {
    showBindingDlg();
    // The dialog is already showing here, so an empty code closes it at once; otherwise it stays
    // up until an EventBus result calls closeBindingDlg.
    if ((codeSn != null) && !codeSn.isEmpty()) {
      manager.queryWifiScaleInfo(codeSn, false);
    } else {
      LogUtil.e("startBindNow(): codeSn is null or empty");
      closeBindingDlg();
    }
  }

  /**
   * 显示正在添加的wifi秤的菊花加载dialog
   */
  private void showBindingDlg() {
    // Returning early while the dialog is showing stops repeated taps from opening it twice.
    if (loadingDialog != null) {
      boolean isShow = loadingDialog.isShowing();
      if (isShow) {
        return;
      }
    }

    View theADialogView = LayoutInflater.from(this.context).
        inflate(R.layout.mdroid_load_dialog, null);

    TextView theTipTextView = theADialogView.findViewById(R.id.tipTextView);
    String tipBuf = this.getResources().getString(R.string.wifi_adapting_now);

    // The tip line is hidden when the string resource is empty.
    if ((tipBuf != null) && !"".equals(tipBuf)) {
      theTipTextView.setText(tipBuf);
      theTipTextView.setVisibility(View.VISIBLE);
    } else {
      theTipTextView.setVisibility(View.GONE);
    }

    // The dialog and its content view are set up only on first creation, and later calls just show
    // the existing dialog; the back key cancels it, but a touch outside does not.
    if (loadingDialog == null) {
      loadingDialog = new Dialog(context, R.style.dialogStyle);
      loadingDialog.setCancelable(true);

      loadingDialog.setCanceledOnTouchOutside(false);
      loadingDialog.setContentView(theADialogView,
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT));
    }
    loadingDialog.show();
  }

  /**
   * 关闭正在添加的wifi秤的菊花加载dialog
   */
  private void closeBindingDlg() {
    if (loadingDialog != null) {
      boolean theIsShowing = loadingDialog.isShowing();
      if (theIsShowing) {
        loadingDialog.dismiss();
      }
    }
  }

  private void showDialog() {
    Dialog dialog = DialogCreator.showConfirmDialog(this, getString(R.string.wifi_hint),
        getString(R.string.bt_know), new OnLeftListener() {
          @Override public void onLeftClick(String cancel) {
          }
        });
    dialog.show();
  }

  @Override
  protected void initData() {
    // The manager is created here, so startBindNow relies on initData having run before any bind
    // click.
    this.manager = new WifiScaleManager(context);
    //接收传递过来的result
    this.result = this.getIntent().getStringExtra(RESULT);
    if ((result != null) && !result.isEmpty()) {
      // Removes every CRLF pair from the scanned text, so "ABC\r\n" becomes "ABC" and line breaks
      // do not reach codeSn or tvSn.
      result = result.replace("\r\n", "");
    }

    startOutTag = this.getIntent().getIntExtra(START_OUT_TAG, 0);
    // With tag 1 the scan summary and tvSn are hidden and the manual entry block is shown; any
    // other value, including the default 0, does the reverse.
    llWifiScanSuccess.setVisibility(startOutTag == VALUE_TAG ? View.GONE : View.VISIBLE);
    llOutSnCode.setVisibility(startOutTag == VALUE_TAG ? View.VISIBLE : View.GONE);
    tvSn.setVisibility(startOutTag == VALUE_TAG ? View.GONE : View.VISIBLE);

    if(startOutTag == VALUE_TAG){
      KeyboardUtils.toggleSoftInput();
    }
    // Manual mode normally has no RESULT, which leaves codeSn empty until onInputCompleted
    // supplies the typed code.
    if ((this.result != null) && !result.isEmpty()) {
      tvSn.setText(result);
      codeSn = this.result;
    } else {
      tvSn.setText("");
      codeSn = "";
    }
  }

  @Override
  protected void initEvent() {
    etAtOutSn.setOnVerificationCodeChangedListener(this);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    KeyboardUtils.hideSoftInput(this);
  }

    @Override
    public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onInputCompleted(CharSequence s) {
        // Replaces whatever codeSn held before, including a scanned result.
        codeSn = s.toString();
        LogUtil.e("onInputCompleted====" + s);
    }

  /**
   * 收到添加wifi秤的结果事件：成功则关闭页面，注册失败则弹出提示
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(WifiAdaptSuccessBean successBean) {

    if (successBean != null) {
      int s = successBean.getCode();
      // The loading dialog is dismissed for every result code before the code is examined.
      closeBindingDlg();
      LogUtil.i("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
      switch (s) {
        case 5003:
          finish();
          break;
        case 5004:
          showDialog();
          break;
        default:
          break;
      }
    }
  }

  /**
   * 收到适配失败需关闭的事件后关闭页面
   *
   * @param action -
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(String action) {
    if (action != null && !action.isEmpty()) {
      LogUtil.i("onEvent(): action=" + action);
      switch (action) {
        case "EVENT_STRING_ADAPTING_FAILED_TO_CLOSE":
          finish();
          break;
      }
    }
  }

  @Override protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    // 对话框绑定本页面，页面销毁后不能再复用
    closeBindingDlg();
    // Setting the static to null makes showBindingDlg build a new dialog for the next instance.
    loadingDialog = null;

    super.onDestroy();
  }
}
