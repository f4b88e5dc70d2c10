/*
 * Empty serializable type with no fields, so an instance carries nothing beyond its class.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils.permissions;

import java.io.Serializable;

public class Permissions$Options implements Serializable {
}
