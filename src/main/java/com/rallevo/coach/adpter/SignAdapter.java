/*
 * Backs a list of course-detail entries with the item_student_detail row. convert sets no views,
 * so each row shows the layout as defined.
 */
package com.rallevo.coach.adpter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevo.coach.R;
import com.rallevo.coach.bean.CourseDetail;

import java.util.List;

public class SignAdapter extends BaseQuickAdapter<CourseDetail.DataBean.ListBean, BaseViewHolder> {
    
    public SignAdapter(@Nullable List<CourseDetail.DataBean.ListBean> data) {
        super(R.layout.item_student_detail, data);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, CourseDetail.DataBean.ListBean item) {
    }
    
}
