/*
 * A single static raw ArrayList shared by all code that loads this class.
 */
package app.ui2;

import java.util.ArrayList;

public abstract class ListHolder {
    public static final ArrayList items = new ArrayList();
}
