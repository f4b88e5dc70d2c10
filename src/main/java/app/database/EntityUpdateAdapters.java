/*
 * Builds SQL UPDATE statements that rewrite every column of one row in scan_data, generate_data or
 * card_data, with the table picked by the int given to the constructor. createQuery returns a SET
 * list over all columns followed by a WHERE on the key. bind fills the SET parameters in column
 * order, then binds the key a second time as the last parameter. Both methods switch on the same
 * tableId, so each query's column order and bind's indices must stay in step.
 */
package app.database;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity;

/**
 * Ids 0 and 1 select scan_data and generate_data. Every other value, not only 2, selects
 * card_data.
 */
public final class EntityUpdateAdapters extends EntityDeleteOrUpdateAdapter {
    // Selects which table this adapter updates.
    public final int tableId;

    /**
     * Any int is accepted without checking. Values other than 0 and 1 route both methods to the
     * card_data branch.
     */
    public EntityUpdateAdapters(int i) {
        tableId = i;
    }

    /**
     * Each case ends with return rather than break, so no case falls through into the next. The
     * key is always bound after all SET parameters, as the last index.
     */
    @Override
    public final void bind(SQLiteStatement statement, Object obj) {
        switch (tableId) {
            case 0:
                ScanDataEntity scanDataEntity = (ScanDataEntity) obj;
                // uid is read twice: once as the SET value at index 1 and again further down for
                // the WHERE clause.
                Integer num = scanDataEntity.uid;
                if (num == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, num.intValue());
                }
                String str = scanDataEntity.scannedCode;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, str);
                }
                String str2 = scanDataEntity.scannedType;
                if (str2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, str2);
                }
                String str3 = scanDataEntity.scannedImg;
                if (str3 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, str3);
                }
                String str4 = scanDataEntity.time;
                if (str4 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, str4);
                }
                String str5 = scanDataEntity.result;
                if (str5 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, str5);
                }
                String str6 = scanDataEntity.date;
                if (str6 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, str6);
                }
                String str7 = scanDataEntity.sqlDate;
                if (str7 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, str7);
                }
                String str8 = scanDataEntity.genNote;
                if (str8 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, str8);
                }
                Integer num2 = scanDataEntity.isFav;
                if (num2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, num2.intValue());
                }
                Double d = scanDataEntity.lat;
                if (d == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindDouble(11, d.doubleValue());
                }
                Double d2 = scanDataEntity.lng;
                if (d2 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, d2.doubleValue());
                }
                // The key is bound as parameter 13 for WHERE `uid` = ?. If uid is null, NULL is
                // bound, and since uid = NULL is never true in SQL, the statement changes no row.
                Integer num3 = scanDataEntity.uid;
                if (num3 == null) {
                    statement.bindNull(13);
                    return;
                } else {
                    statement.bindLong(13, num3.intValue());
                    return;
                }
            case 1:
                // generate_data has 11 SET columns in the same order as its insert, so the WHERE
                // key lands at index 12.
                GenerateData generateData = (GenerateData) obj;
                Integer num4 = generateData.uid;
                if (num4 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, num4.intValue());
                }
                String str9 = generateData.scannedCode;
                if (str9 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, str9);
                }
                String str10 = generateData.scannedType;
                if (str10 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, str10);
                }
                String str11 = generateData.time;
                if (str11 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, str11);
                }
                String str12 = generateData.sqlDate;
                if (str12 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, str12);
                }
                String str13 = generateData.generateImgPath;
                if (str13 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, str13);
                }
                String str14 = generateData.genNote;
                if (str14 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, str14);
                }
                Integer num5 = generateData.isFav;
                if (num5 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, num5.intValue());
                }
                String str15 = generateData.qrStyle;
                if (str15 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, str15);
                }
                Double d3 = generateData.lat;
                if (d3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindDouble(10, d3.doubleValue());
                }
                Double d4 = generateData.lng;
                if (d4 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindDouble(11, d4.doubleValue());
                }
                // As with scan_data, a null uid binds NULL at index 12, which matches no row, so
                // nothing is updated.
                Integer num6 = generateData.uid;
                if (num6 == null) {
                    statement.bindNull(12);
                    return;
                } else {
                    statement.bindLong(12, num6.intValue());
                    return;
                }
            default:
                // Reached for every tableId other than 0 and 1.
                CardDataEntity cardDataEntity = (CardDataEntity) obj;
                // cardId is bound both as the SET value here and as the WHERE key at index 13.
                // With cardId 4, both are 4, so the matched row keeps its id.
                statement.bindLong(1, cardDataEntity.getCardId());
                if (cardDataEntity.getCardName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, cardDataEntity.getCardName());
                }
                if (cardDataEntity.getTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, cardDataEntity.getTime());
                }
                if (cardDataEntity.getSqlDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, cardDataEntity.getSqlDate());
                }
                // cardNumber is bound with no null check, while the boxed isFav, cardOrientation,
                // lat and lng may be bound as NULL.
                statement.bindLong(5, cardDataEntity.getCardNumber());
                if (cardDataEntity.getFPathImg() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, cardDataEntity.getFPathImg());
                }
                if (cardDataEntity.getBPathImg() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, cardDataEntity.getBPathImg());
                }
                if (cardDataEntity.getCardType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, cardDataEntity.getCardType());
                }
                if (cardDataEntity.getIsFav() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, cardDataEntity.getIsFav().intValue());
                }
                if (cardDataEntity.getCardOrientation() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, cardDataEntity.getCardOrientation().intValue());
                }
                if (cardDataEntity.getLat() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindDouble(11, cardDataEntity.getLat().doubleValue());
                }
                if (cardDataEntity.getLng() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, cardDataEntity.getLng().doubleValue());
                }
                // The WHERE key is the last parameter, index 13, and it must match the row's
                // current cardId for any row to change.
                statement.bindLong(13, cardDataEntity.getCardId());
                return;
        }
    }

    /**
     * The number of ? marks must be one more than the number of SET columns: 13, 12 and 13 for
     * scan_data, generate_data and card_data.
     */
    @Override
    public final String createQuery() {
        switch (tableId) {
            case 0:
                // OR IGNORE leaves the row as it is, with no error, if the new values would break
                // a constraint. Because uid is set to the same value it is matched on, the key
                // itself does not change.
                return "UPDATE OR IGNORE `scan_data` SET `uid` = ?,`scannedCode` = ?,`scannedType` = ?,`scannedImg` = ?,`time` = ?,`result` = ?,`date` = ?,`sqlDate` = ?,`genNote` = ?,`isFav` = ?,`lat` = ?,`lng` = ? WHERE `uid` = ?";
            case 1:
                return "UPDATE OR IGNORE `generate_data` SET `uid` = ?,`scannedCode` = ?,`scannedType` = ?,`time` = ?,`sqlDate` = ?,`generateImgPath` = ?,`genNote` = ?,`isFav` = ?,`qrStyle` = ?,`lat` = ?,`lng` = ? WHERE `uid` = ?";
            default:
                // Unlike the card insert, cardId here is not wrapped in nullif, so a cardId of 0
                // is matched and written literally as 0.
                return "UPDATE OR IGNORE `card_data` SET `cardId` = ?,`cardName` = ?,`time` = ?,`sqlDate` = ?,`cardNumber` = ?,`fPathImg` = ?,`bPathImg` = ?,`cardType` = ?,`isFav` = ?,`cardOrientation` = ?,`lat` = ?,`lng` = ? WHERE `cardId` = ?";
        }
    }
}
