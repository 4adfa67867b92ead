package com.rallevo.coach.bean;

/**
 * The result code of a reply as HttpUtils and RetrofitCache read it: 0 = ok, -1 = session
 * expired. A model, so it extends the models' base class.
 */
public class BaseBean extends com.rallevo.coach.base.BaseBean {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
