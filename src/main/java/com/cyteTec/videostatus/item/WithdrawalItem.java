/*
 * Five strings for one withdrawal, fixed at construction and only read through getters. Nothing
 * here parses or interprets them.
 */
package com.cyteTec.videostatus.item;

/**
 * One withdrawal request; status "0" is pending, "1" approved, anything else rejected.
 */
public class WithdrawalItem {

    private String id;
    private String points;
    /**
     * Points and amount are separate strings; no conversion between them happens here.
     */
    private String amount;
    private String date;
    /**
     * Compared as text, so "00" or " 0" is not "0" and falls under the last case.
     */
    private String status;

    public WithdrawalItem(String id, String points, String amount, String date, String status) {
        this.id = id;
        this.points = points;
        this.amount = amount;
        this.date = date;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getPoints() {
        return points;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
