/*
 * Shows a horizontal strip of dates for the stored certNo and, for the chosen date, a list of
 * periods with their course records, where attendance can be marked. initView sets up the list and
 * calls getTopDate, whose response builds the strip through initView(String). Choosing a date
 * calls GetClassListByDate, which refills list as one header row per period followed by its
 * records. selectDate and clickPosition hold the current choice across reloads. Marking attendance
 * goes through showSignDialog and submitSign, and a success reloads both the strip and the day's
 * list.
 */
package com.rallevo.coach.fragment;

import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallevo.coach.R;
import com.rallevo.coach.adpter.BaseHeaderAdapter;
import com.rallevo.coach.adpter.WaitCourseTwoAdapter;
import com.rallevo.coach.base.BaseFragment;
import com.rallevo.coach.bean.HandleCourseBean;
import com.rallevo.coach.bean.MsgBean;
import com.rallevo.coach.bean.PinnedHeaderEntity;
import com.rallevo.coach.bean.SaveCourseDate;
import com.rallevo.coach.util.DateUtils;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.widget.CustomBaseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WaitCourse2Fragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_wait_class)
    RecyclerView rl_wait_class;

    /**
     * Flat rows for the adapter: header entities carry a period time and null data, and data
     * entities carry a record and null header text, so a click position indexes straight into it.
     */
    private List<PinnedHeaderEntity<HandleCourseBean.DataBean.ListBean.SslistBean>> list = new ArrayList<>();

    private WaitCourseTwoAdapter adapter;
    @BindView(R.id.year_month)
    TextView SelectMonth;
    @BindView(R.id.LL_Date)
    LinearLayout LLDate;
    @BindView(R.id.scrollView)
    HorizontalScrollView scrollView;

    @BindView(R.id.headLayout)
    LinearLayout headLayout;

    @BindView(R.id.hideLayout)
    LinearLayout hideLayout;

    @BindView(R.id.tv_hide_date)
    TextView tv_hide_date;



    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @Override
    public int getLayout() {
        return R.layout.fragment_wait_course2;
    }

    @Override
    public void initView() {
        smartRefreshLayout.setOnRefreshListener(this);

        rl_wait_class.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new WaitCourseTwoAdapter(list);

        adapter.setOnItemChildClickListener(this);

        rl_wait_class.setAdapter(adapter);

        getTopDate();

        // Fades the full header out and the collapsed date bar in as the app bar collapses.
        // Example: with a total scroll range of 200 and an offset of -50, headLayout gets alpha
        // 0.75 and hideLayout gets 0.25.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Double abs = Double.valueOf(Math.abs(verticalOffset));
                Double range = Double.valueOf(appBarLayout.getTotalScrollRange());

                headLayout.setAlpha((float) (1 - abs / range));

                hideLayout.setAlpha((float) (abs / range));
            }
        });
    }

    /**
     * Empty: loading starts from getTopDate inside initView instead.
     */
    @Override
    public void getData() {

    }

    /**
     * Date last chosen; a strip reload and a pull to refresh reuse it. It is null until the first
     * strip has been built.
     */
    private String selectDate;

    /**
     * Index in LLDate of the item whose day label carries the highlight; the click handler clears
     * that child's background before moving it.
     */
    private int clickPosition;

    /**
     * Overload that takes the JSON body of the date list; it is separate from the no-argument
     * initView lifecycle method.
     */
    private void initView(String responseBody) {

        // Old items are removed so a reload after attendance replaces the strip instead of
        // appending a second one.
        LLDate.removeAllViews();

        SaveCourseDate saveCourseDate = JSONObject.parseObject(responseBody, SaveCourseDate.class);

        List<SaveCourseDate.DataBean.ListBean> list = saveCourseDate.getData().getList();
        // A reload keeps the chosen date while it is still listed; else the last date is chosen.
        int selected = list.size() - 1;
        // Later matches override earlier ones, so a repeated date picks its last copy. An empty
        // list leaves selected at -1, so nothing is highlighted and no class list is requested.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDate().equals(selectDate)) {
                selected = i;
            }
        }

        for (int i = 0; i < saveCourseDate.getData().getList().size(); i++) {

            final SaveCourseDate.DataBean.ListBean listBean = saveCourseDate.getData().getList().get(i);

            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_date, null);

            TextView week = view.findViewById(R.id.week);

            final TextView day = view.findViewById(R.id.day);

            TextView img_mark = view.findViewById(R.id.img_mark);

            week.setText(DateUtils.GetWeek(listBean.getDate()));

            // Shows the last two characters as the day number, so each date needs at least two
            // characters; a value ending in 07 shows 07.
            day.setText(listBean.getDate().substring(listBean.getDate().length() - 2, listBean.getDate().length()));

            if (i == selected) {
                // Building the strip also starts the class list request for the chosen date.
                GetClassListByDate(listBean.getDate());

                SelectMonth.setText(listBean.getDate());

                tv_hide_date.setText(listBean.getDate());

                clickPosition = i;

                selectDate = listBean.getDate();

                day.setBackground(getResources().getDrawable(R.drawable.blue_shape_round));
            }

            // A has value of 1 colours the day green and shows the marker; any other value gives
            // black text with the marker removed from layout.
            if (listBean.getHas() == 1) {
                day.setTextColor(Color.parseColor("#73c054"));

                img_mark.setVisibility(View.VISIBLE);
            } else {
                day.setTextColor(Color.parseColor("#000000"));

                img_mark.setVisibility(View.GONE);
            }

            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();

            // Each item takes one seventh of the display width, so seven dates fill the screen and
            // any more scroll horizontally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(defaultDisplay.getWidth() / 7, LinearLayout.LayoutParams.WRAP_CONTENT);

            view.setLayoutParams(params);

            // Final copy of i, because the anonymous listener can only capture final locals.
            final int index = i;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The labels and selectDate update on every tap. The request and the highlight
                    // move only when a different item is tapped, so tapping the current date again
                    // sends nothing.
                    selectDate = listBean.getDate();

                    SelectMonth.setText(listBean.getDate());

                    tv_hide_date.setText(listBean.getDate());

                    if (index != clickPosition) {
                        GetClassListByDate(listBean.getDate());

                        // Relies on LLDate's children being in list order, which holds because
                        // they are added in this same loop.
                        TextView tv = LLDate.getChildAt(clickPosition).findViewById(R.id.day);

                        tv.setBackground(null);

                        clickPosition = index;

                        TextView select = v.findViewById(R.id.day);

                        select.setBackground(getResources().getDrawable(R.drawable.blue_shape_round));
                    }
                }
            });

            LLDate.addView(view);
        }

        // The 100 ms delay lets the newly added children be laid out before the scroll, so the
        // scroll reaches their real end.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_RIGHT);    //控制HorizontalScrollView直接跳转到最右端
            }
        }, 100);
    }

    /**
     * Posts the stored certNo and rebuilds the strip on the UI thread. Failures are ignored and
     * leave the current strip in place.
     */
    private void getTopDate() {
        String certNo = SharedPreferencesUtil.getInstance().getString("certNo");

        String url = "http://203.0.113.75:9001/app/lexiang/course/findMyAffairsToHandleDateList";

        Map<String, String> params = new HashMap<>();

        params.put("certNo", certNo);

        try {
            OkhttpUtils.post(url, params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The body is read on the network thread before switching threads, since an
                    // OkHttp response body can be consumed only once.
                    final String responseBody = response.body().string();
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    initView(responseBody);
                                }
                            });
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the periods for one date. It is called when the strip is built, on a tap, on refresh
     * and after attendance is saved.
     */
    private void GetClassListByDate(String date) {
        String certNo = SharedPreferencesUtil.getInstance().getString("certNo");

        String url = "http://203.0.113.75:9001/app/lexiang/course/findMyAffairsToHandleList";

        Map<String, String> params = new HashMap<>();

        params.put("certNo", certNo);
        params.put("date", date);

        try {
            OkhttpUtils.post(url, params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    final String responseBody = response.body().string();
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                HandleCourseBean handleCourseBean = JSONObject.parseObject(responseBody, HandleCourseBean.class);

                                // The list is refilled in place so the adapter keeps its reference
                                // to the same list object.
                                list.clear();

                                list.addAll(list);

                                // Example: two periods holding three records and one record give
                                // six rows: a header, three data rows, a header and one data row.
                                for (int i = 0; i < handleCourseBean.getData().getList().size(); i++) {
                                    // header row carrying the period time
                                    list.add(new PinnedHeaderEntity<HandleCourseBean.DataBean.ListBean.SslistBean>(null, BaseHeaderAdapter.TYPE_HEADER, handleCourseBean.getData().getList().get(i).getShortPeriodTime()));

                                    for (int j = 0; j < handleCourseBean.getData().getList().get(i).getSslist().size(); j++) {
                                        list.add(new PinnedHeaderEntity<>(handleCourseBean.getData().getList().get(i).getSslist().get(j), BaseHeaderAdapter.TYPE_DATA, null));
                                    }
                                }

                                // A full rebind, because every row may have changed.
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 2000 ms, then reloads the class list for selectDate and ends the refresh at once,
     * without waiting for the response.
     */
    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {

                GetClassListByDate(selectDate);

                refreshlayout.finishRefresh();

            }
        }, 2000);
    }

    /**
     * position indexes list directly, so these buttons must come from data rows; header rows have
     * null data.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_queqing:
                showSignDialog("\u5b66\u5458\u672a\u70b9\u7b7e\u5230\uff0c\u8bf7\u60a8\u786e\u8ba4\u8003\u52e4\uff1f", list.get(position).getData().getCourseRecordId(), 4);
                break;
            case R.id.tv_yidao:
                showSignDialog("\u5b66\u5458\u5df2\u7b7e\u5230\uff0c\u8bf7\u60a8\u786e\u8ba4\u8003\u52e4\uff1f", list.get(position).getData().getCourseRecordId(), 1);
                break;
        }
    }

    /**
     * A status of 1 hides the right button, and any other value hides the left one. The left
     * button sends "2" when status is 1 and "5" otherwise, and the right button always sends "3".
     */
    private void showSignDialog(String content, final long id, final int status) {
        final CustomBaseDialog dialog = new CustomBaseDialog(getActivity());
        dialog.show();

        dialog.setTitle(content);

        if (status == 1) {
            dialog.hideRight();
        } else {
            dialog.hideLeft();
        }

        dialog.setOnLeftClickListener(new CustomBaseDialog.LeftClickListener() {
            @Override
            public void setOnLeftClickListener() {
                if (status == 1) {
                    submitSign(id, "2");

                    dialog.dismiss();
                } else {
                    submitSign(id, "5");

                    dialog.dismiss();
                }
            }
        });

        dialog.setOnRightClickListener(new CustomBaseDialog.RightClickListener() {
            @Override
            public void setOnRightClickListener() {
                submitSign(id, "3");

                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the record id and status code. On success it shows the server message and reloads both
     * the strip and the day's list; otherwise it only shows the message. A network failure shows a
     * short toast.
     */
    private void submitSign(long id, String status) {
        String url = "http://203.0.113.75:9001/app/lexiang/course/myCoachAttendanceStudent";

        Map<String, String> params = new HashMap<>();

        // Appending an empty string turns the long into its decimal text.
        params.put("courseRecordId", id + "");
        params.put("status", status);

        try {
            OkhttpUtils.post(url, params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(getActivity(), "网络请求失败");
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    final String responseBody = response.body().string();
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                MsgBean msgBean = JSONObject.parseObject(responseBody, MsgBean.class);

                                // A flg of 1 counts as success; any other value shows the message
                                // and leaves the lists unchanged.
                                if (msgBean.getFlg() == 1) {
                                    ToastUtils.showShort(getActivity(), msgBean.getMsg());

                                    getTopDate();

                                    GetClassListByDate(selectDate);
                                } else {
                                    ToastUtils.showShort(getActivity(), msgBean.getMsg());
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
