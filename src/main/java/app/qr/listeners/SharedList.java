package app.qr.listeners;

import java.util.ArrayList;

// Overview: process-wide list held in a static field.
public abstract class SharedList {
    /**
     * ArrayList is not synchronized, so concurrent writers need their own locking.
     */
    public static final ArrayList items = new ArrayList();
}
