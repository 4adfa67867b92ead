/*
 * Declares every backend call as a Retrofit interface, which Retrofit.create turns into a working
 * proxy. Each method maps to a path relative to the Retrofit base URL, and its @Field names become
 * the form keys. All methods except outlogin are form-encoded POSTs. Each returns an Observable of
 * the raw ResponseBody, and that body's stream must be read or closed by the subscriber. Classes
 * such as CancleCourse and SendImg each call one of these methods from getObservable, and the
 * request runs only when the Observable is subscribed.
 */
package com.rallevo.coach.http.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface HttpService {
    @POST("findMyCouseDateList")
    @FormUrlEncoded
    Observable<ResponseBody> getmycouse(@Field("certNo")String  certNo);

    @POST("findMyCouseListByDate")
    @FormUrlEncoded
    Observable<ResponseBody> getmycousefromdate(@Field("certNo")String  certNo,@Field("date")String date);

    /**
     * The paging values are Strings and go out verbatim; for example, page "1" and rows "10" post
     * as page=1&rows=10.
     */
    @POST("course/findCoachCourseRecord")
    @FormUrlEncoded
    Observable<ResponseBody> myorader(@Field("certNo")String  certNo, @Field("page")String page, @Field("rows")String rows);

    @POST("coachChangeCourseStatus")
    @FormUrlEncoded
    Observable<ResponseBody> changeCourse(@Field("appointmentIds")String  appointmentIds,@Field("status")String status);

    @POST("findCoachCancelCourseRecord")
    @FormUrlEncoded
    Observable<ResponseBody> cancleCourse(@Field("certNo")String  certNo,@Field("page")String page,@Field("rows")String rows);

    @POST("findMyCouseDetailList")
    @FormUrlEncoded
    Observable<ResponseBody> mycoursedestail(@Field("appointmentId")long  appointmentId);

    @POST("findCoachCourseRecordDetail")
    @FormUrlEncoded
    Observable<ResponseBody> findCoachCourseRecordDetail(@Field("appointmentId")long  appointmentId);

    /**
     * Byte is encoded as its decimal value, so a status of (byte) 1 posts status=1.
     */
    @POST("myCoachAttendanceStudent")
    @FormUrlEncoded
    Observable<ResponseBody> kechengkaoqin(@Field("courseRecordId")Long  courseRecordId,@Field("status")Byte status);

    @POST("myCoachEvaluationStudents")
    @FormUrlEncoded
    Observable<ResponseBody> kechengpingjia(@Field("courseRecordIds")String  courseRecordIds,@Field("studentScores")String studentScores,@Field("studentEvaluationContents")String studentEvaluationContents);

    /**
     * The to-class list takes only certNo. The to-handle list below also needs a date, and
     * getHandleDate posts only certNo to a date-list path.
     */
    @POST("findMyAffairsToClassList")
    @FormUrlEncoded
    Observable<ResponseBody> getWaitCourseOne(@Field("certNo")String  certNo);

    @POST("findMyAffairsToHandleList")
    @FormUrlEncoded
    Observable<ResponseBody> getWaitCourseTwo(@Field("certNo")String  certNo,@Field("date") String date);

    @POST("findMyAffairsToHandleDateList")
    @FormUrlEncoded
    Observable<ResponseBody> getHandleDate(@Field("certNo")String  certNo);

    /**
     * A date range is sent as two separate fields. startDate and endDate go out as given, with no
     * ordering check here.
     */
    @POST("findMyCouseDateListByDuringDate")
    @FormUrlEncoded
    Observable<ResponseBody> hasDate(@Field("certNo")String  certNo,@Field("startDate") String startDate,@Field("endDate")String endDate);

    @POST("coach/findMyStudentDetil")
    @FormUrlEncoded
    Observable<ResponseBody> mycadesdestail(@Field("certNo")String  certNo, @Field("studentId")long  studentId, @Field("page")String  page, @Field("rows")String rows);

    @POST("coachEvaluationStudent")
    @FormUrlEncoded
    Observable<ResponseBody> coachEvaluationStudent(@Field("courseRecordId")long  courseRecordId, @Field("studentScore")int  studentScore, @Field("studentEvaluationContent")String studentEvaluationContent);

    @POST("findCoachEvaluationStudent")
    @FormUrlEncoded
    Observable<ResponseBody> findCoachEvaluationStudent(@Field("courseRecordId")long  courseRecordId);

    //查询我的所有学员
    @POST("coach/findMyStudent")
    @FormUrlEncoded
    Observable<ResponseBody> findstudent(@Field("certNo")String  certNo, @Field("page") String page, @Field("rows")String rows, @Field("tabFlag")String tabFlag);

    /**
     * Shares the coach/findMyStudent path with findstudent above. Only the set of fields differs:
     * studentName here, against page, rows and tabFlag there.
     */
    @POST("coach/findMyStudent")
    @FormUrlEncoded
    Observable<ResponseBody> searchStudent(@Field("certNo")String  certNo, @Field("studentName")String studentName);

    @POST("login/appCoachMsgCode")
    @FormUrlEncoded
    Observable<ResponseBody> foagetLogin(@Field("phone")String  phone,@Field("msgCode") String MsgCode);

    @POST("login/appCoachLogin")
    @FormUrlEncoded
    Observable<ResponseBody> login(@Field("certNo")String certNo, @Field("password")String password);

    @POST("login/appCoachOperatingSystem")
    @FormUrlEncoded
    Observable<ResponseBody> sucesslogin(@Field("certNo")String certNo, @Field("operatingSystem")String operatingSystem);

    @POST("message/findCoachNewMsg")
    @FormUrlEncoded
    Observable<ResponseBody> hasMsg(@Field("certNo")String certNo);

    @POST("message/findCoachMsg")
    @FormUrlEncoded
    Observable<ResponseBody> getmynews(@Field("certNo")String certNo,@Field("type")String type,@Field("page")String page,@Field("rows")String rows);

    @POST("message/findSingleCoachMsg")
    @FormUrlEncoded
    Observable<ResponseBody> getCoachoneNew(@Field("msgId")String msgId,@Field("certNo")String certNo);

    @POST("coachSetting/saveCoachInfo")
    @FormUrlEncoded
    Observable<ResponseBody> saveCoachInfo(@Field("certNo")String certNo, @Field("present")String present);

    @POST("coachSetting/appCoachChangePassWord")
    @FormUrlEncoded
    Observable<ResponseBody> changepsd(@Field("certNo")String certNo,@Field("oldPassword")String oldPassword,@Field("newPassword")String newPassword);

    /**
     * The image goes as a single form-encoded String field, not as a multipart part.
     */
    @POST("coachSetting/uploadCoachImage")
    @FormUrlEncoded
    Observable<ResponseBody> sendimg(@Field("certNo")String certNo,@Field("imageCode")String imageCode);

    @POST("coachSetting/getCoachInfo")
    @FormUrlEncoded
    Observable<ResponseBody> getCoachInfo(@Field("certNo")String certNo);

    @POST("coachSetting/appCoachCheckOldPhone")
    @FormUrlEncoded
    Observable<ResponseBody> changephone(@Field("certNo")String certNo,@Field("phone")String phone,@Field("msgCode")String MsgCode);

    @POST("login/appCoachLogout")
    Observable<ResponseBody> outlogin();

    @POST("homePage/versionUpdate")
    @FormUrlEncoded
    Observable<ResponseBody> update(@Field("title")String title);

    @POST("login/appMsgCode")
    @FormUrlEncoded
    Observable<ResponseBody> msgLogin(@Field("phone")String  phone);

    @POST("login/appSaveCoachPassword")
    @FormUrlEncoded
    Observable<ResponseBody> foagetwotLogin(@Field("phone")String phone,@Field("password")String password);

    /**
     * Same path and field as getCoachInfo, so the two calls send identical requests.
     */
    @POST("coachSetting/getCoachInfo")
    @FormUrlEncoded
    Observable<ResponseBody> getCoachInfot(@Field("certNo")String certNo);


    /**
     * Posts to a community path rather than the coach ones, with account and type sent as given.
     */
    @POST("community/saveAccount")
    @FormUrlEncoded
    Observable<ResponseBody> getUserId(@Field("account")String  account,@Field("type")String type);
}
