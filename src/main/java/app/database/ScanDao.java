package app.database;


import androidx.lifecycle.LiveData;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity;
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * The Room DAO of ScanDatabase: database holds the generated database, and the untyped fields hold
 * its insert and update adapters.
 */
public final class ScanDao {
    public Object database;
    public Object keysetName;
    public Object prefsName;
    public Object primaryKeyset;
    public Object masterKeyUri;
    public Object masterKey;
    public Object keysetHandle;

    /**
     * Room DAO role: database holds the generated database, and the other fields hold the insert
     * and update adapters.
     */
    public ScanDao(ScanDatabase_Impl scanDatabase_Impl) {
        super();
        this.database = scanDatabase_Impl;
        this.keysetName = new EntityInsertAdapters(0);
        new EntityInsertAdapters(1);
        this.prefsName = new EntityInsertAdapters(2);
        this.masterKeyUri = new EntityInsertAdapters(3);
        new EntityInsertAdapters(4);
        new EntityInsertAdapters(5);
        this.masterKey = new EntityUpdateAdapters(0);
        this.primaryKeyset = new EntityUpdateAdapters(1);
        this.keysetHandle = new EntityUpdateAdapters(2);

    }

    /**
     * Write-capable call in a transaction (isReadOnly false, inTransaction true). Returns the Long
     * the insert task produces.
     */
    public long insertScanData(ScanDataEntity scanDataEntity) {
        ScanInsert scanInsert = new ScanInsert(this, scanDataEntity, 0);
        return (Long) DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, scanInsert);
    }

    /**
     * Runs in a write transaction like the inserts and returns the Integer the task produces.
     */
    public int countMatchingGenerate(GenerateData generateData) {
        GenerateInsert scanInsert = new GenerateInsert(this, generateData, 1);
        return (Integer) DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, scanInsert);
    }

    public void updateScanData(ScanDataEntity scanDataEntity) {
        ScanInsert scanInsert = new ScanInsert(this, scanDataEntity, 1);
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, scanInsert);
    }

    public void deleteAllScans() {
        TableTask scanTaskDispatcher = new TableTask(8, 0);
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, scanTaskDispatcher);
    }

    public void deleteAllGenerates() {
        TableTask scanTaskDispatcher = new TableTask(10, 0);
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, scanTaskDispatcher);
    }

    public void deleteScanById(int id) {
        DatabaseTask databaseTask = new DatabaseTask(id, 0);
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, databaseTask);
    }

    public int countScanById(int id) {
        DatabaseTask databaseTask = new DatabaseTask(id, 2);
        return (Integer) DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, databaseTask);
    }

    public void deleteScansByUids(ArrayList arrayList) {
        // One placeholder per uid, so three uids give "DELETE FROM scan_data where uid in
        // (?,?,?)".
        StringBuilder newStringBuilder = new StringBuilder("DELETE FROM scan_data where uid in (");
        StringUtil.appendPlaceholders(newStringBuilder, arrayList.size());
        newStringBuilder.append(")");
        String string = newStringBuilder.toString();
        SqlBindStatement sqlBindStatement = new SqlBindStatement(0, string, arrayList);
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, sqlBindStatement);
    }

    /**
     * Lookups run read-only and outside a transaction (isReadOnly true, inTransaction false).
     */
    public GenerateData findGenerateByCode(String string) {
        ScanQuery scanQuery = new ScanQuery(string, 4);
        return (GenerateData) DBUtil.performBlocking((ScanDatabase_Impl) this.database, true, false, scanQuery);
    }

    public ScanDataEntity findScanByCode(String string) {
        ScanQuery scanQuery = new ScanQuery(string, 1);
        return (ScanDataEntity) DBUtil.performBlocking((ScanDatabase_Impl) this.database, true, false, scanQuery);
    }

    public LiveData<java.util.List<GenerateData>> observeGenerateData() {
        TableTask scanTaskDispatcher = new TableTask(4, 0);
        // The LiveData re-runs its query whenever generate_data is invalidated. The false argument
        // means the query is not wrapped in a transaction.
        return (LiveData) ((ScanDatabase_Impl) this.database).getInvalidationTracker().createLiveData(new String[]{"generate_data"}, false, scanTaskDispatcher);
    }

    public LiveData<java.util.List<ScanDataEntity>> observeScanData() {
        TableTask scanTaskDispatcher = new TableTask(3, 0);
        return (LiveData) ((ScanDatabase_Impl) this.database).getInvalidationTracker().createLiveData(new String[]{"scan_data"}, false, scanTaskDispatcher);
    }

    public Integer countByType(String string) {
        ScanQuery scanQuery = new ScanQuery(string, 2);
        return (Integer) DBUtil.performBlocking((ScanDatabase_Impl) this.database, true, false, scanQuery);
    }

    public Integer countByCode(String string) {
        ScanQuery scanQuery = new ScanQuery(string, 3);
        return (Integer) DBUtil.performBlocking((ScanDatabase_Impl) this.database, true, false, scanQuery);
    }

    public String queryString(String string) {
        ScanQuery scanQuery = new ScanQuery(string, 5);
        return (String) DBUtil.performBlocking((ScanDatabase_Impl) this.database, true, false, scanQuery);
    }

    public long insertGenerateData(GenerateData generateData) {
        GenerateInsert scanInsert = new GenerateInsert(this, generateData, 0);
        return (Long) DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, scanInsert);
    }

    // The members below are the forms in which the app's screens call the DAO; each runs the
    // statement of the member named in its body.

    public void update(ScanDataEntity scanDataEntity) {
        updateScanData(scanDataEntity);
    }

    public void updateScan(ScanDataEntity scanDataEntity) {
        updateScanData(scanDataEntity);
    }

    public long insertScan(ScanDataEntity scanDataEntity) {
        return insertScanData(scanDataEntity);
    }

    // The favourites list saves the favourite mark of a row it has read from the table.
    public void insertItem(ScanDataEntity scanDataEntity) {
        updateScanData(scanDataEntity);
    }

    public int updateGenerated(GenerateData generateData) {
        return countMatchingGenerate(generateData);
    }

    public int updateItem(GenerateData generateData) {
        return countMatchingGenerate(generateData);
    }

    public void insertAll(List<ScanDataEntity> items) {
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, new ListInsert(this, items, 0));
    }

    public void insertAllGenerated(List<GenerateData> items) {
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, new ListInsert(this, items, 1));
    }

    public void insert(CardDataEntity card) {
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, new CardInsert(this, card, 1));
    }

    public int updateCard(CardDataEntity card) {
        return (Integer) DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, new CardInsert(this, card, 0));
    }

    public CardDataEntity getCardWithPaths(String frontPath, String backPath) {
        return (CardDataEntity) DBUtil.performBlocking((ScanDatabase_Impl) this.database, true, false, new CardByPathsQuery(frontPath, backPath));
    }

    public Integer getItemState(int cardId) {
        return (Integer) DBUtil.performBlocking((ScanDatabase_Impl) this.database, true, false, new DatabaseTask(cardId, 4));
    }

    public void deleteCardById(int cardId) {
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, new DatabaseTask(cardId, 1));
    }

    public void deleteGenerateByUid(Integer uid) {
        deleteScanById(uid);
    }

    public int deleteScanByUid(Integer uid) {
        return countScanById(uid);
    }

    // The created-code screen removes its generate_data row with this.
    public void deleteById(int uid) {
        deleteScanById(uid);
    }

    public LiveData getAllScans() {
        return observeScanData();
    }

    public ScanDataEntity getScanById(int uid) {
        return (ScanDataEntity) DBUtil.performBlocking((ScanDatabase_Impl) this.database, true, false, new TableTask(1, uid));
    }

    public GenerateData getGenerateDataById(int uid) {
        return (GenerateData) DBUtil.performBlocking((ScanDatabase_Impl) this.database, true, false, new TableTask(2, uid));
    }

    public String findTextByCode(String code) {
        return queryString(code);
    }

    public String findNoteByText(String code) {
        return queryString(code);
    }

    public String getDateByText(String code) {
        return queryString(code);
    }

    public Integer findIdByText(String code) {
        return countByCode(code);
    }

    public Integer getIdByText(String code) {
        return countByCode(code);
    }

    public Integer getIdByContent(String code) {
        return countByCode(code);
    }

    public String getCodeContentId(String code) {
        return (String) DBUtil.performBlocking((ScanDatabase_Impl) this.database, true, false, new ScanQuery(code, 0));
    }

    public Integer getCodeId(String code) {
        return countByType(code);
    }

    public String getScanByPath(String code) {
        return getCodeContentId(code);
    }

    // "Delete all data" in the settings calls these together with deleteAllScans and
    // deleteAllGenerates, so all six tables end up empty.
    public void deleteNotes() {
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, new TableTask(6, 0));
    }

    public void deleteAllImageGenerates() {
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, new TableTask(5, 0));
    }

    public void deleteAllLocations() {
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, new TableTask(7, 0));
    }

    public void deleteAllFavoriteBooks() {
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, new TableTask(9, 0));
    }
}
