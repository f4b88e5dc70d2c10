/*
 * Collects many one-argument callbacks in one class: taskType picks a branch of invoke, and arg is
 * the value that branch casts and uses. Most branches run SQL on a Room SQLiteConnection. Two read
 * every row of scan_data or generate_data into entity lists, six empty a whole table each, and two
 * clear the isFav flag on every row. Other branches register a Koin singleton, log ad or location
 * errors, copy a location into MainActivity's static fields and the current scan row, and stand in
 * for small DataStore and Room lambdas. Each taskType must get an arg of the type its branch casts
 * to; anything else fails at invoke.
 */
package app.actions

import android.content.Context
import android.location.Location
import android.util.Log
import androidx.datastore.core.createSingleProcessCoordinator
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultItemModule
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.yandex.div.internal.parser.JsonParsers
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import di.DefinitionProvider
import app.database.GenerateData
import app.database.ScanDataEntity
import java.io.File
import org.koin.core.module.Module
import service.AppService

/**
 * Implementing (Any?) -> Any? lets an instance be passed wherever a one-argument Kotlin lambda is
 * expected. taskType is not range-checked, so any value not listed, negative ones included,
 * reaches the final branch, which expects a SQLiteStatement.
 */
class ScanTaskDispatcher(val taskType: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (taskType) {
            0 -> {
                // Kinds 0 and 1 behave the same: each runs the item's actionBlock and returns
                // Unit.
                val item = arg as ScanResultItemModule
                item.actionBlock.invoke()
                return Unit }
            1 -> {
                val item = arg as ScanResultItemModule
                item.actionBlock.invoke()
                return Unit }
            2 -> {
                // Kind 2 passes the raw arg, which may be null, straight to JsonParsers.b and
                // returns its result.
                return JsonParsers.b(arg) }
            // Kind 3 reads the whole scan_data table with no ORDER BY, so row order is whatever
            // SQLite yields. The use block closes the statement even when a read throws or the
            // loop returns.
            3 -> { (arg as SQLiteConnection).prepare("SELECT * from scan_data").use { _stmt ->
                val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
                val _columnIndexOfScannedCode: Int = getColumnIndexOrThrow(_stmt, "scannedCode")
                val _columnIndexOfScannedType: Int = getColumnIndexOrThrow(_stmt, "scannedType")
                val _columnIndexOfScannedImg: Int = getColumnIndexOrThrow(_stmt, "scannedImg")
                val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
                val _columnIndexOfResult: Int = getColumnIndexOrThrow(_stmt, "result")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfSqlDate: Int = getColumnIndexOrThrow(_stmt, "sqlDate")
                val _columnIndexOfGenNote: Int = getColumnIndexOrThrow(_stmt, "genNote")
                val _columnIndexOfIsFav: Int = getColumnIndexOrThrow(_stmt, "isFav")
                val _columnIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
                val _columnIndexOfLng: Int = getColumnIndexOrThrow(_stmt, "lng")
                val _result: MutableList<ScanDataEntity> = mutableListOf()
                // Each step moves to the next row and returns false after the last one, so an
                // empty table gives an empty list, never null.
                while (_stmt.step()) {
                    val _item: ScanDataEntity
                    // Every column is checked with isNull before it is read, so a NULL stays null
                    // in the entity instead of becoming a number or text.
                    val _tmpUid: Int?
                    if (_stmt.isNull(_columnIndexOfUid)) {
                        _tmpUid = null
                    } else {
                        // The uid comes back as a Long and is narrowed with toInt, which keeps the
                        // low 32 bits: 4294967297 becomes 1.
                        _tmpUid = _stmt.getLong(_columnIndexOfUid).toInt()
                    }
                    val _tmpScannedCode: String?
                    if (_stmt.isNull(_columnIndexOfScannedCode)) {
                        _tmpScannedCode = null
                    } else {
                        _tmpScannedCode = _stmt.getText(_columnIndexOfScannedCode)
                    }
                    val _tmpScannedType: String?
                    if (_stmt.isNull(_columnIndexOfScannedType)) {
                        _tmpScannedType = null
                    } else {
                        _tmpScannedType = _stmt.getText(_columnIndexOfScannedType)
                    }
                    val _tmpScannedImg: String?
                    if (_stmt.isNull(_columnIndexOfScannedImg)) {
                        _tmpScannedImg = null
                    } else {
                        _tmpScannedImg = _stmt.getText(_columnIndexOfScannedImg)
                    }
                    val _tmpTime: String?
                    if (_stmt.isNull(_columnIndexOfTime)) {
                        _tmpTime = null
                    } else {
                        _tmpTime = _stmt.getText(_columnIndexOfTime)
                    }
                    val _tmpResult: String?
                    if (_stmt.isNull(_columnIndexOfResult)) {
                        _tmpResult = null
                    } else {
                        _tmpResult = _stmt.getText(_columnIndexOfResult)
                    }
                    val _tmpDate: String?
                    if (_stmt.isNull(_columnIndexOfDate)) {
                        _tmpDate = null
                    } else {
                        _tmpDate = _stmt.getText(_columnIndexOfDate)
                    }
                    val _tmpSqlDate: String?
                    if (_stmt.isNull(_columnIndexOfSqlDate)) {
                        _tmpSqlDate = null
                    } else {
                        _tmpSqlDate = _stmt.getText(_columnIndexOfSqlDate)
                    }
                    val _tmpGenNote: String?
                    if (_stmt.isNull(_columnIndexOfGenNote)) {
                        _tmpGenNote = null
                    } else {
                        _tmpGenNote = _stmt.getText(_columnIndexOfGenNote)
                    }
                    val _tmpIsFav: Int?
                    if (_stmt.isNull(_columnIndexOfIsFav)) {
                        _tmpIsFav = null
                    } else {
                        // isFav is copied as stored, so 0 and 1 both pass through unchanged; kinds
                        // 11 and 12 below reset it to 0.
                        _tmpIsFav = _stmt.getLong(_columnIndexOfIsFav).toInt()
                    }
                    val _tmpLat: Double?
                    if (_stmt.isNull(_columnIndexOfLat)) {
                        _tmpLat = null
                    } else {
                        // lat and lng are read with getDouble, so a row whose lat and lng are both
                        // NULL gives an entity with no location.
                        _tmpLat = _stmt.getDouble(_columnIndexOfLat)
                    }
                    val _tmpLng: Double?
                    if (_stmt.isNull(_columnIndexOfLng)) {
                        _tmpLng = null
                    } else {
                        _tmpLng = _stmt.getDouble(_columnIndexOfLng)
                    }
                    // The entity is built with its no-argument constructor and filled field by
                    // field, each column going to the property of the same name.
                    _item = ScanDataEntity()
                    _item.uid = _tmpUid
                    _item.scannedCode = _tmpScannedCode
                    _item.scannedType = _tmpScannedType
                    _item.scannedImg = _tmpScannedImg
                    _item.time = _tmpTime
                    _item.result = _tmpResult
                    _item.date = _tmpDate
                    _item.sqlDate = _tmpSqlDate
                    _item.genNote = _tmpGenNote
                    _item.isFav = _tmpIsFav
                    _item.lat = _tmpLat
                    _item.lng = _tmpLng
                    _result.add(_item)
                }
                // The list is a new mutable one on each invoke, so a caller can change it without
                // affecting any other result.
                return _result
            } }
            // Kind 4 follows the same pattern for generate_data, newest time first. It maps
            // generateImgPath and qrStyle and has no scannedImg, result or date columns. Rows with
            // equal time have no defined order.
            4 -> { (arg as SQLiteConnection).prepare("SELECT * from generate_data ORDER BY time DESC").use { _stmt ->
                val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
                val _columnIndexOfScannedCode: Int = getColumnIndexOrThrow(_stmt, "scannedCode")
                val _columnIndexOfScannedType: Int = getColumnIndexOrThrow(_stmt, "scannedType")
                val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
                val _columnIndexOfSqlDate: Int = getColumnIndexOrThrow(_stmt, "sqlDate")
                val _columnIndexOfGenerateImgPath: Int =
                    getColumnIndexOrThrow(_stmt, "generateImgPath")
                val _columnIndexOfGenNote: Int = getColumnIndexOrThrow(_stmt, "genNote")
                val _columnIndexOfIsFav: Int = getColumnIndexOrThrow(_stmt, "isFav")
                val _columnIndexOfQrStyle: Int = getColumnIndexOrThrow(_stmt, "qrStyle")
                val _columnIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
                val _columnIndexOfLng: Int = getColumnIndexOrThrow(_stmt, "lng")
                val _result: MutableList<GenerateData> = mutableListOf()
                while (_stmt.step()) {
                    val _item: GenerateData
                    val _tmpUid: Int?
                    if (_stmt.isNull(_columnIndexOfUid)) {
                        _tmpUid = null
                    } else {
                        _tmpUid = _stmt.getLong(_columnIndexOfUid).toInt()
                    }
                    val _tmpScannedCode: String?
                    if (_stmt.isNull(_columnIndexOfScannedCode)) {
                        _tmpScannedCode = null
                    } else {
                        _tmpScannedCode = _stmt.getText(_columnIndexOfScannedCode)
                    }
                    val _tmpScannedType: String?
                    if (_stmt.isNull(_columnIndexOfScannedType)) {
                        _tmpScannedType = null
                    } else {
                        _tmpScannedType = _stmt.getText(_columnIndexOfScannedType)
                    }
                    val _tmpTime: String?
                    if (_stmt.isNull(_columnIndexOfTime)) {
                        _tmpTime = null
                    } else {
                        _tmpTime = _stmt.getText(_columnIndexOfTime)
                    }
                    val _tmpSqlDate: String?
                    if (_stmt.isNull(_columnIndexOfSqlDate)) {
                        _tmpSqlDate = null
                    } else {
                        _tmpSqlDate = _stmt.getText(_columnIndexOfSqlDate)
                    }
                    val _tmpGenerateImgPath: String?
                    if (_stmt.isNull(_columnIndexOfGenerateImgPath)) {
                        _tmpGenerateImgPath = null
                    } else {
                        _tmpGenerateImgPath = _stmt.getText(_columnIndexOfGenerateImgPath)
                    }
                    val _tmpGenNote: String?
                    if (_stmt.isNull(_columnIndexOfGenNote)) {
                        _tmpGenNote = null
                    } else {
                        _tmpGenNote = _stmt.getText(_columnIndexOfGenNote)
                    }
                    val _tmpIsFav: Int?
                    if (_stmt.isNull(_columnIndexOfIsFav)) {
                        _tmpIsFav = null
                    } else {
                        _tmpIsFav = _stmt.getLong(_columnIndexOfIsFav).toInt()
                    }
                    val _tmpQrStyle: String?
                    if (_stmt.isNull(_columnIndexOfQrStyle)) {
                        _tmpQrStyle = null
                    } else {
                        _tmpQrStyle = _stmt.getText(_columnIndexOfQrStyle)
                    }
                    val _tmpLat: Double?
                    if (_stmt.isNull(_columnIndexOfLat)) {
                        _tmpLat = null
                    } else {
                        _tmpLat = _stmt.getDouble(_columnIndexOfLat)
                    }
                    val _tmpLng: Double?
                    if (_stmt.isNull(_columnIndexOfLng)) {
                        _tmpLng = null
                    } else {
                        _tmpLng = _stmt.getDouble(_columnIndexOfLng)
                    }
                    _item = GenerateData()
                    _item.uid = _tmpUid
                    _item.scannedCode = _tmpScannedCode
                    _item.scannedType = _tmpScannedType
                    _item.time = _tmpTime
                    _item.sqlDate = _tmpSqlDate
                    _item.generateImgPath = _tmpGenerateImgPath
                    _item.genNote = _tmpGenNote
                    _item.isFav = _tmpIsFav
                    _item.qrStyle = _tmpQrStyle
                    _item.lat = _tmpLat
                    _item.lng = _tmpLng
                    _result.add(_item)
                }
                return _result
            } }
            // Kinds 5 to 10 each delete every row of one table, since none has a WHERE clause. A
            // single step runs the statement, and finally closes it even if step throws; the
            // exception still propagates. These kinds return null rather than Unit.
            5 -> { val _stmt: SQLiteStatement = (arg as SQLiteConnection).prepare("DELETE FROM generate_bookmark_data")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return null }
            6 -> { val _stmt: SQLiteStatement = (arg as SQLiteConnection).prepare("DELETE FROM scan_data_bookmark")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return null }
            7 -> { val _stmt: SQLiteStatement = (arg as SQLiteConnection).prepare("DELETE FROM card_data")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return null }
            8 -> { val _stmt: SQLiteStatement = (arg as SQLiteConnection).prepare("DELETE FROM scan_data")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return null }
            9 -> { val _stmt: SQLiteStatement = (arg as SQLiteConnection).prepare("DELETE FROM card_bookmark_data")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return null }
            10 -> { val _stmt: SQLiteStatement = (arg as SQLiteConnection).prepare("DELETE FROM generate_data")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return null }
            // Kinds 11 and 12 set isFav to 0 on every row of generate_data and scan_data. The rows
            // stay; only the flag is cleared.
            11 -> { val _stmt: SQLiteStatement = (arg as SQLiteConnection).prepare("UPDATE generate_data SET isFav = 0")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return null }
            12 -> { val _stmt: SQLiteStatement = (arg as SQLiteConnection).prepare("UPDATE scan_data SET isFav = 0")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return null }
            13 -> {
                // Koin module body: registers a singleton definition
                val module = arg as Module
                // Koin's single keeps one AppService per Koin application, created on first
                // request and reused after that.
                module.single<AppService>(definition = DefinitionProvider(2))
                return Unit }
            14 -> {
                val it = arg as String
                // Kinds 14 and 17 only log their String: 14 as a rewarded-ad load failure and 17
                // as a location error.
                Log.e("AiScanFragment", "Rewarded Ad failed to load: ${it}")
                return Unit }
            // Kinds 15, 18 and 19 do nothing but the cast, which still throws for a null or
            // non-String arg.
            15 -> { arg as String
                return Unit }
            16 -> {
                // Kind 16 always stores the fix in MainActivity.lastDoubleValue and
                // lastDoubleTotal, latitude first. The scan row is touched only when
                // ScanState.currentItem is set, so with no current item only the two static fields
                // change.
                val location = arg as Location
                MainActivity.lastDoubleValue = location.latitude
                MainActivity.lastDoubleTotal = location.longitude
                val scannedResult = ScanState.currentItem
                if (scannedResult != null) {
                    scannedResult.lat = location.latitude
                    scannedResult.lng = location.longitude
                    // The entity is changed in place before being passed to scanDao.updateScan, so
                    // any other holder of the same currentItem object also sees the new
                    // coordinates.
                    ScanDatabase.getInstance(AppDelegate.instance).scanDao.updateScan(scannedResult)
                    Log.d("ScannerResultFragment", "Location updated: Lat=${location.latitude}, Lng=${location.longitude}")
                }
                return Unit }
            17 -> { val errorMsg = arg as String
                Log.e("ScannerResultFragment", "Error getting location: $errorMsg")
                return Unit }
            18 -> { arg as String
                return Unit }
            19 -> { arg as String
                return Unit }
            20 -> { val it = arg as Sequence<*>
                // Kind 20 returns the sequence's iterator, and kind 21 returns arg unchanged.
                return it.iterator() }
            21 -> { return arg }
            // Kinds 22 and 23 return Booleans: a type test on arg and a null test. A null arg
            // fails the type test and passes the null test.
            22 -> { return io.bidmachine.analytics.internal.h.a_2::class.java.isInstance(arg) }
            23 -> { return arg == null }
            // Kinds 24 to 29 are lambdas of the DataStore and Room libraries, written out here
            // with their public API: the default single-process coordinator of a file store, no
            // migrations by default, one "key = value" line of a preferences dump, the no-op
            // default binder of a raw query, the single step of execSQL and the ids read by the
            // invalidation check.
            24 -> { val it = arg as File
                // The coordinator returned handles access from a single process only.
                return createSingleProcessCoordinator(it) }
            25 -> { arg as Context
                // The Context is cast but not used; every call returns an empty migration list.
                return emptyList<DataMigration<Preferences>>() }
            26 -> { val it = arg as Map.Entry<*, *>
                // A ByteArray is printed by content rather than identity: key "k" with bytes 1 and
                // 2 gives "  k = [1, 2]". Any other value uses toString, so a null value prints
                // "null".
                val value = it.value.let { v -> if (v is ByteArray) v.joinToString(", ", "[", "]") else v.toString() }
                return "  " + (it.key as Preferences.Key<*>).name + " = " + value }
            27 -> { arg as SQLiteStatement
                return Unit }
            // Kind 28 returns whether one step produced a row. The final branch steps until the
            // rows run out and reads column 0 of each row as an Int into a set, so ids 3, 3 and 5
            // give {3, 5}.
            28 -> { val it = arg as SQLiteStatement
                return it.step() }
            else -> { val it = arg as SQLiteStatement
                return buildSet { while (it.step()) add(it.getLong(0).toInt()) } }
        }
    }
}
