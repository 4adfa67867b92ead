/*
 * Shows the coach's students as a paged list that is filtered by a tab and fetched from a remote
 * endpoint. makeView inflates the layout, sets up the RecyclerView and its adapter over the shared
 * listBean, and sends the first request. onCreateView then binds the annotated views and wires
 * pull-to-refresh, load-more and the tab group. Every request goes through intStudent, which reads
 * page and tabFlg; the reply replaces listBean when page is 1 and is appended to it otherwise.
 * Tapping a row opens that student's details, and each row's phone button offers to dial the
 * student's number.
 */
package com.rallevo.coach.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.rallevo.coach.R;
import com.rallevo.coach.activity.SearchStudentActivity;
import com.rallevo.coach.activity.StudentDetailActivity;
import com.rallevo.coach.bean.MyCadesBean;
import com.rallevo.coach.bean.psLoginBean;
import com.rallevo.coach.contents.Contents;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.SpUtils;
import com.rallevo.coach.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MyCades extends BaseLazyFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.tv_center_title)
    TextView tv_title;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.rg_stu)
    RadioGroup rg_stu;
    /**
     * Root view built in makeView and returned as the fragment's content view.
     */
    private View view;
    /**
     * Backing list shared by reference with MyCadesAdapter and read by the row click handler;
     * intStudent clears and refills it in place, so the adapter never needs a new list.
     */
    private List<MyCadesBean.DataBean.ListBean> listBean = new ArrayList<MyCadesBean.DataBean.ListBean>();
    private RecyclerView my_cades_recycleview;
    private MyCadesAdapter myCadesAdapter;
    /**
     * Starts at 1; refresh and tab changes reset it to 1, load-more increments it, and a failed
     * request steps it back.
     */
    private int page = 1; //标识分页请求数据的页数
    /**
     * Sent as tabFlag: the empty string for the first tab, "2" and "3" for the second and third,
     * and "-1" for any other index.
     */
    private String tabFlg = ""; //选项卡标签


    @Override
    public View makeView() {
        view = View.inflate(getActivity(), R.layout.mycadesg, null);
        my_cades_recycleview = (RecyclerView) view.findViewById(R.id.my_cades_recycleview);
        // Default dialog animations are set here, before any row can be bound, so showCallDialog
        // always has them.
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        // The adapter must exist before intStudent runs, because the response handler calls
        // notifyDataSetChanged on it.
        intiView();
        // Sends the first request, page 1 of the default tab, as soon as the view is built.
        intStudent();
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView calls makeView, so the list is already set up and the first request
        // sent before the views below are bound.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields and the iv_right click handler from this root; they are null
        // until this call, so the setup below must come after it.
        ButterKnife.bind(this, view);
        // This fragment handles both the refresh and the load-more callbacks.
        smart_refresh.setOnRefreshLoadMoreListener(this);
        smart_refresh.setEnableScrollContentWhenLoaded(true);//允许内容向上拉出
        tv_title.setText("我的学员");
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setBackground(null);
        iv_right.setImageResource(R.mipmap.search);
        ll_back.setVisibility(View.INVISIBLE);

        // 选项卡
        ((RadioButton) rg_stu.getChildAt(0)).setChecked(true);
        // The first button is checked before this listener is attached, so that default selection
        // does not send a second request.
        rg_stu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = (RadioButton) group.findViewById(checkedId);
                // The checked button's position among the group's children picks the filter, e.g.
                // the third child, index 2, sends tabFlag "3".
                int index = group.indexOfChild(button);
                if (index == 0) {
                    tabFlg = "";
                } else if (index == 1) {
                    tabFlg = "2";
                } else if (index == 2) {
                    tabFlg = "3";
                } else {
                    tabFlg = "-1";
                }
                // A new tab starts again from the first page, so the reply replaces the list
                // instead of being added to rows from the old tab.
                page = 1;
                intStudent();
            }
        });

        return view;
    }

    @OnClick({R.id.iv_right})
    public void viewClick() {
        // Opens the search screen with no extras.
        Intent intent = new Intent(getActivity(), SearchStudentActivity.class);
        startActivity(intent);
    }

    private void intiView() {
        my_cades_recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        my_cades_recycleview.setHasFixedSize(true);
        myCadesAdapter = new MyCadesAdapter(getActivity(), R.layout.itemcades, listBean);
        my_cades_recycleview.setAdapter(myCadesAdapter);

        myCadesAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes listBean directly because the adapter holds that same list.
                long studentId = listBean.get(position).getStudentId();
                String mobile = listBean.get(position).getMobile();
                String studentName = listBean.get(position).getStudentName();
                String studentPhoto = listBean.get(position).getStudentPhoto();
                Intent intent = new Intent(getActivity(), StudentDetailActivity.class);
                intent.putExtra("studentId", studentId);
                intent.putExtra("mobile", mobile);
                intent.putExtra("name", studentName);
                intent.putExtra("sex", listBean.get(position).getSex());
                intent.putExtra("studentPhoto", studentPhoto);
                // Counts are sent as strings, e.g. useCount 3 and allCount 20 become the extras
                // "3" and "20".
                intent.putExtra("finish", listBean.get(position).getUseCount() + "");
                intent.putExtra("all", listBean.get(position).getAllCount() + "");
                intent.putExtra("className", listBean.get(position).getClassName());
                intent.putExtra("subjectName", listBean.get(position).getSubjectName());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * 下拉刷新---回调
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // Waits 2000 ms on the layout's handler, then asks for page 1; finishRefresh ends the
        // animation as soon as the request is sent, and the list changes later when the reply
        // arrives.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                intStudent();
                refreshLayout.finishRefresh();
            }
        }, 2000);
    }

    /**
     * 上拉加载---回调
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances the page before the request so the reply is appended; e.g. with eight
                // rows shown, page becomes 2 and up to eight more rows are added.
                page++;
                intStudent();
                // Ends the load-more animation once the request is sent, not when its reply
                // arrives.
                refreshLayout.finishLoadmore();
            }
        }, 2000);
    }

    /**
     * 获取学员
     */
    private void intStudent() {
        // Reads the login reply stored as JSON under the key psLoginBean and takes the coach's
        // certNo from it for the request.
        String responseBody = SpUtils.getString(getActivity(), "psLoginBean", "psLoginBean");
        psLoginBean loginBean = JSONObject.parseObject(responseBody, psLoginBean.class);
        String certNo = loginBean.getData().getCertNo();
        // Request parameters: certNo, page, rows and tabFlag, all as strings.
        Map<String, String> map = new HashMap<>();
        //教练的证件号
        map.put("certNo", certNo);
        //当前页
        map.put("page", page + "");
        //每页条数
        map.put("rows", Contents.rows);
        //选项卡
        map.put("tabFlag", tabFlg);
        try {
            OkhttpUtils.post("http://203.0.113.75:9001/app/lexiang/coach/findMyStudent", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // With no attached or live activity there is nothing to show a toast on, so
                    // the failure is dropped.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The page that failed is asked for again on the next load.
                            if (page > 1) {
                                // e.g. a failed load-more for page 3 sets page back to 2; page 1
                                // is never lowered.
                                page--;
                            }
                            ToastUtils.showShort(getActivity(), "网络请求失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once, before the activity check and before switching to the
                    // UI thread, and kept as a final copy for the Runnable.
                    final String body = response.body().string();
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("observable", body);
                            // A null parse result or a missing data object returns early and
                            // leaves both the list and page unchanged.
                            MyCadesBean myCadesBean = JSONObject.parseObject(body, MyCadesBean.class);
                            if (myCadesBean == null || myCadesBean.getData() == null) {
                                return;
                            }
                            List<MyCadesBean.DataBean.ListBean> list = myCadesBean.getData().getList();
                            // Page 1 replaces the list and later pages append to it, e.g. after a
                            // refresh the old rows are cleared before the new ones are added.
                            if (page == 1) {
                                listBean.clear();
                            }
                            // A null or empty list adds nothing; on page 1 the list has already
                            // been cleared, so the view ends up empty.
                            if (list != null && list.size() > 0) {
                                listBean.addAll(list);
                            }
                            // A full redraw is requested because rows may have been both removed
                            // and added.
                            myCadesAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one row of the itemcades layout per entry in listBean.
     */
    private class MyCadesAdapter extends CommonAdapter<MyCadesBean.DataBean.ListBean> {

        public MyCadesAdapter(Context context, int layoutId, List<MyCadesBean.DataBean.ListBean> data) {
            super(context, layoutId, data);
        }

        @Override
        protected void convert(ViewHolder holder, final MyCadesBean.DataBean.ListBean s, int position) {
            // A trimmed copy, or "" when null, is used for the empty check and for dialing, while
            // the row shows the untrimmed number.
            final String mobile = s.getMobile() == null ? "" : s.getMobile().trim();
            // Name and subject are joined by a middle dot, e.g. "A" and "B" show as "A·B".
            holder.setText(R.id.course_name, s.getStudentName() + "·" + s.getSubjectName());//学员姓名
            // Progress is shown as completed over total hours, e.g. 3 of 20 shows 完成学时3/20.
            holder.setText(R.id.end_and_start_time, "完成学时" + s.getUseCount() + "/" + s.getAllCount());//学时
            holder.setText(R.id.tv_phone, s.getMobile());//手机号码
            holder.setText(R.id.tv_class, s.getClassName());//班级名称
            // The server's photo path is appended to a fixed host prefix.
            String photoUrl = "http://203.0.113.75:9001/" + s.getStudentPhoto();
            holder.getView(R.id.my_cades_phone);
            ImageView viewById = holder.getView(R.id.iv_cover_home_contest);
            // Glide.with(getActivity()) ties the load to the activity's lifecycle, and
            // default_coach is shown if the image fails to load.
            Glide.with(getActivity()).load(photoUrl).error(R.mipmap.default_coach).into(viewById);
            // The listener is set again on every bind, so a recycled row always dials the number
            // of the student it currently shows.
            holder.getView(R.id.my_cades_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank or whitespace-only number shows a toast instead of the dialog.
                    if (!TextUtils.isEmpty(mobile)) {
                        showCallDialog(mobile);
                    } else {
                        ToastUtils.showShort(getActivity(), "学员未绑定号码");
                    }
                }
            });
        }
    }

    /**
     * dialog 弹出/消失动画
     */
    public void setBasIn(BaseAnimatorSet mBasIn) {
        // Replaces the enter animation for later call dialogs; makeView sets BounceTopEnter, so a
        // value set before the view is built is overwritten.
        this.mBasIn = mBasIn;
    }

    /**
     * Replaces the exit animation for later call dialogs; makeView sets SlideBottomExit, so a
     * value set before the view is built is overwritten.
     */
    public void setBasOut(BaseAnimatorSet mBasOut) {
        this.mBasOut = mBasOut;
    }

    /**
     * Passed to every call dialog as its show and dismiss animations.
     */
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;


    /**
     * 拨打电话
     */
    private void showCallDialog(final String phone) {
        // The dialog has no title and shows only the number at text size 20, with widthScale 0.55
        // and two buttons.
        final MaterialDialog phoneDialog = new MaterialDialog(getActivity());
        phoneDialog
                .content(phone)
                .btnText("取消", "呼叫")
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .isTitleShow(false)
                .widthScale(0.55f)
                .contentTextSize(20f)
                .show();
        // The listeners follow button order: the first for 取消 (cancel), the second for 呼叫 (call),
        // as given in btnText.
        phoneDialog.setOnBtnClickL(
                new OnBtnClickL() {//取消
                    @Override
                    public void onBtnClick() {
                        phoneDialog.dismiss();
                    }
                },
                new OnBtnClickL() {//拨打电话
                    @Override
                    public void onBtnClick() {
                        // The dialog is dismissed before the dialer screen is opened.
                        phoneDialog.dismiss();
                        diallPhone(phone);
                    }
                });
    }

    /**
     * 拨打电话
     */
    public void diallPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // e.g. the number 5550100 becomes the URI tel:5550100.
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * Left empty, so the lazy-load hook does nothing here; loading is started by makeView, tab
     * changes and the refresh callbacks.
     */
    @Override
    public void loadData() {

    }
}
