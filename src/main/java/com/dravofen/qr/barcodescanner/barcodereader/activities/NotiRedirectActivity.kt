package com.dravofen.qr.barcodescanner.barcodereader.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.main.handlers.AppState
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.hm.admanagerx.utility.logEvent

class NotiRedirectActivity : AppCompatActivity() {

    private var notificationIndex: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read extra from intent if available
        if (intent.hasExtra("notification_index")) {
            notificationIndex = intent.getIntExtra("notification_index", 0)
            // The extra is dropped once read, so later reads of this intent see no index.
            intent.removeExtra("notification_index")
            logEvent("main_activity_notification_click")
        }

        // When AppState.resultShown is set, close without opening MainActivity
        if (AppState.resultShown) {
            // Both branches finish, so this activity never stays on screen.
            finish()
        } else {
            // A MainActivity that is already open is brought forward (its onNewIntent opens the tab)
            // rather than started a second time beside it.
            val intentNext = Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // MainActivity gets an index only when this launch carried one.
            if (notificationIndex != null) {
                intentNext.putExtra("notification_index", notificationIndex)
            }
            startActivity(intentNext)
            finish()
        }
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only reset if the new intent contains the notification index
        if (intent.hasExtra("notification_index")) {
            // This only updates the field; nothing here forwards the index to MainActivity.
            notificationIndex = intent.getIntExtra("notification_index", 0)
            // Clear it from intent so it doesn't trigger again
            intent.removeExtra("notification_index")
        }
    }

}
