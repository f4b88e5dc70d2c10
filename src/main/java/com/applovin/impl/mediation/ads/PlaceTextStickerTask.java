package com.applovin.impl.mediation.ads;

import android.widget.ImageView;
import app.cardmodel.CardTextModel;
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView;
import sticker.TextSticker;

/**
 * Places a text sticker once the sticker view has been laid out: the deferred form of
 * StickerView.addTextSticker, posted when the view has no size yet.
 */
public final class PlaceTextStickerTask implements Runnable {
    private final StickerView view;
    private final TextSticker sticker;
    private final CardTextModel model;
    private final ImageView imageView;
    private final boolean select;

    public PlaceTextStickerTask(StickerView view, TextSticker sticker, CardTextModel model, ImageView imageView, boolean select) {
        this.view = view;
        this.sticker = sticker;
        this.model = model;
        this.imageView = imageView;
        this.select = select;
    }

    @Override
    public void run() {
        view.placeTextSticker(sticker, model.getXValue(), model.getYValue(), imageView, false, select);
    }
}
