package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/** Stand-in for Baidu Map's PoiResult (not the real library): one page of matching places. */
public class PoiResult {

    private final List<PoiInfo> mAllPoi;

    PoiResult(List<PoiInfo> allPoi) {
        mAllPoi = allPoi;
    }

    /** The page's places; empty when nothing (more) matches. */
    public List<PoiInfo> getAllPoi() {
        return mAllPoi;
    }
}
