package com.bytedance.sdk.dp;

/**
 * Stand-in for the drama content SDK's drama: its id, the current episode and the episode count.
 */
public class DPDrama {

    public long id;
    public int index;
    public int total;
}
