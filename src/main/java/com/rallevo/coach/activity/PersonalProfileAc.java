/*
 * Shows a coach's profile and lets the coach edit and save the profile text. onCreate reads the
 * cert number from the intent, then intiDate posts it to the server. The reply is parsed into
 * getOcatchInfo on the UI thread and handed to intiVIew. intiVIew fills the photo, star rating,
 * icons, labels, car, name, teaching age and profile text. The send button posts the edited text
 * through scaveOcatchInformation, and the activity closes when the server's flag is 1.
 */
package com.rallevo.coach.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallevo.coach.R;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.bean.GetOcatchInfo;
import com.rallevo.coach.bean.MsgBean;
import com.rallevo.coach.bean.psLoginBean;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.SpUtils;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.util.Utils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PersonalProfileAc extends BaseActivity {
    @BindView(R.id.iv_jinpai)
    ImageView iv_jinpai;                   //金牌教练图标
    @BindView(R.id.iv_shijia)
    ImageView iv_shijia;                     //实价教练图标

    @BindView(R.id.tv_1)
    TextView tv_1;                      //教练标签
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;

    @BindView(R.id.tv_car)
    TextView tv_car;                         //车牌
    @BindView(R.id.jiaolianhao)
    TextView jiaolianhao;                    //教练姓名
    @BindView(R.id.nameandchepai)
    TextView nameandchepai;                   //教龄
    @BindView(R.id.drawerlayout)
    LinearLayout drawerlayout;

    /**
     * Set only inside the UI-thread callback of intiDate, so it stays null until the first reply
     * has arrived and been parsed.
     */
    private GetOcatchInfo getOcatchInfo;
    @BindView(R.id.my_content_user_head)
    ImageView myContentUserHead;         //用户头像

    @BindView(R.id.text_view_content)
    EditText textViewContent;         //教练简介

    @BindView(R.id.send)
    Button send;

    @BindView(R.id.ratbar)
    RatingBar ratbar;                   //星星

    @BindView(R.id.tv_center_title)
    TextView tv_title;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;


    /**
     * Read from the intent in onCreate and sent as the key in both the load and the save request.
     */
    private String certNo;
    private String phoneNumber;
    /**
     * Restored from SharedPreferences in intiVIew; the photo comes from this logged-in user's
     * data, not from the coach info reply.
     */
    private psLoginBean psLoginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.personprofileac);
        ButterKnife.bind(this);
        // Must be read before intiDate runs, because the request map puts certNo at that moment.
        certNo = getIntent().getStringExtra("certNo");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        // Starts an asynchronous load; the views stay as the layout defines them until the reply
        // reaches intiVIew.
        intiDate();
        intiListenter();
        tv_title.setText("教练信息");
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void intiVIew(GetOcatchInfo getOcatchInfo) {
        // The stored login JSON is parsed back into psLoginBean.
        String psLoginBeanjson = SpUtils.getString(this, "psLoginBean", "psLoginBean");
        this.psLoginBean = JSONObject.parseObject(psLoginBeanjson, psLoginBean.class);
        String photo = this.psLoginBean.getData().getPhoto();

        //头像
        if (!TextUtils.isEmpty(photo)) {
            // The server base plus the relative photo path stored in the login data.
            String myphotoUrl = "http://203.0.113.10:9001/" + photo;
            // Memory and disk caching are both off, so a new photo saved under the same path is
            // fetched again on each visit; a failed load shows default_coach.
            Glide.with(this).load(myphotoUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.default_coach).into(myContentUserHead);
        }

        GetOcatchInfo.DataBean data = getOcatchInfo.getData();
        //星星
        if (!TextUtils.isEmpty(data.getCoachStar())) {
            // The coach star value arrives as a string and is rescaled from a 0–10 range to the
            // five-star bar.
            String star = data.getCoachStar();
            float floats = Float.parseFloat(star);
            // Example: "7" gives 7 / 10 * 5 = 3.5 stars.
            float ji = floats / 10 * 5;
            // The result is rounded to one decimal before it is set on the rating bar.
            float coachStar = formatStar(ji);                 //四舍五入 保留一位小数
            ratbar.setRating(coachStar);
        }

        //图标
        if (!TextUtils.isEmpty(data.getIdentity())) {
            // Index 0 drives the first icon and index 1 the second; see formatIdentity for how the
            // two flags are derived.
            boolean[] booleans = formatIdentity(data.getIdentity());        //存放金牌和实价图标
            if (booleans[0] == true) {
                iv_jinpai.setVisibility(View.VISIBLE);
            }
            if (booleans[1] == true) {
                iv_shijia.setVisibility(View.VISIBLE);
            }
        } else {
            // With no identity at all, both icons are hidden but keep their layout space.
            iv_jinpai.setVisibility(View.INVISIBLE);
            iv_shijia.setVisibility(View.INVISIBLE);
        }

        //标签
        String coachLabel = data.getCoachLabel();
        // A null label string is treated as no labels. Example: "a,b" splits to two entries, so
        // tv_1 shows "a" and tv_2 shows "b".
        String[] split = coachLabel == null ? new String[0] : coachLabel.split(",");
        if (split.length > 0) {
            // An empty label string still splits to one empty entry, which this check skips. Five
            // or more labels match no branch, so no label view is made visible.
            if (split.length == 1) {
                if (!TextUtils.isEmpty(split[0])) {
                    tv_1.setVisibility(View.VISIBLE);
                    tv_1.setText(split[0]);
                }
            } else if (split.length == 2) {
                tv_1.setVisibility(View.VISIBLE);
                tv_2.setVisibility(View.VISIBLE);
                tv_1.setText(split[0]);
                tv_2.setText(split[1]);
            } else if (split.length == 3) {
                tv_1.setVisibility(View.VISIBLE);
                tv_2.setVisibility(View.VISIBLE);
                tv_3.setVisibility(View.VISIBLE);
                tv_1.setText(split[0]);
                tv_2.setText(split[1]);
                tv_3.setText(split[2]);
            } else if (split.length == 4) {
                tv_1.setVisibility(View.VISIBLE);
                tv_2.setVisibility(View.VISIBLE);
                tv_3.setVisibility(View.VISIBLE);
                tv_4.setVisibility(View.VISIBLE);
                tv_1.setText(split[0]);
                tv_2.setText(split[1]);
                tv_3.setText(split[2]);
                tv_4.setText(split[3]);
            }
        }

        // Empty or null values are shown as blank text rather than "null".
        tv_car.setText(TextUtils.isEmpty(data.getCarNo()) ? "" : data.getCarNo());
        jiaolianhao.setText(TextUtils.isEmpty(data.getCoachName()) ? "" : data.getCoachName());
        // Example: a teach age of "5" is shown as "5年教龄".
        nameandchepai.setText(TextUtils.isEmpty(data.getTeachAge()) ? "" : data.getTeachAge() + "年教龄");

        //简介
        if (!TextUtils.isEmpty(data.getPresent())) {
            textViewContent.setText(data.getPresent());
        }
    }

    /**
     * The click on send is throttled by Utils.isNotFastClick. The input is checked after trimming,
     * but the untrimmed text is the one that gets saved.
     */
    private void intiListenter() {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNotFastClick()) {
                    if (!TextUtils.isEmpty(textViewContent.getText().toString().trim())) {
                        scaveOcatchInformation(textViewContent.getText().toString());
                    } else {
                        ToastUtils.showShort(PersonalProfileAc.this, "请您填写简介");
                    }

                }
            }
        });
    }

    /**
     * Tapping the profile area moves focus to the profile input and opens the keyboard.
     */
    @OnClick(R.id.jiaolianjianjie)
    public void onViewClicked() {
        showSoftInputFromWindow(this, textViewContent);
    }

    /**
     * 设置获取焦点
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The EditText must be focusable and hold focus before showSoftInput can target it. The
        // window's soft input mode is also set to always visible.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // 输入法始终可见
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 弹出输入法
        imm.showSoftInput(editText, 0);
    }

    /**
     * Posts certNo to fetch the coach info. A network failure is ignored, so the screen keeps its
     * layout defaults.
     */
    private void intiDate() {
        Map<String, String> map = new HashMap<>();
        map.put("certNo", certNo);
        try {
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/coachSetting/getCoachInfo", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on OkHttp's background callback thread, because the body
                    // can only be consumed once and reading it here keeps the UI thread free.
                    final String json = response.body().string();
                    // Parsing and view updates are moved to the UI thread, because views may only
                    // be touched there.
                    PersonalProfileAc.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getOcatchInfo = JSONObject.parseObject(json, GetOcatchInfo.class);
                            intiVIew(getOcatchInfo);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the request reach this point; failures during
            // the call go to onFailure.
            e.printStackTrace();
        }
    }

    /**
     * 教练保存信息
     */
    private void scaveOcatchInformation(String text_view_content) {
        // Sends the cert number together with the new profile text. As with loading, network
        // failure produces no message.
        Map<String, String> map = new HashMap<>();
        map.put("certNo", certNo);
        map.put("present", text_view_content);
        try {
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/coachSetting/saveCoachInfo", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String json = response.body().string();
                    PersonalProfileAc.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The server message is always shown. The screen finishes only when
                            // flg is 1, so the coach can edit and retry on any other flag.
                            MsgBean msgBean = JSONObject.parseObject(json, MsgBean.class);
                            ToastUtils.showShort(PersonalProfileAc.this, msgBean.getMsg());
                            if (msgBean.getFlg() == 1) {
                                finish();
                            }

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * java四舍五入保留一位小数
     */
    public static float formatStar(float star) {
        // new BigDecimal(float) holds the float's exact binary value, and rounding works on that
        // value.
        BigDecimal bigDecimal = new BigDecimal(star);
        // Rounds half up to one decimal. Example: 3.46 becomes 3.5 and 3.44 becomes 3.4.
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 根据身份字符串判断是否显示金牌和实价图标
     */
    public static boolean[] formatIdentity(String identity) {
        // The two flags start false, so an identity containing neither code leaves both icons off.
        boolean[] booleans = new boolean[]{false, false};
        // Each flag is set from whether the identity string contains its own code ("131000" for
        // the first, "132000" for the second). The three branches cover both, first only and
        // second only.
        if (identity.contains("131000") && (identity.contains("132000"))) {
            booleans[0] = true;
            booleans[1] = true;
        } else if (identity.contains("131000") && (!identity.contains("132000"))) {
            booleans[0] = true;
            booleans[1] = false;
        } else if (!identity.contains("131000") && (identity.contains("132000"))) {
            booleans[0] = false;
            booleans[1] = true;
        }
        return booleans;
    }


}
