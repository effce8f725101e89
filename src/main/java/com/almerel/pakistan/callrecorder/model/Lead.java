/*
 * Holds one lead's text values, an audio file reference and two long call values as a plain
 * mutable bean. It has no constructor, so every String starts null and both longs start at 0. Each
 * property is read and written through a matching getter and setter that store the argument
 * unchanged, with no parsing or validation. The audio file reference can be reached under two
 * names, getFilepath/setFilepath and getF_audio_rec/setF_audio_rec, and both pairs share one
 * field.
 */
package com.almerel.pakistan.callrecorder.model;

public class Lead {

    /**
     * These fields have package access, so other classes in this package can read or assign them
     * directly without using the setters. Values whose names suggest dates, sizes or numbers are
     * kept as raw Strings, in whatever format the caller supplies.
     */
    String brn_code, project_id, lead_no,
            lead_status, memberLeadId, meeting_date, interest_in_nature, interest_level, lead_source, plot_category, plot_size,
            plot_size_to, plot_size_narration, meeting_detail, next_meeting_date, next_meeting_by, next_meeting_type,
            next_meeting_contact_via, next_meeting_detail, post_by, lead_office, lead_officer_old, mode,
            fellowup_no,posting_date,
            seer_no,source,access_key,project_lead_no,f_audio_rec,format,user_name,addnewleads
            ;
    /**
     * Both setters accept any long, so whether callendat is later than callstartat depends on the
     * callers; a value that was never set reads back as 0.
     */
    long callstartat,callendat;

    /**
     * Same field as getF_audio_rec, so either getter returns the last value stored by either
     * setter.
     */
    public String getFilepath() {
        return f_audio_rec;
    }

    /**
     * Writes f_audio_rec, so setFilepath and setF_audio_rec overwrite each other; for example
     * setFilepath("a") followed by setF_audio_rec("b") makes both getters return "b".
     */
    public void setFilepath(String filepath) {
        this.f_audio_rec = filepath;

    }




    public String getF_audio_rec() {
        return f_audio_rec;
    }

    public void setF_audio_rec(String f_audio_rec) {
        this.f_audio_rec = f_audio_rec;
    }

    /**
     * format is stored apart from f_audio_rec, and setting one never changes the other.
     */
    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getCallstartat() {
        return callstartat;
    }

    /**
     * Stores the value as given; it is not compared with callendat when written.
     */
    public void setCallstartat(long callstartat) {
        this.callstartat = callstartat;
    }

    public long getCallendat() {
        return callendat;
    }

    public void setCallendat(long callendat) {
        this.callendat = callendat;
    }

    public String getAccess_key() {
        return access_key;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public String getBrn_code() {
        return brn_code;
    }

    public void setBrn_code(String brn_code) {
        this.brn_code = brn_code;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    /**
     * lead_no and project_lead_no are separate fields; setting one leaves the other unchanged.
     */
    public String getLead_no() {
        return lead_no;
    }

    public void setLead_no(String lead_no) {
        this.lead_no = lead_no;
    }

    public String getProject_lead_no() {
        return project_lead_no;
    }

    public void setProject_lead_no(String project_lead_no) {
        this.project_lead_no = project_lead_no;
    }

    public String getLead_status() {
        return lead_status;
    }

    public void setLead_status(String lead_status) {
        this.lead_status = lead_status;
    }

    /**
     * The only camelCase field, and its getter and setter keep that name instead of the underscore
     * style used elsewhere.
     */
    public String getMemberLeadId() {
        return memberLeadId;
    }

    public void setMemberLeadId(String memberLeadId) {
        this.memberLeadId = memberLeadId;
    }

    public String getMeeting_date() {
        return meeting_date;
    }

    public void setMeeting_date(String meeting_date) {
        this.meeting_date = meeting_date;
    }

    public String getInterest_in_nature() {
        return interest_in_nature;
    }

    public void setInterest_in_nature(String interest_in_nature) {
        this.interest_in_nature = interest_in_nature;
    }

    public String getInterest_level() {
        return interest_level;
    }

    public void setInterest_level(String interest_level) {
        this.interest_level = interest_level;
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

    /**
     * plot_size and plot_size_to are two independent Strings; no order or numeric relation between
     * them is enforced here.
     */
    public String getPlot_size_to() {
        return plot_size_to;
    }

    public void setPlot_size_to(String plot_size_to) {
        this.plot_size_to = plot_size_to;
    }

    public String getPlot_size_narration() {
        return plot_size_narration;
    }

    public void setPlot_size_narration(String plot_size_narration) {
        this.plot_size_narration = plot_size_narration;
    }

    public String getMeeting_detail() {
        return meeting_detail;
    }

    public void setMeeting_detail(String meeting_detail) {
        this.meeting_detail = meeting_detail;
    }

    public String getNext_meeting_date() {
        return next_meeting_date;
    }

    public void setNext_meeting_date(String next_meeting_date) {
        this.next_meeting_date = next_meeting_date;
    }

    public String getNext_meeting_by() {
        return next_meeting_by;
    }

    public void setNext_meeting_by(String next_meeting_by) {
        this.next_meeting_by = next_meeting_by;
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

    public String getNext_meeting_detail() {
        return next_meeting_detail;
    }

    public void setNext_meeting_detail(String next_meeting_detail) {
        this.next_meeting_detail = next_meeting_detail;
    }

    public String getPost_by() {
        return post_by;
    }

    public void setPost_by(String post_by) {
        this.post_by = post_by;
    }

    public String getLead_office() {
        return lead_office;
    }

    public void setLead_office(String lead_office) {
        this.lead_office = lead_office;
    }

    /**
     * lead_officer_old is a separate field from lead_office; updating one does not touch the
     * other.
     */
    public String getLead_officer_old() {
        return lead_officer_old;
    }

    public void setLead_officer_old(String lead_officer_old) {
        this.lead_officer_old = lead_officer_old;
    }

    public String getFellowup_no() {
        return fellowup_no;
    }

    public void setFellowup_no(String fellowup_no) {
        this.fellowup_no = fellowup_no;
    }

    public String getSeer_no() {
        return seer_no;
    }

    public void setSeer_no(String seer_no) {
        this.seer_no = seer_no;
    }

    /**
     * posting_date is a String, so any date format or an empty value is accepted and returned
     * unchanged.
     */
    public String getPosting_date() {
        return posting_date;
    }

    public void setPosting_date(String posting_date) {
        this.posting_date = posting_date;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * addnewleads is a String rather than a boolean, so any value passes through as given, and it
     * reads null if never set.
     */
    public String getAddnewleads() {
        return addnewleads;
    }

    public void setAddnewleads(String addnewleads) {
        this.addnewleads = addnewleads;
    }
}
