/*
 * Carries a lead record as 27 String properties with getters and setters, and is Serializable so
 * instances can go through Java serialization. Every accessor stores or returns its field
 * unchanged except getMember_name, which returns a fixed text in place of null. Leads neither
 * extends nor references Lead, even though many property names match, so values must be copied
 * field by field between the two.
 */
package com.almerel.pakistan.callrecorder.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's structure. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to deserialize.
 */
public class Leads  implements Serializable {
    /**
     * All fields are package-access Strings and start null. Dates such as posting_date,
     * assign_date and closed_date are kept as raw text with no parsing. lead_officer and
     * lead_officer_name are separate values, as are project_id and project_name.
     */
    String id,memberid,project_id,member_name,posting_date,next_meeting_type,next_meeting_date,next_meeting_contact_via,mobile_no,
            lead_officer,lead_source,plot_category,plot_size,plot_size_narration,plot_size_to,interest_level,interest_in_nature,project_lead_no,
    assign_date,mangername,lead_officer_name,closed_date,closed_by,closed_comments,closed_reason,lead_status,project_name;

    /**
     * The closed_* fields are independent values; setting one does not set or clear the others and
     * does not change lead_status.
     */
    public String getClosed_reason() {
        return closed_reason;
    }

    public void setClosed_reason(String closed_reason) {
        this.closed_reason = closed_reason;
    }

    public String getClosed_comments() {
        return closed_comments;
    }

    public void setClosed_comments(String closed_comments) {
        this.closed_comments = closed_comments;
    }

    public String getClosed_by() {
        return closed_by;
    }

    public void setClosed_by(String closed_by) {
        this.closed_by = closed_by;
    }

    public String getClosed_date() {
        return closed_date;
    }

    public void setClosed_date(String closed_date) {
        this.closed_date = closed_date;
    }

    public String getLead_officer_name() {
        return lead_officer_name;
    }

    public void setLead_officer_name(String lead_officer_name) {
        this.lead_officer_name = lead_officer_name;
    }

    public String getMangername() {
        return mangername;
    }

    public void setMangername(String mangername) {
        this.mangername = mangername;
    }

    /**
     * mobile_no is kept as a String, so leading zeros and symbols survive unchanged.
     */
    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getAssign_date() {
        return assign_date;
    }

    public void setAssign_date(String assign_date) {
        this.assign_date = assign_date;
    }

    public String getProject_lead_no() {
        return project_lead_no;
    }

    public void setProject_lead_no(String project_lead_no) {
        this.project_lead_no = project_lead_no;
    }

    public String getLead_officer() {
        return lead_officer;
    }

    public void setLead_officer(String lead_officer) {
        this.lead_officer = lead_officer;
    }

    public String getLead_status() {
        return lead_status;
    }

    public void setLead_status(String lead_status) {
        this.lead_status = lead_status;
    }

    public String getLead_source() {
        return lead_source;
    }

    public void setLead_source(String lead_source) {
        this.lead_source = lead_source;
    }

    public String getPlot_category() {
        return plot_category;
    }

    public void setPlot_category(String plot_category) {
        this.plot_category = plot_category;
    }

    public String getPlot_size() {
        return plot_size;
    }

    public void setPlot_size(String plot_size) {
        this.plot_size = plot_size;
    }

    public String getPlot_size_narration() {
        return plot_size_narration;
    }

    public void setPlot_size_narration(String plot_size_narration) {
        this.plot_size_narration = plot_size_narration;
    }

    public String getPlot_size_to() {
        return plot_size_to;
    }

    public void setPlot_size_to(String plot_size_to) {
        this.plot_size_to = plot_size_to;
    }

    public String getInterest_level() {
        return interest_level;
    }

    public void setInterest_level(String interest_level) {
        this.interest_level = interest_level;
    }

    public String getInterest_in_nature() {
        return interest_in_nature;
    }

    public void setInterest_in_nature(String interest_in_nature) {
        this.interest_in_nature = interest_in_nature;
    }

    public String getNext_meeting_date() {
        return next_meeting_date;
    }

    public void setNext_meeting_date(String next_meeting_date) {
        this.next_meeting_date = next_meeting_date;
    }


    /**
     * id is a String like every other field here, so it compares by text (equals or compareTo),
     * not by numeric value.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    /**
     * The only getter with a fallback: a null member_name reads as "N/A", so callers never get
     * null here. An empty string is not null and is returned as is; for example,
     * setMember_name("") yields "", while a field that was never set yields "N/A".
     */
    public String getMember_name() {
        if(member_name==null)
            return "N/A";
        else
        return member_name;
    }

    /**
     * Storing null is allowed, and it later reads back as "N/A" rather than null.
     */
    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getPosting_date() {
        return posting_date;
    }

    public void setPosting_date(String posting_date) {
        this.posting_date = posting_date;
    }

    public String getNext_meeting_type() {
        return next_meeting_type;
    }

    public void setNext_meeting_type(String next_meeting_type) {
        this.next_meeting_type = next_meeting_type;
    }

    public String getNext_meeting_contact_via() {
        return next_meeting_contact_via;
    }

    public void setNext_meeting_contact_via(String next_meeting_contact_via) {
        this.next_meeting_contact_via = next_meeting_contact_via;
    }

    /**
     * Returns null when unset, unlike getMember_name.
     */
    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }
}
