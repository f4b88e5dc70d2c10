/*
 * Stores the edited business card record by inserting it through the scan database's DAO.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard

import com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase

internal fun saveCards(
    bCardEditorActivity: BCardEditorActivity,
    data: CardDataEntity
) {
    ScanDatabase.getInstance(bCardEditorActivity).scanDao().insert(data)
}
