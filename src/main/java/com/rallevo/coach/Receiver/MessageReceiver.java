/*
 * Receives callbacks from the Tencent XG push service. The registration, tag, text-message and
 * notification-shown callbacks only write to the log. A notification click reads a "msgid" from
 * the notification's JSON custom content, posts a Refresh("1") event on the default EventBus and
 * opens CourseDetailActivity for that id. The callbacks share no state, and each one handles its
 * own call.
 */
package com.rallevo.coach.Receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.activity.CourseDetailActivity;
import com.rallevo.coach.event.Refresh;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 信鸽推送的自定义消息接收器
 */
public class MessageReceiver extends XGPushBaseReceiver {


    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {
        Log.d("接收到了","onRegisterResult");
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        Log.d("接收到了","onUnregisterResult");
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        Log.d("接收到了","onSetTagResult   "+tagName);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        Log.d("接收到了","onDeleteTagResult");
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        Log.d("接收到了","onTextMessage  "+xgPushTextMessage.getContent()+"  "+xgPushTextMessage.getCustomContent()+"  "+xgPushTextMessage.getTitle()+"  "+  xgPushTextMessage.getPushChannel());
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        String customcontent = xgPushClickedResult.getCustomContent();
        // When fastjson returns null for the custom-content string, the ternary below leaves msgid
        // null, so the click does nothing beyond logging.
        JSONObject custom = JSON.parseObject(customcontent);
        String msgid = custom == null ? null : custom.getString("msgid");
        Log.e("onNotifactionClickedRe","onNotifactionClickedResult  "+msgid);
        // only parse the id once it is known to be present
        if(!TextUtils.isEmpty(msgid)){
            long course_id = Long.parseLong(msgid);
            // Subscribers to Refresh get this event before the detail screen is started.
            EventBus.getDefault().post(new Refresh("1"));
            Intent in = new Intent(context, CourseDetailActivity.class);
            // The id is stored as a long extra under "appointmentId", so the receiving screen must
            // read it with a long getter.
            in.putExtra("appointmentId",course_id);
            // The receiver's context is not an Activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        }
    }


    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        String content =xgPushShowedResult.getContent();//获取推送通知的正文内容
        int notificationActionType = xgPushShowedResult.getNotificationActionType();//获取通知点击动作
        xgPushShowedResult.getMsgId();

        Log.d("接收到了","onNotifactionShowedResult   "+content+"    "+notificationActionType+"customContent   "+xgPushShowedResult.getCustomContent());
    }


}
