// Stand-in for the Tappx SDK (com.tappx.sdk.android; not served by a registry; ad services are not rebuilt):
// only the members the adapters call. Ads fill with a plain view and report load, show, click and close.
package com.tappx.sdk.android;

public enum TappxAdError { DEVELOPER_ERROR, NO_FILL, SERVER_ERROR, NETWORK_ERROR, INTERNAL_ERROR }
