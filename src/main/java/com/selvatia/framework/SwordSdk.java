/*
 * Single entry point the app calls for all ads. getInstance keeps one process-wide object, init
 * picks a network adapter by platform name through reflection, and every other method forwards to
 * that adapter. Until an adapter exists, each action method returns without effect and each query
 * returns false, so calls made before init, or after an init whose first lookup failed, are
 * silently dropped. The expected order is getInstance, init, initListeners, then load and show
 * calls.
 */
package com.selvatia.framework;

import android.app.Activity;
import android.widget.Toast;

import java.util.Map;

public class SwordSdk {

    /**
     * Passed to init as the platform, these name the adapter package; for example "max" makes init
     * look up com.selvatia.framework.adapter.max.TfSwordSDK.
     */
    public static final String AD_TYPE_MAX = "max";
    public static final String AD_TYPE_IRONSOURCE = "ironsource";
    public static final String AD_TYPE_TOPON = "topon";

    public static final String NATIVE_AD_WIDTH="NATIVE_AD_WIDTH";
    public static final String NATIVE_AD_HEIGHT="NATIVE_AD_HEIGHT";


    /**
     * Keeps the Activity from the first getInstance call; later calls return this object whatever
     * activity they pass.
     */
    private static SwordSdk adSdk;
    private Activity activity;
    /**
     * Set only by init; every forwarding method checks it for null.
     */
    private ITfSwordSDK mITfSwordSDK;



    private SwordSdk(Activity activity) {
        this.activity = activity;
    }

    /**
     * The lock is taken only while the instance is still null, so later calls skip
     * synchronization.
     */
    public static SwordSdk getInstance(Activity activity) {
        if (adSdk == null) {
            synchronized (SwordSdk.class) {
                if (adSdk == null) {
                    adSdk = new SwordSdk(activity);
                }
            }
        }
        return adSdk;
    }

    /**
     * platform is inserted verbatim into the class name, so it must match the adapter package
     * exactly, including case.
     */
    public void init(final String platform,SwordParams swordParams){
        // the adapter for the chosen platform is loaded by reflection
        String adClassName = "com.selvatia.framework.adapter."+platform+".TfSwordSDK";
        try {
            Class adClass = Class.forName(adClassName);
            // newInstance needs an accessible no-argument constructor; without one the caught
            // exceptions leave the field as it was.
            mITfSwordSDK = (ITfSwordSDK) adClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // The field is not reset before the lookup, so if an earlier init succeeded, a failed
        // later lookup keeps the old adapter and init carries on with it.
        if(mITfSwordSDK == null){
            // The toast is posted through runOnUiThread so that init may be called from any
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity,"没有添加广告适配器,无法加载广告!\n"+adClassName,Toast.LENGTH_LONG).show();
                }
            });
            return;
        }

        // The adapter receives the Activity stored by the first getInstance call.
        mITfSwordSDK.init(activity,swordParams);
    }

    public void advanceRewarded(String pos) {
        if(mITfSwordSDK == null){
            return;
        }
        mITfSwordSDK.advanceRewarded(pos);
    }

    public boolean isRewardedVideoAvailable(String pos) {
        // Short-circuits to false when no adapter is loaded.
        return mITfSwordSDK != null && mITfSwordSDK.isRewardedVideoAvailable(pos);
    }

    public void advanceInterstitial(String pos) {
        if(mITfSwordSDK == null){
            return;
        }
        mITfSwordSDK.advanceInterstitial(pos);
    }

    public boolean isInterstitialAvailable(String pos) {
        return mITfSwordSDK != null && mITfSwordSDK.isInterstitialAvailable(pos);
    }

    public void loadRewarded(String pos) {
        if(mITfSwordSDK == null){
            return;
        }
        mITfSwordSDK.loadRewarded(pos);
    }

    public boolean isLoadingRewarded(String pos) {
        if(mITfSwordSDK == null){
            return false;
        }
        return mITfSwordSDK.isLoadingRewarded(pos);
    }

    public void loadInterstitial(String pos) {
        if(mITfSwordSDK == null){
            return;
        }
        mITfSwordSDK.loadInterstitial(pos);
    }

    public boolean isLoadingInterstitial(String pos) {
        if(mITfSwordSDK == null){
            return false;
        }
        return mITfSwordSDK.isLoadingInterstitial(pos);
    }

    public boolean isLoadingBannerAd(String pos) {
        if(mITfSwordSDK == null){
            return false;
        }
        return mITfSwordSDK.isLoadingBannerAd(pos);
    }

    public void loadBanner(String pos) {
        if(mITfSwordSDK == null){
            return;
        }
        mITfSwordSDK.loadBanner(pos);
    }

    public void destroyBanner(){
        if(mITfSwordSDK == null){
            return;
        }
        mITfSwordSDK.destroyBanner();
    }

    /**
     * Lifecycle calls are ignored until an adapter exists.
     */
    public void onResume() {
        if(mITfSwordSDK == null){
            return;
        }
        mITfSwordSDK.onResume();
    }

    public void onPause() {
        if(mITfSwordSDK == null){
            return;
        }
        mITfSwordSDK.onPause();
    }

    public void initListeners(SwordCallback.RewardedVideoListener rewardedVideoListener,
                              SwordCallback.InterstitialListener interstitialListener,
                              SwordCallback.BannerListener bannerListener,
                              SwordCallback.NativeAdListener nativeAdListener){
        if(mITfSwordSDK == null){
            return;
        }
        mITfSwordSDK.initListeners(rewardedVideoListener,interstitialListener,bannerListener,nativeAdListener);
    }

    public void advanceNativeAd(String pos,Map<String,Object> map){
        if(mITfSwordSDK == null){
            return;
        }
        mITfSwordSDK.advanceNativeAd(pos,map);
    }

    public void destroyNativeAd(String pos){
        if(mITfSwordSDK == null){
            return;
        }
        mITfSwordSDK.destroyNativeAd(pos);
    }

    public void showNativeAd(String pos){
        if(mITfSwordSDK == null){
            return;
        }
        mITfSwordSDK.showNativeAd(pos);
    }

    public boolean isNativeAdAvailable(String pos){
        return  mITfSwordSDK!=null && mITfSwordSDK.isNativeAdAvailable(pos);
    }

    public boolean isLoadingNativeAd(String pos){
        if(mITfSwordSDK == null){
            return false;
        }
        return mITfSwordSDK.isLoadingNativeAd(pos);
    }

}
