/*
 * Lets the user request a message code for a typed phone number, then runs a countdown before the
 * send button comes back. onCreateView binds the views with ButterKnife and registers with
 * EventBus, and onDestroyView unregisters, so the two stay paired for each view. Tapping send
 * checks the number and posts it. If the response has flg 1, the button is hidden, the countdown
 * starts, and a listener restores the button as a resend option when the countdown ends. loadData
 * only reads "position" and passes the view to the pager if one was set.
 */
package com.rallevo.coach.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.R;
import com.rallevo.coach.bean.MsgBean;
import com.rallevo.coach.event.MallEvent;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.StringUtils;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.view.CountDownView;
import com.rallevo.coach.view.CustomViewPager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机登录
 */

public class PhoneLoginFg extends BaseLazyFragment {
    @BindView(R.id.phonoe_name)
    EditText phonoeName;
    @BindView(R.id.phone_ps)
    EditText phonePs;
    @BindView(R.id.phone_msg_send)
    TextView phoneMsgSend;
    @BindView(R.id.cdv_msg_login_count)
    CountDownView cdvMsgLoginCount;
    private float mCurrentProgress;
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding comes after the base class creates the root view, since the @BindView ids are
        // looked up inside it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
        return rootView;
    }

    private View view;

    CustomViewPager vp;

    /**
     * Only stores the pager that loadData registers this fragment's view with.
     */
    public void SecurityInfoFragment(CustomViewPager vp) {
        this.vp = vp;
    }

    @Override
    public View makeView() {
        // Inflates a fresh layout on every call and keeps it in view for loadData.
        view = View.inflate(getActivity(), R.layout.phonelogin, null);
        return view;
    }

    /**
     * Needs the "position" argument. It only registers the view with the pager and fetches no
     * data.
     */
    @Override
    public void loadData() {
        Bundle arguments = getArguments();
        position = arguments.getInt("position");
        if (vp != null) {
            vp.setObjectForPosition(view, position);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread for each posted MallEvent while this fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getId(MallEvent msg) {
        TextUtils.equals(msg.id, "1");
    }

    @OnClick({R.id.phone_msg_send})
    public void onViewClicked() {
        String phone = phonoeName.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getActivity(), "不能为空");
            return;
        }
        if (StringUtils.checkPhone(phone)) {
            sendCode(phone);
        } else {
            ToastUtils.showToast(getActivity(), "请输入正确的手机号");
        }

    }

    /**
     * Posts the phone number. The callback reads the body and returns if the activity is gone. On
     * the UI thread it parses a MsgBean, shows its message whatever the result, and switches to
     * the countdown only when flg is 1.
     */
    private void sendCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        try {
            OkhttpUtils.post("http://203.0.113.75:9001/app/lexiang/login/appMsgCode", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String body = response.body().string();
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            MsgBean message = JSONObject.parseObject(body, MsgBean.class);
                            if (message == null) {
                                return;
                            }
                            ToastUtils.showShort(getActivity(), message.getMsg());
                            // Any flg other than 1 leaves the send button visible so the user can
                            // try again.
                            if (message.getFlg() != 1) {
                                return;
                            }
                            phoneMsgSend.setVisibility(View.GONE);
                            cdvMsgLoginCount.setVisibility(View.VISIBLE);
                            cdvMsgLoginCount.startCountDown();
                            // Attaches the finish listener right after the countdown starts; when
                            // the countdown ends, the listener swaps the views back and relabels
                            // the button for resending.
                            initViewIng();
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewIng() {
        cdvMsgLoginCount.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
            @Override
            public void countDownFinished() {
                cdvMsgLoginCount.setVisibility(View.GONE);
                phoneMsgSend.setVisibility(View.VISIBLE);
                phoneMsgSend.setText("重新发送");
            }
        });
    }
}
