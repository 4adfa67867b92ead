package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Replacement for Baidu Map's PoiSearch (not the real library): searches the place list in
 * {@link Places} by keyword within a city, a page of ten at a time, and answers on the main
 * thread through OnGetPoiSearchResultListener.onGetPoiResult.
 */
public class PoiSearch {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;
    private boolean mDestroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /** Starts the search; false once destroyed. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (mDestroyed || option == null) {
            return false;
        }
        final PoiResult result = new PoiResult(search(option));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    private static List<PoiInfo> search(PoiCitySearchOption option) {
        String city = normalize(option.mCity).replace("市", "");
        String keyword = normalize(option.mKeyword);
        List<PoiInfo> matches = new ArrayList<>();
        if (keyword.isEmpty()) {
            return matches;
        }
        for (PoiInfo place : Places.ALL) {
            String placeCity = normalize(place.getCity()).replace("市", "");
            if (!city.isEmpty() && !placeCity.contains(city) && !city.contains(placeCity)) {
                continue;
            }
            String name = normalize(place.getName());
            String address = normalize(place.getAddress());
            // The keyword is part of the place, or (a full address typed in) names it.
            if (name.contains(keyword) || address.contains(keyword) || keyword.contains(name) || keyword.contains(address)) {
                matches.add(place);
            }
        }
        int from = Math.max(0, option.mPageNum) * option.mPageCapacity;
        if (from >= matches.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(matches.subList(from, Math.min(matches.size(), from + option.mPageCapacity)));
    }

    private static String normalize(String s) {
        return s == null ? "" : s.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }
}
