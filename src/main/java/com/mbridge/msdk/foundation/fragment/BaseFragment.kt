package com.mbridge.msdk.foundation.fragment

import androidx.fragment.app.Fragment

/**
 * The plain base of the onboarding pages: each page inflates its own binding in onCreateView.
 */
open class BaseFragment : Fragment()
