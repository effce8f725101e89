package com.almerel.pakistan.callrecorder.model;

/**
 * One choice of a dropdown list: code is what is sent to the server, desciption what is shown.
 * The server's lists use the same two keys.
 */
public class DropDown {
    private String code;
    private String desciption;

    public DropDown() {
    }

    public DropDown(String code, String desciption) {
        this.code = code;
        this.desciption = desciption;
    }

    public String getCode() {
        return code;
    }

    public String getDesciption() {
        return desciption;
    }
}
