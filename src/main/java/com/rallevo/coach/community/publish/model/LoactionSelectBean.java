package com.rallevo.coach.community.publish.model;

/**
 * One place in the location list: name, address and coordinates as text. select is the row the user
 * picked (client only).
 */
public class LoactionSelectBean {

    private String name;
    private String address;
    private String lat;
    private String lng;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
