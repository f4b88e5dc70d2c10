/*
 * Empty holder for animation resource ids; it declares no members.
 */
package com.example.colorpicker;

public final class R$anim {
}
