/*
 * An immutable settings bean: the four ints are fixed at construction and read back only through
 * getters.
 */
package com.jingling.common.bean;

/**
 * Settings of the floating reward circle: seconds a lap, laps to fill, laps done, auto-close switch.
 */
public class HomePageBean {

    private final int zqj_time;
    private final int zqj_num;
    /**
     * circles_num counts laps already done, so it is read against zqj_num, the laps needed to
     * fill.
     */
    private final int circles_num;
    private final int zj_kai_guan;

    public HomePageBean(int zqj_time, int zqj_num, int circles_num, int zj_kai_guan) {
        this.zqj_time = zqj_time;
        this.zqj_num = zqj_num;
        this.circles_num = circles_num;
        this.zj_kai_guan = zj_kai_guan;
    }

    public int getZqj_time() {
        return zqj_time;
    }

    public int getZqj_num() {
        return zqj_num;
    }

    public int getCircles_num() {
        return circles_num;
    }

    public int getZj_kai_guan() {
        return zj_kai_guan;
    }
}
