/*
 * Submits one coach rating of a student for a single course record. The record id, a numeric score
 * and free text pass through getObservable into HttpService.coachEvaluationStudent, which posts
 * them to coachEvaluationStudent.
 */
package com.rallevo.coach.http.api;

import com.rallevo.coach.http.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 教练评价学员
 */
public class CoachEvaluationStudent extends BaseApi {
    private long courseRecordId;
    private int studentScore;
    private String studentEvaluationContent;

    public CoachEvaluationStudent(long courseRecordId, int studentScore, String studentEvaluationContent) {
        this.courseRecordId = courseRecordId;
        this.studentScore = studentScore;
        this.studentEvaluationContent = studentEvaluationContent;
    }

    public long getCourseRecordId() {
        return courseRecordId;
    }

    public void setCourseRecordId(long courseRecordId) {
        this.courseRecordId = courseRecordId;
    }

    public int getStudentScore() {
        return studentScore;
    }

    public void setStudentScore(int studentScore) {
        this.studentScore = studentScore;
    }

    public String getStudentEvaluationContent() {
        return studentEvaluationContent;
    }

    public void setStudentEvaluationContent(String studentEvaluationContent) {
        this.studentEvaluationContent = studentEvaluationContent;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Retrofit's form encoding turns the long and int values into decimal text, so a score of
        // 4 goes out as studentScore=4. A null content string leaves that field out of the body.
        return retrofit.create(HttpService.class).coachEvaluationStudent(getCourseRecordId(), getStudentScore(), getStudentEvaluationContent());
    }
}
