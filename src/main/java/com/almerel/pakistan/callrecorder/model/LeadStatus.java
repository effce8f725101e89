/*
 * Holds seven independent int counters, split into pending and overall counts for low, medium and
 * High, each with a plain getter and setter. All counters start at 0, and the setters accept any
 * int, negative values included.
 */
package com.almerel.pakistan.callrecorder.model;

public class LeadStatus {
    /**
     * No counter is derived from another. pendingtotalfollowup is not the sum of the three pending
     * counts, and the pending counts are not checked against the totals, so callers must set each
     * one.
     */
    int pendingtotalfollowup,pendingtotalcountlow,pendingtotalcountmedium,pendingtotalcountHigh,
            totalcountlow,totalcountmedium,totalcountHigh
            ;

    public int getPendingtotalfollowup() {
        return pendingtotalfollowup;
    }

    public void setPendingtotalfollowup(int pendingtotalfollowup) {
        this.pendingtotalfollowup = pendingtotalfollowup;
    }

    public int getPendingtotalcountlow() {
        return pendingtotalcountlow;
    }

    public void setPendingtotalcountlow(int pendingtotalcountlow) {
        this.pendingtotalcountlow = pendingtotalcountlow;
    }

    public int getPendingtotalcountmedium() {
        return pendingtotalcountmedium;
    }

    public void setPendingtotalcountmedium(int pendingtotalcountmedium) {
        this.pendingtotalcountmedium = pendingtotalcountmedium;
    }

    public int getPendingtotalcountHigh() {
        return pendingtotalcountHigh;
    }

    public void setPendingtotalcountHigh(int pendingtotalcountHigh) {
        this.pendingtotalcountHigh = pendingtotalcountHigh;
    }

    public int getTotalcountlow() {
        return totalcountlow;
    }

    public void setTotalcountlow(int totalcountlow) {
        this.totalcountlow = totalcountlow;
    }

    public int getTotalcountmedium() {
        return totalcountmedium;
    }

    public void setTotalcountmedium(int totalcountmedium) {
        this.totalcountmedium = totalcountmedium;
    }

    /**
     * The mixed case in these names (High beside low and medium) carries over into the accessor
     * names.
     */
    public int getTotalcountHigh() {
        return totalcountHigh;
    }

    public void setTotalcountHigh(int totalcountHigh) {
        this.totalcountHigh = totalcountHigh;
    }
}
