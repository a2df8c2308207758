package com.xiaomi.ad.common.pojo;

/**
 * Stand-in for the Xiaomi ad SDK's error codes.
 */
public enum AdError {
    ERROR_NOT_INITIALIZED, ERROR_EMPTY_AD_ID
}
