package create

/** MainActivity's create tab: the type grid of TypeListFragment. */
typealias CreateFragment = app.qr.listeners.TypeListFragment
