/*
 * Holds one evaluation in data, a score and its text, both Strings that stay null until set.
 */
package com.rallevo.coach.bean;

/**
 * The coach's evaluation of one student record: a score and a text.
 */
public class OraderDetailcomment {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The score is text like studentScore in CourseDetail, so any arithmetic needs parsing,
         * which throws NumberFormatException on empty text.
         */
        private String studentScore;
        private String studentEvaluationContent;

        public String getStudentScore() {
            return studentScore;
        }

        public void setStudentScore(String studentScore) {
            this.studentScore = studentScore;
        }

        public String getStudentEvaluationContent() {
            return studentEvaluationContent;
        }

        public void setStudentEvaluationContent(String studentEvaluationContent) {
            this.studentEvaluationContent = studentEvaluationContent;
        }
    }
}
