/*
 * Maps one row of the scan_data_bookmark table, keyed by the scanned code string. The row also
 * holds the code's type, an image string, a result string and three time or date strings, all as
 * text columns.
 */
package com.dravofen.qr.barcodescanner.barcodereader.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "scan_data_bookmark")
public class ScanDataBookmarkEntity {

    @PrimaryKey
    @NonNull
    private String scannedCode;
    private String scannedType;
    private String scannedImg;
    private String time;
    /**
     * date and sqlDate are separate columns, each filled from its own constructor argument, so
     * they can hold different values.
     */
    private String date;
    private String result;
    private String sqlDate;

    public ScanDataBookmarkEntity(String scannedCode, String scannedType, String scannedImg, String time, String date, String result, String sqlDate) {

        this.scannedCode = scannedCode;
        this.scannedType = scannedType;
        this.scannedImg = scannedImg;
        this.time = time;
        this.date = date;
        this.result = result;
        this.sqlDate = sqlDate;
    }

    public String getDate() {
        return date;
    }

    public String getResult() {
        return result;
    }

    public String getScannedCode() {
        return scannedCode;
    }

    public String getScannedImg() {
        return scannedImg;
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

    public void setDate(String date) {
        this.date = date;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setScannedCode(String scannedCode) {
        this.scannedCode = scannedCode;
    }

    public void setScannedImg(String scannedImg) {
        this.scannedImg = scannedImg;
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
