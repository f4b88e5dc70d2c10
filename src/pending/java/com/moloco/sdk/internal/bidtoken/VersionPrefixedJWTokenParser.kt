/*
 * Reads the expiry time from a bid token made of a prefix, a colon and a JWT, on the dispatcher
 * supplied by TokenDispatchers, and turns any parse failure into a failure result instead of
 * throwing.
 */
package com.moloco.sdk.internal.bidtoken

import android.util.Base64

import com.moloco.sdk.internal.TokenError
import com.moloco.sdk.internal.TokenResult

import kotlinx.coroutines.withContext

import org.json.JSONObject

internal class VersionPrefixedJWTokenParser : TokenParser {
    override suspend fun parseToken(token: String): TokenResult<TokenExpiration, TokenError> = withContext(TokenDispatchers.dispatcher()) {
        try {
            // For "v1:aaa.bbb.ccc" the second piece is aaa.bbb.ccc, and its middle segment bbb is
            // the payload. A token with no colon, or a JWT with no dot, throws here and lands in
            // the catch.
            val tokenSplit = token.split(':')
            val jwt = tokenSplit[1]
            val jwtSplit = jwt.split(".")
            val expSeconds = Base64.decode(jwtSplit[1], Base64.DEFAULT).decodeToString().let { payload ->
                JSONObject(payload).getLong("exp")
            }

            TokenResult.TokenSuccess(
                TokenExpiration(expSeconds),
            )
        } catch (e: Exception) {
            // Every exception, whether from bad Base64, a non-JSON payload or a missing exp, ends
            // here with its text and code -1.
            TokenResult.TokenFailure(
                TokenError(
                    e.toString(),
                    -1,
                ),
            )
        }
    }
}
