package com.rallevo.coach.adpter;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevo.coach.R;
import com.rallevo.coach.bean.HandleCourseBean;
import com.rallevo.coach.bean.PinnedHeaderEntity;

import java.util.List;

/**
 * Binds a pinned-section list of students. Header rows show the section name. Data rows show the
 * student's photo, name, class, sex icon and attendance state. Status 1 or 4 gets a coloured state
 * badge and shows the bottom row, and every other status hides that row. Every bound row also
 * registers taps on tv_yidao and tv_queqing with the adapter's child-click listener.
 */
public class WaitCourseTwoAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<HandleCourseBean.DataBean.ListBean.SslistBean>> {

    public WaitCourseTwoAdapter(List<PinnedHeaderEntity<HandleCourseBean.DataBean.ListBean.SslistBean>> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<HandleCourseBean.DataBean.ListBean.SslistBean> item) {
        // The view type is the entity's item type, which selects one of the two layouts registered
        // in addItemTypes.
        switch (helper.getItemViewType()) {
            case TYPE_HEADER://头部item
                helper.setText(R.id.tv_head_title, item.getPinnedHeaderName());
                break;
            case TYPE_DATA:
                int status = item.getData().getStatus();
                String color = "#ffffff";
                String text = "";
                // Only signed in (1) and not signed in (4) get badge text. For example, status 4
                // gives orange 未签到 text on bg_dengdai.
                if (status == 1 || status == 4) {
                    if (status == 1) {
                        helper.setBackgroundRes(R.id.tv_state, R.drawable.bg_qiandao);
                        color = "#73c054";
                        text = "已签到";
                    } else {
                        text = "未签到";
                        color = "#ff8c05";
                        helper.setBackgroundRes(R.id.tv_state, R.drawable.bg_dengdai);
                    }
                    // setGone with true makes ll_bottom visible, and with false it is removed from
                    // the layout.
                    helper.setGone(R.id.ll_bottom, true);
                } else {
                    helper.setGone(R.id.ll_bottom, false);
                }

                // The student photo path is appended to a fixed server base. If loading fails,
                // Glide shows default_coach instead.
                String url ="http://203.0.113.10:9001/"+item.getData().getStudentPhoto();
                Glide.with(mContext)
                        .load(url)
                        .error(R.mipmap.default_coach)
                        .into((ImageView) helper.getView(R.id.iv_image));

                helper.setText(R.id.tv_name, item.getData().getStudentName())
                        .setText(R.id.tv_class, item.getData().getClassName())
                        .setText(R.id.tv_state, text);
                helper.setTextColor(R.id.tv_state, Color.parseColor(color));

                if ("男".equals(item.getData().getStudentSex())) {
                    helper.setBackgroundRes(R.id.iv_sex, R.mipmap.ic_man);
                } else if ("女".equals(item.getData().getStudentSex())){
                    helper.setBackgroundRes(R.id.iv_sex, R.mipmap.ic_woman);
                }else {
                    // Resource 0 clears the icon when the sex is missing or is neither value.
                    helper.setBackgroundRes(R.id.iv_sex, 0);
                }
                break;
        }
        // Runs after the switch, so header rows register these ids too.
        helper.addOnClickListener(R.id.tv_yidao);
        helper.addOnClickListener(R.id.tv_queqing);
    }

    @Override
    protected void addItemTypes() {
        this.addItemType(TYPE_HEADER, R.layout.item_head);
        this.addItemType(TYPE_DATA, R.layout.item_handle_course);
    }
}
