package com.tencent.android.tpush;

/** Stand-in for Tencent XG push's operation callback (not the real SDK). */
public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
