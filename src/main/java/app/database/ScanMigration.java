/*
 * Applies one step of the scan database's schema changes per Room Migration object. The
 * constructor hands the start and end versions to Migration and keeps a step number, and migrate
 * switches on that number to pick the SQL. Steps 0 and 9 add card_data columns, 1 adds lat and lng
 * to three tables, 2 to 7 add generate_data and scan_data columns, 8 rebuilds scan_data and
 * generate_data, and any other value adds qrStyle. Room chooses which objects to run from their
 * versions, so the step number alone does not set the order.
 */
package app.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * One class serves every schema step: step selects the SQL, and the versions go to Room. Each step
 * catches and prints any exception, so a failing statement does not abort the migration.
 * Statements after it in the same step are skipped, though, except in steps 1 and 7, where each
 * statement is caught on its own. Step 8, the table rebuild, rethrows instead, so Room rolls the
 * upgrade back rather than keep half-rebuilt tables.
 */
public final class ScanMigration extends Migration {
    /**
     * Read only by migrate; any value other than 0 to 9 takes the default branch.
     */
    public final int step;

    @Override
    public final void migrate(SupportSQLiteDatabase database) {

        switch (this.step) {
            case 0:
                try {
                    // SQLite gives the declared type INTERGER integer affinity because the name
                    // contains INT; the same holds in steps 7 and 9.
                    database
                            .execSQL(
                                    "ALTER TABLE card_data  ADD COLUMN cardOrientation INTERGER"
                            );
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;

            case 1:
                // Each of the six ALTERs is caught on its own. If one fails, for example because the
                // column already exists, the remaining tables still get lat and lng from this step.
                try {
                    execQuietly(database,
                                    "ALTER TABLE scan_data ADD COLUMN lat REAL"
                            );
                    execQuietly(database,
                                    "ALTER TABLE scan_data ADD COLUMN lng REAL"
                            );
                    execQuietly(database,
                                    "ALTER TABLE generate_data ADD COLUMN lat REAL"
                            );
                    execQuietly(database,
                                    "ALTER TABLE generate_data ADD COLUMN lng REAL"
                            );
                    execQuietly(database,
                                    "ALTER TABLE card_data ADD COLUMN lat REAL"
                            );
                    execQuietly(database,
                                    "ALTER TABLE card_data ADD COLUMN lng REAL"
                            );
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 2:
                try {
                    database
                            .execSQL(
                                    "ALTER TABLE generate_data ADD COLUMN generateImgPath TEXT"
                            );
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            // Steps 3 to 6 repeat the ALTER of step 2. Once generateImgPath exists, SQLite rejects
            // the duplicate column, the catch prints the error, and the schema stays as it was.
            case 3:
                try {
                    database
                            .execSQL(
                                    "ALTER TABLE generate_data  ADD COLUMN generateImgPath TEXT"
                            );
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                break;
            case 4:
                try {
                    database
                            .execSQL(
                                    "ALTER TABLE generate_data  ADD COLUMN generateImgPath TEXT"
                            );
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;

            case 5:
                try {
                    database
                            .execSQL(
                                    "ALTER TABLE generate_data  ADD COLUMN generateImgPath TEXT"
                            );
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 6:
                try {
                    database
                            .execSQL(
                                    "ALTER TABLE generate_data  ADD COLUMN generateImgPath TEXT"
                            );
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 7:
                try {
                    execQuietly(database,
                                    "ALTER TABLE generate_data  ADD COLUMN genNote TEXT"
                            );
                    execQuietly(database,
                                    "ALTER TABLE generate_data  ADD COLUMN isFav INTERGER"
                            );
                    execQuietly(database,
                                    "ALTER TABLE scan_data  ADD COLUMN genNote TEXT"
                            );
                    execQuietly(database,
                                    "ALTER TABLE scan_data  ADD COLUMN isFav INTERGER"
                            );
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 8:
                try {
                    // The new table names only the listed columns, with uid as primary key. Any
                    // other column, such as lat, lng or qrStyle, is not carried into the rebuilt
                    // table.
                    database
                            .execSQL(
                                    "CREATE TABLE IF NOT EXISTS `scan_data_temp` (`uid` INTEGER NOT NULL,`scannedCode` TEXT, `scannedType` TEXT, `scannedImg` TEXT, `time` TEXT, `result` TEXT, `date` TEXT, `sqlDate` TEXT, `genNote` TEXT, `isFav` INTEGER,PRIMARY KEY(`uid`))"
                            );
                    // uid is left out of the copy. As an INTEGER primary key it aliases the rowid,
                    // so SQLite gives each copied row a new uid rather than keeping the old one.
                    database
                            .execSQL(
                                    "INSERT INTO scan_data_temp(scannedCode, scannedType, scannedImg, time, result, date, sqlDate, genNote, isFav) SELECT scannedCode, scannedType, scannedImg, time, result,date,sqlDate,genNote,isFav  FROM scan_data"
                            );
                    // The old table must be dropped before the rename, since RENAME fails while a
                    // table named scan_data still exists.
                    database
                            .execSQL(
                                    "DROP TABLE scan_data"
                            );
                    database
                            .execSQL(
                                    "ALTER TABLE scan_data_temp RENAME TO scan_data"
                            );

                    // generate_data is rebuilt by the same create, copy, drop and rename sequence;
                    // its temp table has no scannedImg, result or date columns.
                    database
                            .execSQL(
                                    "CREATE TABLE IF NOT EXISTS `generate_data_temp` (`uid` INTEGER NOT NULL,`scannedCode` TEXT, `scannedType` TEXT, `time` TEXT, `sqlDate` TEXT,`generateImgPath` TEXT ,`genNote` TEXT, `isFav` INTEGER,PRIMARY KEY(`uid`))"
                            );
                    database
                            .execSQL(
                                    "INSERT INTO generate_data_temp(scannedCode, scannedType, time, sqlDate, generateImgPath, genNote, isFav) SELECT scannedCode, scannedType, time,sqlDate,generateImgPath,genNote,isFav  FROM generate_data"
                            );
                    database
                            .execSQL(
                                    "DROP TABLE generate_data"
                            );
                    database
                            .execSQL(
                                    "ALTER TABLE generate_data_temp RENAME TO generate_data"
                            );



                } catch (Exception ex) {
                    throw ex;
                }
                break;
            case 9:
                try {
                    // Adds the favourite mark to card_data, as step 7 did for generate_data and
                    // scan_data.
                    database
                            .execSQL(
                                    "ALTER TABLE card_data  ADD COLUMN isFav INTERGER"
                            );
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                // qrStyle is added only to generate_data; if step 8 runs after this step, its
                // rebuild does not keep the column.
                try {
                    database
                            .execSQL(
                                    "ALTER TABLE generate_data  ADD COLUMN qrStyle TEXT"
                            );
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * startVersion and endVersion go to Room's Migration, which matches them against the upgrade
     * path. step is independent of them, so two objects may share a step with different versions.
     */
    public ScanMigration(int startVersion, int endVersion, int step) {
        super(startVersion, endVersion);
        this.step = step;
    }

    /**
     * Runs one statement and prints any exception, so the caller continues with its next
     * statement.
     */
    private static void execQuietly(SupportSQLiteDatabase database, String sql) {
        try {
            database.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
