/*
 * Implements many single-method callback interfaces in one class. Each instance is backed by the
 * owner given at construction and, where one method serves several callers, by kind. Every
 * override casts owner, and usually its argument, to the types that callback expects and forwards
 * the call. An instance therefore only works for the interfaces that match its owner; calling any
 * other method throws ClassCastException. Only apply, invoke and the no-argument a read kind. A
 * few overrides compute inline: scoring a format, clamping a sample position, encoding a session
 * event, and copying the map's camera centre into text fields.
 */
package app.dispatch2

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.Display
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.GeoCreateQrFragment
import com.chartboost.sdk.impl.bl
import com.chartboost.sdk.impl.v2_2
import com.chartboost.sdk.view.FullscreenAdActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.yandex.div.core.view2.divs.widgets.DivPagerView
import com.yandex.div.internal.widget.indicator.PagerIndicatorView

import formats.TrackFormat
import functions.ValueFunction
import results.ContinuationResult
import scoring.Candidate
import scoring.ScoreProvider
import scoring.Types
import seek.StreamInfo
import seek.TargetTimeConverter
import sessions.SessionEvent
import sessions.SessionEvents
import transforms.ValueTransformer
import util.Util2

import kotlin.text.Charsets

import yads.ak2
import yads.ao0
import yads.`as`
import yads.bk2
import yads.bl3
import yads.cg3
import yads.cw0
import yads.dc2
import yads.i73
import yads.ig0
import yads.iz
import yads.km
import yads.kz
import yads.lk1
import yads.mm1
import yads.nx0
import yads.of1
import yads.pe2
import yads.pk0
import yads.q20
import yads.qp
import yads.rp2
import yads.sj3
import yads.ta0
import yads.th3
import yads.tx0
import yads.u31
import yads.uu0
import yads.uv2
import yads.ws1
import yads.xn0
import yads.xy0
import yads.yh3
import yads.yk1
import yads.zk1

