/*
 * Empty holder for attribute resource ids, with no fields declared.
 */
package com.example.colorpicker;

public final class R$attr {
}
