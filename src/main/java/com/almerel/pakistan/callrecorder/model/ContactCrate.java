/*
 * Bean for one contact. Its no-argument constructor and getter and setter pairs let the realtime
 * database map it, with each property name used as its key. Serializable lets it be passed in an
 * Intent or Bundle.
 */
package com.almerel.pakistan.callrecorder.model;

import java.io.Serializable;

/**
 * A contact kept under "Allcontact/<mobile_no>" in the realtime database;
 * contactcreated_date is "MM-dd-yyyy".
 */
public class ContactCrate implements Serializable {
    private String mobile_no, name, contactcreated_date;

    public ContactCrate() {
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactcreated_date() {
        return contactcreated_date;
    }

    public void setContactcreated_date(String contactcreated_date) {
        this.contactcreated_date = contactcreated_date;
    }
}
