package com.selroren.dsp.model;

public enum AdPlatForm {
    /**
     * The server's numeric codes; 0 means no ad.
     */
    NONE(0), MH(1), GDT(2);

    private final int value;

    AdPlatForm(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AdPlatForm fromValue(int value) {
        for (AdPlatForm platForm : values()) {
            if (platForm.value == value) {
                return platForm;
            }
        }
        return NONE;
    }
}
