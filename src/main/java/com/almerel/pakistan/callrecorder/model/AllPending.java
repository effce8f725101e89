/*
 * Holds one pending-lead record as fourteen String fields, each with a getter and a setter. The
 * accessors store and return values unchanged, with no parsing, trimming or validation.
 * Implementing Serializable lets a whole instance pass through Java serialization, which works
 * because every field is a String.
 */
package com.almerel.pakistan.callrecorder.model;

import java.io.Serializable;

public class AllPending implements Serializable {

    /**
     * The fields are package-private and have no initializers, so each reads null until its setter
     * runs. Classes in the same package can reach them without going through the accessors. The
     * three date fields are plain text, so no date format is checked here.
     */
    String id, project_name, City,interest_level, post_by,
            lead_officer, project_id, memberId, lead_no,  project_lead_no,
            next_meeting_date, next_meeting_type, next_meeting_contact_via,
            meeting_date;    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getCity() {
        return City;
    }

    /**
     * The parameter city differs in case from the field City, so the bare assignment reaches the
     * field without this. If the two names were ever made identical, this line would assign the
     * parameter to itself and the field would stay unchanged.
     */
    public void setCity(String city) {
        City = city;
    }

    public String getInterest_level() {
        return interest_level;
    }

    public void setInterest_level(String interest_level) {
        this.interest_level = interest_level;
    }

    public String getPost_by() {
        return post_by;
    }

    public void setPost_by(String post_by) {
        this.post_by = post_by;
    }

    public String getLead_officer() {
        return lead_officer;
    }

    public void setLead_officer(String lead_officer) {
        this.lead_officer = lead_officer;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getLead_no() {
        return lead_no;
    }

    public void setLead_no(String lead_no) {
        this.lead_no = lead_no;
    }

    public String getNext_meeting_date() {
        return next_meeting_date;
    }

    public void setNext_meeting_date(String next_meeting_date) {
        this.next_meeting_date = next_meeting_date;
    }

    public String getNext_meeting_type() {
        return next_meeting_type;
    }

    public void setNext_meeting_type(String next_meeting_type) {
        this.next_meeting_type = next_meeting_type;
    }

    public String getProject_lead_no() {
        return project_lead_no;
    }

    public void setProject_lead_no(String project_lead_no) {
        this.project_lead_no = project_lead_no;
    }

    public String getNext_meeting_contact_via() {
        return next_meeting_contact_via;
    }

    public void setNext_meeting_contact_via(String next_meeting_contact_via) {
        this.next_meeting_contact_via = next_meeting_contact_via;
    }

    public String getMeeting_date() {
        return meeting_date;
    }

    public void setMeeting_date(String meeting_date) {
        this.meeting_date = meeting_date;
    }

}
