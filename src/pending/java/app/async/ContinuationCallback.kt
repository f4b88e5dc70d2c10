/*
 * Resumes the held l_2 continuation from either a Retrofit callback or a Play services Task
 * completion, with kind choosing how each outcome becomes a Result. For Retrofit responses, kind 3
 * unwraps the body and any other kind passes the raw response through. Task completions use kind
 * 0, kind 1 or a fallback branch. Each callback either resumes the continuation or calls b(null).
 */
package app.async

import bd.l_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.agesignals.AgeSignalsException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import ye.I_2
import ye.p_2

class ContinuationCallback(
    @JvmField val continuation: l_2<Any?>,
    @JvmField val kind: Int,
) : OnCompleteListener<Any?>, Callback<Any?> {

    override fun onResponse(call: Call<Any?>, response: I_2<Any?>) {
        when (kind) {
            // Kind 3: when response.a.k() is true, a non-null body resumes as success and a null
            // body fails with KotlinNullPointerException naming the called method.
            3 -> {
                if (response.a.k()) {
                    val body = response.b
                    if (body == null) {
                        val request = call.request()
                        // Looks up the p_2 tag stored on the request under its class key; the cast
                        // and !! throw if no tag is present.
                        val invocation = p_2::class.java.cast(request.e[p_2::class.java])!!
                        val nullBody = KotlinNullPointerException(
                            "Response from " +
                                invocation.a.name + '.' + invocation.c.name +
                                " was null but response body type was declared as non-null"
                        )
                        continuation.resumeWith(Result.failure(nullBody))
                    } else {
                        continuation.resumeWith(Result.success(body))
                    }
                } else {
                    continuation.resumeWith(Result.failure(HttpException(response)))
                }
            }

            else -> {
                // Other kinds resume with the response object itself, without checking
                // response.a.k().
                continuation.resumeWith(Result.success(response))
            }
        }

    }

    override fun onFailure(call: Call<Any?>, error: Throwable) {
        // Both branches fail with the transport error unchanged.
        when (kind) {
            3 -> {
                continuation.resumeWith(Result.failure(error))
            }

            else -> {
                continuation.resumeWith(Result.failure(error))
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kind 0: success yields task.result, and failure yields task.exception, or a generic
            // Exception when the task holds none.
            0 -> {
                if (task.isSuccessful) {
                    continuation.resumeWith(Result.success(task.result))
                } else {
                    val ex = task.exception
                    if (ex is AgeSignalsException) {
                        continuation.resumeWith(Result.failure(ex))
                    } else {
                        continuation.resumeWith(
                            Result.failure(ex ?: Exception("Unknown error occurred"))
                        )
                    }
                }
            }

            // Kind 1 never fails: an unsuccessful task and a null result both resume with
            // success(null).
            1 -> {
                if (!task.isSuccessful || task.result == null) {
                    continuation.resumeWith(Result.success(null))
                } else {
                    continuation.resumeWith(Result.success(task.result))
                }
            }

            else -> {
                // Other kinds: an exception takes precedence over cancellation, and a cancelled
                // task without one calls b(null).
                val exception = task.exception
                if (exception == null) {
                    if (task.isCanceled) {
                        continuation.b(null)
                    } else {
                        continuation.resumeWith(Result.success(task.result))
                    }
                } else {
                    continuation.resumeWith(Result.failure(exception))
                }
            }
        }
    }

}
