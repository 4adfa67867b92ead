/*
 * Lists the students passed in as a search result and lets the coach open a student or call one.
 * onCreate binds the views and calls initView. initView copies the serialized result list into
 * listBean and shows it through MyCadesAdapter in a vertical RecyclerView. Tapping a row starts
 * StudentDetailActivity with that student's fields. Tapping the phone button in a row opens a
 * confirm dialog whose right button hands the number to the system dialer.
 */
package com.rallevo.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.rallevo.coach.R;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.bean.MyCadesBean;
import com.rallevo.coach.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页
 */
public class SearchResultActivity extends BaseActivity {
    @BindView(R.id.tv_center_title)
    TextView tv_title;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * 学员列表的控件
     */
    @BindView(R.id.my_cades_recycleview)
    RecyclerView my_cades_recycleview;
    /**
     * Enter and exit animations for the call dialog; initView sets defaults and the setters can
     * replace them before a dialog is shown.
     */
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;
    /**
     * The same list instance is handed to the adapter, so row positions index directly into it.
     */
    private List<MyCadesBean.DataBean.ListBean> listBean = new ArrayList<>();
    private MyCadesAdapter myCadesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 执行初始化方法
     */
    private void initView() {
        tv_title.setText("搜索结果");
        ll_back.setVisibility(View.VISIBLE);
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        //接收搜索匹配到的数据
        Bundle bundle = getIntent().getExtras();
        // The caller must put a MyCadesBean.DataBean under "searchResult"; the list inside it is
        // copied into listBean.
        MyCadesBean.DataBean searchResult = (MyCadesBean.DataBean) bundle.getSerializable("searchResult");
        listBean.addAll(searchResult.getList());
        my_cades_recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The RecyclerView's own size does not depend on how many rows the adapter holds, so
        // layout can skip remeasuring it when data changes.
        my_cades_recycleview.setHasFixedSize(true);
        myCadesAdapter = new MyCadesAdapter(this, R.layout.itemcades, listBean);
        my_cades_recycleview.setAdapter(myCadesAdapter);
        myCadesAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the activity's listBean, which is the adapter's data list.
                long studentId = listBean.get(position).getStudentId();
                String studentPhonenumber = listBean.get(position).getMobile();
                String studentName = listBean.get(position).getStudentName();
                String studentPhoto = listBean.get(position).getStudentPhoto();
                Intent intent = new Intent(SearchResultActivity.this, StudentDetailActivity.class);
                intent.putExtra("studentId", studentId);
                intent.putExtra("mobile", studentPhonenumber);
                intent.putExtra("name", studentName);
                intent.putExtra("sex", listBean.get(position).getSex());
                intent.putExtra("studentPhoto", studentPhoto);
                // The completed and total hour counts are sent as strings by appending "".
                // Example: useCount 3 becomes "3".
                intent.putExtra("finish", listBean.get(position).getUseCount() + "");
                intent.putExtra("all", listBean.get(position).getAllCount() + "");
                intent.putExtra("className", listBean.get(position).getClassName());
                intent.putExtra("subjectName", listBean.get(position).getSubjectName());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void viewClick() {
        finish();
    }

    /**
     * Replaces the dialog's enter animation; it takes effect on the next showCallDialog.
     */
    public void setBasIn(BaseAnimatorSet basIn) {
        mBasIn = basIn;
    }

    public void setBasOut(BaseAnimatorSet basOut) {
        mBasOut = basOut;
    }

    /**
     * 拨号弹窗的事件
     */
    private void showCallDialog(final String phone) {
        // Shows the number with cancel on the left and call on the right, sized to 55% of the
        // width and animated with mBasIn and mBasOut.
        final MaterialDialog phoneDialog = new MaterialDialog(SearchResultActivity.this);
        phoneDialog
                .content(phone)
                .btnText("取消", "呼叫")
                .showAnim(mBasIn)
                .isTitleShow(false)
                .widthScale(0.55f)
                .contentTextSize(20f)
                .dismissAnim(mBasOut)
                .show();

        // Both buttons dismiss the dialog. Only the right one goes on to dial.
        phoneDialog.setOnBtnClickL(
                new OnBtnClickL() {//left btn click listener
                    @Override
                    public void onBtnClick() {
                        phoneDialog.dismiss();
                    }
                },
                new OnBtnClickL() {//right btn click listener
                    @Override
                    public void onBtnClick() {
                        phoneDialog.dismiss();
                        diallPhone(phone);
                    }
                }
        );
    }

    /**
     * 拨号事件
     */
    public void diallPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is involved.
        Intent intent1 = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent1.setData(data);
        startActivity(intent1);
    }

    /**
     * Binds one student row. The listBean parameter in convert is the row's item and hides the
     * activity field of the same name.
     */
    private class MyCadesAdapter extends CommonAdapter<MyCadesBean.DataBean.ListBean> {

        public MyCadesAdapter(Context context, int layoutId, List<MyCadesBean.DataBean.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, MyCadesBean.DataBean.ListBean listBean, int position) {
            // The trimmed number is what the dialog shows and what the empty check uses; the row
            // text shows the number as received.
            final String mobile = listBean.getMobile().trim();
            // Example: a student "Li" in subject "A" is shown as "Li·A", and hours as "完成学时3/10".
            holder.setText(R.id.course_name, listBean.getStudentName() + "·" + listBean.getSubjectName());
            holder.setText(R.id.end_and_start_time, "完成学时" + listBean.getUseCount() + "/" + listBean.getAllCount());
            holder.setText(R.id.tv_phone, listBean.getMobile());
            holder.setText(R.id.tv_class, listBean.getClassName());
            // The student photo path is joined to the server base; a failed load falls back to
            // default_coach.
            String photoUrl = "http://203.0.113.10:9001/" + listBean.getStudentPhoto();
            holder.getView(R.id.my_cades_phone);
            ImageView studentIcon = holder.getView(R.id.iv_cover_home_contest);
            Glide.with(SearchResultActivity.this).load(photoUrl).error(R.mipmap.default_coach).into(studentIcon);
            //拨号按钮的点击事件
            holder.getView(R.id.my_cades_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank number shows a toast instead of the dialog.
                    if (!TextUtils.isEmpty(mobile)) {
                        showCallDialog(mobile);
                    } else {
                        ToastUtils.showShort(SearchResultActivity.this, "学员未绑定号码");
                    }
                }
            });
        }
    }
}
