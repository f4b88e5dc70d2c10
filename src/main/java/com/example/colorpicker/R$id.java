/*
 * Empty holder for view id constants; it has no members.
 */
package com.example.colorpicker;

public final class R$id {
}
