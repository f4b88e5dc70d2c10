/*
 * A mutable record of one generated code: its text, type, image path, time strings, note,
 * favourite mark, style and coordinates. Neither constructor sets uid, so it stays null until
 * setUid or a database read fills it. Selection state has no field of its own and is stored in
 * isSynced.
 */
package app.database;

public final class GenerateData {

    public String scannedType;
    public String generateImgPath;
    public String time;
    public String sqlDate;
    public boolean isSaved;
    public boolean isSynced;
    public String qrStyle;
    public Double lat;
    public Double lng;
    public Integer uid;
    public String scannedCode;
    public String genNote;
    public Integer isFav;

    public final String getScannedCode() {
        return this.scannedCode;
    }

    public final void setGenNote(String genNote) {
        this.genNote = genNote;
    }

    public final void setUid(Integer uid) {
        this.uid = uid;
    }

    /**
     * lat and lng start at 0.0 rather than null, while uid, isFav and every String field stay null
     * and both flags stay false.
     */
    public GenerateData() {
        Double zero = Double.valueOf(0.0d);
        this.lat = zero;
        this.lng = zero;
    }

    public GenerateData(String scannedCode, String scannedType, String generateImgPath, String time, String sqlDate, String genNote, Integer isFav, String qrStyle, Double lat, Double lng) {
        Double zero = Double.valueOf(0.0d);
        this.lat = zero;
        this.scannedCode = scannedCode;
        this.scannedType = scannedType;
        this.generateImgPath = generateImgPath;
        this.time = time;
        this.sqlDate = sqlDate;
        this.genNote = genNote;
        this.isFav = isFav;
        // Both flags start false, so a freshly built row reads as unselected.
        this.isSaved = false;
        this.isSynced = false;
        this.qrStyle = qrStyle;
        // These overwrite the zero set above, so a null lat or lng argument leaves that field
        // null, not 0.0.
        this.lat = lat;
        this.lng = lng;
    }

    /** The history lists' selection flag; for generated rows it is kept in isSynced. */
    public final boolean isSelected() {
        return isSynced;
    }

    /**
     * Selecting or clearing a row overwrites isSynced, so the two meanings can never differ for
     * one object.
     */
    public final void setSelected(boolean selected) {
        isSynced = selected;
    }

    /** The favourite mark under the name the history listeners use (1 favourite, 0 not). */
    public final Integer getFav() {
        return isFav;
    }

    public final void setFav(Integer fav) {
        isFav = fav;
    }
}
