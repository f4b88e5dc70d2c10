package core

import androidx.lifecycle.Observer

/**
 * A LiveData observer that passes each value to a function.
 */
class ObserverAdapter<T>(private val block: (T) -> Any?) : Observer<T> {
    override fun onChanged(value: T) {
        block(value)
    }
}
