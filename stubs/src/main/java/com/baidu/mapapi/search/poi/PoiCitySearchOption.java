package com.baidu.mapapi.search.poi;

/** Stand-in for Baidu Map's PoiCitySearchOption (not the real library): keyword, city and page of a search. */
public class PoiCitySearchOption {

    String mCity;
    String mKeyword;
    int mPageNum;
    int mPageCapacity = 10;

    public PoiCitySearchOption city(String city) {
        mCity = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    /** Page index, from 0. */
    public PoiCitySearchOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }
}
