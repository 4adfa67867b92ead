package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Tencent XG push's receiver base (not the real SDK). The stand-in delivers
 * everything as broadcasts to the app's package, which onReceive turns into the callbacks:
 * <ul>
 * <li>{@link #ACTION_FEEDBACK} with {@link #EXTRA_FEEDBACK_TYPE}: {@link #FEEDBACK_REGISTER}
 * (sent by XGPushManager.registerPush), {@link #FEEDBACK_NOTIFICATION_CLICKED} (a notification was
 * tapped: {@link #EXTRA_CUSTOM_CONTENT} holds its custom content JSON string) or
 * {@link #FEEDBACK_NOTIFICATION_SHOWED};</li>
 * <li>{@link #ACTION_PUSH_MESSAGE}: a pass-through text message.</li>
 * </ul>
 * The receiver is declared in the manifest with both actions.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    public static final String EXTRA_FEEDBACK_TYPE = "com.tencent.android.tpush.feedback_type";
    public static final int FEEDBACK_REGISTER = 1;
    public static final int FEEDBACK_NOTIFICATION_CLICKED = 2;
    public static final int FEEDBACK_NOTIFICATION_SHOWED = 3;

    public static final String EXTRA_ERROR_CODE = "com.tencent.android.tpush.error_code";
    public static final String EXTRA_TOKEN = "com.tencent.android.tpush.token";
    public static final String EXTRA_MSG_ID = "com.tencent.android.tpush.msg_id";
    public static final String EXTRA_TITLE = "com.tencent.android.tpush.title";
    public static final String EXTRA_CONTENT = "com.tencent.android.tpush.content";
    public static final String EXTRA_CUSTOM_CONTENT = "com.tencent.android.tpush.custom_content";
    public static final String EXTRA_ACTION_TYPE = "com.tencent.android.tpush.action_type";
    public static final String EXTRA_PUSH_CHANNEL = "com.tencent.android.tpush.push_channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent));
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            switch (intent.getIntExtra(EXTRA_FEEDBACK_TYPE, 0)) {
                case FEEDBACK_REGISTER:
                    onRegisterResult(context, intent.getIntExtra(EXTRA_ERROR_CODE, 0), new XGPushRegisterResult(intent));
                    break;
                case FEEDBACK_NOTIFICATION_CLICKED:
                    onNotifactionClickedResult(context, new XGPushClickedResult(intent));
                    break;
                case FEEDBACK_NOTIFICATION_SHOWED:
                    onNotifactionShowedResult(context, new XGPushShowedResult(intent));
                    break;
                default:
                    break;
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
