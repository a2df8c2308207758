package com.xiaomi.ad.common.pojo;

/**
 * Stand-in for the Xiaomi ad SDK's ad event: mType 1 is a click, 2 a skip.
 */
public class AdEvent {

    public static final int TYPE_CLICK = 1;
    public static final int TYPE_SKIP = 2;
    public int mType;

    public AdEvent(int type) {
        mType = type;
    }
}
