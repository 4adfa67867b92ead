/*
 * Profile edit screen. initView reads the stored userId and wires the back, save, sex and birthday
 * views, and getData asks the presenter for the current profile, whose reply in
 * resultEditPersonalResult fills the form. Sex and birthday are chosen in dialogs; save sends the
 * form through savePersonal, and its reply in resulSavePersonalResult notifies listeners and
 * closes the screen. photo and sex live in fields rather than views: photo is set only by the load
 * reply and is sent back unchanged, and sex holds the code behind the label.
 */
package com.rallevo.coach.community.personal.activity;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseMvpActivity;
import com.rallevo.coach.community.channel.model.MyCollectionBean;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.msg.MsgType;
import com.rallevo.coach.community.personal.model.EditPersonalBean;
import com.rallevo.coach.community.personal.model.FansBean;
import com.rallevo.coach.community.personal.model.PersonalBean;
import com.rallevo.coach.community.personal.model.PersonalTrendBean;
import com.rallevo.coach.community.personal.present.PersonalPresent;
import com.rallevo.coach.community.personal.view.PersonalView;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.util.CommonUtil;
import com.rallevo.coach.util.NetWorkUtil;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.ToastUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑个人资料：editAccount 载入当前资料，saveAccountInfo 保存；保存成功后发 5307 让个人主页刷新。
 */
public class EditPersonalActivity extends BaseMvpActivity<PersonalPresent> implements PersonalView, View.OnClickListener {

    private RoundedImageView iv_image;
    private EditText et_name, et_location, et_signature;
    private TextView tv_sex, tv_birthday;
    /**
     * Read once from SharedPreferences in initView; it is "" when no id is stored, and it is then
     * sent as is with both requests.
     */
    private String userId;
    /**
     * Starts as "", so a save made before the load reply arrives sends an empty photo; nothing on
     * this screen lets the user change it.
     */
    private String photo = "";
    /**
     * "0" for male, "1" for female, or "" when neither the server nor the user has set one; it is
     * sent to the server exactly as held.
     */
    private String sex = "";

    @Override
    public int getLayout() {
        return R.layout.activity_edit_personal;
    }

    @Override
    public void initView() {
        userId = SharedPreferencesUtil.getInstance().getString("userId", "");
        ((TextView) findViewById(R.id.common_det_title)).setText("编辑资料");
        iv_image = (RoundedImageView) findViewById(R.id.iv_image);
        et_name = (EditText) findViewById(R.id.et_name);
        et_location = (EditText) findViewById(R.id.et_location);
        et_signature = (EditText) findViewById(R.id.et_signature);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // Without a connection only a toast is shown and no request is made, so the form stays
        // empty and photo and sex stay "".
        if (NetWorkUtil.isNetworkConnected(this)) {
            presenter.editPersonal(userId);
        } else {
            ToastUtils.showShort(this, "请检查网络设置");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_sex:
                // Item order matters: position 0 ("男") maps to code "0" and position 1 ("女") maps
                // to "1", matching setSex.
                final ActionSheetDialog dialog = new ActionSheetDialog(this, new String[]{"男", "女"}, null);
                dialog.isTitleShow(false).show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        setSex(position == 0 ? "0" : "1");
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_birthday:
                Calendar calendar = Calendar.getInstance();
                String[] date = tv_birthday.getText().toString().split("-");
                // Only a three-part text such as "1990-05-17" presets the picker; any other text,
                // such as an empty label, leaves it at today.
                if (date.length == 3) {
                    // Calendar months are zero-based, so "05" becomes 4, giving (1990, 4, 17).
                    calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
                }
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Adds the month back and pads each part, so (1990, 4, 17) shows as
                        // "1990-05-17", the same form the split above reads the next time.
                        tv_birthday.setText(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_save:
                String nickName = et_name.getText().toString().trim();
                // The nickname is checked after trimming, so a name of spaces alone counts as
                // empty and nothing is sent.
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.showShort(this, "昵称不能为空");
                } else if (NetWorkUtil.isNetworkConnected(this)) {
                    // The birthday goes as the label text, empty if never set. The signature is
                    // encoded with stringToUtf8 here and decoded with utf8ToString on load, so the
                    // two must stay inverse.
                    presenter.savePersonal(userId, photo, nickName, sex, tv_birthday.getText().toString(),
                            CommonUtil.stringToUtf8(et_signature.getText().toString().trim()), et_location.getText().toString().trim());
                } else {
                    ToastUtils.showShort(this, "请检查网络设置");
                }
                break;
        }
    }

