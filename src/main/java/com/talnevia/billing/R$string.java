/*
 * Empty class with only a public no-argument constructor; it declares no resource ids.
 */
package com.talnevia.billing;

public final class R$string {

    public R$string() {
    }
}
