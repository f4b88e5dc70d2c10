/*
 * Routes a scanned or typed link to the most fitting handler. Links matched as Facebook, WhatsApp,
 * Viber, Instagram or PayPal, Twitter, YouTube, TikTok or Spotify open in the matching installed
 * app, or go to AppUtils.openSearch when no such app is present. Store links, emails and other web
 * URLs are handled after those. Each call first normalises the link and records feature-use events
 * through trackFeatureUse. Branches are tested in order and only the first match runs, so a link
 * that fits several patterns goes to the earliest one.
 */
package app.ui2

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import app.ui2.SocialLinkPatterns.facebookProfilePattern
import app.ui2.SocialLinkPatterns.facebookProfileUrl
import app.ui2.SocialLinkPatterns.whatsappSendPattern
import app.ui2.SocialLinkPatterns.waMeUrl
import app.ui2.SocialLinkPatterns.whatsappChatUrl
import app.ui2.SocialLinkPatterns.viberAddPattern
import app.ui2.SocialLinkPatterns.viberPagePattern
import app.ui2.SocialLinkPatterns.instagramUserPattern
import app.ui2.SocialLinkPatterns.instagramUrl
import app.ui2.SocialLinkPatterns.paypalUrl
import app.ui2.SocialLinkPatterns.paypalMePattern
import app.ui2.SocialLinkPatterns.twitterUserPattern
import app.ui2.SocialLinkPatterns.twitterUrl
import app.ui2.SocialLinkPatterns.twitterHttpUrl
import app.ui2.SocialLinkPatterns.youtubeUrl
import app.ui2.SocialLinkPatterns.youtuBeUrl
import app.ui2.SocialLinkPatterns.tiktokVmUrl
import app.ui2.SocialLinkPatterns.tiktokMobileUrl
import app.ui2.SocialLinkPatterns.spotifySearchPattern
import app.ui2.SocialLinkPatterns.playStoreAppsPattern
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

