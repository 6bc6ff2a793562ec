package com.selroren.madsdk.model;

public class NativeSize {
    public int width;
    public int height;

    public NativeSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
