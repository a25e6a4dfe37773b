/*
 * Lists the ad analytics events, such as requests, responses, impressions and clicks for each ad
 * format. Each constant carries the hyphenated string that getEventName returns when the event is
 * reported.
 */
package com.obtavel.framework.constant;

public enum PlatCommonEvent {

    // 广告事件名称定义
    DEF_REQ_INTERSTITIAL("def-req-interstitial"), //插屏广告请求
    DEF_RESP_INTERSTITIAL("def-resp-interstitial"),//插屏广告响应
    DEF_IMP_INTERSTITIAL("def-imp-interstitial"),//插屏广告曝光
    DEF_CLK_INTERSTITIAL("def-clk-interstitial"),//插屏广告点击
    DEF_FAILED_REW_VIDEO("def-failed-rew-video"),//激励视频失败
    DEF_END_EARLY_REW_VIDEO("def-end-early-rew-video"),// 激励视频播放未完成中断
    DEF_OPENED_REW_VIDEO("def-opened-rew-video"),// 激励视频打开
    DEF_AVAILABILITY_CHANGED_SUCCESS_REW_VIDEO("def-availability-changed-success-rew-video"),// 激励视频可用性成功事件
    DEF_AVAILABILITY_CHANGED_FAIL_REW_VIDEO("def-availability-changed-fail-rew-video"),// 激励视频可用性失败事件
    DEF_REQ_REW_VIDEO("def-req-rew-video"),//激励视频请求
    /**
     * Code refers to this constant as DEF_RESP_REW_IDEO, while the string it reports is
     * def-resp-rew-video.
     */
    DEF_RESP_REW_IDEO("def-resp-rew-video"),//激励视频响应
    DEF_IMP_REW_VIDEO("def-imp-rew-video"),//激励视频曝光
    DEF_CLK_REW_VIDEO("def-clk-rew-video"),//激励视频点击
    DEF_REQ_BANNER("def-req-banner"),//Banner广告请求
    DEF_RESP_BANNER("def-resp-banner"),//Banner广告响应
    DEF_IMP_BANNER("def-imp-banner"),//Banner广告曝光
    DEF_CLK_BANNER("def-clk-banner"),//Banner广告点击
    DEF_REQ_NATIVE("def-req-native"),//原生广告请求
    DEF_IMP_NATIVE("def-imp-native"),//原生广告曝光
    DEF_CLK_NATIVE("def-clk-native"),//原生广告点击

    /**
     * This lone semicolon ends the constant list so the field and methods can follow.
     */
    ;

    private String eventName;

    private PlatCommonEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Enum constants are shared across the process, so a new name set here is seen by every later
     * getEventName call on that constant anywhere.
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
