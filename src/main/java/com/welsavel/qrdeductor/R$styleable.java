package com.welsavel.qrdeductor;

public final class R$styleable {
    /**
     * QRCoverView reads these by position, so reordering changes which attribute each index
     * returns.
     */
    public static final int[] attributeIds = {2130968978, 2130968984, 2130968985, 2130968992, 2130969357, 2130969358, 2130969672, 2130969781, 2130969782};
}
