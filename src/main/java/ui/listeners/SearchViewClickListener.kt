package ui.listeners

import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.widget.EditText
import com.ferfalk.simplesearchview.SimpleSearchView

/**
 * Listens for click events in the SearchView, selected by kind:
 *
 *  - 0 passes the click on to the search view
 *  - 1 clears the query text
 *  - any other kind starts an intent to recognise voice and return the result
 */

class SearchViewClickListener(private val searchView: SimpleSearchView, private val kind: Int)
        : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                SimpleSearchView.a(searchView)
            }
            // Passing null leaves the field empty.
            1 -> {
                searchView.q.labelView.setText(null)
            }
            else -> {
                // Start voice input activity
                com.facebook.appevents.e_2.F(searchView.context)?.let { activity ->
                    val voiceIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)

                    // Use the custom prompt if one is set, and the web search language model
                    if (searchView.i?.isNotEmpty() == true) {
                        // A null or empty prompt is skipped, so the recognizer shows its own
                        // prompt.
                        voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, searchView.i)
                    }
                    voiceIntent.putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
                    )

                    // Allow only one result
                    voiceIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
                    // The result comes back to this activity's onActivityResult under request code
                    // 735, so the receiving side must check the same code.
                    activity.startActivityForResult(voiceIntent, 735)
                }
            }
        }
    }

}
