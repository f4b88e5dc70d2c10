package app.qr.constants;

import app.request.GestureHolder;

// Option set built from the keys "nm", "hd" and "it".
public abstract class Keys {
    /**
     * The three keys are passed to GestureHolder.of in this order and shared through this static
     * field.
     */
    public static final GestureHolder keys = GestureHolder.of("nm", "hd", "it");
}
