// Stand-in for a shrinker-renamed class that sorting.SortComparator (kind 0) orders by its sort key;
// nothing in the first commit builds one.
package sorting

class WaterfallResultProvider(@JvmField val sortKey: Long)
