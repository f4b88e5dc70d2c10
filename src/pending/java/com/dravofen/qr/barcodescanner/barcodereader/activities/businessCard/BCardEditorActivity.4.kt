package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard

import android.graphics.Bitmap
import android.graphics.Color
import app.binding.HomeBinding
import app.cardmodel.CardTextModel
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardQRModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import sticker.DrawableSticker

/**
 * Editor state for a card whose back carries a QR sticker. updateQrPreview derives that sticker
 * from backText, cardOrientation, activeIndex and the two field lists.
 */
class BCardEditorActivity : BaseActivity() {

    lateinit var binding: HomeBinding

    /**
     * updateQrPreview reads this list by fixed index, so each backText layout needs enough
     * entries: up to index 5 for "SMS", and index 4 for "GEO" and "WIFI". An element that is not a
     * CardTextModel does not throw; it becomes the text "null" in the content.
     */
    val cardFields = ArrayList<Any>()
    /**
     * The same rule as cardFields applies here. The "Info" layouts read indexes 0 to 5, so they
     * need at least six entries.
     */
    val backItems = ArrayList<Any>()

    /**
     * Only 0 and 1 have their own size and position. Any other value takes the else settings of
     * each branch.
     */
    var cardOrientation: Int = 0
    /**
     * Read only when backText is "Info", where 0 to 5 choose the layout. -1 or any other value
     * leaves the content as qrContent, with the default size and position.
     */
    var activeIndex = -1
    /**
     * Compared by exact, case-sensitive match. Null or an unknown value skips every branch.
     */
    var backText: String? = null


    /**
     * All uses go through ?., so nothing is added or replaced while this is null.
     */
    var backStickerView: StickerView? = null

    /**
     * Also the fallback: any branch that assigns no content reuses this value, and the method
     * writes its result back here.
     */
    var qrContent: String? = null

    /**
     * Holds the sticker last added or swapped in. The update path compares against its content and
     * copies its style and active flag.
     */
    var backgroundSticker: DrawableSticker? = null

    /**
     * Receives content, bitmap, position and size when present. When it is null, the x and y
     * computed below never reach the sticker view.
     */
    var qrModel: BCardQRModel? = null

