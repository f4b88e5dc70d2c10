package sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

/**
 * A line or block of text on the card, laid out with a StaticLayout; its size is the laid-out text.
 */
class TextSticker(val context: Context, @JvmField var text: String?, var textSize: Float) : StickerStyle() {

    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    @JvmField var alignment: Layout.Alignment = Layout.Alignment.ALIGN_CENTER
    private var _textColor: Int = -16777216
    val textColor: Int get() = _textColor
    var typeface: Typeface = Typeface.DEFAULT
    var fontName: String? = null
    var textStyle: Int = Typeface.NORMAL
    private var _isBold: Boolean = false
    val isBold: Boolean get() = _isBold
    private var _isItalic: Boolean = false
    val isItalic: Boolean get() = _isItalic
    private var _isUnderline: Boolean = false
    val isUnderline: Boolean get() = _isUnderline
    var isStrikeThrough = false
    var lineSpacingMult = 1f
    var lineSpacingAdd = 0f
    private var _strokeColor: Int = 0
    val strokeColor: Int get() = _strokeColor
    private var _strokeWidth: Float = 0f
    val strokeWidth: Float get() = _strokeWidth
    private var _opacity: Int = 255
    val opacity: Int get() = _opacity
    private var layout: StaticLayout? = null

    init {
        resizeText()
    }

    fun setTextColor(color: Int) {
        _textColor = color
    }

    // fontName is an asset path under fonts/ or a family name; a missing font keeps the default.
    fun setFont(name: String?, style: Int) {
        fontName = name
        textStyle = style
        val base = name?.let {
            runCatching { Typeface.createFromAsset(context.assets, it) }.getOrNull() ?: Typeface.create(it, style)
        } ?: Typeface.DEFAULT
        typeface = Typeface.create(base, style)
        _isBold = style == Typeface.BOLD || style == Typeface.BOLD_ITALIC
        _isItalic = style == Typeface.ITALIC || style == Typeface.BOLD_ITALIC
    }

    fun setBold(bold: Boolean) {
        _isBold = bold
        applyTypeFace()
    }

    fun setItalic(italic: Boolean) {
        _isItalic = italic
        applyTypeFace()
    }

    fun setUnderline(underline: Boolean) {
        _isUnderline = underline
    }

    // The size, style and shadow names the business-card text-style lists use.
    val fontSize: Float get() = textSize
    val style: Int get() = textStyle
    val underline: Boolean get() = isUnderline
    val strikeThrough: Boolean get() = isStrikeThrough
    var styleKind: Int = 0
    private var hasShadow = false
    val shadow: Boolean get() = hasShadow

    // Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC.
    private var ownStyle = false
    fun setStyle(style: Int) { ownStyle = true; setFont(fontName, style) }

    fun setShadow(shadow: Boolean) {
        hasShadow = shadow
    }

    fun setLineSpacing(add: Float, mult: Float) {
        lineSpacingAdd = add
        lineSpacingMult = mult
    }

    fun setLetterSpacing(spacing: Float) {
        textPaint.letterSpacing = spacing
    }

    fun setStrokeColor(color: Int) {
        _strokeColor = color
    }

    fun setStrokeWidth(width: Float) {
        _strokeWidth = width
    }

    fun setOpacity(alpha: Int) {
        _opacity = alpha
    }

