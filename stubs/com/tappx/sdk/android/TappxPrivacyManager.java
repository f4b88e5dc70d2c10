// Stand-in for the Tappx SDK (com.tappx.sdk.android; not served by a registry; ad services are not rebuilt):
// only the members the adapters call. Ads fill with a plain view and report load, show, click and close.
package com.tappx.sdk.android;

/** Holds the consent the app hands to the network. */
public class TappxPrivacyManager {
    boolean personalInfoConsent;
    String gdprConsent;
    String usPrivacy;

    public void grantPersonalInfoConsent() { personalInfoConsent = true; }

    public void denyPersonalInfoConsent() { personalInfoConsent = false; }

    public void setGDPRConsent(String consent) { gdprConsent = consent; }

    public void setUSPrivacy(String usPrivacy) { this.usPrivacy = usPrivacy; }
}
