/*
 * Keeps three untyped slots and a flag, and each method gives them its own meaning. When built
 * over a cache entry, the object is an edit handle: its methods lock the cache, check that it is
 * still the entry's editor or not yet closed, and mark which entry files were written. The mode
 * constructor fills the slots with rotation matrices or with a lock, a queue and a reference for
 * running tasks one at a time. Other methods treat the object as a reentry-guarded Glide registry
 * supplier, a once-loaded Firebase Messaging auto-init setting, or a JPEG saver, and most of them
 * cast the slots without checking.
 */
package app.ui2

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.Spatializer
import android.opengl.Matrix
import android.os.Environment
import android.util.Log
import androidx.tracing.Trace
import com.google.android.exoplayer2.util.Util as AudioUtil
import bus.EventBus
import diskcache.DiskLruCache
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardResultActivity
import com.bumptech.glide.Glide
import com.facebook.EventCallback
import com.facebook.appevents.RegistryBuilder
import com.bumptech.glide.module.AppGlideModule as AppModule
import com.google.firebase.messaging.FirebaseMessaging
import diskcache.CacheEntry
import diskcache.DiskCache
import com.google.firebase.FirebaseApp as FirebaseCore
import okio.Path as FilePath
import com.google.android.exoplayer2.audio.AudioAttributes as PlayerAudioAttributes
import com.google.android.exoplayer2.Format as TrackFormat
import rotation.RotationQueue
import runners.TaskRunnable
import store.StoreEntry
import streams.Closeables
import supplier.RegistrySupplier
import tasks.QueuedTask
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.sqrt

class SharedState : RegistrySupplier {
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var owner: Any? = null
    /**
     * What it means depends on the role: editor closed, registry build in progress, auto-init
     * setting loaded, task running, or saving to the public Pictures folder.
     */
    @JvmField
    var isFlagSet: Boolean = false

    // Editor over an entry of the coil disk cache
    constructor(cache: DiskLruCache, entry: StoreEntry) : super() {
        this.owner = cache
        this.primary = entry
        // Written flags, indexed like the entry's dirty files; newSource sets them.
        this.secondary = BooleanArray(2)
    }

    // Editor over an entry of the journal disk cache
    constructor(cache: DiskCache, entry: CacheEntry) : super() {
        this.owner = cache
        this.primary = entry
        // A readable entry gets no flags, and getMetadataFile touches the array only for entries
        // that are not readable.
        this.secondary = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    // Mode 7 holds rotation matrices; any other mode holds a serial task queue
    constructor(mode: Int) : super() {
        when (mode) {
            7 -> {
                this.primary = FloatArray(16)
                this.secondary = FloatArray(16)
                this.owner = RotationQueue()
            }
            else -> {
                this.primary = Any()
                this.secondary = ArrayDeque<Any>()
                this.owner = AtomicReference<Any>()
            }
        }
    }

    constructor() : super()

    @Throws(IOException::class)
    fun abort() {
        // Ends the edit on the journal cache without committing it.
        DiskCache.completeEdit(this.owner as DiskCache, this, false)
    }

    fun canSpatialize(format: TrackFormat, audioParams: PlayerAudioAttributes): Boolean {
        val mimeType = format.sampleMimeType
        val channelCount = format.channelCount
        // Only this mime type with exactly 16 channels has its mask built for 12 channels; every
        // other combination keeps its own count.
        val isDolbyAtmos = "audio/eac3-joc" == mimeType && channelCount == 16
        val effectiveChannelCount = if (isDolbyAtmos) 12 else channelCount

        val audioFormatBuilder: AudioFormat.Builder = AudioFormat.Builder()
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .setChannelMask(AudioUtil.getAudioTrackChannelConfig(effectiveChannelCount))

        val sampleRate = format.sampleRate
        // A rate of -1 is left unset, so the builder keeps its default rate.
        if (sampleRate != -1) {
            audioFormatBuilder.setSampleRate(sampleRate)
        }

        // Assumes primary holds a Spatializer; the check is made for 16-bit PCM using the derived
        // channel layout.
        return (this.primary as Spatializer)
            .canBeSpatialized(audioParams.getAudioAttributesV21().audioAttributes, audioFormatBuilder.build())
    }

    fun complete(success: Boolean) {
        val lockTarget = this.owner as DiskLruCache
        synchronized(lockTarget) {
            // Calling complete a second time on the same editor throws instead of ending the edit
            // twice.
            if (this.isFlagSet) {
                throw IllegalStateException("editor is closed")
            }

            // If another editor has taken over the entry, this one is only marked closed and the
            // entry is left alone.
            if ((this.primary as StoreEntry).currentEditor == this) {
                DiskLruCache.completeEdit(lockTarget, this, success)
            }

            this.isFlagSet = true
        }
    }

    fun createOutputFile(): File {
        // When the flag is set the file goes under the public Pictures folder; otherwise it goes
        // in a private app directory from getDir with mode 0.
        val directory: File = if (this.isFlagSet) {
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), this.primary as String)
        } else {
            (this.owner as BCardResultActivity).getDir(this.primary as String, 0)
        }

