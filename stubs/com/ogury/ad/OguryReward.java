// Stand-in for the Ogury ad SDK (com.ogury), an ad service that is not rebuilt: only the members
// the adapters call. Ads fill with a plain view and report load, show, impression, click and dismiss.
package com.ogury.ad;

public class OguryReward {
    private final String name;
    private final String value;

    public OguryReward(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public String getValue() { return value; }
}
