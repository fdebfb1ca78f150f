package com.callevan.chx.event;

/**
 * EventBus event between the quality-control screen and its table fragments. Which fields are set
 * depends on the type:
 * UPDATE_STATUS value (status) and readOnly; SYNC_SCORE value (score); FILE_NUMBER fileNumber and
 * tableId; SYNC_DATE date and questionId; SYNC_TIME the four time fields; VERIFY_TABLE and REJECT
 * nothing.
 */
public class ChxOperationEvent {

    public enum Type {
        VERIFY_TABLE, REJECT, UPDATE_STATUS, FILE_NUMBER, SYNC_DATE, SYNC_TIME, SYNC_SCORE
    }

    private Type type;
    private int value;
    private boolean readOnly;
    private String fileNumber;
    private int tableId;
    private String date;
    private int questionId;
    private int startTimeHour, startTimeMinutes, endTimeHour, endTimeMinutes;

    public ChxOperationEvent(Type type) {
        this.type = type;
    }

    public ChxOperationEvent(Type type, int value) {
        this.type = type;
        this.value = value;
    }

    public ChxOperationEvent(Type type, int value, boolean readOnly) {
        this.type = type;
        this.value = value;
        this.readOnly = readOnly;
    }

    /**
     * FILE_NUMBER: (file number, table id); SYNC_DATE: (date, question id).
     */
    public ChxOperationEvent(Type type, String text, int id) {
        this.type = type;
        if (type == Type.FILE_NUMBER) {
            fileNumber = text;
            tableId = id;
        } else {
            date = text;
            questionId = id;
        }
    }

    public ChxOperationEvent(Type type, int startTimeHour, int startTimeMinutes, int endTimeHour, int endTimeMinutes) {
        this.type = type;
        this.startTimeHour = startTimeHour;
        this.startTimeMinutes = startTimeMinutes;
        this.endTimeHour = endTimeHour;
        this.endTimeMinutes = endTimeMinutes;
    }

    public Type getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public String getFileNumber() {
        return fileNumber;
    }

    public int getTableId() {
        return tableId;
    }

    public String getDate() {
        return date;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getStartTimeHour() {
        return startTimeHour;
    }

    public int getStartTimeMinutes() {
        return startTimeMinutes;
    }

    public int getEndTimeHour() {
        return endTimeHour;
    }

    public int getEndTimeMinutes() {
        return endTimeMinutes;
    }
}