    private void setSex(String sex) {
        this.sex = sex;
        // Stores any code, but only "0" and "1" change the label; "" keeps whatever text the label
        // already shows.
        if ("0".equals(sex)) {
            tv_sex.setText("男");
        } else if ("1".equals(sex)) {
            tv_sex.setText("女");
        }
    }

    @Override
    public void resultEditPersonalResult(EditPersonalBean bean) {
        if (bean == null) {
            ToastUtils.showShort(this, "服务器错误");
        } else if (bean.getFlg() != 1) {
            ToastUtils.showShort(this, bean.getMsg());
        } else {
            EditPersonalBean.DataBean data = bean.getData();
            // Null becomes "", so the image URL does not end in the text "null" and a later save
            // sends "" instead of null.
            photo = data.getPhoto() == null ? "" : data.getPhoto();
            Glide.with(this).load("http://203.0.113.10:9001/" + photo).placeholder(R.mipmap.default_icon).into(iv_image);
            et_name.setText(data.getNickName());
            setSex(data.getSex() == null ? "" : data.getSex());
            tv_birthday.setText(data.getBirthday());
            et_location.setText(data.getLocation());
            // Decodes what savePersonal encoded with stringToUtf8.
            et_signature.setText(CommonUtil.utf8ToString(data.getSignature()));
        }
    }

    @Override
    public void resulSavePersonalResult(PublishResultBean bean) {
        if (bean == null) {
            ToastUtils.showShort(this, "服务器错误");
        } else if (bean.getFlg() != 1) {
            ToastUtils.showShort(this, bean.getMsg());
        } else {
            ToastUtils.showShort(this, "保存成功");
            // The event's text is empty, so receivers can tell it apart only by its type.
            EventBus.getDefault().post(new MsgType(Constant.UPDATE_PERSONAL, ""));
            finish();
        }
    }

    @Override
    public void setPresenter(PersonalPresent presenter) {
        // When given null, builds a PersonalPresent and attaches this activity so that its replies
        // reach these callbacks.
        if (presenter == null) {
            this.presenter = new PersonalPresent();
            this.presenter.attachView(this);
        }
    }

    @Override
    public void requestErrResult(String msg) {
        ToastUtils.showShort(this, "网络请求失败");
    }

    /**
     * This screen only calls editPersonal and savePersonal, so this and the following PersonalView
     * replies have nothing to update and stay empty.
     */
    @Override
    public void resultPersonalResult(PersonalBean bean) {

    }

    @Override
    public void resultPersonalTrendResult(PersonalTrendBean bean) {

    }

    @Override
    public void resultFansResult(FansBean bean) {

    }

    @Override
    public void resultCollectionResult(MyCollectionBean bean) {

    }

    @Override
    public void resultAttentionResult(FansBean bean) {

    }

    @Override
    public void resultZanCommentResult(PublishResultBean bean) {

    }

    @Override
    public void resultCancleZanCommentResult(PublishResultBean bean) {

    }

    @Override
    public void resultSaveCollectionResult(PublishResultBean bean) {

    }

    @Override
    public void resultCancleCollectionResult(PublishResultBean bean) {

    }

    @Override
    public void resultAttentionUserResult(PublishResultBean bean) {

    }

    @Override
    public void resultCancleAttentionUserResult(PublishResultBean bean) {

    }
}
