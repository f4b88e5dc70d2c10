package adapters

/** The history's favourites list. */
typealias FavoriteHistoryAdapter = app.adapter.ScanListAdapter
