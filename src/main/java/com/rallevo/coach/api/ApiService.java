/*
 * Hands out one shared Retrofit implementation for each of seven community API interfaces through
 * static getters. Each getter builds its proxy from RetrofitFactory.getRetrofit() on its first
 * call and returns that same object on later calls. Callers never create these interfaces
 * themselves.
 */
package com.rallevo.coach.api;

import com.rallevo.coach.util.RetrofitFactory;

public class ApiService {
  /**
   * Each field stays null until its getter first runs, and then holds the proxy for the rest of
   * the process.
   */
  private static CommunityHomeApi communityHomeApi;
  private static ChannelApi channelApi;
  private static CommunitySearchApi communitySearchApi;
  private static PublishApi publishApi;
  private static PersonalApi personalApi;
  private static TrendDetailApi trendDetailApi;
  private static ReportApi reportApi;

  public static CommunityHomeApi getCommunityHomeApi() {
    if (communityHomeApi == null) {
      // The Retrofit instance in use at this first call is bound into the proxy, so later changes
      // to RetrofitFactory do not reach a proxy that is already cached.
      communityHomeApi = RetrofitFactory.getRetrofit().create(CommunityHomeApi.class);
    }
    return communityHomeApi;
  }

  public static ChannelApi getChannelApi() {
    if (channelApi == null) {
      channelApi = RetrofitFactory.getRetrofit().create(ChannelApi.class);
    }
    return channelApi;
  }

  public static CommunitySearchApi getCommunitySearchApi() {
    if (communitySearchApi == null) {
      communitySearchApi = RetrofitFactory.getRetrofit().create(CommunitySearchApi.class);
    }
    return communitySearchApi;
  }

  public static PublishApi getPublishApi() {
    if (publishApi == null) {
      publishApi = RetrofitFactory.getRetrofit().create(PublishApi.class);
    }
    return publishApi;
  }

  public static PersonalApi getPersonalApi() {
    if (personalApi == null) {
      personalApi = RetrofitFactory.getRetrofit().create(PersonalApi.class);
    }
    return personalApi;
  }

  public static TrendDetailApi getTrendDetailApi() {
    if (trendDetailApi == null) {
      trendDetailApi = RetrofitFactory.getRetrofit().create(TrendDetailApi.class);
    }
    return trendDetailApi;
  }

  public static ReportApi getReportApi() {
    if (reportApi == null) {
      reportApi = RetrofitFactory.getRetrofit().create(ReportApi.class);
    }
    return reportApi;
  }
}