    // Picks the QR content and styling for the selected card type and orientation,
    // then creates or replaces the background sticker.
    fun updateQrPreview(update: Boolean) {

        // A fresh style on every call. Branches set only the colors they need and leave the rest
        // at the model's defaults.
        val qrDataModel = QrStylingDataModel()
        // Starts from the previous content, so a branch or orientation that assigns none keeps the
        // last QR.
        var content = qrContent
        // These defaults are kept when no branch matches. -1f is also the fallback passed to
        // addSticker below.
        var size = 75
        var x = -1.0f
        var y = -1.0f

        // Orientation 0 reads cardFields[0] and orientation 1 reads cardFields[1]. The text is
        // appended as is, with no URL encoding. The else case keeps the previous content.
        if (backText == "Twitter") {
            when (cardOrientation) {
                0 -> {
                    // A null text, or an element that is not a CardTextModel, makes Kotlin's
                    // string concatenation append "null" after the prefix.
                    content = "https://www.twitter.com/" + (cardFields[0] as? CardTextModel)?.text
                    qrDataModel.firstColor = Color.WHITE
                    size = 90
                    x = 1.6f
                    y = 9.6f
                }

                1 -> {
                    content = "https://www.twitter.com/" + (cardFields[1] as? CardTextModel)?.text
                    qrDataModel.firstColor = Color.WHITE
                    size = 120
                    x = -1f
                    y = 3.5f
                }

                else -> {
                    size = 75
                    x = -1f
                    y = -1f

                }


            }


        }
        else if (backText == "Whatsapp") {
            // Set before the orientation switch, so this color applies even in the else case,
            // where content is left unchanged.
            qrDataModel.firstColor = Color.WHITE
            when (cardOrientation) {
                0 -> {
                    // The number comes from cardFields[1] here and from cardFields[2] for
                    // orientation 1. It is appended without removing spaces or other characters.
                    content = "whatsapp://send?phone=" + (cardFields[1] as? CardTextModel)?.text
                    size = 90
                    x = -1f
                    y = 8f
                }

                1 -> {
                    content = "whatsapp://send?phone=" + (cardFields[2] as? CardTextModel)?.text
                    size = 120
                    x = -1f
                    y = -1f
                }

                else -> {
                    size = 75
                    x = -1f
                    y = -1f
                }

            }
        }

        else if (backText == "Facebook") {
            // Unlike the other single-link branches, this one reads backItems, not cardFields.
            qrDataModel.firstColor = resources.getColor(R.color.greenDull)

            when (cardOrientation) {
                0 -> {
                    content = "https://www.facebook.com/" + (backItems[0] as? CardTextModel)?.text
                    size = 90
                    x = 1.2f
                    y = 10.2f
                }

                1 -> {
                    content = "https://www.facebook.com/" + (backItems[1] as? CardTextModel)?.text
                    size = 120
                    x = -1f
                    y = -1f
                }

                else -> {
                    size = 75
                    x = -1f
                    y = -1f
                }


            }


        }
        else if (backText == "Youtube") {
            qrDataModel.firstColor = resources.getColor(R.color.inactiveTab)

            when (cardOrientation) {
                0 -> {
                    // All three orientations build the same search content from cardFields[2];
                    // only the size changes. Spaces in the text are not encoded.
                    content = "https://www.youtube.com/results?search_query=" + (cardFields[2] as? CardTextModel)?.text
                    size = 90
                    x = -1f
                    y = -1f
                }

                1 -> {
                    content = "https://www.youtube.com/results?search_query=" + (cardFields[2] as? CardTextModel)?.text
                    size = 120
                    x = -1f
                    y = -1f
                }

                else -> {
                    content = "https://www.youtube.com/results?search_query=" + (cardFields[2] as? CardTextModel)?.text
                    size = 75
                    x = -1f
                    y = -1f
                }


            }


        }
        else if (backText == "SMS") {
            qrDataModel.firstColor = resources.getColor(R.color.redLight)

            when (cardOrientation) {
                0 -> {
                    // Needs at least six cardFields. For example, texts "123" at index 3 and "hi"
                    // at index 5 give "smsto:123:hi".
                    content = "smsto:" + (cardFields[3] as? CardTextModel)?.text + ":" + (cardFields[5] as? CardTextModel)?.text
                    size = 90
                    x = 13.7f
                    y = 10f
                }

                1 -> {
                    content = "smsto:" + (cardFields[3] as? CardTextModel)?.text + ":" + (cardFields[5] as? CardTextModel)?.text
                    size = 120
                    x = -1f
                    y = 7f
                }

                else -> {
                    content = "smsto:" + (cardFields[3] as? CardTextModel)?.text + ":" + (cardFields[5] as? CardTextModel)?.text
                    size = 75
                    x = -1f
                    y = -1f
                }

            }


        }

        else if (backText == "LinkedIn") {
            // The color is set per orientation. The else case keeps the style's default firstColor
            // and the previous content.
            when (cardOrientation) {
                0 -> {
                    qrDataModel.firstColor = Color.WHITE
                    content = "https://www.linkedin.com/" + (cardFields[0] as? CardTextModel)?.text
                    size = 90
                    x = 13.5f
                    y = 4.5f
                }

                1 -> {
                    qrDataModel.firstColor = resources.getColor(R.color.dullPink)
                    content = "https://www.linkedin.com/" + (cardFields[0] as? CardTextModel)?.text
                    size = 120
                    x = -1f
                    y = 12f
                }

                else -> {
                    size = 75
                    x = -1f
                    y = -1f
                }


            }


        }

        else if (backText == "Company") {
            qrDataModel.firstColor = resources.getColor(R.color.inactiveTab)

            when (cardOrientation) {
                // ORG and TITLE come from cardFields[0] and [1], but URL comes from backItems[0].
                0 -> {
                    // trimIndent drops the blank first and last lines and the 20 spaces common to
                    // every line. The result therefore starts with "BEGIN:VCARD", with lines
                    // joined by "\n". If a field text contains a line break, it adds a line with
                    // no indent; the common indent becomes 0 and all the spaces stay.
                    content = ("\n" +
                            "                    BEGIN:VCARD\n" +
                            "                    VERSION:3.0\n" +
                            "                    ORG:" + (cardFields[0] as? CardTextModel)?.text + "\n" +
                            "                    TITLE:" + (cardFields[1] as? CardTextModel)?.text + "\n" +
                            "                    URL:" + (backItems[0] as? CardTextModel)?.text + "\n" +
                            "                    END:VCARD\n" +
                            "                    ").trimIndent()
                    size = 100
                    x=13.6f
                    y=9f
                }

                1 -> {
                    // Name, TITLE and URL come from backItems[0], [2] and [3]. "N:" + text + "; "
                    // puts the text in the first N component and leaves the second empty. The
                    // trailing space is kept, because trimIndent does not strip line ends.
                    content = ("\n" +
                            "                    BEGIN:VCARD\n" +
                            "                    VERSION:3.0\n" +
                            "                    N:" + (backItems[0] as? CardTextModel)?.text + "; \n" +
                            "                    FN:" + (backItems[0] as? CardTextModel)?.text + "\n" +
                            "                    ORG:" + (cardFields[0] as? CardTextModel)?.text + "\n" +
                            "                    TITLE:" + (backItems[2] as? CardTextModel)?.text + "\n" +
                            "                    URL:" + (backItems[3] as? CardTextModel)?.text + "\n" +
                            "                    END:VCARD\n" +
                            "                    ").trimIndent()
                    size = 120
                    x = -1f
                    y = -1f
                }

                else -> {
                    size = 75
                    x = -1f
                    y = -1f
                }

            }


        }

        else if (backText == "Instagram") {
            // The only branch that sets secondColor as well as firstColor.
            qrDataModel.firstColor = resources.getColor(R.color.inactiveTab)
            qrDataModel.secondColor = resources.getColor(R.color.pink)

            when (cardOrientation) {
                0 -> {
                    content = "https://www.instagram.com/" + (cardFields[1] as? CardTextModel)?.text
                    size = 100
                    x = -1f
                    y = -1f
                }

                1 -> {
                    content = "https://www.instagram.com/" + (cardFields[1] as? CardTextModel)?.text
                    size = 120
                    x = -1f
                    y = -1f
                }

                else -> {
                    content = "https://www.instagram.com/" + (cardFields[1] as? CardTextModel)?.text
                    size = 75
                    x = -1f
                    y = -1f
                }

            }


        }
        else if (backText == "GEO") {
            qrDataModel.firstColor = Color.BLACK

            when (cardOrientation) {
                0 -> {
                    // Joins cardFields[2] and cardFields[4] with a comma; for example, "10.5" and
                    // "20.25" give "geo:10.5,20.25". Nothing checks that either text is numeric.
                    content = "geo:" + (cardFields[2] as? CardTextModel)?.text + "," + (cardFields[4] as? CardTextModel)?.text
                    size = 100
                    x = -1f
                    y = -1f
                }

                1 -> {
                    content = "geo:" + (cardFields[2] as? CardTextModel)?.text + "," + (cardFields[4] as? CardTextModel)?.text
                    size = 120
                    x = -1f
                    y = -1f
                }

                else -> {
                    content = "geo:" + (cardFields[2] as? CardTextModel)?.text + "," + (cardFields[4] as? CardTextModel)?.text
                    size = 75
                    x = -1f
                    y = -1f
                }

            }


        }
        else if(backText == "WIFI")
        {
            qrDataModel.firstColor = resources.getColor(R.color.tabColorPrimary)

            when (cardOrientation) {
                0 -> {
                    // For example, texts "net", "pw" and "false" at indexes 0, 2 and 4 give
                    // "WIFI:S:net;P:pw;H:false;;". A ";" or ":" inside a text is not escaped.
                    content =  "WIFI:S:"+(cardFields[0] as? CardTextModel)?.text+";P:"+(cardFields[2] as? CardTextModel)?.text+";H:"+(cardFields[4] as? CardTextModel)?.text+";;"
                    size = 100
                    x = -1f
                    y = -1f
                }

                1 -> {
                    content =  "WIFI:S:"+(cardFields[0] as? CardTextModel)?.text+";P:"+(cardFields[2] as? CardTextModel)?.text+";H:"+(cardFields[4] as? CardTextModel)?.text+";;"
                    size = 120
                    x = -1f
                    y = -1f
                }

                else -> {
                    content =  "WIFI:S:"+(cardFields[0] as? CardTextModel)?.text+";P:"+(cardFields[2] as? CardTextModel)?.text+";H:"+(cardFields[4] as? CardTextModel)?.text+";;"
                    size = 75
                    x = -1f
                    y = -1f
                }

            }

        }
        else if(backText == "URL")
        {

            when (cardOrientation) {
                0 -> {
                    qrDataModel.firstColor = Color.WHITE
                    content =  "http://"+(cardFields[1] as? CardTextModel)?.value()+""
                    size = 100
                    x = 13.5f
                    y = 4.3f
                }

                1 -> {
                    qrDataModel.firstColor = Color.WHITE
                    content =  "http://"+(cardFields[0] as? CardTextModel)?.value()+""
                    size = 120
                    x = -1f
                    y = 10f
                }

                else -> {
                    size = 75
                    x = -1f
                    y = -1f
                }

            }

        }
        else if(backText == "ADDRESSBOOK")
        {
            qrDataModel.firstColor = Color.BLACK

            when (cardOrientation) {
                0 -> {
                    // "ADR:;;" leaves the first two address components empty, so the text goes
                    // into the street component. All three orientations build this same card; only
                    // size and position differ.
                    content =  ("\n" +
                            "                    BEGIN:VCARD\n" +
                            "                    VERSION:3.0\n" +
                            "                    N:"+(cardFields[0] as? CardTextModel)?.text+"; \n" +
                            "                    FN:"+(cardFields[0] as? CardTextModel)?.text+"\n" +
                            "                    ORG:"+(cardFields[1] as? CardTextModel)?.text+"\n" +
                            "                    ADR:;;"+(cardFields[3] as? CardTextModel)?.text+"\n" +
                            "                    END:VCARD\n" +
                            "                    ").trimIndent()
                    size = 90
                    x = 1.5f
                    y = 9.5f
                }

                1 -> {
                    content =  ("\n" +
                            "                    BEGIN:VCARD\n" +
                            "                    VERSION:3.0\n" +
                            "                    N:"+(cardFields[0] as? CardTextModel)?.text+"; \n" +
                            "                    FN:"+(cardFields[0] as? CardTextModel)?.text+"\n" +
                            "                    ORG:"+(cardFields[1] as? CardTextModel)?.text+"\n" +
                            "                    ADR:;;"+(cardFields[3] as? CardTextModel)?.text+"\n" +
                            "                    END:VCARD\n" +
                            "                    ").trimIndent()
                    size = 120
                    x = -1f
                    y = 12f
                }

                else -> {
                    content =  ("\n" +
                            "                    BEGIN:VCARD\n" +
                            "                    VERSION:3.0\n" +
                            "                    N:"+(cardFields[0] as? CardTextModel)?.text+"; \n" +
                            "                    FN:"+(cardFields[0] as? CardTextModel)?.text+"\n" +
                            "                    ORG:"+(cardFields[1] as? CardTextModel)?.text+"\n" +
                            "                    ADR:;;"+(cardFields[3] as? CardTextModel)?.text+"\n" +
                            "                    END:VCARD\n" +
                            "                    ").trimIndent()
                    size = 75
                    x = -1f
                    y = -1f
                }

            }

        }
        else if(backText == "Info")
        {
            // Here activeIndex picks the layout as well as orientation. Each index sets its own
            // colors, size and position, and any index outside 0 to 5 changes nothing.
            when (activeIndex) {
                0 -> {
                qrDataModel.firstColor = Color.WHITE

                when (cardOrientation) {
                    0 -> {
                        // Indexes 0 to 4 all build this same card. The name comes from
                        // backItems[0] and ORG from cardFields[0]. TITLE, ADR, TEL, EMAIL and URL
                        // come from backItems[1] to [5], so backItems must hold six entries.
                        content = ("\n" +
                                "                        BEGIN:VCARD\n" +
                                "                        VERSION:3.0\n" +
                                "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                "                        END:VCARD\n" +
                                "                        ").trimIndent()
                        size = 60
                        x = 1.35F
                        y = 4.5F
                    }

                    1 -> {
                        content = ("\n" +
                                "                        BEGIN:VCARD\n" +
                                "                        VERSION:3.0\n" +
                                "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                "                        END:VCARD\n" +
                                "                        ").trimIndent()
                        size = 70
                        x = 1.5F
                        y = 11F
                    }

                    else -> {
                        content = ("\n" +
                                "                        BEGIN:VCARD\n" +
                                "                        VERSION:3.0\n" +
                                "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                "                        END:VCARD\n" +
                                "                        ").trimIndent()
                        size = 75
                        x = -1f
                        y = -1f
                    }

                }


            }
                1 -> {
                    qrDataModel.firstColor = Color.BLACK

                    when (cardOrientation) {
                        0 -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 70
                            x = 1.5f
                            y = 4.5f
                        }

                        1 -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 120
                            x = -1f
                            y = 14f
                        }

                        else -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 75
                            x = -1f
                            y = -1f
                        }

                    }

                }
                // No color is set before the switch. Orientations 0 and 1 set it; the else case
                // keeps the style default.
                2 -> {

                    when (cardOrientation) {
                        0 -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 80
                            x = 2.5f
                            y = -1f
                            qrDataModel.firstColor = Color.WHITE

                        }

                        1 -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 80
                            x = 12f
                            y = 15.5f

                            qrDataModel.firstColor = Color.BLACK


                        }

