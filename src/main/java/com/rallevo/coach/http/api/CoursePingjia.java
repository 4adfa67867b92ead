/*
 * Batches several student evaluations into one request. The record ids, the scores and the
 * evaluation texts each arrive as a single string, and the three are posted as form fields to
 * myCoachEvaluationStudents through HttpService.kechengpingjia.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class CoursePingjia extends BaseApi {
    /**
     * The three strings are passed through untouched, with no splitting, joining or length check
     * here. Any correspondence between entries of the three strings must be arranged before
     * construction.
     */
    private String  courseRecordIds;
    private String studentScores;
    private String studentEvaluationContents;

    public String getCourseRecordIds() {
        return courseRecordIds;
    }

    public void setCourseRecordIds(String courseRecordIds) {
        this.courseRecordIds = courseRecordIds;
    }

    public String getStudentScores() {
        return studentScores;
    }

    public void setStudentScores(String studentScores) {
        this.studentScores = studentScores;
    }

    public String getStudentEvaluationContents() {
        return studentEvaluationContents;
    }

    public void setStudentEvaluationContents(String studentEvaluationContents) {
        this.studentEvaluationContents = studentEvaluationContents;
    }

    public CoursePingjia(String courseRecordIds, String studentScores, String studentEvaluationContents) {
        this.courseRecordIds = courseRecordIds;
        this.studentScores = studentScores;
        this.studentEvaluationContents = studentEvaluationContents;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).kechengpingjia(getCourseRecordIds(),getStudentScores(),studentEvaluationContents);
    }
}
