/*
 * Gives each of the four ad formats a fixed integer code, returned by getValue.
 */
package com.selroren.madsdk;

public enum AdSize {
    Banner(0),Initial(1),NativeAds(9),RewardVideoAds(3);

    private int value;

    public int getValue() {
        return value;
    }

    AdSize(int value) {
        this.value = value;
    }
}
