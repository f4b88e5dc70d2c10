package app.appcheck

import com.google.firebase.FirebaseException

/** An app-check token: its value, when it was received and how long it stays valid. */
class AppCheckToken(val token: Any?, val receivedAtMillis: Long, val expiresInMillis: Long)

/** Hands out the last app-check token it received, while it is still valid. */
class AppCheckTokenProvider {
    @Volatile
    var cachedToken: AppCheckToken? = null
}

/** A token request's answer: the token, or a placeholder token with the error. */
class AppCheckTokenResult(val token: String, val error: FirebaseException?)
