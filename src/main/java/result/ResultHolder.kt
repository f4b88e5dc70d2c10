package result

/** The paywall manager's holder of a pending result; the manager declares one and sets none. */
class ResultHolder<T>
