package com.dravofen.qr.barcodescanner.barcodereader

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android would: the application from the manifest, then the launcher activity,
 * then each activity the shown one starts, printing every screen and its visible texts.
 */
object AppStart {

    fun launcherIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        return app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
    }

    /** The app's servers, replaced on this machine: the settings point the app at them before it starts. */
    private val servers by lazy {
        val talnevia = talnevia.server.TalneviaApiServer()
        val backend = com.drabenex.xmediator.backend.StandInBackend()
        System.setProperty(com.talnevia.elysiumsdk.apis.TalneviaApiSettings.PROPERTY, talnevia.url)
        System.setProperty(com.drabenex.xmediator.core.api.XMediatorSdk.BACKEND_PROPERTY, backend.url)
        listOf(talnevia, backend)
    }

    /** The ad backend the start uses; a test may tell it of networks before [run]. */
    val backend get() = servers[1] as com.drabenex.xmediator.backend.StandInBackend

    /** The Talnevia server the start uses; a test may set its config before [run]. */
    val talneviaServer get() = servers[0] as talnevia.server.TalneviaApiServer

    /** Follows the app's own navigation for at most [steps] screens, doing [user] on each; returns the screens shown. */
    fun run(steps: Int = 8, user: (Activity) -> Unit = {}, out: (String) -> Unit = ::println): List<Activity> {
        servers
        val app = RuntimeEnvironment.getApplication()
        out("application: ${app.javaClass.name}")
        systemStart(app)
        val shown = mutableListOf<Activity>()
        var intent: Intent? = launcherIntent()
        while (intent != null && shown.size < steps) {
            val name = intent.component?.className ?: break
            val cls = try {
                Class.forName(name).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                out("screen $name is not in the build yet"); break
            }
            val activity = try {
                Robolectric.buildActivity(cls, intent).setup().get()
            } catch (e: Exception) {
                out("screen ${cls.name} stopped: $e"); e.printStackTrace(); break
            }
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)) }
            // The launcher screen routes on after SDK callbacks that come from other threads: wait for them, the
            // main looper's clock running with the wait as a device's does (the splash routes 2 s after the SDK's init).
            val until = System.currentTimeMillis() + 90_000
            while (name == launcherIntent().component?.className && shadowOf(app).peekNextStartedActivity() == null &&
                System.currentTimeMillis() < until) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
            shown += activity
            out("screen: ${cls.name}")
            texts(activity.window.decorView).forEach { out("  text: $it") }
            user(activity)
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(app).nextStartedActivity
        }
        return shown
    }

    /**
     * What Android does at process start and Robolectric leaves out: it creates every provider of the
     * manifest, highest init order first (Firebase's init, androidx.startup's initializers), and it holds
     * the sticky connectivity broadcast.
     */
    fun systemStart(app: android.app.Application) {
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().sortedByDescending { it.initOrder }.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(android.content.ContentProvider::class.java)).create(it)
        }
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /**
     * FileProvider keeps each authority's folders in a static cache, which outlives a test's
     * (per-test) files folders in Robolectric's shared sandbox; a test that shares files starts it afresh.
     */
    fun freshFileProviders() {
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Each shown text that lies over another shown text or an image on screen. */
    fun overlaps(root: View): List<String> {
        val shown = mutableListOf<Pair<View, android.graphics.Rect>>()
        fun walk(v: View) {
            val r = android.graphics.Rect()
            if (v.visibility != View.VISIBLE || !v.getGlobalVisibleRect(r)) return
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
            else if ((v is TextView && !v.text.isNullOrBlank()) || v is android.widget.ImageView) shown += v to r
        }
        walk(root)
        fun name(v: View) = if (v is TextView) "\"${v.text}\"" else if (v.id == View.NO_ID) "image" else v.resources.getResourceEntryName(v.id)
        return shown.flatMapIndexed { i, (a, ra) ->
            shown.drop(i + 1).filter { (b, rb) -> (a is TextView || b is TextView) && android.graphics.Rect.intersects(ra, rb) }.map { (b, _) -> "${name(a)} over ${name(b)}" }
        }
    }

    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
