/*
 * An immutable holder of gold, yb and xiao_gold, all set once in the constructor and read through
 * getters.
 */
package com.jingling.common.bean;

public class HomeCircleRedBean {

    private final String gold;
    private final String yb;
    private final int xiao_gold;

    public HomeCircleRedBean(String gold, String yb, int xiao_gold) {
        this.gold = gold;
        this.yb = yb;
        this.xiao_gold = xiao_gold;
    }

    public String getGold() {
        return gold;
    }

    public String getYb() {
        return yb;
    }

    public int getXiao_gold() {
        return xiao_gold;
    }
}
