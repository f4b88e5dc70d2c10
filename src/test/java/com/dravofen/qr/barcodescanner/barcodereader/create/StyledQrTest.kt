package com.dravofen.qr.barcodescanner.barcodereader.create

import android.graphics.Color
import com.bumptech.glide.d_2
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StyledQrTest {

    @Test
    fun colourAndGradientChangeTheImageAndItStillDecodes() {
        val context = RuntimeEnvironment.getApplication()
        val plain = d_2.Y(context, "hello styled", null, 300)!!
        val style = QrStylingDataModel(firstColor = Color.rgb(200, 0, 0), secondColor = Color.rgb(0, 0, 160))
        val styled = d_2.Y(context, "hello styled", style, 300)!!
        assertEquals("hello styled", QrDecode.text(plain))
        assertEquals("hello styled", QrDecode.text(styled))
        val colours = IntArray(300 * 300).also { styled.getPixels(it, 0, 300, 0, 0, 300, 300) }.toSet()
        assertNotEquals(setOf(Color.BLACK, Color.WHITE), colours)
        assert(colours.any { Color.red(it) > 150 && Color.blue(it) < 60 } && colours.any { Color.blue(it) > 120 && Color.red(it) < 60 })
    }
}
