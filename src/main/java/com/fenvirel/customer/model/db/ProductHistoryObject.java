/*
 * Defines a Room table of history text entries, each with a generated id, holding at most one row
 * per distinct text.
 */
package com.fenvirel.customer.model.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * The unique index on history_text makes a second row with the same text a conflict; what an
 * insert then does depends on the conflict strategy of the inserting DAO.
 */
@Entity(indices = @Index(value = "history_text",unique = true))
public class ProductHistoryObject implements Serializable {

    /**
     * With autoGenerate, an entity inserted with historyId 0 gets its id assigned by SQLite.
     */
    @PrimaryKey(autoGenerate = true)
    private int historyId;

    @ColumnInfo(name = "history_text")
    private String historyText;

    public int getHistoryId() {
        return historyId;
    }

    public String getHistoryText() {
        return historyText;
    }

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public void setHistoryText(String historyText) {
        this.historyText = historyText;
    }
}
