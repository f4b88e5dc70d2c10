package com.dravofen.qr.barcodescanner.barcodereader.holder;

/**
 * Background task of an all-items row that turns the coordinates into a place name; the same job as
 * CoordinateRunnable of the row's kind (0 is the all-items row), which it hands the work to.
 */
public final class AllItemGeocodeRunnable implements Runnable {
    private final CoordinateRunnable task;

    public AllItemGeocodeRunnable(AllItemHolder holder, double latitude, double longitude, int kind) {
        this.task = new CoordinateRunnable(holder, latitude, longitude, kind);
    }

    @Override
    public void run() {
        task.run();
    }
}
