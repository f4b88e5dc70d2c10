package state

/** State the history screen shares with its lists, holders and menus. */
object HistoryState {
    /** 0 shows the lists unfiltered; 1 shows favourites in the all tab; other values filter by type. */
    @JvmField var filterMode = 0
    @JvmField var isMenuOpened = false
    @JvmField var isSelectionMode = false
    @JvmField var showNativeAd = false
    @JvmField var onSelectionChanged: (() -> Unit)? = null
    @JvmField var formattedValues: Any? = null
}
