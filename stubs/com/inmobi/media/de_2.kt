// Stand-in for an InMobi SDK internal under its shrinker name (not served): the native-ad state a
// load callback reports on.
package com.inmobi.media

class de_2
