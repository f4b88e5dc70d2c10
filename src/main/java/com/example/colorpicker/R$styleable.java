/*
 * Attribute id arrays for styled reads; HuePicker reads entry 0 of huePickerAttrs as its mode.
 */
package com.example.colorpicker;

public final class R$styleable {

    public static final int[] colorPickerAttrs = new int[]{2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005};
    public static final int[] huePickerAttrs = new int[]{2130969671};
}
