/*
 * A contact form with a title field and a content field. The views are injected by the generated
 * ContactDeveloperActivity_ViewBinding. Tapping send checks both fields and answers only with a
 * toast, and tapping back closes the screen.
 */
package com.dornenex.healthu.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.utils.ToastUtils;

public class ContactDeveloperActivity extends BaseActivity {

    @BindView(R.id.tv_loginBack)
    TextView tv_loginBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_Title)
    EditText et_Title;
    @BindView(R.id.et_Content)
    EditText et_Content;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_contactdeveloper;
    }

    @Override
    protected void initView() {
        tv_loginBack.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.contactDeveloper));
    }

    /**
     * Both clickable views are routed here and told apart by id. Any other id does nothing.
     */
    @OnClick({R.id.tv_loginBack, R.id.tv_Send})
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_Send) {
            sendEmail();
        } else if (viewId == R.id.tv_loginBack) {
            finish();
        }
    }

    // Sending is not available yet: only validates the input
    private void sendEmail() {
        String title = et_Title.getText().toString();
        String content = et_Content.getText().toString();
        // The title is checked before the content, so when both are empty only the title message
        // appears. A non-empty title and content end in the notice below.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(context, getString(R.string.titleIsNotNull));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(context, getString(R.string.contentIsNotNull));
            return;
        }
        ToastUtils.showShort(context, getString(R.string.functionNotOpen));
    }


    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }


}
