package inflation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** A binding class's inflate(inflater, parent, attachToParent), as a fragment takes it. */
typealias BindingInflater = (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding
