/*
 * A seek bar for choosing hue: it reads its mode from XML, attaches a layout callback and a seek
 * listener, and forwards hues passed to setHue to an optional listener.
 */
package com.example.colorpicker.Testing;

import ui.ViewLayoutCallback;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.example.colorpicker.R$styleable;

import picker.OnHuePickedListener;
import picker.PickerSeekBar;
import picker.RotationSeekListener;
import app.dispatch3.PermissionSettingsNavigator;

public class HuePicker extends PickerSeekBar {

    /**
     * Null until setOnHuePickedListener is called.
     */
    public OnHuePickedListener onHuePickedListener;
    public final Context context;

    public HuePicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Mode 1 is set first and is also getInt's fallback, so it stays when the attribute is
        // absent.
        this.pickerMode = 1;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R$styleable.huePickerAttrs, 0, 0);
        try {
            this.pickerMode = obtainStyledAttributes.getInt(0, 1);
        } finally {
            obtainStyledAttributes.recycle();
        }
        PermissionSettingsNavigator.dpToPx(200.0f, context);
        this.context = context;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutCallback(this, 2));
        setOnSeekBarChangeListener(new RotationSeekListener(this, 0));
    }

    public void setHue(float f) {
        // With no listener set, the hue is dropped without error.
        OnHuePickedListener listener = this.onHuePickedListener;
        if (listener != null) {
            listener.onHuePicked(f);
        }
    }

    public void setCanUpdateHexVal(boolean z) {
    }

    public void setOnHuePickedListener(OnHuePickedListener listener) {
        this.onHuePickedListener = listener;
    }
}
