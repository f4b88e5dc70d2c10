/*
 * Holds one scan-history row in public, mutable fields: code, type, image, time and date strings,
 * result, note, favourite mark, style and location, plus searchTxt, isHeader and isSelected. The
 * extra getters and setters are further views onto the same fields. For example, getFav,
 * getFavorite, setFav and setFavorite all share isFav.
 */
package app.database;

public final class ScanDataEntity {
    public final String getResult() {
        return this.result;
    }

    public final String getScannedCode() {
        return this.scannedCode;
    }

    public final String getScannedType() {
        return this.scannedType;
    }

    public final String getTime() {
        return this.time;
    }

    /**
     * Null until setUid or a direct assignment; neither constructor sets it.
     */
    public Integer uid;
    public String scannedCode;
    public String scannedType;
    public String scannedImg;

    public String time;
    public String result;
    public String date;
    public String sqlDate;
    public String genNote;
    /**
     * The initializer sets 0 before either constructor body runs. The eleven-argument constructor
     * then overwrites it with its argument, null included.
     */
    public Integer isFav = 0;

    public String qrStyle;

    /**
     * The no-argument constructor sets both to 0.0, while the other constructor copies its
     * arguments, which may be null.
     */
    public Double lat;
    public Double lng;


    public String searchTxt;
    public boolean isHeader;
    public boolean isSelected;



    public final void setUid(Integer uid) {
        this.uid = uid;
    }

    /**
     * Quotes the text fields but prints uid, isFav, qrStyle, lat, lng and the two flags bare; null
     * fields appear as null.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ScanDataEntity{uid=");
        builder.append(this.uid);
        builder.append(", scannedCode='");
        builder.append(this.scannedCode);
        builder.append("', scannedType='");
        builder.append(this.scannedType);
        builder.append("', scannedImg='");
        builder.append(this.scannedImg);
        builder.append("', time='");
        builder.append(this.time);
        builder.append("', result='");
        builder.append(this.result);
        builder.append("', date='");
        builder.append(this.date);
        builder.append("', sqlDate='");
        builder.append(this.sqlDate);
        builder.append("', genNote='");
        builder.append(this.genNote);
        builder.append("', isFav=");
        builder.append(this.isFav);
        builder.append(", qrStyle=");
        builder.append(this.qrStyle);
        builder.append(", lat=");
        builder.append(this.lat);
        builder.append(", lng=");
        builder.append(this.lng);
        builder.append(", searchTxt='");
        builder.append(this.searchTxt);
        builder.append("', isHeader=");
        builder.append(this.isHeader);
        builder.append(", isSelected=");
        builder.append(this.isSelected);
        builder.append('}');
        return builder.toString();
    }

    /**
     * Parameters run date before result, while toString lists result before date. Positional
     * callers must follow this parameter order, not the printed one.
     */
    public ScanDataEntity(String scannedCode, String scannedType,
                           String scannedImg, String time, String date,
                           String result, String sqlDate, String genNote, Integer isFav, Double lat, Double lng) {
        super();
        this.scannedCode = scannedCode;
        this.scannedType = scannedType;
        this.scannedImg = scannedImg;
        this.time = time;
        this.date = date;
        this.result = result;
        this.sqlDate = sqlDate;
        this.genNote = genNote;
        this.isFav =isFav;
        this.isHeader=false;
        this.isSelected=false;
        this.lat = lat;
        this.lng = lng;
    }
    public ScanDataEntity()  {
        super();
        this.lat = 0.0;
        this.lng = 0.0;

    }



    /** The favourite mark under the name the history listeners use (1 favourite, 0 not). */
    public final Integer getFav() {
        return isFav;
    }

    public final void setFav(Integer fav) {
        isFav = fav;
    }

    /** The names the batch list reads the row under. */
    public final String getResultJson() {
        return result;
    }

    public final Integer getFavorite() {
        return isFav;
    }

    public final void setFavorite(Integer favorite) {
        isFav = favorite;
    }

    public final String getNote() {
        return genNote;
    }

    public final String getScanTime() {
        return time;
    }

    public final boolean getSelected() {
        return isSelected;
    }
}
