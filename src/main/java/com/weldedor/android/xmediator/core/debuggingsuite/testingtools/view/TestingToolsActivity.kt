/*
 * Shows one full-width button per available testing tool, and tapping a button calls that tool's
 * open with this activity. onCreate returns early unless the SDK check passes. Otherwise it
 * creates the view model, a coroutine scope and the view binding, then collects the view model's
 * tool list and rebuilds the button container on each emission. onDestroy clears the view model
 * and cancels the scope, which ends that collection. Other screens start this activity through the
 * companion launch function.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.utils.AppState
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class TestingToolsActivity : Activity() {
    /**
     * These stay null when onCreate returns at the SDK check, which is why each use, including in
     * onDestroy, goes through safe calls.
     */
    private var viewModel: TestingToolsViewModel? = null
    private var scope: CoroutineScope? = null
    private var binding: TestingToolsActivityBinding? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!checkSdkInitializedOrFinish(this@TestingToolsActivity)) return

        setContentView(R.layout.com_weldedor_layout_activity_testing_tools)
        viewModel = TestingToolsViewModel(
            getAvailableTools = GetAvailableTools(
                testingToolsService = CappingDependencies.testingToolsService.value
            )
        )
        // The scope uses AppState's coroutine context and belongs to this activity. Collecting a
        // StateFlow never completes on its own, so cancelling this scope in onDestroy is what
        // stops the collection below.
        scope = CoroutineScope(AppState().coroutineContext.value)
        // Must follow setContentView, since bind looks up toolsContainer in the inflated layout.
        binding = TestingToolsActivityBinding.bind(this)

        scope?.launch {
            // A StateFlow emits its current value to a new collector first, so buttons are built
            // for the list set in the view model's init. removeAllViews keeps any later emission
            // from appending duplicate buttons.
            viewModel?.testingTools?.collect { tools ->
                binding?.toolsContainer?.removeAllViews()
                tools.forEach { tool ->
                    val button = Button(
                        ContextThemeWrapper(this@TestingToolsActivity, R.style.DebuggingSuiteTheme_Button),
                        null,
                        0
                    ).apply {
                        // Each button spans the container's width, with a bottom margin of
                        // 16.toPx().
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            bottomMargin = 16.toPx()
                        }
                        textAlignment = View.TEXT_ALIGNMENT_CENTER
                        isAllCaps = true
                        setText(tool.displayNameResource)
                        setOnClickListener {
                            // The activity itself is handed to the tool, which passes it to
                            // reflective calls that take a Context or an Activity.
                            tool.open(this@TestingToolsActivity)
                        }
                    }
                    binding?.toolsContainer?.addView(button)
                }
            }
        }
    }

    override fun onDestroy() {
        viewModel?.onCleared()
        scope?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Run in onResume, so the title is applied each time the screen comes to the foreground.
        configureActionBar(R.string.com_weldedor_string_testing_tools)
    }

    /**
     * Looks up the container by id once. toolsContainer is a non-null LinearLayout, so bind needs
     * a content view that holds R.id.toolsContainer.
     */
    class TestingToolsActivityBinding private constructor(
        val toolsContainer: LinearLayout,
    ) {
        companion object {
            fun bind(activity: TestingToolsActivity): TestingToolsActivityBinding {
                return TestingToolsActivityBinding(
                    toolsContainer = activity.findViewById(R.id.toolsContainer),
                )
            }
        }
    }

    companion object {
        /**
         * Logs, then starts the activity with an explicit intent that carries no extras.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.DebuggingSuite) { "Creating TestingToolsActivity..." }
            context.startActivity(Intent(context, TestingToolsActivity::class.java))
        }
    }
}
