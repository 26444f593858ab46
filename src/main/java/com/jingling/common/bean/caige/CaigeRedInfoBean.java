/*
 * Immutable red-packet info kept as strings. The lottery holds one until its animation ends and
 * then posts it.
 */
package com.jingling.common.bean.caige;

public class CaigeRedInfoBean {

    private final String gold;
    private final String yb;
    private final String red_id;

    public CaigeRedInfoBean(String gold, String yb, String red_id) {
        this.gold = gold;
        this.yb = yb;
        this.red_id = red_id;
    }

    public String getGold() {
        return gold;
    }

    public String getYb() {
        return yb;
    }

    public String getRed_id() {
        return red_id;
    }
}