                        else -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 75
                            x = -1f
                            y = -1f
                        }

                    }


                }
                // As with index 2, only orientations 0 and 1 set a color. Its else case uses size
                // 60, not the 75 used elsewhere.
                3 -> {
                    when (cardOrientation) {
                        0 -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 60
                            x=14.5f
                            y=4.5f
                            qrDataModel.firstColor = Color.BLACK

                        }

                        1 -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 60
                            x = 1.5f
                            y = 16.5f
                            qrDataModel.firstColor = Color.WHITE


                        }

                        else -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 60
                            x = -1f
                            y = -1f
                        }

                    }


                }
                4 -> {
                    // Orientations 0 and 1 overwrite this color, so it survives only in the else
                    // case.
                    qrDataModel.firstColor = resources.getColor(R.color.blueLight)

                    when (cardOrientation) {
                        0 -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 75
                            x = 1f
                            y = -1f

                            qrDataModel.firstColor = Color.BLACK

                        }

                        1 -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 75
                            x = 1.5F
                            y = 1F

                            qrDataModel.firstColor = Color.WHITE

                        }

                        else -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 75
                            x = -1f
                            y = -1f
                        }

                    }


                }
                5 -> {
                    qrDataModel.firstColor = resources.getColor(R.color.tabColorPrimary)

                    when (cardOrientation) {
                        0 -> {
                            // A shorter card with only name, ORG and TEL. Here they come from
                            // cardFields[0], cardFields[1] and backItems[1]. Orientation 1 takes
                            // all three from backItems[0], [1] and [3].
                            content = ("\n" +
                                    "                            BEGIN:VCARD\n" +
                                    "                            VERSION:3.0\n" +
                                    "                            N:" + (cardFields[0] as? CardTextModel)?.value() + "; \n" +
                                    "                            FN:" + (cardFields[0] as? CardTextModel)?.value() + "\n" +
                                    "                            ORG:" + (cardFields[1] as? CardTextModel)?.value() + "\n" +
                                    "                            TEL;WORK;VOICE:" + (backItems[1] as? CardTextModel)?.value() + "\n" +
                                    "                            END:VCARD\n" +
                                    "                            ").trimIndent()
                            size = 90
                            x = 14f
                            y = 4f


                        }

                        1 -> {
                            content = ("\n" +
                                    "                            BEGIN:VCARD\n" +
                                    "                            VERSION:3.0\n" +
                                    "                            N:" + (backItems[0] as? CardTextModel)?.value() + "; \n" +
                                    "                            FN:" + (backItems[0] as? CardTextModel)?.value() + "\n" +
                                    "                            ORG:" + (backItems[1] as? CardTextModel)?.value() + "\n" +
                                    "                            TEL;WORK;VOICE:" + (backItems[3] as? CardTextModel)?.value() + "\n" +
                                    "                            END:VCARD\n" +
                                    "                            ").trimIndent()
                            size = 120
                            x = -1f
                            y = -1f

                        }

                        else -> {
                            // No content is assigned here, so the previous qrContent is reused.
                            size = 75
                            x = -1f
                            y = -1f
                        }

                    }


                }

            }

        }

        // Written back before the null check, so a call that matched nothing keeps the old value
        // stored.
        qrContent = content

        // Null only when qrContent was already null and no branch assigned content. In that case
        // nothing is drawn or replaced.
        if(qrContent != null) {
            // With update false, a new sticker is always built with this call's style and added.
            // With update true, an existing sticker is only swapped, and its own style is kept.
            if (!update) {

                // content equals qrContent here and so is non-null; toString() only turns the
                // String? into a String.
                val qrCodeBitmap: Bitmap? =
                    com.bumptech.glide.d_2.Y(this, content.toString(), qrDataModel, com.facebook.applinks.b_2.s(size, this))


                if (qrModel != null) {
                    qrModel!!.content = content.toString()
                    // The !! throws if no bitmap was produced, and this runs only while qrModel is
                    // non-null.
                    qrModel!!.bitmap = qrCodeBitmap!!
                    qrModel!!.xValue = x
                    qrModel!!.yValue = y
                    qrModel!!.height = qrCodeBitmap.height
                    qrModel!!.width = qrCodeBitmap.width
                }

                backgroundSticker = DrawableSticker(this, qrCodeBitmap, true, content.toString())

                backgroundSticker?.qrStyle = qrDataModel

                backgroundSticker?.isActive = false

                // x and y reach the view only through qrModel. If qrModel is null, both fall back
                // to -1f, whatever the branch chose.
                backStickerView?.addSticker(
                    backgroundSticker, qrModel?.xValue ?: -1f, qrModel?.yValue ?: -1f, false
                )

            }
            else
            {
                // The update path needs a sticker to replace. Without one, the call changes only
                // qrContent.
                if(backgroundSticker!=null)
                {
                    // Regenerates only when the content changed. A change of size alone leaves the
                    // current sticker as it is, and x and y are not used on this path.
                    if(content.toString() != backgroundSticker?.content) {

                        val newQrCodeBitmap: Bitmap? =
                            com.bumptech.glide.d_2.Y(
                                this,
                                content.toString(),
                                backgroundSticker!!.qrStyleData(),
                                com.facebook.applinks.b_2.s(size, this)
                            )
                        val newSticker = DrawableSticker(this, newQrCodeBitmap, true, content.toString())

                        // The new sticker takes the old sticker's style rather than qrDataModel,
                        // so colors chosen by this call's branch are not applied on update.
                        newSticker.qrStyle = backgroundSticker!!.qrStyleData()

                        newSticker.isActive = backgroundSticker!!.isActive

                        // Must run before the reassignment below, while backgroundSticker still
                        // refers to the sticker on the view.
                        backStickerView?.replaceSticker(backgroundSticker,newSticker,true)

                        backgroundSticker = newSticker
                    }
                }
            }
        }
    }

}
