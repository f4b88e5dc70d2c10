// Stand-in for the Tappx SDK's load errors (the Tappx SDK is not served).
package com.tappx.sdk.android

enum class TappxAdError {
    DEVELOPER_ERROR,
    NO_FILL,
    SERVER_ERROR,
    NETWORK_ERROR,
    INTERNAL_ERROR,
}
