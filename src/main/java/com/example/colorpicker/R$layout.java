/*
 * Empty holder for layout resource ids, with no members declared.
 */
package com.example.colorpicker;

public final class R$layout {
}
