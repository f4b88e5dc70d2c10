/*
 * Plain data holder for one design card, holding a title, an image string, a type string and an
 * integer position. Its values come from the four-argument constructor or from the setters, and
 * the getters read them back.
 */
package com.dravofen.qr.barcodescanner.barcodereader.model;

import androidx.annotation.Keep;

@Keep
public class DesignCardItemModel {
    private String cardImage;
    private String cardTitle;
    private int position;
    private String type;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCardTitle(String cardName) {
        this.cardTitle = cardName;
    }

    public void setCardImage(String itemId) {
        this.cardImage = itemId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DesignCardItemModel(String cardTitle, String cardImage, String type, int position) {
        this.cardTitle = cardTitle;
        this.cardImage = cardImage;
        this.type = type;
        this.position = position;
    }

    /**
     * Leaves both strings and the type null and the position 0 until the setters fill them.
     */
    public DesignCardItemModel() {
    }

    public int getPosition() {
        return this.position;
    }

    public String getCardImage() {
        return this.cardImage;
    }

    public String getCardTitle() {
        return this.cardTitle;
    }

    public String getType() {
        return this.type;
    }
}
