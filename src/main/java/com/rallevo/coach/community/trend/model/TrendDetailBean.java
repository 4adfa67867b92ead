/*
 * Maps the reply for a single post's detail page: a status code and message around one post. The
 * post adds two things to PostBean's fields: whether the viewer follows the author, and a list of
 * comments. Each comment is a plain holder of author details, text, time and like state. Nothing
 * here fetches, sorts or pages the comments.
 */
package com.rallevo.coach.community.trend.model;

import com.rallevo.coach.community.main.model.PostBean;

import java.util.List;

/**
 * One post with a page of its comments. isAttention is "0" when the current user does not follow
 * the author.
 */
public class TrendDetailBean {

    private int flg;
    private String msg;
    /**
     * Null until set, so check it before reading the post or its comments.
     */
    private DataBean data;

    public int getFlg() {
        return flg;
    }

    public void setFlg(int flg) {
        this.flg = flg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One post. Counts are text (agreeCount is parsed as a number), isAgree / isCollection are "0"
     * or "1", pictureAddr is a comma-separated list of server-relative paths (or one video),
     * forwardId is empty unless the post forwards another one.
     */
    public static class DataBean extends PostBean {

        /**
         * Text, not a boolean, so compare with equals, for example "0".equals(getIsAttention()).
         */
        private String isAttention;
        /**
         * Null when the reply omits it; an empty list simply yields no comment rows.
         */
        private List<CommentListBean> commentList;

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public static class CommentListBean {

            private String commentId;
            private String userId;
            private String userPhoto;
            private String nickName;
            private String authName;
            private String authPicture;
            /**
             * The comment's time as sent by the server, kept as text with no parsing here, so any
             * formatting is left to the view.
             */
            private String viewTime;
            private String commentContent;
            /**
             * Like the post's own flags, isAgree is text and agreeCount is a number in text form,
             * so a local update needs a parse: Integer.parseInt("12") + 1 gives 13, stored back as
             * "13". A null or empty count makes parseInt throw.
             */
            private String isAgree;
            private String agreeCount;

            public String getCommentId() {
                return commentId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserPhoto() {
                return userPhoto;
            }

            public void setUserPhoto(String userPhoto) {
                this.userPhoto = userPhoto;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getAuthName() {
                return authName;
            }

            public void setAuthName(String authName) {
                this.authName = authName;
            }

            public String getAuthPicture() {
                return authPicture;
            }

            public void setAuthPicture(String authPicture) {
                this.authPicture = authPicture;
            }

            public String getViewTime() {
                return viewTime;
            }

            public void setViewTime(String viewTime) {
                this.viewTime = viewTime;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public String getIsAgree() {
                return isAgree;
            }

            public void setIsAgree(String isAgree) {
                this.isAgree = isAgree;
            }

            public String getAgreeCount() {
                return agreeCount;
            }

            /**
             * Only changes this object; keeping it in step with isAgree after a like is up to the
             * caller.
             */
            public void setAgreeCount(String agreeCount) {
                this.agreeCount = agreeCount;
            }
        }
    }
}
