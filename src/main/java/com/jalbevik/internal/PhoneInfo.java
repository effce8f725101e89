package com.jalbevik.internal;

/**
 * The device as sent with a log message, filled from android.os.Build.
 */
public class PhoneInfo {
    private String board;
    private String brand;
    private String manufacturer;
    private String device;
    private String sdk;

    public void setBoard(String board) {
        this.board = board;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }
}
