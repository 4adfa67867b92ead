/*
 * Fills student-detail rows with the date and time, the subject name and a status badge. The
 * badge's text, colour and background all come from the entry's numeric status.
 */
package com.rallevo.coach.adpter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevo.coach.R;
import com.rallevo.coach.bean.StudentDetailBean;

import java.util.List;

public class StudentDetailAdapter extends BaseQuickAdapter<StudentDetailBean.DataBean.ListBean, BaseViewHolder> {

    public StudentDetailAdapter(@Nullable List<StudentDetailBean.DataBean.ListBean> data) {
        super(R.layout.item_student_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentDetailBean.DataBean.ListBean item) {
        // Status arrives as a string, and non-numeric or null text makes parseInt throw
        // NumberFormatException.
        int status = Integer.parseInt(item.getStatus());
        int bgRes = R.drawable.bg_wancheng;
        String color = "#ffffff";
        String text = "";
        // Codes pair up: 2 and 6 both mean completed, in blue, and 3 and 7 both mean absent, in
        // red. For example, status 7 gives red 缺勤 text on bg_queqing.
        if (status == 2 || status == 6) {
            text = "已完成";
            color = "#4498ff";
            bgRes = R.drawable.bg_wancheng;
        } else if (status == 3 || status == 7) {
            text = "缺勤";
            color = "#ff4545";
            bgRes = R.drawable.bg_queqing;
        } else if (status == 0) {
            // Booked (0) keeps the bg_wancheng background set as the default above.
            text = "已预约";
            color = "#4498ff";
        } else if (status == 1) {
            text = "签到";
            color = "#73c054";
            bgRes = R.drawable.bg_qiandao;
        } else if (status == 4) {
            text = "未签到";
            color = "#ff8c05";
            bgRes = R.drawable.bg_weiqiandao;
        } else if (status == 5) {//等待确认
            text = "等待确认";
            color = "#ff8c05";
            bgRes = R.drawable.bg_dengdai;
        }else if (status == 10) {
            text = "取消预约";
            color = "#ff4545";
            bgRes = R.drawable.bg_queqing;
        } else {
            // An unlisted code such as 8 leaves empty white text, and background resource 0
            // removes the badge background.
            bgRes = 0;
        }

        // Date and time are joined by two spaces.
        helper.setText(R.id.time, item.getDate() + "  " + item.getTime())
                .setText(R.id.tv_subject, item.getSubject())
                .setText(R.id.tv_yuyue, text)
                .setText(R.id.tv_subject, item.getSubjectName())
                .setTextColor(R.id.tv_yuyue,Color.parseColor(color))
                .setBackgroundRes(R.id.tv_yuyue, bgRes);
    }

}
