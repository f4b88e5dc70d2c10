/*
 * Empty holder for string resource ids; no fields are declared.
 */
package com.example.colorpicker;

public final class R$string {
}
