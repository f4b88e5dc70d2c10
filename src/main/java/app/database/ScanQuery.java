/*
 * Looks up a single row by scanned code in the scan_data or generate_data table, or runs the same
 * string as SQL, depending on queryType. Each lookup case prepares a statement on the given
 * connection, binds scannedCode to its one LIKE parameter, reads at most one row and closes the
 * statement in a finally block. Cases 0 and 5 return a genNote and cases 2 and 3 an isFav, each
 * taken from the matching row with the highest uid. Cases 1 and 4 build a whole ScanDataEntity or
 * GenerateData. A lookup with no match returns null.
 */
package app.database;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

/**
 * A Function1 whose argument type depends on queryType. Cases 0 to 5 need a SQLiteConnection, case
 * 6 a SupportSQLiteDatabase; any other value throws. A wrong type throws ClassCastException.
 */
public final class ScanQuery implements Function1 {
    public final int queryType;
    /**
     * Used as the LIKE pattern in cases 0 to 5 and as the complete SQL text in case 6. It is bound
     * unchanged, so % and _ inside a code act as wildcards, and SQLite's default LIKE ignores
     * ASCII letter case.
     */
    public final String scannedCode;

    public ScanQuery(String scannedCode, int queryType) {
        this.queryType = queryType;
        this.scannedCode = scannedCode;
    }

