/*
 * Search entry screen for the community section. The keyboard is opened shortly after start. A
 * keyboard search action or a tap on tv_search sends the trimmed text to one of two result
 * screens, chosen by the intent's "type" extra. Leaving by the back key or ll_back sets
 * Constant.RESULT_CODE as the result and finishes the activity.
 */
package com.rallevo.coach.community.search.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseActivity;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.util.AppManager;
import com.rallevo.coach.util.ToastUtils;

/**
 * 社区搜索
 */
public class CommunitySearchActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;

    @Override
    public int getLayout() {
        return R.layout.activity_community_search;
    }

    @Override
    public void initView() {
        // Posted through the view's message queue, so the keyboard code runs on the UI thread
        // about 200 ms later instead of during initView.
        et_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInputFromWindow();
            }
        },200);
        et_search.setOnEditorActionListener(this);

        // tv_search is only made visible here; nothing in this class hides it again.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    tv_search.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 弹出输入法窗口
     */
    private void showSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // hideSoftInputFromWindow returns true when a keyboard was showing and got hidden, so this
        // acts as a toggle: a visible keyboard ends up hidden, and otherwise the field is given
        // focus and the keyboard is shown.
        if (imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0)) {
            hideKeyBoard();
        }else{
            //如果EditText没有焦点,则获取焦点
            if(!et_search.hasFocus()){
                //需要设置获取焦点
                et_search.setFocusable(true);
                // Touch-mode focus is enabled too; otherwise requestFocus can fail when the device
                // is in touch mode.
                et_search.setFocusableInTouchMode(true);
                //请求获得焦点
                et_search.requestFocus();
                ShowKeyboard();
            }else{
                ShowKeyboard();
            }
        }
    }
    private void ShowKeyboard() {
        // SHOW_FORCED asks for the keyboard even though the request was not caused by a user tap
        // on the field.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //显示
        imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
    }

    private void skipSearchChannelResult(){
        // getInt returns 0 when "type" is absent. 1 opens the all-results screen; 2 opens the
        // channel screen and passes on the "channelId" extra. Any other value does nothing after
        // the text check.
        int type=getIntent().getExtras().getInt("type");
        String searchContent=et_search.getText().toString().trim();
        if(TextUtils.isEmpty(searchContent)){
            ToastUtils.showShort(this,"请输入搜索内容");
        }else{
            if(type==1){
                Intent intent=new Intent(CommunitySearchActivity.this,CommunitySearchAllActivity.class);
                intent.putExtra("searchContent",searchContent);
                startActivity(intent);
            }else if(type==2){
                Intent intent=new Intent(CommunitySearchActivity.this,CommunitySearchChannelActivity.class);
                intent.putExtra("channelId",getIntent().getExtras().getString("channelId"));
                intent.putExtra("searchContent",searchContent);
                startActivity(intent);
            }
        }

    }

    @Override
    public void getData() {

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Search, go and done all start a search; returning true consumes the action, and
        // returning false lets other actions fall through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
            if (et_search != null) {
                hideKeyBoard();
            }
            skipSearchChannelResult();
            return true;
        }
        return false;
    }

    private void hideKeyBoard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The result is set and the activity finished, then super.onKeyDown still runs the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startIntentBack();
            if (et_search != null) {
                hideKeyBoard();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_search, R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                if (et_search != null) {
                    hideKeyBoard();
                }
                  skipSearchChannelResult();

                break;
            case R.id.ll_back:
                startIntentBack();
                break;
        }
    }

    private void startIntentBack() {
        final Intent it = new Intent();
        // setResult is called before finishing so the caller receives RESULT_CODE with an empty
        // intent.
        setResult(Constant.RESULT_CODE, it);
        AppManager.getAppManager().finishActivity();
        if (et_search != null) {
            hideKeyBoard();
        }
    }
}
