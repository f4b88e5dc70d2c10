/*
 * Packs many unrelated deferred actions into a single Function0. A TaskRunner holds one captured
 * value and an integer kind, and invoke switches on the kind to cast that value and run the
 * matching call. The branches cover lazy ad-loader setup, serialization descriptor construction,
 * gzip header rewriting, a full bitmap decode with sampling and EXIF orientation, finishing an
 * activity and showing a message bar. No state is kept between calls, so each invoke repeats its
 * branch's work on the same captured value.
 */
package app.ads.tasks

import app.request.RequestHolder

import app.size.Size
import app.size.original

import app.tasks2.ResultHandler

import buffer.SourceInputStream

import bufferutil.BufferUtils

import coil.size.Scale

import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.PermissionActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity1
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity2
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity4
import com.hm.admanagerx.InterAdLoaderX
import com.hm.admanagerx.NativeAdLoaderX
import com.hm.admanagerx.RewardedAdLoaderX
import com.inmobi.media.A0_2
import com.inmobi.media.Gd_2
import com.inmobi.media.Kc_2
import com.inmobi.media.L0_2
import com.inmobi.media.U2_2
import com.inmobi.media.X5_2
import com.inmobi.media.a2_2
import com.inmobi.media.bn
import com.inmobi.media.db_2
import com.inmobi.media.hd
import com.inmobi.media.k3
import com.inmobi.media.la_2
import com.inmobi.media.y2_2

import compat.BitmapOptionsCompat

import compression.CompressedContent

import decoding.DecodeResult
import decoding.DecodeUtils
import decoding.DensityMetadata
import decoding.ExceptionCatchingSource
import decoding.ExifData
import decoding.ExifMimeTypes

import descriptor.CallbackHolder

import exif.ExifInputStream

import headerutil.HeaderCopier

import httpheaders.HeaderMapBuilder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.exifinterface.media.ExifInterface

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind

import app.feedback.CallbackHolder as MessageBar

import imaging.BarcodeImageGenerator

import rounding.DoubleRounder

import serial.BuiltDescriptor
import serial.ContextualDescriptor
import serial.PolymorphicKind

import serializers.HeaderFilter
import serializers.PolymorphicTypeSerializer
import serializers.UnitTypeSerializer

import serialutil.DescriptorUtils

import sizing.Dimensions

/**
 * Deferred call over a single captured value; [kind] selects which call [invoke] makes, and the
 * call's result is returned.
 */