    @Override
    public final Object invoke(Object obj) {
        // queryType selects which lookup by scanned code is run
        switch (this.queryType) {
            case 0: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                // ORDER BY uid DESC LIMIT 1 keeps only the matching row with the largest uid. For
                // example, if rows with uid 3 and 7 both match, the note of row 7 is returned.
                String sql = "SELECT genNote from generate_data where scannedCode LIKE ? ORDER BY uid DESC LIMIT 1";
                final SQLiteStatement _stmt = connection.prepare(sql);
                try {
                    String code = this.scannedCode;
                    // A null code binds NULL, and LIKE against NULL is never true, so no row
                    // matches and the case returns null. The same holds in every lookup case
                    // below.
                    if (code == null) {
                        _stmt.bindNull(1);
                    } else {
                        _stmt.bindText(1, code);
                    }
                    // step() is false when nothing matched. Both that and a NULL genNote give
                    // null, so a caller cannot tell a missing row from a row without a note.
                    return _stmt.step() && !_stmt.isNull(0) ? _stmt.getText(0) : null;
                } finally {
                    // The finally block runs after the return value has been read, so the text is
                    // copied out before the statement is released.
                    _stmt.close();
                }
            }
            case 1: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                // There is no ORDER BY here, so with several matches the row returned is whichever
                // one SQLite yields first, not necessarily the newest.
                String sql = "SELECT * from scan_data where scannedCode LIKE ? LIMIT 1";
                final SQLiteStatement _stmt = connection.prepare(sql);
                try {
                    String code = this.scannedCode;
                    if (code == null) {
                        _stmt.bindNull(1);
                    } else {
                        _stmt.bindText(1, code);
                    }
                    // Column indexes are resolved by name from SELECT * before stepping, so column
                    // order in the table does not matter. getColumnIndexOrThrow throws if a named
                    // column, such as lat, is absent from the result.
                    int uidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
                    int scannedCodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scannedCode");
                    int scannedTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scannedType");
                    int scannedImgIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scannedImg");
                    int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
                    int resultIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "result");
                    int dateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
                    int sqlDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sqlDate");
                    int genNoteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genNote");
                    int isFavIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFav");
                    int latIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
                    int lngIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lng");
                    // No match returns null rather than an empty entity.
                    if (!_stmt.step()) {
                        return null;
                    }
                    ScanDataEntity scanData = new ScanDataEntity();
                    // The long is narrowed with (int), which keeps only the low 32 bits, so a
                    // stored 4294967297 would read back as 1. Each NULL column becomes a null
                    // field rather than a default value.
                    scanData.uid = _stmt.isNull(uidIndex) ? null : Integer.valueOf((int) _stmt.getLong(uidIndex));
                    scanData.scannedCode = _stmt.isNull(scannedCodeIndex) ? null : _stmt.getText(scannedCodeIndex);
                    scanData.scannedType = _stmt.isNull(scannedTypeIndex) ? null : _stmt.getText(scannedTypeIndex);
                    scanData.scannedImg = _stmt.isNull(scannedImgIndex) ? null : _stmt.getText(scannedImgIndex);
                    scanData.time = _stmt.isNull(timeIndex) ? null : _stmt.getText(timeIndex);
                    scanData.result = _stmt.isNull(resultIndex) ? null : _stmt.getText(resultIndex);
                    scanData.date = _stmt.isNull(dateIndex) ? null : _stmt.getText(dateIndex);
                    scanData.sqlDate = _stmt.isNull(sqlDateIndex) ? null : _stmt.getText(sqlDateIndex);
                    scanData.genNote = _stmt.isNull(genNoteIndex) ? null : _stmt.getText(genNoteIndex);
                    scanData.isFav = _stmt.isNull(isFavIndex) ? null : Integer.valueOf((int) _stmt.getLong(isFavIndex));
                    scanData.lat = _stmt.isNull(latIndex) ? null : Double.valueOf(_stmt.getDouble(latIndex));
                    scanData.lng = _stmt.isNull(lngIndex) ? null : Double.valueOf(_stmt.getDouble(lngIndex));
                    return scanData;
                } finally {
                    _stmt.close();
                }
            }
            case 2: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                // Uses the same newest-by-uid rule as case 0 but reads isFav, narrowed to int. A
                // missing row or a NULL value gives null rather than 0.
                String sql = "SELECT isFav from generate_data where scannedCode LIKE ? ORDER BY uid DESC LIMIT 1";
                final SQLiteStatement _stmt = connection.prepare(sql);
                try {
                    String code = this.scannedCode;
                    if (code == null) {
                        _stmt.bindNull(1);
                    } else {
                        _stmt.bindText(1, code);
                    }
                    return _stmt.step() && !_stmt.isNull(0) ? Integer.valueOf((int)_stmt.getLong(0)) : null;
                } finally {
                    _stmt.close();

                }
            }
            case 3: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                // The same read as case 2, but on scan_data instead of generate_data.
                String sql = "SELECT isFav FROM scan_data where scannedCode LIKE ? ORDER BY uid DESC LIMIT 1";
                final SQLiteStatement _stmt = connection.prepare(sql);
                try {
                    String code = this.scannedCode;
                    if (code == null) {
                        _stmt.bindNull(1);
                    } else {
                        _stmt.bindText(1, code);
                    }
                    return _stmt.step() && !_stmt.isNull(0) ? Integer.valueOf((int)_stmt.getLong(0)) : null;
                } finally {
                    _stmt.close();
                }
            }
            case 4: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                // Like case 1 but on generate_data, building a GenerateData. It is also unordered,
                // so the first matching row that SQLite yields is returned.
                String sql = "SELECT * from generate_data where scannedCode LIKE ? LIMIT 1";
                final SQLiteStatement _stmt = connection.prepare(sql);
                try {
                    String code = this.scannedCode;
                    if (code == null) {
                        _stmt.bindNull(1);
                    } else {
                        _stmt.bindText(1, code);
                    }
                    int uidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
                    int scannedCodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scannedCode");
                    int scannedTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scannedType");
                    int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
                    int sqlDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sqlDate");
                    // generateImgPath and qrStyle are read here in place of the scannedImg, result
                    // and date columns that case 1 reads.
                    int generateImgPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "generateImgPath");
                    int genNoteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genNote");
                    int isFavIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFav");
                    int qrStyleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qrStyle");
                    int latIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
                    int lngIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lng");
                    if (!_stmt.step()) {
                        return null;
                    }
                    // The no-argument constructor seeds lat and lng with 0.0. Every field except
                    // isSaved and isSynced is assigned below, and those two stay false, so a
                    // loaded row starts unselected.
                    GenerateData generateData = new GenerateData();
                    generateData.uid = _stmt.isNull(uidIndex) ? null : Integer.valueOf((int) _stmt.getLong(uidIndex));
                    generateData.scannedCode = _stmt.isNull(scannedCodeIndex) ? null : _stmt.getText(scannedCodeIndex);
                    generateData.scannedType = _stmt.isNull(scannedTypeIndex) ? null : _stmt.getText(scannedTypeIndex);
                    generateData.time = _stmt.isNull(timeIndex) ? null : _stmt.getText(timeIndex);
                    generateData.sqlDate = _stmt.isNull(sqlDateIndex) ? null : _stmt.getText(sqlDateIndex);
                    generateData.generateImgPath = _stmt.isNull(generateImgPathIndex) ? null : _stmt.getText(generateImgPathIndex);
                    generateData.genNote = _stmt.isNull(genNoteIndex) ? null : _stmt.getText(genNoteIndex);
                    generateData.isFav = _stmt.isNull(isFavIndex) ? null : Integer.valueOf((int) _stmt.getLong(isFavIndex));
                    generateData.qrStyle = _stmt.isNull(qrStyleIndex) ? null : _stmt.getText(qrStyleIndex);
                    // A NULL lat or lng replaces the constructor's 0.0 with null, so callers see
                    // null, not zero.
                    generateData.lat = _stmt.isNull(latIndex) ? null : Double.valueOf(_stmt.getDouble(latIndex));
                    generateData.lng = _stmt.isNull(lngIndex) ? null : Double.valueOf(_stmt.getDouble(lngIndex));
                    return generateData;
                } finally {
                    _stmt.close();
                }
            }
            case 5: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                // The same read as case 0, but on scan_data: the genNote of the matching row with
                // the highest uid, or null when nothing matches or the note is NULL.
                String sql = "SELECT genNote from scan_data where scannedCode LIKE ? ORDER BY uid DESC LIMIT 1";
                final SQLiteStatement _stmt = connection.prepare(sql);
                try {
                    String code = this.scannedCode;
                    if (code == null) {
                        _stmt.bindNull(1);
                    } else {
                        _stmt.bindText(1, code);
                    }
                    return _stmt.step() && !_stmt.isNull(0) ? _stmt.getText(0) : null;
                } finally {
                    _stmt.close();
                }
            }
            // Here scannedCode is treated as complete SQL text, not a pattern, and is passed to
            // execSQL with no bound arguments. The case returns Unit, not a row.
            case 6:
                // Room's own execSQL lambda, merged here by the shrinker and private in Room: the
                // branch runs the statement it wraps.
                ((SupportSQLiteDatabase) obj).execSQL(this.scannedCode);
                return kotlin.Unit.INSTANCE;
            // Any queryType outside 0 to 6 fails at once and puts the value in the message; for
            // example, 7 gives "queryType 7".
            default:
                // This branch was a merged lambda of an ad network's SDK that is not part of the
                // build.
                throw new IllegalArgumentException("queryType " + this.queryType);
        }
    }
}
