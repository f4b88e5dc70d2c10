// Stand-in for a shrinker-made interface of Play's in-app review library: the review client the
// velveno launcher builds (com.google.android.play.core.review.b_2 here).
package playreview

interface ReviewFlowClient
