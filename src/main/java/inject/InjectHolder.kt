package inject

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.AfterCallKoinContext
import mainscreen.CallViewModel

/**
 * Gives a screen its view model from the after-call container, kept across configuration
 * changes: kind 6 is the after-call screen's CallViewModel.
 */
class InjectHolder(
    private val owner: ComponentActivity,
    private val qualifier: Any?,
    private val extras: Any?,
    private val parameters: Any?,
    private val kind: Int,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = AfterCallKoinContext.koin.get<CallViewModel>() as T
        }
        return when (kind) {
            6 -> ViewModelProvider(owner, factory)[CallViewModel::class.java]
            else -> throw IllegalArgumentException("no view model $kind")
        }
    }
}
