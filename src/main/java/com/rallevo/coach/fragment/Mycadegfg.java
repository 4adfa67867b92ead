/*
 * Shows one of four record lists from a serialized cadegdetail object as a vertical list of rows.
 * makeView inflates the layout once and caches it, and then finds the RecyclerView in it. loadData
 * needs arguments holding "position" and "cadegdetail"; it picks the list for that position,
 * passes the view to the pager if one was set, and attaches an adapter. The adapter fills each row
 * with a date, a time and a status label derived from the row's status code.
 */
package com.rallevo.coach.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallevo.coach.R;
import com.rallevo.coach.bean.cadegdetail;
import com.rallevo.coach.view.CustomViewPager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 我的课程
 */

public class Mycadegfg extends BaseLazyFragment {

    /**
     * Inflated once and reused, so repeated makeView calls return the same view tree.
     */
    private View view;
    private RecyclerView matchparent;
    private int position;
    /**
     * Only positions 0 to 3 assign it; for any other position it keeps its previous value, which
     * is null on the first load.
     */
    private List<cadegdetail.DataBean.List2Bean> list;
    @Override
    public View makeView() {
        if(view ==null){
            view=View.inflate(getActivity(), R.layout.mycadegdetail,null);
        }
        matchparent = view.findViewById(R.id.matchparent);
        return view;
    }

    @Override
    protected void loadData() {
        Bundle arguments = getArguments();
        position = arguments.getInt("position");
        cadegdetail search = (cadegdetail) arguments.getSerializable("cadegdetail");
        cadegdetail.DataBean data = search.getData();
        if(position==0){
            list = data.getList_1();
        }else
        if (position == 1) {
            list = data.getList_2();
        }else
        if(position==2){
            list = data.getList_3();
        }else
        if(position==3){
            list = data.getList_4();
        }
        // vp is only set through SecurityInfoFragment, so this registration is skipped unless that
        // method was called before loadData.
        if(vp!=null){
            vp.setObjectForPosition(view,position);
        }


        matchparent.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        matchparent.setHasFixedSize(true);
        NewHomeContestAdapter newHomeContestAdapter = new NewHomeContestAdapter(getActivity(), R.layout.mycadefgfg,list);
        matchparent.setAdapter(newHomeContestAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    CustomViewPager vp;
    /**
     * Only stores the pager that loadData later registers this fragment's view with.
     */
    public void SecurityInfoFragment(CustomViewPager vp) {
        this.vp = vp;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private class NewHomeContestAdapter extends CommonAdapter<cadegdetail.DataBean.List2Bean> {
        public NewHomeContestAdapter(Context context, int layoutId, List<cadegdetail.DataBean.List2Bean> mDatas) {
            super(context, layoutId, mDatas);
        }


        @Override
        protected void convert(ViewHolder holder, cadegdetail.DataBean.List2Bean s, int position) {


            holder.setText(R.id.shijian, s.getDate());
            holder.setText(R.id.kecheng,s.getTime());
            TextView zhuagntai = holder.getView(R.id.zhuagntai);
            String status = s.getStatus();
            // Codes map many to one: 2 and 6 share a label, 3 and 7 share another, and 1, 4 and 5
            // share a third. Any other code, including null, sets no text here.
            if(TextUtils.equals(status,"0")){
                zhuagntai.setText("已预约");
            }else if(TextUtils.equals(status,"2")||TextUtils.equals(status,"6")){
                zhuagntai.setText("已到");
            }else if(TextUtils.equals(status,"3")||TextUtils.equals(status,"7")){
                zhuagntai.setText("缺勤");
            }else if(TextUtils.equals(status,"1")||TextUtils.equals(status,"4")||TextUtils.equals(status,"5")){
                zhuagntai.setText("未确认");
            }else if(TextUtils.equals(status,"10")){
                zhuagntai.setText("已取消");
            }



        }
    }
}
