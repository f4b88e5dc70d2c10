/*
 * Builds the SQL INSERT for one of six tables and binds an entity's fields to its positional
 * parameters, with the table picked by the integer given to the constructor. The base adapter
 * prepares the statement from createQuery and then calls bind for each entity, so both switches
 * must agree on the same tableId. Ids 0 to 4 select scan_data, scan_data_bookmark, generate_data,
 * card_data and card_bookmark_data. Any other value falls through to generate_bookmark_data in
 * both methods. Every nullable field is bound as SQL NULL rather than unboxed.
 */
package app.database;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.dravofen.qr.barcodescanner.barcodereader.database.CardBookmarkDataEntity;
import com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity;
import com.dravofen.qr.barcodescanner.barcodereader.database.GenerateBookmarkDataEntity;
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDataBookmarkEntity;

/**
 * An instance serves one table for its whole life because tableId is final, so one instance is
 * needed per table.
 */
public final class EntityInsertAdapters extends EntityInsertAdapter {
    // Selects which table this adapter inserts into.
    public final int tableId;

    /**
     * The id is not checked. Any value outside 0 to 4, including negative ones, sends both bind
     * and createQuery to their default generate_bookmark_data branch rather than failing.
     */
    public EntityInsertAdapters(int i) {
        tableId = i;
    }

