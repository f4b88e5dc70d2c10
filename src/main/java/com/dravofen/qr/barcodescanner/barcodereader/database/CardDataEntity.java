/*
 * The constructor fills every stored column except cardId, and only cardId and isFav can change
 * after construction. The boxed Integer and Double fields can hold null, which is stored as SQL
 * NULL.
 */
package com.dravofen.qr.barcodescanner.barcodereader.database;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Row of card_data: one saved business card. isHeader and isSelected are list state only.
 */
@Keep
@Entity(tableName = "card_data")
public class CardDataEntity {

    /**
     * cardId stays 0 until insert; with autoGenerate, Room treats 0 as unset and assigns the next
     * id.
     */
    @PrimaryKey(autoGenerate = true)
    private int cardId;
    private String cardName;
    private String time;
    private String sqlDate;
    private int cardNumber;
    private String fPathImg;
    private String bPathImg;
    private String cardType;
    private Integer isFav;
    private Integer cardOrientation;
    /**
     * A card saved without a position keeps null here, not 0.0.
     */
    private Double lat;
    private Double lng;
    /**
     * These fields are not columns, so they are false again on every row Room loads.
     */
    @Ignore
    public boolean isHeader;
    @Ignore
    public boolean isSelected;

    /**
     * Room builds loaded rows through this constructor, matching its parameters to fields by name;
     * cardId is not among them and arrives through setCardId.
     */
    public CardDataEntity(String cardName, String time, String sqlDate, int cardNumber, Integer isFav, String fPathImg, String bPathImg, String cardType, Integer cardOrientation, Double lat, Double lng) {
        this.cardName = cardName;
        this.time = time;
        this.sqlDate = sqlDate;
        this.cardNumber = cardNumber;
        this.isFav = isFav;
        this.fPathImg = fPathImg;
        this.bPathImg = bPathImg;
        this.cardType = cardType;
        this.cardOrientation = cardOrientation;
        this.lat = lat;
        this.lng = lng;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getTime() {
        return time;
    }

    public String getSqlDate() {
        return sqlDate;
    }

    public int getCardNumber() {
        return cardNumber;
    }

    public String getFPathImg() {
        return fPathImg;
    }

    public String getBPathImg() {
        return bPathImg;
    }

    public String getCardType() {
        return cardType;
    }

    public Integer getIsFav() {
        return isFav;
    }

    /**
     * Besides setCardId, this is the only setter; every other column keeps the value given to the
     * constructor.
     */
    public void setIsFav(Integer isFav) {
        this.isFav = isFav;
    }

    public Integer getCardOrientation() {
        return cardOrientation;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