    fun applyTypeFace() {
        textStyle = when {
            isBold && isItalic -> Typeface.BOLD_ITALIC
            isBold -> Typeface.BOLD
            isItalic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
        typeface = Typeface.create(typeface, textStyle)
    }

    // Lays the text out again at its natural width.
    fun resizeText() {
        applyPaint()
        val value = text ?: ""
        val width = value.split('\n').maxOfOrNull { textPaint.measureText(it) }?.let { kotlin.math.ceil(it).toInt() } ?: 0
        layout = StaticLayout.Builder.obtain(value, 0, value.length, textPaint, maxOf(width, 1))
            .setAlignment(alignment)
            .setLineSpacing(lineSpacingAdd, lineSpacingMult)
            .build()
    }

    fun refresh() {
        resizeText()
    }

    private fun applyPaint() {
        textPaint.textSize = textSize
        textPaint.typeface = typeface
        textPaint.color = textColor
        textPaint.alpha = opacity
        textPaint.isUnderlineText = isUnderline
        textPaint.isStrikeThruText = isStrikeThrough
        // The same soft grey shadow as the text-style previews of the card editor.
        if (hasShadow) textPaint.setShadowLayer(1f, 2f, 2f, Color.LTGRAY) else textPaint.clearShadowLayer()
    }

    override fun getWidth(): Int = layout?.width ?: 0

    override fun getHeight(): Int = layout?.height ?: 0

    override fun draw(canvas: Canvas) {
        resizeText()
        val current = layout ?: return
        withPlacement(canvas) {
            if (strokeWidth > 0f) {
                textPaint.style = Paint.Style.STROKE
                textPaint.strokeWidth = strokeWidth
                textPaint.color = strokeColor
                current.draw(canvas)
                textPaint.style = Paint.Style.FILL
                textPaint.color = textColor
                textPaint.alpha = opacity
            }
            current.draw(canvas)
        }
    }

    // The names the card editor's listeners use for the text's settings.
    var textAlign: Layout.Alignment
        get() = alignment
        set(value) { alignment = value }
    val color: Int get() = textColor
    val font: String? get() = fontName
    val fontPath: String? get() = fontName
    val lineSpacing: Float get() = lineSpacingAdd
    val letterSpacing: Float get() = textPaint.letterSpacing
    var backgroundColor: Int = 0
    var backgroundOpacity: Int = 255
    var variant: Int = 0
    var styleId: Int = 0
    var transform: Int = 0

    fun setAlignment(value: Layout.Alignment) { alignment = value }
    fun setFontPath(path: String?) = setFont(path, textStyle)
    fun applyFont(path: String?) = setFont(path, textStyle)
    // A null background colour keeps the one set before.
    fun setColors(textColor: Int, backgroundColor: Int?) {
        setTextColor(textColor)
        backgroundColor?.let { this.backgroundColor = it }
    }
    // The second value is a colour code kept by the caller; the sticker takes only the colour.
    fun setColor(color: Int, @Suppress("UNUSED_PARAMETER") colorCode: Any?) = setTextColor(color)
    fun applyColor(color: Int) = setTextColor(color)
    fun applyBackground(color: Int, opacity: Int) {
        backgroundColor = color
        backgroundOpacity = opacity
    }
    fun setLineSpacing(add: Float) = setLineSpacing(add, lineSpacingMult)
    fun applyLineSpacing(add: Float) = setLineSpacing(add, lineSpacingMult)
    fun applyLetterSpacing(spacing: Float) = setLetterSpacing(spacing)
    fun rebuild() = refresh()
    // The typeface style (Typeface.NORMAL, BOLD, ...) and the grid position the sticker was placed at.
    var typeFace: Int
        get() = textStyle
        set(value) { textStyle = value }
    // A replacement takes its predecessor's style unless its maker gave it one (setStyle).
    fun applyTypeFace(style: Int) { if (!ownStyle) setFont(fontName, style) }
    var xValue: Float = -1f
    var yValue: Float = -1f
    fun applyTextStyle(style: Int) { textStyle = style }
    fun applyUnderline(underline: Boolean) = setUnderline(underline)
    fun applyStrikeThrough(strikeThrough: Boolean) { isStrikeThrough = strikeThrough }
    fun applyAlignment(value: Layout.Alignment) { alignment = value }

    // A text gradient: its two colours (null when the text has one colour) and where they sit.
    var gradientStartColor: Int? = null
    var gradientEndColor: Int? = null
    // The text's second colour is its gradient's end colour.
    val secondColor: Int? get() = gradientEndColor
    var gradientStartPos: Float = 0f
    var gradientEndPos: Float = 1f
    fun setGradient(startColor: Int, endColor: Int, startPos: Float, endPos: Float) {
        gradientStartColor = startColor
        gradientEndColor = endColor
        gradientStartPos = startPos
        gradientEndPos = endPos
    }
}
