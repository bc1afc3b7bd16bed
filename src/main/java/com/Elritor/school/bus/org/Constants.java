/*
 * Holds the identifier strings for the ad and analytics SDKs; LandSplashActivity reads APP_ID when
 * initializing MobAdManager and LAND_SPLASH_POS_ID when constructing its LandSplashAd.
 */
package com.Elritor.school.bus.org;

public final class Constants {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String REWARD_VIDEO_POS_ID = "YOUR_REWARD_VIDEO_POS_ID";//激励视频广告
    public static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";//banner广告
    public static final String LAND_SPLASH_POS_ID = "YOUR_LAND_SPLASH_POS_ID";//开屏广告
    public static final String INTERSTITIAL_POS_ID = "YOUR_INTERSTITIAL_POS_ID";//插屏广告
    public static final String NATIVE_640X320_TEXT_IMG_POS_ID = "YOUR_NATIVE_640X320_TEXT_IMG_POS_ID";//原生广告
    public static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

}