fun BaseActivity.openLink(
    link: String,
) {
    var code = link
    if (!code.startsWith("http://") && !code.startsWith("https://") && !AppUtils.isValidEmail(code as CharSequence?)) {
        code = "http://$code"
    }
// Core feature tracking: User successfully opened a QR/link
    trackFeatureUse(this, "open_sucess")

    // Core feature tracking: User used the history feature
    if (PrefsStore.getInstance(this).getBoolean("result_history")) {
        // Reported only when the result_history preference is true; trackFeatureUse already drops
        // repeats within the session.
        trackFeatureUse(this, "history_used")
    }


    // Patterns come from SocialLinkPatterns and are compiled to a Regex on each call;
    // containsMatchIn matches anywhere in the link, not only the whole string.
    if (facebookProfilePattern.toRegex().containsMatchIn(code) ||
        code.contains("fb.watch") ||
        facebookProfileUrl.toRegex().containsMatchIn(code) ||
        code.startsWith("fb://facewebmodal")
    ) {
        // The full Facebook app is preferred over the lite app; with neither installed the link
        // goes to openSearch.
        if (AppUtils.isPackageInstalled(
                this,
                "com.facebook.katana",
            )
        ) {
            AppUtils.openUrlInPackage(this, code, "com.facebook.katana")
        } else if (AppUtils.isPackageInstalled(this, "com.facebook.lite")) {
            AppUtils.openUrlInPackage(this, code, "com.facebook.lite")
        } else {
            AppUtils.openSearch(this, code)
        }
    } else if (whatsappSendPattern.toRegex().containsMatchIn(code) ||
        waMeUrl.toRegex().containsMatchIn(code) ||
        whatsappChatUrl.toRegex().containsMatchIn(code) ||
        code.contains("whatsapp://send?phone=")
    ) {
        if (AppUtils.isPackageInstalled(this, "com.whatsapp")) {
            // WhatsApp links use a dedicated helper instead of openInPackage.
            AppUtils.openWhatsAppLink(this, code)
        } else {
            AppUtils.openSearch(this, code)
        }
    } else if (viberAddPattern.toRegex().containsMatchIn(code) ||
        viberPagePattern.toRegex().containsMatchIn(code) ||
        code.contains("viber://add?number=")
    ) {
        // Viber and the later app branches pass the package name before the link to openInPackage,
        // unlike openUrlInPackage above.
        if (AppUtils.isPackageInstalled(this, "com.viber.voip")) {
            AppUtils.openInPackage(this, "com.viber.voip", code)
        } else {
            AppUtils.openSearch(this, code)
        }
    } else if (instagramUserPattern.toRegex().containsMatchIn(code) ||
        instagramUrl.toRegex().containsMatchIn(code) ||
        paypalUrl.toRegex().containsMatchIn(code) ||
        paypalMePattern.toRegex().containsMatchIn(code)
    ) {
        if (AppUtils.isPackageInstalled(this, "com.instagram.android")) {
            AppUtils.openInPackage(this, "com.instagram.android", code)
        } else {
            AppUtils.openSearch(this, code)
        }
    } else if (twitterUserPattern.toRegex().containsMatchIn(code) ||
        twitterUrl.toRegex().containsMatchIn(code) ||
        twitterHttpUrl.toRegex().containsMatchIn(code)
    ) {
        if (AppUtils.isPackageInstalled(this, "com.twitter.android")) {
            AppUtils.openInPackage(this, "com.twitter.android", code)
        } else {
            AppUtils.openSearch(this, code)
        }
    } else if (youtubeUrl.toRegex().containsMatchIn(code) ||
        youtuBeUrl.toRegex().containsMatchIn(code)
    ) {
        if (AppUtils.isPackageInstalled(this, "com.google.android.youtube")) {
            AppUtils.openInPackage(this, "com.google.android.youtube", code)
        } else {
            AppUtils.openSearch(this, code)
        }
    } else if (tiktokVmUrl.toRegex().containsMatchIn(code) ||
        tiktokMobileUrl.toRegex().containsMatchIn(code)
    ) {
        if (AppUtils.isPackageInstalled(this, "com.zhiliaoapp.musically")) {
            AppUtils.openInPackage(this, "com.zhiliaoapp.musically", code)
        } else {
            AppUtils.openSearch(this, code)
        }
    } else if (spotifySearchPattern.toRegex().containsMatchIn(code) ||
        code.contains("open.spotify.com")
    ) {
        // The full Spotify app is tried before the lite one, as in the Facebook branch.
        if (AppUtils.isPackageInstalled(this, "com.spotify.music")) {
            AppUtils.openInPackage(this, "com.spotify.music", code)
        } else if (AppUtils.isPackageInstalled(this, "com.spotify.lite")) {
            AppUtils.openInPackage(this, "com.spotify.lite", code)
        } else {
            AppUtils.openSearch(this, code)
        }
    } else if (playStoreAppsPattern.toRegex().containsMatchIn(code) ||
        code.contains("play.google.com/store")
    ) {
        // Store links open through openUrl with no installed-app check.
        AppUtils.openUrl(this, code)
    } else if (AppUtils.isValidEmail(code as CharSequence?)) {
        // The email address becomes the sole EXTRA_EMAIL recipient; subject and body extras are
        // set to null.
        val recipients = arrayOf<String?>(code)
        val send =
            Intent("android.intent.action.SENDTO", Uri.parse("mailto:"))

        send.putExtra("android.intent.extra.EMAIL", recipients)
        send.putExtra("android.intent.extra.SUBJECT", null as String?)
        send.putExtra("android.intent.extra.TEXT", null as String?)

        val chooserIntent =
            Intent.createChooser(send, "Send email...")

        if (chooserIntent != null) {
            try {
                // NEW_TASK is added before launching; if no app handles a SENDTO mailto intent,
                // the catch shows an alert dialog instead.
                send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(send)
            } catch (e: ActivityNotFoundException) {
                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setTitle(R.string.alert)
                alertDialog.setMessage("Message intent failed!")
                alertDialog.setPositiveButton("OK", null as DialogInterface.OnClickListener?)
                alertDialog.show()
            }
        }
    } else if (AppUtils.isValidWebUrl(code as CharSequence?)) {
        // Reached only when no earlier branch matched; a code that is also not a valid web URL is
        // ignored without any feedback.
        val webIntent =
            Intent("android.intent.action.VIEW", code.toUri())
        // The view intent is started only when some activity resolves it, so an unhandled URL does
        // nothing rather than throwing.
        val resolveInfo = webIntent.resolveActivity(packageManager)
        if (resolveInfo != null) {
            startActivity(webIntent)
        }
    }
}
