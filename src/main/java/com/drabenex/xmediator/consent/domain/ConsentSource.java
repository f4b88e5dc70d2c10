/*
 * Marker interface with no methods; ConsentWrapper implements it so a ConsentResolver can be
 * passed around under this type.
 */
package com.drabenex.xmediator.consent.domain;

public interface ConsentSource {
}
