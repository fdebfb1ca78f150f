/*
 * Holds one quality-control detail entry as a serializable bean. It carries two int status codes,
 * a board string, Table and NormalRange objects, and two ints filled from the JSON keys "tid" and
 * "ttype" through Gson's @SerializedName.
 */
package com.callevan.order.modules.chx.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QualityControlDetail implements Serializable {

    /**
     * These are primitive ints, so a key missing from the JSON leaves the field at 0 rather than
     * null.
     */
    private int status;
    private int urgency_status;
    private String board;
    private Table table;
    private NormalRange normal_range;

    /**
     * Gson reads and writes this field under the key tid, not tableId. Renaming the Java field
     * keeps that mapping; changing the annotation breaks it.
     */
    @SerializedName("tid")
    private int tableId;

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    @SerializedName("ttype")
    private int tableType;

    public int getTableType() {
        return tableType;
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
    }

    public int getUrgency_status() {
        return urgency_status;
    }

    public void setUrgency_status(int urgency_status) {
        this.urgency_status = urgency_status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public Table getTable() {
        return table;
    }

    public void setTable(Table table) {
        this.table = table;
    }

    public NormalRange getNormal_range() {
        return normal_range;
    }

    public void setNormal_range(NormalRange normal_range) {
        this.normal_range = normal_range;
    }
}
