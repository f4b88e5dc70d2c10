package com.drabenex.xmediator.consent.infrastructure;

import java.util.List;

/**
 * A mutable holder; both fields are null until assigned.
 */
public final class TcfConsentData {
    public String tcString;
    public List vendorIds;
}