        // A failed mkdirs is only logged, and the file is still returned.
        if (!directory.exists() && !directory.mkdirs()) {
            Log.e("ImageSaver", "Error creating directory $directory")
        }
        return File(directory, this.secondary as String)
    }

    fun newSource(index: Int): FilePath {
        val lockTarget = this.owner as DiskLruCache
        synchronized(lockTarget) {
            if (this.isFlagSet) {
                throw IllegalStateException("editor is closed")
            }

            val booleans = this.secondary as BooleanArray
            // Marks the index as written before handing out the path; an index past the array
            // throws.
            booleans[index] = true

            val path = (this.primary as StoreEntry).dirtyFiles[index]
            val fileSystem = lockTarget.fileSystem
            // Opening and closing a sink leaves an empty file, so the returned path exists.
            if (!fileSystem.exists(path)) {
                Closeables.closeQuietly(fileSystem.sink(path))
            }
            return path
        }
    }

    fun getMetadataFile(): File {
        synchronized(this.owner as DiskCache) {
            val entry = this.primary as CacheEntry
            // Only the entry's current editor may write its metadata file; any other caller gets
            // an IllegalStateException.
            if (entry.currentEditor !== this) {
                throw IllegalStateException()
            }
            if (!entry.readable) {
                (this.secondary as BooleanArray)[0] = true
            }
            val file = entry.dirtyFiles[0]
            (this.owner as DiskCache).directory.mkdirs()
            return file
        }
    }

    override fun get(): Any {
        // A request for the registry while a build is already running, for example from a module
        // during its own setup, is refused.
        if (this.isFlagSet) {
            throw IllegalStateException(
                "Recursive Registry initialization! In your AppGlideModule and " +
                        "LibraryGlideModules, Make sure you're using the provided Registry rather calling " +
                        "glide.getRegistry()!")
        }
        Trace.beginSection("Glide registry")
        this.isFlagSet = true
        return try {
            RegistryBuilder.createRegistry(this.primary as Glide,
                this.secondary as List<*>,
                this.owner as AppModule)
        } finally {
            this.isFlagSet = false
            Trace.endSection()
        }
    }

    @Synchronized
    fun ensureAutoInitLoaded() {
        // The setting is read only once; later calls return immediately.
        if (this.isFlagSet) return
        this.secondary = readAutoInitFlag()
        // When there is no explicit setting, a handler is subscribed on the bus's default
        // executor.
        if (this.secondary == null) {
            val handler = EventCallback(26)
            val bus = this.primary as EventBus
            bus.subscribe(bus.defaultExecutor, handler)
        }
        this.isFlagSet = true
    }

    @Synchronized
    fun isAutoInitEnabled(): Boolean {
        ensureAutoInitLoaded()
        // An explicit preference or manifest value takes priority; if neither exists, the default
        // app's data-collection setting decides.
        val cachedAutoInit = this.secondary as Boolean?
        return cachedAutoInit ?: FirebaseCore.getInstance().isDataCollectionDefaultEnabled()
    }

    fun readAutoInitFlag(): Boolean? {
        // FirebaseMessaging keeps its app private; it is the default app, whose getName() checks
        // that it was not deleted.
        val firebaseApp: FirebaseCore = FirebaseCore.getInstance()
        firebaseApp.getName()
        val context: Context = firebaseApp.applicationContext

        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
        // A stored preference overrides manifest meta-data; a missing key, missing meta-data or
        // unknown package gives null.
        return if (sharedPreferences.contains("auto_init")) {
            sharedPreferences.getBoolean("auto_init", false)
        } else {
            try {
                val packageManager = context.packageManager
                packageManager?.let {
                    val applicationInfo = packageManager
                        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    applicationInfo?.let { info ->
                        if (info.metaData != null && info.metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                            info.metaData.getBoolean("firebase_messaging_auto_init_enabled")
                        } else null
                    }
                }
            } catch (ignored: PackageManager.NameNotFoundException) {
                null
            }
        }
    }


    fun saveBitmap(bitmap: Bitmap) {
        var output: FileOutputStream? = null
        try {
            output = FileOutputStream(createOutputFile())
            // Writes a JPEG at quality 100; any failure, including one from createOutputFile, is
            // only printed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The stream is closed even after a failed compress, and a close error is printed
            // rather than thrown.
            output?.let {
                try { it.close() } catch (e: IOException) { e.printStackTrace() }
            }
        }
    }
    /**
     * Runs only one task at a time: if a task is already running, the new one is queued with its
     * executor; otherwise the flag is claimed under the lock and the task is scheduled outside it.
     */
    fun execute(runnable: Runnable, executor: Executor) {
        synchronized(primary!!) {
            if (isFlagSet) {
                (secondary as ArrayDeque<QueuedTask>).add(QueuedTask(runnable, executor))
                return
            } else {
                isFlagSet = true
            }
        }
        scheduleRunnable(runnable, executor)
    }
    fun runNext() {
        var nextRunnable: Runnable
        var executor: Executor
        synchronized(primary!!) {
            val queue = secondary as ArrayDeque<QueuedTask>
            // An empty queue clears the running flag, so the next execute call schedules its task
            // directly.
            if (queue.isEmpty()) {
                isFlagSet = false
                return
            }
            val pair: QueuedTask = queue.remove()
            nextRunnable = pair.runnable
            executor = pair.executor
        }
        scheduleRunnable(nextRunnable, executor)
    }
    fun scheduleRunnable(r: Runnable, ex: Executor) {
        try {
            ex.execute(TaskRunnable(17, this, r))
        } catch (e: RejectedExecutionException) {
            runNext()
        }
    }

    companion object {
        @JvmField
        var instance: SharedState? = null

        /** The image saver of the business-card result screen (owner), made on first use. */
        @JvmStatic
        fun getInstance(owner: Any): SharedState =
            instance ?: SharedState().also {
                it.owner = owner
                instance = it
            }

        @JvmStatic
        fun clearInstance() {
            instance = null
        }

        @JvmStatic
        fun computeRotationMatrix(rotationMatrix: FloatArray, rotationVector: FloatArray) {
            Matrix.setIdentityM(rotationMatrix, 0)

            // Normalises elements 10 and 8 of the input into a cosine and a sine and writes a
            // Y-axis rotation into the identity; for example, 3 and 4 give length 5, cos 0.6 and
            // sin 0.8.
            val sqrt = sqrt((rotationVector[10] * rotationVector[10] + rotationVector[8] * rotationVector[8]).toDouble()).toFloat()
            val cosA = rotationVector[10] / sqrt
            val sinA = rotationVector[8] / sqrt

            rotationMatrix[0] = cosA
            rotationMatrix[2] = sinA
            rotationMatrix[8] = -sinA
            rotationMatrix[10] = cosA
        }
    }
}
