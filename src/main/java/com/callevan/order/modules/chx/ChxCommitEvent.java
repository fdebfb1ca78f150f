package com.callevan.order.modules.chx;

import com.callevan.order.modules.chx.bean.Table;

/**
 * A quality-control fragment's answer to VERIFY_TABLE / REJECT: its table, the table type and
 * whether the host is rejecting.
 */
public class ChxCommitEvent {

    private Table table;
    private int tableType;
    private boolean reject;

    public ChxCommitEvent(Table table, int tableType) {
        this(table, tableType, false);
    }

    public ChxCommitEvent(Table table, int tableType, boolean reject) {
        this.table = table;
        this.tableType = tableType;
        this.reject = reject;
    }

    public Table getTable() {
        return table;
    }

    public int getTableType() {
        return tableType;
    }

    public boolean isReject() {
        return reject;
    }
}