    /**
     * Parameter indices are 1-based and follow the column order of the string that createQuery
     * returns for the same tableId. Adding, removing or reordering a column means changing both
     * places together, or values land in the wrong columns or a parameter is left unbound.
     */
    @Override
    public final void bind(SQLiteStatement statement, Object obj) {
        switch (tableId) {
            case 0:
                // The cast throws ClassCastException if the object passed in is not the entity
                // type this tableId expects.
                ScanDataEntity scanDataEntity = (ScanDataEntity) obj;
                Integer num = scanDataEntity.uid;
                // A boxed field that is null is bound with bindNull, because unboxing it with
                // intValue would throw NullPointerException.
                if (num == null) {
                    statement.bindNull(1);
                } else {
                    // The int is widened to long for bindLong, so uid 42 is bound as 42L.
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
                // isFav is a boxed Integer stored as an integer column and is bound the same way
                // as uid.
                Integer num2 = scanDataEntity.isFav;
                if (num2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, num2.intValue());
                }
                // Coordinates use bindDouble, so a value such as 12.9716 keeps its fraction
                // instead of being cut to an integer.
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
                // Without this break, control would fall into case 1 and cast the same object to
                // ScanDataBookmarkEntity, which would throw.
                break;
            case 1:
                // The bookmark table has no uid column, so scannedCode takes index 1 here. Each
                // getter is called twice, once for the null test and once for the value.
                ScanDataBookmarkEntity scanDataBookmarkEntity = (ScanDataBookmarkEntity) obj;
                if (scanDataBookmarkEntity.getScannedCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, scanDataBookmarkEntity.getScannedCode());
                }
                if (scanDataBookmarkEntity.getScannedType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, scanDataBookmarkEntity.getScannedType());
                }
                if (scanDataBookmarkEntity.getScannedImg() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, scanDataBookmarkEntity.getScannedImg());
                }
                if (scanDataBookmarkEntity.getTime() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, scanDataBookmarkEntity.getTime());
                }
                if (scanDataBookmarkEntity.getResult() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, scanDataBookmarkEntity.getResult());
                }
                if (scanDataBookmarkEntity.getDate() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, scanDataBookmarkEntity.getDate());
                }
                if (scanDataBookmarkEntity.getSqlDate() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, scanDataBookmarkEntity.getSqlDate());
                }
                break;
            case 2:
                // The generate_data order differs from scan_data: it has no scannedImg, result or
                // date, generateImgPath sits at index 6 and qrStyle at index 9, giving 11
                // parameters.
                GenerateData generateData = (GenerateData) obj;
                Integer num3 = generateData.uid;
                if (num3 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, num3.intValue());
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
                Integer num4 = generateData.isFav;
                if (num4 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, num4.intValue());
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
                break;
            case 3:
                CardDataEntity cardDataEntity = (CardDataEntity) obj;
                // cardId goes straight to bindLong without a null test. The query wraps this
                // parameter in nullif(?, 0), so a cardId of 0 is written as NULL.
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
                // cardNumber is bound with no null check, unlike the text and boxed fields around
                // it.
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
                // isFav and cardOrientation are boxed values and may be null, in which case NULL
                // is stored.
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
                break;
            case 4:
                CardBookmarkDataEntity cardBookmarkDataEntity = (CardBookmarkDataEntity) obj;
                // Both ids are bound with no null test. Only bookmarkCardId passes through nullif
                // in the query, so a bookmarkCardId of 0 becomes NULL while a cardId of 0 is
                // stored as 0.
                statement.bindLong(1, cardBookmarkDataEntity.getBookmarkCardId());
                statement.bindLong(2, cardBookmarkDataEntity.getCardId());
                if (cardBookmarkDataEntity.getCardName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, cardBookmarkDataEntity.getCardName());
                }
                if (cardBookmarkDataEntity.getTime() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, cardBookmarkDataEntity.getTime());
                }
                if (cardBookmarkDataEntity.getSqlDate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, cardBookmarkDataEntity.getSqlDate());
                }
                statement.bindLong(6, cardBookmarkDataEntity.getCardNumber());
                if (cardBookmarkDataEntity.getFPathImg() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, cardBookmarkDataEntity.getFPathImg());
                }
                if (cardBookmarkDataEntity.getBPathImg() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, cardBookmarkDataEntity.getBPathImg());
                }
                if (cardBookmarkDataEntity.getCardType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, cardBookmarkDataEntity.getCardType());
                }
                break;
            default:
                // Reached for every tableId other than 0 to 4, binding four text columns starting
                // at index 1.
                GenerateBookmarkDataEntity generateBookmarkDataEntity = (GenerateBookmarkDataEntity) obj;
                if (generateBookmarkDataEntity.getScannedCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, generateBookmarkDataEntity.getScannedCode());
                }
                if (generateBookmarkDataEntity.getScannedType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, generateBookmarkDataEntity.getScannedType());
                }
                if (generateBookmarkDataEntity.getTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, generateBookmarkDataEntity.getTime());
                }
                if (generateBookmarkDataEntity.getSqlDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, generateBookmarkDataEntity.getSqlDate());
                }
                break;
        }
    }

    /**
     * The number of ? marks in each string must equal the highest index bind uses for the same
     * tableId: 12, 7, 11, 12, 9 and 4 for ids 0 to 4 and the default.
     */
    @Override
    public final String createQuery() {
        switch (tableId) {
            case 0:
                // OR IGNORE skips, without an error, a row that would break a uniqueness or other
                // constraint. Inserting a uid that is already stored therefore leaves the existing
                // row unchanged.
                return "INSERT OR IGNORE INTO `scan_data` (`uid`,`scannedCode`,`scannedType`,`scannedImg`,`time`,`result`,`date`,`sqlDate`,`genNote`,`isFav`,`lat`,`lng`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // The bookmark insert lists seven columns and no key, matching the seven indices
                // bound in case 1.
                return "INSERT OR IGNORE INTO `scan_data_bookmark` (`scannedCode`,`scannedType`,`scannedImg`,`time`,`result`,`date`,`sqlDate`) VALUES (?,?,?,?,?,?,?)";
            case 2:
                return "INSERT OR IGNORE INTO `generate_data` (`uid`,`scannedCode`,`scannedType`,`time`,`sqlDate`,`generateImgPath`,`genNote`,`isFav`,`qrStyle`,`lat`,`lng`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                // nullif(?, 0) gives NULL when the bound cardId is 0 and the value itself
                // otherwise. For example, 0 becomes NULL and 7 stays 7.
                return "INSERT OR IGNORE INTO `card_data` (`cardId`,`cardName`,`time`,`sqlDate`,`cardNumber`,`fPathImg`,`bPathImg`,`cardType`,`isFav`,`cardOrientation`,`lat`,`lng`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            case 4:
                // OR ABORT, unlike every other branch, makes a constraint conflict fail the
                // statement with an error instead of silently skipping the row, so callers may see
                // an exception here.
                return "INSERT OR ABORT INTO `card_bookmark_data` (`bookmarkCardId`,`cardId`,`cardName`,`time`,`sqlDate`,`cardNumber`,`fPathImg`,`bPathImg`,`cardType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            default:
                // The default string has four parameters, matching the four binds in bind's
                // default branch.
                return "INSERT OR IGNORE INTO `generate_bookmark_data` (`scannedCode`,`scannedType`,`time`,`sqlDate`) VALUES (?,?,?,?)";
        }
    }
}
