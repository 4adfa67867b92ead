/*
 * Lets the user report a dynamic item by choosing a report type and typing a reason. initView
 * reads the item id from the intent and the user id from shared preferences, then builds the type
 * list with a footer holding the text box and submit button. getData asks ReportlPresent for the
 * types, and the presenter answers through resultReportTypeResult, which fills the list. Tapping a
 * row records its id in tipOffTypeId and marks only that row as selected. Submitting sends the
 * item id, user id, type id and trimmed text, and a success flag of 1 closes the screen.
 */
package com.rallevo.coach.community.report;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseMvpActivity;
import com.rallevo.coach.community.publish.model.PublishResultBean;
import com.rallevo.coach.community.report.adapter.ReportAdapter;
import com.rallevo.coach.community.report.model.ReportTypeBean;
import com.rallevo.coach.community.report.present.ReportlPresent;
import com.rallevo.coach.community.report.view.ReportView;
import com.rallevo.coach.util.AppManager;
import com.rallevo.coach.util.NetWorkUtil;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseMvpActivity<ReportlPresent> implements ReportView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.common_det_title)
    TextView common_det_title;
    @BindView(R.id.rl_report)
    RecyclerView rl_report;
    private ReportAdapter adapter;
    /**
     * The same list object is handed to the adapter, so adding to it and then calling
     * notifyDataSetChanged is how new rows appear; replacing the reference would cut the adapter
     * off from later updates.
     */
    private List<ReportTypeBean.DataBean> typeList=new ArrayList<>();
    private String dynamicId;
    private String userId;
    private View bottomView;
    private EditText et_report;
    private Button btn_report;
    /**
     * Stays null until a row is tapped, and the submit check refuses to send while it is empty.
     */
    private String tipOffTypeId=null;

    @Override
    public int getLayout() {
        return R.layout.activity_report;
    }

    @Override
    public void initView() {

        // Taken from the "dynamicId" extra and sent unchanged with the report.
        dynamicId = getIntent().getExtras().getString("dynamicId");
        // Falls back to an empty string when no user id has been saved.
        userId= SharedPreferencesUtil.getInstance().getString("userId","");
        common_det_title.setText("举报");
        rl_report.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportAdapter(typeList);
        // Row taps arrive as child clicks because the adapter registers ll_item as a clickable
        // child, so selection is handled in onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        rl_report.setAdapter(adapter);

        // Inflated against the list's parent so it gets layout params, but not attached, because
        // addFooterView places it under the last row.
        bottomView = getLayoutInflater().inflate(
                R.layout.bottom_report, (ViewGroup) rl_report.getParent(), false);
        et_report = bottomView.findViewById(R.id.et_report_content);
        btn_report = bottomView.findViewById(R.id.btn_report);
        //添加底部View
        adapter.addFooterView(bottomView);

        btn_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is checked before the text; the text is trimmed, so input of only
                // spaces counts as empty and is refused.
                if(TextUtils.isEmpty(tipOffTypeId)){
                    ToastUtils.showShort(ReportActivity.this,"选择举报类型");
                }else if(TextUtils.isEmpty(et_report.getText().toString().trim())){
                    ToastUtils.showShort(ReportActivity.this,"输入举报内容");
                }else{
                    dpReport();
                }

            }
        });

    }

    @Override
    public void getData() {
        // When offline only a toast is shown, and the type list stays empty.
        if (NetWorkUtil.isNetworkConnected(this)) {
            presenter.findTipOffTypeList();
        } else {
            ToastUtils.showShort(this, "请检查网络设置");
        }

    }

    //举报
    private void dpReport(){
        if (NetWorkUtil.isNetworkConnected(this)) {
            // The text is trimmed here as well, so what is sent matches what passed the check.
            presenter.reportInfo(dynamicId, userId, tipOffTypeId, et_report.getText().toString().trim());
        } else {
            ToastUtils.showShort(this, "请检查网络设置");
        }

    }


    @OnClick({R.id.ll_back})
    public void backPage(){
        AppManager.getAppManager().finishActivity();

    }

    @Override
    public void resultReportResult(PublishResultBean result) {
        if (result != null) {
            // A flag of 1 means success and closes the page; any other flag shows the server's
            // message and keeps the page open so the user can try again.
            if (result.getFlg() == 1) {
                ToastUtils.showShort(this, "举报成功");
                AppManager.getAppManager().finishActivity();
            } else {
                ToastUtils.showShort(this, result.getMsg());
            }
        } else {
            ToastUtils.showShort(this, "服务器错误");
        }

    }

    @Override
    public void resultReportTypeResult(ReportTypeBean result) {
        if (result != null) {
            if (result.getFlg() == 1) {
                // Each entry is copied into a fresh DataBean with select false, so every row
                // starts unselected. Rows are appended rather than replaced, so a second call adds
                // the same types again.
                if (result.getData() != null && result.getData().size() > 0) {
                    for (int i = 0; i < result.getData().size(); i++) {
                        ReportTypeBean.DataBean dataBean=new ReportTypeBean.DataBean();
                        dataBean.setSelect(false);
                        dataBean.setId(result.getData().get(i).getId());
                        dataBean.setName(result.getData().get(i).getName());
                        dataBean.setSort(result.getData().get(i).getSort());
                        typeList.add(dataBean);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                // When the type list request fails, the message is shown and the screen closes.
                ToastUtils.showShort(this, result.getMsg());
                AppManager.getAppManager().finishActivity();
            }
        } else {
            ToastUtils.showShort(this, "服务器错误");
        }

    }

    @Override
    public void setPresenter(ReportlPresent presenter) {
        // A presenter is created and attached only when null is passed; a non-null argument leaves
        // this.presenter as it was.
        if (presenter == null) {
            this.presenter = new ReportlPresent();
            this.presenter.attachView(this);
        }

    }

    @Override
    public void requestErrResult(String msg) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Example: with three types and a tap at position 1, tipOffTypeId becomes the id of the
        // second type, row 1 is marked selected and rows 0 and 2 are cleared.
        tipOffTypeId = typeList.get(position).getId();
        for(int i=0;i<typeList.size();i++){
            if(position==i){
                typeList.get(i).setSelect(true);
            }else{
                typeList.get(i).setSelect(false);
            }
        }
        // Every row is redrawn so the row selected before loses its highlight.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
