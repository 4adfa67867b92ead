package com.rallevo.coach.community.msg;

/**
 * EventBus event of the community screens (not content.MsgType, which only holds constants).
 * type is one of the codes listed in Constant (5298..5311); msg is the text the event carries
 * (search text, video path, photo path, chosen channel name or chosen place name).
 * A channel choice (5300) also carries the channel id; a place choice (5299) carries the
 * latitude, longitude and name of the place ("" coordinates when no place is shown).
 */
public class MsgType {

    private final int type;
    private final String msg;
    private final String id;
    private final String lat;
    private final String lng;

    public MsgType(int type, String msg) {
        this(type, msg, null, null, null);
    }

    /**
     * A choice with its id, e.g. a channel: (5300, channelName, channelId).
     */
    public MsgType(int type, String msg, String id) {
        this(type, msg, id, null, null);
    }

    /**
     * A place: (5299, lat, lng, address); getMsg() gives the address.
     */
    public MsgType(int type, String lat, String lng, String address) {
        this(type, address, null, lat, lng);
    }

    private MsgType(int type, String msg, String id, String lat, String lng) {
        this.type = type;
        this.msg = msg;
        this.id = id;
        this.lat = lat;
        this.lng = lng;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
