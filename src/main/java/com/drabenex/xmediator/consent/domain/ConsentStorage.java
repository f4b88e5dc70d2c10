/*
 * Read-only view of stored consent data: the TCF and US privacy strings, an additional-consent
 * string, a version number, and flags per purpose id and per vendor id.
 */
package com.drabenex.xmediator.consent.domain;

public interface ConsentStorage {
    String getAdditionalConsent();

    /**
     * Returns a boxed Boolean, so an implementation may answer null as well as true or false.
     */
    Boolean getPurposeConsent(int performanceConsentId);

    String getTcfString();

    String getUsPrivacyString();

    int getVersion();

    Boolean getVendorConsent(int applovinVendorId);
}
