/*
 * Carries app update details as three text fields and two int version numbers, each exposed
 * through a getter and setter that store values unchanged.
 */
package com.almerel.pakistan.callrecorder.model;

public class Appversion {

    private String update_title,in_app_update_type, update_description;
    /**
     * Both ints start at 0 until set, so an unset version reads the same as a real version 0. The
     * spelling latest_verion is shared by the field and its accessors.
     */
    private int latest_verion, force_update_version;

    public String getUpdate_title() {
        return update_title;
    }

    public void setUpdate_title(String update_title) {
        this.update_title = update_title;
    }

    public String getIn_app_update_type() {
        return in_app_update_type;
    }

    public void setIn_app_update_type(String in_app_update_type) {
        this.in_app_update_type = in_app_update_type;
    }

    public String getUpdate_description() {
        return update_description;
    }

    public void setUpdate_description(String update_description) {
        this.update_description = update_description;
    }

    public int getLatest_verion() {
        return latest_verion;
    }

    public void setLatest_verion(int latest_verion) {
        this.latest_verion = latest_verion;
    }

    public int getForce_update_version() {
        return force_update_version;
    }

    public void setForce_update_version(int force_update_version) {
        this.force_update_version = force_update_version;
    }
}
