/*
 * Holds a client record made of fourteen String fields and one int, all with plain getters and
 * setters. An instance starts either empty or with the seven fields of the first field line filled
 * by the seven-argument constructor; every other field must come from setters. Serializable lets a
 * whole instance pass through Java serialization.
 */
package com.almerel.pakistan.callrecorder.model;

import java.io.Serializable;

public class Client implements Serializable {


    /**
     * These seven fields match the seven constructor parameters by name and order. The seven
     * String fields on the next line are never set by any constructor.
     */
    String client_id, mobile_no, member_name, description, project, access_key, addnewclint   ;
    String  id,project_name,leads,op_type,status, post_by, posting_date;
    /**
     * addbtn is an int, so it reads 0 when never set, while each unset String reads null.
     */
    int addbtn;

    public int getAddbtn() {
        return addbtn;
    }

    public void setAddbtn(int addbtn) {
        this.addbtn = addbtn;
    }

    public String getPosting_date() {
        return posting_date;
    }

    public void setPosting_date(String posting_date) {
        this.posting_date = posting_date;
    }

    public String getId() {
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

    public String getLeads() {
        return leads;
    }

    public void setLeads(String leads) {
        this.leads = leads;
    }

    public String getOp_type() {
        return op_type;
    }

    public void setOp_type(String op_type) {
        this.op_type = op_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPost_by() {
        return post_by;
    }

    public void setPost_by(String post_by) {
        this.post_by = post_by;
    }

    /**
     * The no-argument constructor leaves every field at its default, so a caller building a client
     * this way must call each setter it needs.
     */
    public Client() {
    }

    /**
     * All seven parameters are Strings, so swapping two arguments at a call site still compiles
     * and silently stores each value in the other's field.
     */
    public Client(String client_id, String mobile_no, String member_name, String description, String project, String access_key, String addnewclint) {

        this.client_id = client_id;
        this.mobile_no = mobile_no;
        this.member_name = member_name;
        this.description = description;
        this.project = project;
        this.access_key = access_key;
        this.addnewclint = addnewclint;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getAccess_key() {
        return access_key;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public String getAddnewclint() {
        return addnewclint;
    }

    public void setAddnewclint(String addnewclint) {
        this.addnewclint = addnewclint;
    }
}