class MultiCallbackAdapter(
    val owner: Any,
    val kind: Int,
) :
    `as`,
    of1,
    dc2,
    bk2,
    bl3,
    rp2,
    ta0,
    qp,
    xy0,
    u31,
    kz,
    th3,
    iz,
    yk1,
    TargetTimeConverter,
    DivPagerView.OnItemsUpdatedCallback,
    com.mbridge.msdk.config.component.info.provider.listener.a_2,
    OnSuccessListener<Any?>,
    bl.b_2,
    OnApplyWindowInsetsListener,
    ValueTransformer,
    SuccessContinuation<Any?, Any?>,
    GoogleMap.OnCameraIdleListener,
    ScoreProvider,
    ValueFunction {
    /**
     * Kind 8 forwards to the owner, kind 25 returns its input unchanged, and every other kind
     * treats the input as a session event, encodes it to a string and returns that string's UTF-8
     * bytes.
     */
    override fun apply(`object`: Any?): Any? {
        return when (kind) {
            8 -> (owner as tx0).a(`object` as i73)
            25 -> `object`
            else -> {
                val event = `object` as SessionEvent
                val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
                // The log message is a fixed string and does not read the event.
                Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
                encoded.toByteArray(Charsets.UTF_8)
            }
        }
    }

    /**
     * Kind 1 goes through ao0 and kinds 11 to 14 go through xn0, each with its own owner type; any
     * other kind expects an sj3 owner.
     */
    override fun invoke(`object`: Any?) {
        when (kind) {
            1 -> ao0.a(owner as mm1, `object` as pe2)
            11 -> (owner as xn0).a(`object` as pe2)
            12 -> xn0.a(owner as ws1, `object` as pe2)
            13 -> xn0.a(owner as ig0, `object` as pe2)
            14 -> xn0.a(owner as q20, `object` as pe2)
            else -> xn0.a(
                owner as sj3,
                `object` as pe2,
            )
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        return FullscreenAdActivity.a(
            owner as FullscreenAdActivity,
            view,
            windowInsets,
        )
    }

    override fun a(`object`: Any?): Int {
        return zk1.a(owner as nx0, `object` as lk1)
    }

    override fun accept(`object`: Any?) {
        yads.zc0.a(owner as Exception, `object` as pk0)
    }

    override fun b(display: Display) {
        (owner as yh3).a(display)
    }

    override fun c() {
        PagerIndicatorView.a(owner as PagerIndicatorView)
    }

    override fun getScore(`object`: Any?): Int {
        // Matches when the candidate type equals the format's type or its alternative and the format is supported
        val candidate = `object` as Candidate
        val format = owner as TrackFormat
        val sampleType = format.sampleType
        val supportedType = candidate.supportedType
        // For example, a candidate whose supported type equals the format's alternate type scores
        // 1 if isSupported returns true when called with false; a candidate whose type matches but
        // that isSupported rejects scores 0.
        return if ((supportedType.equals(sampleType) || supportedType.equals(Types.alternateTypeOf(format))) &&
            candidate.isSupported(format, false)
        ) {
            1
        } else {
            0
        }
    }

    override fun e() {
        uv2.a(owner as km)
    }

    /**
     * Kind 2 passes the owner as a cg3; every other kind treats the owner as an l_2.
     */
    override fun a() {
        when (kind) {
            2 -> cg3.a(owner as cg3)
            else -> FullscreenAdActivity.a(owner as com.chartboost.sdk.impl.l_2)
        }
    }

    /**
     * Ignores the incoming value and returns an already completed task that holds the owner.
     */
    override fun then(`object`: Any?): Task<Any?> {
        return Tasks.forResult<Any?>(owner as ContinuationResult)
    }

    override fun timeUsToTargetTime(j: Long): Long {
        val streamInfo = owner as StreamInfo
        // Converts microseconds to a position clamped to the stream's range
        return Util2.constrainValue(
            j * streamInfo.sampleRate / 1000000L,
            0L,
            streamInfo.totalSamples - 1,
        )
    }

    /**
     * Fills the text fields only when the map, the camera position and its target are all
     * non-null, and skips both writes when either coordinate is exactly 0.0.
     */
    override fun onCameraIdle() {
        val geoCreateQrFragment = owner as GeoCreateQrFragment
        val googleMap = geoCreateQrFragment.googleMap
        if (googleMap != null) {
            val cameraPosition: CameraPosition? = googleMap.cameraPosition
            if (cameraPosition != null) {
                val latLng: LatLng? = cameraPosition.target
                if (latLng != null) {
                    val latitude = latLng.latitude
                    if (latitude != 0.0 && latLng.longitude != 0.0) {
                        val viewBinding = geoCreateQrFragment.binding
                        if (viewBinding != null) {
                            // Latitude goes to secondaryView and longitude to primaryView. The
                            // binding is read again before each write, so if it is cleared between
                            // the two reads, only the second write is skipped.
                            val latitudeView: TextView? = viewBinding.secondaryView as EditText?
                            latitudeView?.setText(latitude.toString())
                        }
                        val longitudeBinding = geoCreateQrFragment.binding
                        if (longitudeBinding != null) {
                            val longitudeView: TextView? = longitudeBinding.primaryView as EditText?
                            longitudeView?.setText(latLng.longitude.toString())
                        }
                    }
                }
            }
        }
    }

    override fun a(
        millis: Long,
        progress: Long,
        offset: Long,
    ) {
        (owner as ak2).a(
            millis,
            progress,
            offset,
        )
    }

    override fun onSuccess(`object`: Any?) {
        v2_2.a(
            owner as SuccessTarget,
            `object`,
        )
    }

    override fun a(drawable: Drawable) {
        uu0.a(
            owner as uu0,
            drawable,
        )
    }

    override fun a(j: Long): Long {
        return (owner as cw0).a(j)
    }

    override fun a(requestListener: MutableMap<Any?, Any?>?) {
        com.mbridge.msdk.config.component.info.provider.a_2.a(
            owner as com.mbridge.msdk.config.component.info.provider.a_2,
            requestListener,
        )
    }
}
