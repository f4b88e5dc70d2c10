// Stand-in for the timeout check of the camera library's surface list future (a shrunk part of
// CameraX): when the future is still not done, the caller gets a timeout and the future is
// cancelled.
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.TimeoutException

class DeferrableHolder(
    private val future: ListenableFuture<*>,
    private val completer: CallbackToFutureAdapter.Completer<*>,
    private val timeoutMillis: Long,
) {
    fun run() {
        if (!future.isDone) {
            completer.setException(TimeoutException("Cannot complete surfaceList within $timeoutMillis"))
            future.cancel(true)
        }
    }
}
