/*
 * Holds one follow-up record for a lead as fifty String fields and two long call times. These
 * cover call details, meeting plans, interest and plot preferences, sale figures and closing
 * information. Every accessor only stores or returns its field, so the object is a carrier that
 * other code fills and reads. Unlike AllPending and FollowUps, it does not implement Serializable,
 * so Java serialization of an instance fails with NotSerializableException.
 */
package com.almerel.pakistan.callrecorder.model;

public class FollowUP {
    /**
     * The fields have package visibility and no initializers, so each String reads null until set.
     * Several identifiers coexist here and on later lines (id, memberLeadId, project_lead_no,
     * project_id, lead_id), and nothing in the class ties one to another, so a caller must set
     * each one it relies on.
     */
    String id,user_name,call_type,mode,source,format,f_audio_rec,posting_date,fellowup_no,post_by,seer_no,memberLeadId,project_lead_no,brn_code,lead_office,project_id,lead_oficior_old;
    /**
     * These two are longs, so an unset call time reads 0 rather than null. FollowUps keeps the
     * same-named values as Strings, so moving data between the two classes needs parsing in one
     * direction and formatting in the other.
     */
    long callstartat,callendat;
    /**
     * Dates such as meeting_date, next_meeting_date and assign_date are stored as text, so no
     * format is enforced. Comparing them as Strings orders them by characters, not by time.
     */
    String meeting_date,interest_in_nature,interest_level,lead_source,plot_category,plot_size,plot_size_to,plot_size_narration,next_meeting_date,next_meeting_by,next_meeting_type,next_meeting_contact_via,
            meeting_detail,next_meeting_detail,f_call_status,f_meeting_status,assign_date,lead_status,closed_comments;
    /**
     * price, discount, net_price, balance and receive_price are Strings. Any arithmetic on them
     * needs the caller to parse them, and this class accepts any text, including values that are
     * not numbers.
     */
    String projectname,price,discount,net_price,sale_by,mature_date, balance, receive_price, block, plot, lead_id, closed_date, closed_by, closed_reason;

    public String getLead_id() {
        return lead_id;
    }

    public void setLead_id(String lead_id) {
        this.lead_id = lead_id;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getNet_price() {
        return net_price;
    }

    public void setNet_price(String net_price) {
        this.net_price = net_price;
    }

    public String getSale_by() {
        return sale_by;
    }

    public void setSale_by(String sale_by) {
        this.sale_by = sale_by;
    }

    public String getMature_date() {
        return mature_date;
    }

    public void setMature_date(String mature_date) {
        this.mature_date = mature_date;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getReceive_price() {
        return receive_price;
    }

    public void setReceive_price(String receive_price) {
        this.receive_price = receive_price;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * closed_reason, closed_comments, closed_by and closed_date are set independently; setting one
     * neither fills nor clears the others.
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

    /**
     * f_call_status and f_meeting_status are free text with no allowed set of values defined in
     * this class, so any casing or spelling a caller sets is returned as is.
     */
    public String getF_call_status() {
        return f_call_status;
    }

    public void setF_call_status(String f_call_status) {
        this.f_call_status = f_call_status;
    }

    public String getF_meeting_status() {
        return f_meeting_status;
    }

    public void setF_meeting_status(String f_meeting_status) {
        this.f_meeting_status = f_meeting_status;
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

    public String getLead_oficior_old() {
        return lead_oficior_old;
    }

    public void setLead_oficior_old(String lead_oficior_old) {
        this.lead_oficior_old = lead_oficior_old;
    }

    public String getLead_status() {
        return lead_status;
    }

    public void setLead_status(String lead_status) {
        this.lead_status = lead_status;
    }

    /**
     * f_audio_rec, format and mode sit side by side with no link enforced between them. Only
     * FollowUps turns a format and a mode into a description.
     */
    public String getF_audio_rec() {
        return f_audio_rec;
    }

    public void setF_audio_rec(String f_audio_rec) {
        this.f_audio_rec = f_audio_rec;
    }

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

    /**
     * Returns 0 when no start time has been set, which a caller cannot tell apart from a stored 0.
     */
    public long getCallstartat() {
        return callstartat;
    }

    public void setCallstartat(long callstartat) {
        this.callstartat = callstartat;
    }

    /**
     * Returns whatever was last written by either Double or setCallendat, since both assign this
     * same field.
     */
    public long getCallendat() {
        return callendat;
    }

    /**
     * Double assigns callendat exactly as setCallendat does. Only setCallendat follows the get/set
     * naming that JavaBeans-style tools use to find a property's setter.
     */
    public void Double(long callendat) {
        this.callendat = callendat;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    /**
     * Pairs with getCallendat despite sitting apart from it; calling it after Double simply
     * overwrites the earlier value.
     */
    public void setCallendat(long callendat) {
        this.callendat = callendat;
    }

    public String getBrn_code() {
        return brn_code;
    }

    public void setBrn_code(String brn_code) {
        this.brn_code = brn_code;
    }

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
     * plot_size and plot_size_to are separate Strings with independent setters, so no ordering
     * between them is enforced here.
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

    /**
     * next_meeting_date and the other next_meeting fields are independent strings; nothing here
     * requires them to be set together.
     */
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
     * fellowup_no is a String, so a number stored here keeps any leading zeros and compares as
     * text, not numerically.
     */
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
     * Returns call_type as stored; the class defines no fixed set of values for it.
     */
    public String getCall_type() {
        return call_type;
    }

    public void setCall_type(String call_type) {
        this.call_type = call_type;
    }
}
