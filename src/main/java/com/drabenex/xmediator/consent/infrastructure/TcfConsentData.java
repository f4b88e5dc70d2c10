package com.drabenex.xmediator.consent.infrastructure;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A mutable holder; both fields are null until assigned. As the additional-consent decoder it
 * keeps the IABTCF_AddtlConsent string ("version~id.id.id", version 2 may add "~dv.…") and the
 * provider ids it lists.
 */
public final class TcfConsentData {
    public String tcString;
    public List vendorIds;

    /** Reads the provider ids of an additional-consent string; null clears both fields. */
    public void decode(String addtlConsent) {
        tcString = addtlConsent;
        if (addtlConsent == null) {
            vendorIds = null;
            return;
        }
        String[] parts = addtlConsent.split("~");
        vendorIds = parts.length >= 2 && !parts[1].isEmpty()
                ? Arrays.asList(parts[1].split("\\."))
                : Collections.emptyList();
    }

    /** The provider ids (as text) of the last decoded string, or null when none was decoded. */
    public List<String> getVendorIds() {
        return vendorIds;
    }
}
