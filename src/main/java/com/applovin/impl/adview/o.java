package com.applovin.impl.adview;

import app.database.ScanDataEntity;
import com.dravofen.qr.barcodescanner.barcodereader.holder.AllItemHolder;
import com.dravofen.qr.barcodescanner.barcodereader.holder.ScanItemsHolder;

/**
 * Background task of the history rows, started on its own thread; kind picks the job. Kind 4 turns
 * the coordinates of an all-items row into a place name; kind 7 resolves the address of a
 * scanned-items row. Both update the row's location text on the UI thread themselves.
 */
public final class o implements Runnable {
    private final int kind;
    private final Object holder;
    private final ScanDataEntity entity;

    public o(int kind, Object holder, ScanDataEntity entity) {
        this.kind = kind;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                AllItemHolder.geocodeCoordinates((AllItemHolder) holder, entity.lat, entity.lng);
                break;
            case 7:
                ScanItemsHolder.invokeResolveItemAddress((ScanItemsHolder) holder, entity);
                break;
            default:
                break;
        }
    }
}
