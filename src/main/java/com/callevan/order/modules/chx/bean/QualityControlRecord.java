/*
 * Models a quality-control record and the table entries listed under it, as read from JSON by
 * Gson. The outer record holds a list of RecordTable, and each RecordTable can hold its own list
 * under the same JSON key "tlis", which forms a tree. RecordTable also implements Android
 * Parcelable so that entries can travel in a Parcel, with fields written and read in one fixed
 * order. RecordTable.getStatus reports a stored 0 as -1, while the outer record's getStatus
 * returns its int as stored.
 */
package com.callevan.order.modules.chx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class QualityControlRecord implements Serializable {

    private int id;
    /**
     * Filled from the JSON key tlis. It is null when the key is absent, so callers that iterate it
     * need a null check.
     */
    @SerializedName("tlis")
    private ArrayList<RecordTable> recordTables;
    private String desc;
    private int status;
    private String status_name;
    private int urgency_status;
    private String username;
    private String tname;
    private String dt;
    private String dt_name;
    private String urgency_desc;
    private ChxOrderItem.Tag superscript;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ChxOrderItem.Tag getSuperscript() {
        return superscript;
    }

    public void setSuperscript(ChxOrderItem.Tag superscript) {
        this.superscript = superscript;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getDt_name() {
        return dt_name;
    }

    public void setDt_name(String dt_name) {
        this.dt_name = dt_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public int getUrgency_status() {
        return urgency_status;
    }

    public void setUrgency_status(int urgency_status) {
        this.urgency_status = urgency_status;
    }

    public String getUrgency_desc() {
        return urgency_desc;
    }

    public void setUrgency_desc(String urgency_desc) {
        this.urgency_desc = urgency_desc;
    }

    public ArrayList<RecordTable> getRecordTables() {
        return recordTables;
    }

    public void setRecordTables(ArrayList<RecordTable> recordTables) {
        this.recordTables = recordTables;
    }

    /**
     * Each entry is both a Gson target and a Parcelable. writeToParcel covers every field except
     * superscript, so an entry rebuilt from a Parcel has superscript null.
     */
    public static class RecordTable implements Parcelable {

        @SerializedName("tid")
        private int tableId;
        private String tname;
        private int ttype;
        private String dt;
        /**
         * In this nested class the JSON key id fills orderId, whereas the outer record maps id to
         * its own id field.
         */
        @SerializedName("id")
        private int orderId;
        private int status;
        private String status_name;
        private int urgency_status;
        private String urgency_desc;
        private String dt_name;
        private ChxOrderItem.Tag superscript;
        private String year;
        private String month;
        /**
         * Uses the same key tlis as the outer record, so entries nest recursively. The Parcel code
         * writes and reads this child list with the same CREATOR, so nested children survive a
         * round trip.
         */
        @SerializedName("tlis")
        private ArrayList<RecordTable> recordTables;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }


        public int getTableId() {
            return tableId;
        }

        public void setTableId(int tableId) {
            this.tableId = tableId;
        }

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }

        public int getTtype() {
            return ttype;
        }

        public void setTtype(int ttype) {
            this.ttype = ttype;
        }

        public String getDt() {
            return dt;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        /**
         * Maps a stored 0 to -1 and passes every other value through: a status of 0 gives -1, and
         * 3 gives 3. The field itself keeps 0, and writeToParcel writes the raw field, so the
         * mapping is applied again on each read.
         */
        public int getStatus() {
            return status == 0 ? -1 : status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public int getUrgency_status() {
            return urgency_status;
        }

        public void setUrgency_status(int urgency_status) {
            this.urgency_status = urgency_status;
        }

        public String getUrgency_desc() {
            return urgency_desc;
        }

        public void setUrgency_desc(String urgency_desc) {
            this.urgency_desc = urgency_desc;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public ChxOrderItem.Tag getSuperscript() {
            return superscript;
        }

        public void setSuperscript(ChxOrderItem.Tag superscript) {
            this.superscript = superscript;
        }

        public String getDt_name() {
            return dt_name;
        }

        public void setDt_name(String dt_name) {
            this.dt_name = dt_name;
        }

        public ArrayList<RecordTable> getRecordTables() {
            return recordTables;
        }

        public void setRecordTables(ArrayList<RecordTable> recordTables) {
            this.recordTables = recordTables;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them, because a Parcel holds
         * values by position without names. A new field must be added at the same spot in both
         * methods, or every value after it is read from the wrong slot.
         */
        protected RecordTable(Parcel in) {
            tableId = in.readInt();
            tname = in.readString();
            ttype = in.readInt();
            dt = in.readString();
            status = in.readInt();
            status_name = in.readString();
            urgency_status = in.readInt();
            urgency_desc = in.readString();
            orderId = in.readInt();
            dt_name = in.readString();
            year = in.readString();
            month = in.readString();
            // createTypedArrayList returns null when writeTypedList was given null, so a null
            // child list stays null after the round trip.
            recordTables = in.createTypedArrayList(RecordTable.CREATOR);

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(tableId);
            dest.writeString(tname);
            dest.writeInt(ttype);
            dest.writeString(dt);
            dest.writeInt(status);
            dest.writeString(status_name);
            dest.writeInt(urgency_status);
            dest.writeString(urgency_desc);
            dest.writeInt(orderId);
            dest.writeString(dt_name);
            dest.writeString(year);
            dest.writeString(month);
            dest.writeTypedList(recordTables);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static CREATOR field to rebuild entries. The constructor
         * also passes it to createTypedArrayList for the child list.
         */
        public static final Creator<RecordTable> CREATOR = new Creator<RecordTable>() {
            @Override
            public RecordTable createFromParcel(Parcel in) {
                return new RecordTable(in);
            }

            @Override
            public RecordTable[] newArray(int size) {
                return new RecordTable[size];
            }
        };


    }

}
