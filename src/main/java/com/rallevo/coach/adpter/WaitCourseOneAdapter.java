/*
 * Binds waiting-course rows: a cover picked by subject name, the part of the period string after
 * its first space, the class name and the booked-over-maximum count. Fallback text is shown when
 * the period or the class name is empty.
 */
package com.rallevo.coach.adpter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevo.coach.R;
import com.rallevo.coach.bean.WaitCourseBean;

import java.util.List;

public class WaitCourseOneAdapter extends BaseQuickAdapter<WaitCourseBean.DataBean.ListBean, BaseViewHolder> {
    
    public WaitCourseOneAdapter(@Nullable List<WaitCourseBean.DataBean.ListBean> data) {
        super(R.layout.item_wait_course, data);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, WaitCourseBean.DataBean.ListBean item) {
        
        ImageView ivImage = helper.getView(R.id.iv_cover_home_contest);
        setPhoto(ivImage, item.getSubjectName());
        
        // TextUtils.isEmpty treats null and "" alike, so both take the 暂无时间 branch.
        if (!TextUtils.isEmpty(item.getPeriodTime())) {
            String[] split = item.getPeriodTime().split(" ");
            // Shows the second space-separated token, so "first second" shows "second".
            helper.setText(R.id.end_and_start_time, split[1]);
        } else {
            helper.setText(R.id.end_and_start_time, "暂无时间");
        }
        
        helper.setText(R.id.course_name, item.getSubjectName())
                .setText(R.id.tv_class, TextUtils.isEmpty(item.getClassName()) ? "无班型" : item.getClassName())
                .setText(R.id.people_num, "已约课" + item.getAppointmentNum() + "/" + item.getMaxNum());
    }
    
    /**
     * Compares against exact subject-name literals. Anything else, including null, gets
     * default_school, and calling equals on the literal cannot throw on null.
     */
    private void setPhoto(ImageView ivImage, String s) {
        if ("科目一".equals(s)) {
            ivImage.setBackgroundResource(R.mipmap.ic_1);
        } else if ("科目二".equals(s)) {
            ivImage.setBackgroundResource(R.mipmap.ic_2);
        } else if ("科目三".equals(s)) {
            ivImage.setBackgroundResource(R.mipmap.ic_3);
        } else if ("科目四".equals(s)) {
            ivImage.setBackgroundResource(R.mipmap.ic_3);
        } else {
            ivImage.setBackgroundResource(R.mipmap.default_school);
        }
    }
}
