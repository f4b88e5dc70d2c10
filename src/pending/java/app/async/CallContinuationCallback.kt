/*
 * Bridges a Retrofit call or a Play services cancellation to the held l_2 continuation, which each
 * callback ends exactly once.
 */
package app.async

import bd.l_2
import com.google.android.gms.tasks.OnCanceledListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import ye.I_2

class CallContinuationCallback(
    @JvmField val continuation: l_2<Any?>,
) : OnCanceledListener, Callback<Any?> {

    override fun onResponse(call: Call<Any?>, response: I_2<Any?>) {
        // When response.a.k() is true, response.b resumes as success even if it is null; otherwise
        // the whole response is wrapped in HttpException.
        if (response.a.k()) {
            continuation.resumeWith(Result.success(response.b))
        } else {
            continuation.resumeWith(Result.failure(HttpException(response)))
        }
    }

    override fun onFailure(call: Call<Any?>, error: Throwable) {
        continuation.resumeWith(Result.failure(error))
    }

    override fun onCanceled() {
        // Cancellation calls b(null) instead of resuming with a Result.
        continuation.b(null)
    }

}
