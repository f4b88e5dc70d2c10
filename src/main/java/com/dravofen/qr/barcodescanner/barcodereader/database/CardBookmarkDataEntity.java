package com.dravofen.qr.barcodescanner.barcodereader.database;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "card_bookmark_data")
public class CardBookmarkDataEntity {

    @PrimaryKey(autoGenerate = true)
    private int bookmarkCardId;
    private String cardName;
    private String time;
    private String sqlDate;
    private int cardNumber;
    private String fPathImg;
    private String bPathImg;
    private String cardType;
    private int cardId;

    public CardBookmarkDataEntity(String cardName, String time, String sqlDate, int cardNumber, String fPathImg, String bPathImg, String cardType, int cardId) {
        this.cardName = cardName;
        this.time = time;
        this.sqlDate = sqlDate;
        this.cardNumber = cardNumber;
        this.fPathImg = fPathImg;
        this.bPathImg = bPathImg;
        this.cardType = cardType;
        this.cardId = cardId;
    }

    public String getBPathImg() {
        return bPathImg;
    }

    public int getBookmarkCardId() {
        return bookmarkCardId;
    }

    public int getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public int getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getFPathImg() {
        return fPathImg;
    }

    public String getSqlDate() {
        return sqlDate;
    }

    public String getTime() {
        return time;
    }

    public void setBPathImg(String bPathImg) {
        this.bPathImg = bPathImg;
    }

    /**
     * Room calls this when it loads a row, to fill in the generated key. Despite the parameter
     * name, it writes bookmarkCardId, not the cardId field.
     */
    public void setBookmarkCardId(int cardId) {
        this.bookmarkCardId = cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNumber(int cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setFPathImg(String fPathImg) {
        this.fPathImg = fPathImg;
    }

    public void setSqlDate(String sqlDate) {
        this.sqlDate = sqlDate;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
