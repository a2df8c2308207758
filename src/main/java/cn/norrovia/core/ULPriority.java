/*
 * Holds six integer priorities, two for the pay and exit modules and four for ad types, each
 * behind a plain getter and setter. Every field starts at 0 until it is set. The four ad getters
 * have the same names ULModuleBaseAdv calls on ulPriority when it registers its prepare and show
 * listeners.
 */
package cn.norrovia.core;

public class ULPriority {
    private int payPriority;     //支付模块优先级
    private int exitPriority;    //退出模块优先级

    /**
     * No range check is made, so any int, including a negative value, is stored as given.
     */
    private int splashAdvPriority;   //开屏广告
    private int videoAdvPriority;    //视频广告
    private int interAdvPriority;    //插屏广告
    private int bannerAdvPriority;   //横幅广告

    public int getPayPriority() {
        return payPriority;
    }

    public void setPayPriority(int payPriority) {
        this.payPriority = payPriority;
    }

    public int getExitPriority() {
        return exitPriority;
    }

    public void setExitPriority(int exitPriority) {
        this.exitPriority = exitPriority;
    }

    public int getSplashAdvPriority() {
        return splashAdvPriority;
    }

    public void setSplashAdvPriority(int splashAdvPriority) {
        this.splashAdvPriority = splashAdvPriority;
    }

    public int getVideoAdvPriority() {
        return videoAdvPriority;
    }

    public void setVideoAdvPriority(int videoAdvPriority) {
        this.videoAdvPriority = videoAdvPriority;
    }

    public int getInterAdvPriority() {
        return interAdvPriority;
    }

    public void setInterAdvPriority(int interAdvPriority) {
        this.interAdvPriority = interAdvPriority;
    }

    public int getBannerAdvPriority() {
        return bannerAdvPriority;
    }

    public void setBannerAdvPriority(int bannerAdvPriority) {
        this.bannerAdvPriority = bannerAdvPriority;
    }
}
