package com.welsavel.qrdeductor;

/**
 * The scanner cover view's attributes (declare-styleable QRCoverView): 1 corner radius, 2 keep
 * aspect ratio, 3 stroke width, 5 laser animation, 6 mask colour, 8 view-finder size.
 */
public final class R$styleable {
    public static final int[] attributeIds = com.dravofen.qr.barcodescanner.barcodereader.R.styleable.QRCoverView;

    private R$styleable() {
    }
}
