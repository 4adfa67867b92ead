/*
 * Read-only message screen that takes the MesageDetail passed in the intent, shows its date and
 * content, and posts UPDATE_MSG on EventBus when it is destroyed.
 */
package com.rallevo.coach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevo.coach.R;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.bean.MesageDetail;
import com.rallevo.coach.content.EventMsg;
import com.rallevo.coach.content.MsgType;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息详情：显示 MySystemNews 传来的 "bundle" 中 "mesageDetail" 的内容。
 */
public class MsgDetail extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.msgdetail);
        ((TextView) findViewById(R.id.tv_center_title)).setText("消息详情");
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        // The back area in the title bar just closes the screen.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getBundleExtra("bundle");
        MesageDetail mesageDetail = (MesageDetail) bundle.getSerializable("mesageDetail");
        // Only the DataBean's date and content are shown, and both strings are set exactly as
        // received, with no formatting.
        MesageDetail.DataBean data = mesageDetail.getData();
        ((TextView) findViewById(R.id.tv_msg_date)).setText(data.getDate());
        ((TextView) findViewById(R.id.tv_msg_content)).setText(data.getContent());
    }

    @Override
    protected void onDestroy() {
        // The base class's teardown runs first, and the update event is posted afterwards, while
        // the screen is closing.
        super.onDestroy();
        // 9000: 消息列表重新加载（此消息已读），同 CourseDetailActivity
        EventBus.getDefault().post(new EventMsg(MsgType.UPDATE_MSG));
    }
}