class TaskRunner(
    private val primary: Any?,
    private val kind: Int,
) : Function0<Any?> {

    /**
     * Every branch casts primary to the type its kind expects. A mismatched kind and value
     * therefore fails here with ClassCastException, not when the runner is constructed.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Kinds 0 to 2 hand the captured loader to its own class's initLazy and return
            // whatever that yields.
            0 -> InterAdLoaderX.initLazy(primary as InterAdLoaderX)
            1 -> NativeAdLoaderX.initLazy(primary as NativeAdLoaderX)
            2 -> RewardedAdLoaderX.initLazy(primary as RewardedAdLoaderX)
            3 -> {
                val serializer = primary as PolymorphicTypeSerializer
                // Builds a descriptor named kotlinx.serialization.Polymorphic of PolymorphicKind
                // with no type parameters. It is then wrapped with the serializer's baseClass as a
                // ContextualDescriptor.
                val descriptor = CallbackHolder.build(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.instance,
                    arrayOf<SerialDescriptor>(),
                    com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.a_2(serializer, 16)
                )
                ContextualDescriptor(descriptor, serializer.baseClass)
            }
            4 -> ((primary as coil.compose.a_2).o.value as RequestHolder)
            5 -> {
                val headers = HeaderMapBuilder()
                val content = primary as CompressedContent
                // Kinds 5 and 6 rebuild the wrapped content's headers for a gzip body. Headers are
                // copied through the filter, Content-Encoding is set to gzip, and Accept-Encoding
                // is appended to any existing Vary. For example, Vary: Origin becomes "Origin,
                // Accept-Encoding", and a missing Vary becomes just "Accept-Encoding".
                HeaderCopier.copyFiltered(headers, content.original.c(), HeaderFilter(4))
                headers.set("Content-Encoding", "gzip")
                val vary = content.original.c().get("Vary")
                headers.set("Vary", if (vary != null) vary + ", Accept-Encoding" else "Accept-Encoding")
                headers.build()
            }
            6 -> {
                val headers = HeaderMapBuilder()
                val content = primary as io.ktor.http.content.a_2
                // Same steps as kind 5, but the headers come from content.a and go through
                // HeaderFilter(5).
                HeaderCopier.copyFiltered(headers, content.a.c(), HeaderFilter(5))
                headers.set("Content-Encoding", "gzip")
                val vary = content.a.c().get("Vary")
                headers.set("Vary", if (vary != null) vary + ", Accept-Encoding" else "Accept-Encoding")
                headers.build()
            }
            7 -> {
                val descriptor = primary as BuiltDescriptor
                // Merges the descriptor with its own typeParameters.
                DescriptorUtils.combine(descriptor, descriptor.typeParameters)
            }
            8 -> {
                val op = BitmapFactory.Options()
                val fd = primary as coil.decode.a_2
                val source = fd.a.source()
                // The wrapper exposes a recorded read failure as exception. That field is checked
                // after each pass and rethrown, so a failed read surfaces as its own error rather
                // than as a null or partial bitmap.
                val dsc = ExceptionCatchingSource(source)
                val impl = BufferUtils.buffer(dsc)
                // inJustDecodeBounds fills outWidth, outHeight, outMimeType and outConfig without
                // allocating pixels. It is read through peek, so the buffer stays unread for the
                // later passes, and it must be cleared before the real decode, which would
                // otherwise return no bitmap.
                op.inJustDecodeBounds = true
                BitmapFactory.decodeStream(SourceInputStream(impl.peek(), 1), null, op)
                if (dsc.exception != null) throw (dsc.exception as Exception)
                op.inJustDecodeBounds = false
                val mimeType = op.outMimeType
                // The ordinal picks the EXIF policy. 0 never reads orientation, 1 reads it only
                // for a non-null MIME type in ExifMimeTypes.supported, and 2 reads it for every
                // type; any other ordinal throws.
                val policy = fd.d.ordinal
                val orientation = when {
                    policy == 0 -> ExifData.NONE
                    policy == 1 && (mimeType == null || !ExifMimeTypes.supported.contains(mimeType)) -> ExifData.NONE
                    policy == 1 || policy == 2 -> {
                        // Reading EXIF through another peek leaves the buffer at its start for the
                        // decode.
                        val exif = ExifInterface(ExifInputStream(SourceInputStream(impl.peek(), 1)))
                        ExifData(
                            isFlipped = exif.isFlipped,
                            rotationDegrees = exif.rotationDegrees
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                if (dsc.exception != null) throw (dsc.exception as Exception)
                val reqbmc = fd.b
                op.inMutable = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val cs = reqbmc.colorSpace
                    if (cs != null) BitmapOptionsCompat.setPreferredColorSpace(op, cs)
                }
                op.inPremultiplied = reqbmc.premultiplied
                var bitmapConfig = reqbmc.config
                // Flipped or rotated images are redrawn through a Canvas further down. For that
                // reason, a null config or one that isHardware accepts is swapped for ARGB_8888
                // before decoding.
                if ((orientation.isFlipped || orientation.rotationDegrees > 0) &&
                    (bitmapConfig == null || BarcodeImageGenerator.isHardware(bitmapConfig))
                ) {
                    bitmapConfig = Bitmap.Config.ARGB_8888
                }
                // With preferRgb565ForJpeg, a JPEG that would decode as ARGB_8888 uses RGB_565
                // instead. The check relies on outMimeType from the bounds pass.
                if (reqbmc.preferRgb565ForJpeg &&
                    bitmapConfig == Bitmap.Config.ARGB_8888 &&
                    op.outMimeType == "image/jpeg"
                ) {
                    bitmapConfig = Bitmap.Config.RGB_565
                }
                // On API 26 and later, a source the bounds pass reports as RGBA_F16 keeps that
                // config unless HARDWARE was chosen. Otherwise the chosen config is used, which
                // may be null.
                op.inPreferredConfig = if (
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    op.outConfig == Bitmap.Config.RGBA_F16 &&
                    bitmapConfig != Bitmap.Config.HARDWARE
                ) {
                    Bitmap.Config.RGBA_F16
                } else {
                    bitmapConfig
                }
                val destination = fd.a.metadata()
                val context = reqbmc.context
                val requestSize = reqbmc.size
                // For an original-size request whose metadata carries a density, there is no
                // sampling, and BitmapFactory scales by screen densityDpi over that density. For
                // example, a 160 dpi source on a 480 dpi screen comes out three times larger.
                if (destination is DensityMetadata && requestSize == Size.original) {
                    op.inSampleSize = 1
                    op.inScaled = true
                    op.inDensity = destination.density
                    op.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val srcWidth = op.outWidth
                    val srcHeight = op.outHeight
                    // Zero or negative bounds leave the image unsampled and unscaled.
                    if (srcWidth <= 0 || srcHeight <= 0) {
                        op.inSampleSize = 1
                        op.inScaled = false
                    } else {
                        val orientedWidth: Int
                        val orientedHeight: Int
                        // Sizes are compared in displayed orientation, so a quarter-turn swaps
                        // width and height before sampling.
                        if (orientation.rotationDegrees == 90 || orientation.rotationDegrees == 270) {
                            orientedWidth = srcHeight
                            orientedHeight = srcWidth
                        } else {
                            orientedWidth = srcWidth
                            orientedHeight = srcHeight
                        }
                        val scale = reqbmc.scale
                        val dstWidth = if (requestSize == Size.original) {
                            orientedWidth
                        } else {
                            Dimensions.toPx(requestSize.width, scale)
                        }
                        val dstHeight = if (requestSize == Size.original) {
                            orientedHeight
                        } else {
                            Dimensions.toPx(requestSize.height, scale)
                        }
                        // Each axis gives a power-of-two sample size. For 4000x3000 into
                        // 1000x1000, width gives highestOneBit(4) = 4 and height gives
                        // highestOneBit(3) = 2. FILL takes the smaller value, 2, so both sides
                        // still cover the target; FIT takes the larger, 4.
                        val widthSampleSize = Integer.highestOneBit(orientedWidth / dstWidth)
                        val heightSampleSize = Integer.highestOneBit(orientedHeight / dstHeight)
                        var inSampleSize = when (scale) {
                            Scale.FILL -> minOf(widthSampleSize, heightSampleSize)
                            Scale.FIT -> maxOf(widthSampleSize, heightSampleSize)
                        }
                        // A target larger than the source makes the ratio 0, and highestOneBit(0)
                        // is 0, so the sample size is raised to 1.
                        if (inSampleSize < 1) {
                            inSampleSize = 1
                        }
                        op.inSampleSize = inSampleSize
                        // Computes the factor left after sampling. FILL at sample 2 gives
                        // 2000x1500, so 0.5 and about 0.667, and the larger (0.667) is used. FIT
                        // at sample 4 gives 1000x750, so 1.0 and about 1.333, and the smaller
                        // (1.0) leaves inScaled false.
                        val widthPercent = dstWidth / (orientedWidth / inSampleSize.toDouble())
                        val heightPercent = dstHeight / (orientedHeight / inSampleSize.toDouble())
                        var multiplier = when (scale) {
                            Scale.FILL -> maxOf(widthPercent, heightPercent)
                            Scale.FIT -> minOf(widthPercent, heightPercent)
                        }
                        // With noUpscale, output never grows past the sampled size.
                        if (reqbmc.noUpscale && multiplier > 1.0) {
                            multiplier = 1.0
                        }
                        op.inScaled = multiplier != 1.0
                        // BitmapFactory scales by inTargetDensity / inDensity. Pinning one side at
                        // Int.MAX_VALUE and rounding the other keeps the ratio as fine as an Int
                        // allows. For example, 0.667 becomes round(Int.MAX_VALUE * 0.667) over
                        // Int.MAX_VALUE.
                        if (op.inScaled) {
                            if (multiplier > 1.0) {
                                op.inDensity = DoubleRounder.round(Int.MAX_VALUE / multiplier)
                                op.inTargetDensity = Int.MAX_VALUE
                            } else {
                                op.inDensity = Int.MAX_VALUE
                                op.inTargetDensity = DoubleRounder.round(Int.MAX_VALUE * multiplier)
                            }
                        }
                    }
                }
                val decoded = try {
                    // This pass reads the buffer itself rather than a peek, consuming it. c_2.f
                    // gets the buffer with the thrown error, or with null after success.
                    BitmapFactory.decodeStream(SourceInputStream(impl, 1), null, op)
                } catch (e: Throwable) {
                    com.facebook.appevents.c_2.f(impl, e)
                    throw e
                }
                com.facebook.appevents.c_2.f(impl, null)
                if (dsc.exception != null) throw (dsc.exception as Exception)
                // A null result with no recorded read failure means the bytes did not decode as an
                // image.
                if (decoded == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. " +
                                "Often this means BitmapFactory could not decode the image data " +
                                "read from the input source (e.g. network, disk, or memory) as it's " +
                                "not encoded as a valid image format.")
                }
                var outputBitmap: Bitmap = decoded
                // Matching the bitmap density to the screen lets BitmapDrawable report the decoded
                // pixel size as its intrinsic size.
                outputBitmap.setDensity(context.resources.displayMetrics.densityDpi)
                if (orientation.isFlipped || orientation.rotationDegrees > 0) {
                    val matrix = Matrix()
                    val centerX = outputBitmap.width / 2f
                    val centerY = outputBitmap.height / 2f
                    // The flip is applied before the rotation, and both pivot on the center.
                    if (orientation.isFlipped) matrix.postScale(-1f, 1f, centerX, centerY)
                    if (orientation.rotationDegrees > 0) {
                        matrix.postRotate(orientation.rotationDegrees.toFloat(), centerX, centerY)
                    }
                    // Normalize rotated orientation to eliminate negative translation.
                    val mappedRect = RectF(
                        0f,
                        0f,
                        outputBitmap.width.toFloat(),
                        outputBitmap.height.toFloat()
                    )
                    // Rotating about the center can move the bounds off the origin. A 400x200
                    // image turned 90 degrees maps to left 100, top -100, so a shift of (-100,
                    // 100) brings it to 0..200 by 0..400.
                    matrix.mapRect(mappedRect)
                    if (mappedRect.left != 0f || mappedRect.top != 0f) {
                        matrix.postTranslate(-mappedRect.left, -mappedRect.top)
                    }
                    // A quarter-turn swaps the new bitmap's width and height; a null config falls
                    // back to ARGB_8888.
                    val rotatedBitmap = if (orientation.rotationDegrees == 90 || orientation.rotationDegrees == 270) {
                        Bitmap.createBitmap(
                            outputBitmap.height,
                            outputBitmap.width,
                            outputBitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    } else {
                        Bitmap.createBitmap(
                            outputBitmap.width,
                            outputBitmap.height,
                            outputBitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    }
                    Canvas(rotatedBitmap).drawBitmap(outputBitmap, matrix, DecodeUtils.paint)
                    // The unrotated bitmap is recycled once drawn, and only the new one is
                    // returned.
                    outputBitmap.recycle()
                    outputBitmap = rotatedBitmap
                }
                // isSampled reports any sampling or density scaling. That includes upscaling and
                // the density path of an original-size request, which always sets inScaled.
                DecodeResult(
                    drawable = BitmapDrawable(context.resources, outputBitmap),
                    isSampled = op.inSampleSize > 1 || op.inScaled
                )
            }
            // Kinds 9 to 20 each pass the captured object to one static method. Kind 18 casts to
            // U2_2 but calls k3.b.
            9 -> A0_2.b(primary as A0_2)
            10 -> Gd_2.a(primary as Gd_2)
            11 -> Kc_2.a(primary as Kc_2)
            12 -> L0_2.a(primary as L0_2)
            13 -> X5_2.a(primary as X5_2)
            14 -> a2_2.e(primary as a2_2)
            15 -> bn.a(primary as bn)
            16 -> db_2.a(primary as db_2)
            17 -> hd.a(primary as hd)
            18 -> k3.b(primary as U2_2)
            19 -> la_2.d(primary as la_2)
            20 -> y2_2.a(primary as y2_2)
            // Unit descriptor of OBJECT kind with no element descriptors.
            21 -> CallbackHolder.build("kotlin.Unit", StructureKind.OBJECT, arrayOf<SerialDescriptor>(), ResultHandler(primary as UnitTypeSerializer, 4))
            22 -> {
                (primary as PermissionActivity).finish()
                Unit
            }
            23 -> {
                // Kinds 23 to 25 show the same string resource, each anchored on a different view
                // of its activity's binding.
                MessageBar.make((primary as PremiumActivity1).binding.rowOne, 2131952339).show()
                Unit
            }
            24 -> {
                MessageBar.make((primary as PremiumActivity2).binding.rowOne, 2131952339).show()
                Unit
            }
            else -> {
                // Any kind not matched above, including negative ones, lands here. It needs a
                // PremiumActivity4 whose frameLayout is a ConstraintLayout.
                MessageBar.make((primary as PremiumActivity4).binding.frameLayout as ConstraintLayout, 2131952339).show()
                Unit
            }
        }
    }
}
