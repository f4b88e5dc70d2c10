package com.drabenex.xmediator.core.domain.core

/**
 * Holds exactly one side; the helpers below run their function only on the side that is present.
 */
sealed class Either<out L, out R> {
    data class Error<out L, out R>(val error: L) : Either<L, R>() {
        /** The error, under the name a Success gives its side (as the native refresh logs it). */
        val value: L get() = error
    }
    data class Success<out L, out R>(val value: R) : Either<L, R>()

    /** The result of [failure] on an Error, of [success] on a Success. */
    inline fun <T> fold(failure: (L) -> T, success: (R) -> T): T = when (this) {
        is Error -> failure(error)
        is Success -> success(value)
    }

    /** Runs [f] on an Error's value; returns this either way. */
    inline fun onError(f: (L) -> Unit): Either<L, R> {
        if (this is Error) f(error)
        return this
    }
}

/**
 * Nothing on the other side lets this fit an Either of any error type.
 */
fun <T> T.success(): Either.Success<Nothing, T> = Either.Success(this)
fun <E> E.error(): Either.Error<E, Nothing> = Either.Error(this)

fun <L, R> Either<L, R>.isError() = this is Either.Error
fun <L, R> Either<L, R>.isSuccess() = this is Either.Success

val <L, R> Either<L, R>.toPair: Pair<L?, R?>
    get() = when (this) {
        is Either.Error -> error to null
        is Either.Success -> null to value
    }

val <L, R> Either<L, R>.value: R?
    get() = when (this) {
        is Either.Error -> null
        is Either.Success -> value
    }

inline fun <L, R, B> Either<L, R>.map(f: (R) -> B): Either<L, B> =
    when (this) {
        is Either.Error -> error.error()
        is Either.Success -> f(value).success()
    }

/**
 * An Error reaches f as null, which f cannot tell apart from a Success holding null.
 */
inline fun <L, R, B> Either<L, R>.mapOrNull(f: (R?) -> B): B =
    when (this) {
        is Either.Error -> f(null)
        is Either.Success -> f(value)
    }

inline fun <L, R, B> Either<L, R>.flatMap(f: (R) -> Either<L, B>): Either<L, B> =
    when (this) {
        is Either.Error -> error.error()
        is Either.Success -> f(value)
    }

fun <L, R, T> Either<L, R>.mapOnError(f: (L) -> Either<T, R>): Either<T, R> =
    when (this) {
        is Either.Error -> f(error)
        is Either.Success -> value.success()
    }

/**
 * Keeps the original value, but an error from f replaces it.
 */
inline fun <L, R> Either<L, R>.alsoOnSuccess(f: (R) -> Either<L, Unit>): Either<L, R> =
    when (this) {
        is Either.Error -> error.error()
        is Either.Success -> when (val result = f(value)) {
            is Either.Error -> result.error.error()
            is Either.Success -> value.success()
        }
    }

/**
 * f runs only on Error; its error wins, otherwise the original error stays.
 */
inline fun <L, R> Either<L, R>.doOnError(f: () -> Either<L, Unit>): Either<L, R> =
    when (this) {
        is Either.Error -> when (val result = f()) {
            is Either.Error -> result.error.error()
            is Either.Success -> error.error()
        }
        is Either.Success -> value.success()
    }

/**
 * Runs f on the value of a Success and returns this Either unchanged.
 */
inline fun <L, R> Either<L, R>.doOnSuccess(f: (R) -> Unit): Either<L, R> {
    if (this is Either.Success) f(value)
    return this
}

/** The value of a nested Either: the inner one on success, the outer error otherwise. */
fun <L, R> Either<L, Either<L, R>>.flatten(): Either<L, R> = when (this) {
    is Either.Error -> Either.Error(error)
    is Either.Success -> value
}

/** The call form of [success] and [error], as the adapters write them; Java calls the forms above. */
@JvmName("successOf")
fun <T> success(value: T): Either<Nothing, T> = Either.Success(value)
@JvmName("errorOf")
fun <E> error(value: E): Either<E, Nothing> = Either.Error(value)
