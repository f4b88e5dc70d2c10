/*
 * Empty holder for drawable resource ids; no fields are declared.
 */
package com.example.colorpicker;

public final class R$drawable {
}
