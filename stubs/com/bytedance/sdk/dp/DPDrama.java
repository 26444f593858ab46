package com.bytedance.sdk.dp;

/**
 * Stand-in for the drama content SDK's drama: its id, title, the current episode and the episode
 * count.
 */
public class DPDrama {

    public long id;
    public String title;
    public int index;
    public int total;
}
