/*
 * Plain holder of one post's text fields, with a getter and setter each and no logic, so every
 * value is exactly what was set and is null until then. The fields fall into three groups: the
 * author (userId through authPicture), the post itself (time, place, text, media, size, channel,
 * viewer flags and counts) and the forwarded post (forwardId through forwardContent). Subclasses
 * add nothing, so all list pages share this one field set.
 */
package com.rallevo.coach.community.main.model;

/**
 * One post as every community list sends it. Counts are text (agreeCount is parsed as a number),
 * isAgree / isCollection are "0" or "1", pictureAddr is a comma-separated list of server-relative
 * paths (or one video), forwardId is empty unless the post forwards another one. The beans of each
 * list extend it.
 */
public class PostBean {

    private String dynamicId;
    private String userId;
    private String userPhoto;
    private String nickName;
    private String authName;
    private String authPicture;
    private String viewTime;
    private String location;
    private String dynamicContent;
    private String pictureAddr;
    private String firstFrameChartUrl;
    /**
     * width and height are text, not numbers; using them for layout means parsing, and
     * Integer.parseInt throws NumberFormatException on null or on an empty string.
     */
    private String width;
    private String height;
    private String channelName;
    private String channelId;
    /**
     * A test such as "1".equals(isAgree) treats null, and any value other than "1", as not agreed
     * without a separate null check; the same holds for isCollection.
     */
    private String isAgree;
    /**
     * Integer.parseInt fails on null or empty text, so a missing agreeCount is not read as zero
     * unless the caller guards for it.
     */
    private String agreeCount;
    private String isCollection;
    private String commentCount;
    private String forwardCount;
    /**
     * TextUtils.isEmpty(forwardId) covers both null and "", so it tells an original post from a
     * forward in one check.
     */
    private String forwardId;
    /**
     * forwardUserId, forwardNickName, forwardPicAddr and forwardContent describe the forwarded
     * post and are separate from userId and nickName, which name the author of the forwarding
     * post.
     */
    private String forwardUserId;
    private String forwardPicAddr;
    private String forwardNickName;
    private String forwardContent;

    /**
     * Accessors neither copy nor validate, so "" and null stay different values; this matters to
     * checks such as "0".equals versus TextUtils.isEmpty.
     */
    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }

    public String getPictureAddr() {
        return pictureAddr;
    }

    public void setPictureAddr(String pictureAddr) {
        this.pictureAddr = pictureAddr;
    }

    public String getFirstFrameChartUrl() {
        return firstFrameChartUrl;
    }

    public void setFirstFrameChartUrl(String firstFrameChartUrl) {
        this.firstFrameChartUrl = firstFrameChartUrl;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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

    public void setAgreeCount(String agreeCount) {
        this.agreeCount = agreeCount;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getForwardCount() {
        return forwardCount;
    }

    public void setForwardCount(String forwardCount) {
        this.forwardCount = forwardCount;
    }

    public String getForwardId() {
        return forwardId;
    }

    public void setForwardId(String forwardId) {
        this.forwardId = forwardId;
    }

    public String getForwardUserId() {
        return forwardUserId;
    }

    public void setForwardUserId(String forwardUserId) {
        this.forwardUserId = forwardUserId;
    }

    public String getForwardPicAddr() {
        return forwardPicAddr;
    }

    public void setForwardPicAddr(String forwardPicAddr) {
        this.forwardPicAddr = forwardPicAddr;
    }

    public String getForwardNickName() {
        return forwardNickName;
    }

    public void setForwardNickName(String forwardNickName) {
        this.forwardNickName = forwardNickName;
    }

    public String getForwardContent() {
        return forwardContent;
    }

    public void setForwardContent(String forwardContent) {
        this.forwardContent = forwardContent;
    }
}
