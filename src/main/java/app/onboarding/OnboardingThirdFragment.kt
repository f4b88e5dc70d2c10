/*
 * Shows the third onboarding page by inflating its binding and returning the root view, with no
 * state or listeners.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentOnboardingThirdBinding
import com.mbridge.msdk.foundation.fragment.BaseFragment

class OnboardingThirdFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without the container, so the root is not attached here, and the binding is not
        // kept after return.
        val binding = FragmentOnboardingThirdBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
