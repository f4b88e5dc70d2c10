/*
 * Maps one row of the generate_bookmark_data table, keyed by the code string itself, with its
 * type, time and date stored as text.
 */
package com.dravofen.qr.barcodescanner.barcodereader.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "generate_bookmark_data")
public class GenerateBookmarkDataEntity {

    @PrimaryKey
    @NonNull
    private String scannedCode;
    private String scannedType;
    private String time;
    private String sqlDate;

    public GenerateBookmarkDataEntity( @NonNull String scannedCode, String scannedType, String time, String sqlDate) {

        this.scannedCode = scannedCode;
        this.scannedType = scannedType;
        this.time = time;
        this.sqlDate = sqlDate;
    }

    public @NonNull String getScannedCode() {
        return scannedCode;
    }

    public String getScannedType() {
        return scannedType;
    }

    public String getSqlDate() {
        return sqlDate;
    }

    public String getTime() {
        return time;
    }

    /**
     * Room matches rows by this key, so an update after changing it targets the row with the new
     * code.
     */
    public void setScannedCode(@NonNull String scannedCode) {
        this.scannedCode = scannedCode;
    }

    public void setScannedType(String scannedType) {
        this.scannedType = scannedType;
    }

    public void setSqlDate(String sqlDate) {
        this.sqlDate = sqlDate;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
