// Stand-in for the Google Mobile Ads SDK's ad activity (an ad service is not rebuilt here): the
// screen a full-screen ad is shown in, which the app-open flow must not cover with another ad.
package com.google.android.gms.ads

import android.app.Activity

class AdActivity : Activity()
