/*
 * Runs one of five editor actions on a BCardEditorActivity, picked by an integer mode set at
 * construction, so any Runnable consumer such as a Handler can trigger the action. Four modes are
 * short calls into the activity: setting the flipped flag and enabling two views, calling
 * showCardFace on the active card view, calling showAddItemDialog, or calling refreshStickerView
 * before showCardFace. The fifth mode picks a fixed list of text and drawable elements from the
 * activity's backText label and cardOrientation. It adds each element to the card, posts a second
 * CardUpdateTask in FLIP_TEXTS mode half a second later, and calls updateQrPreview. All card state
 * lives in the activity; an instance holds only the activity reference and its mode.
 */
package app.businesscard.listeners

import android.view.View

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Layout
import app.cardmodel.CardTextModel
import colors.ColorUtils
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardDrawableModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType
import app.ui.CardTemplates

/**
 * The mode is fixed when the object is built and is read only in run, so one instance always
 * performs the same action. The constructor accepts any Int, and values other than the five
 * constants fall through to the default branch of run.
 */
class CardUpdateTask(
    val activity: BCardEditorActivity,
    val mode: Int
) : Runnable {

    /**
     * Mode values understood by run. They are plain Int constants, so a caller can pass any other
     * number without a compile error.
     */
    companion object {
        /**
         * Sets the activity's flipped flag and enables the footer and label views. LOAD_TEMPLATE
         * posts a task in this mode itself, 500 ms after adding its elements.
         */
        const val FLIP_TEXTS = 0
        /**
         * Calls showCardFace on the active card view, or does nothing when activeCardView()
         * returns null.
         */
        const val FOCUS_FRONT = 1
        /**
         * Calls showAddItemDialog on the activity and changes nothing else.
         */
        const val ADD_ITEM = 2
        /**
         * Refreshes the active sticker view if there is one, then behaves like FOCUS_FRONT.
         */
        const val REFRESH_BACK = 3
        /**
         * Builds the starting elements for the current backText and orientation and adds each one
         * to the card.
         */
        const val LOAD_TEMPLATE = 4
    }

    /**
     * Dispatches on mode once per call; every branch works only through the activity, so calling
     * run again on the same instance repeats the action. Several branches change Android views,
     * which must happen on the main thread; the follow-up task posted in LOAD_TEMPLATE goes
     * through the main looper.
     */
    override fun run() {
        when (mode) {
            // The only mode that calls no activity method; it writes a field and view state
            // directly.
            FLIP_TEXTS -> {
                // flipped is set before the views are touched, so it becomes true even when
                // binding or sectionOne is null and neither view gets enabled.
                activity.flipped = true
                // Each link of the chain is a safe call, so a missing binding or section turns the
                // assignment into a no-op instead of throwing. The label view on the next line is
                // cast to View? so its isEnabled can be set through View, with the same null
                // behaviour.
                activity.binding?.sectionOne?.footerView?.isEnabled = true
                (activity.binding?.sectionOne?.labelView as View?)?.isEnabled = true
            }

            FOCUS_FRONT -> {
                // The elvis return leaves run early when activeCardView() yields null, so
                // showCardFace is never reached without a view.
                activity.showCardFace(activity.activeCardView() ?: return, true, false)
            }

            ADD_ITEM -> {
                // The whole action is this one delegation; no card state is read or written here.
                activity.showAddItemDialog()
            }

            REFRESH_BACK -> {
                // The refresh depends only on activeStickerView() being non-null, and it runs
                // before the card-view check below. A sticker view can therefore still be
                // refreshed when there is no active card view to show.
                activity.activeStickerView()?.let { activity.refreshStickerView(it, true) }
                // Same early return as FOCUS_FRONT. At this point the sticker refresh above has
                // already run.
                activity.showCardFace(activity.activeCardView() ?: return, true, false)
            }

            // Three steps in a fixed order: pick an element list, add every element, then post
            // FLIP_TEXTS and call updateQrPreview. Nothing in this branch removes elements already
            // on the card; it only adds.
            LOAD_TEMPLATE -> {
                // Only orientations 0 and 1 have built-in elements; any other orientation gets none
                val orientation = activity.cardOrientation
                // The first backText label that equals the activity's value wins. Matching uses
                // String equality, so case counts: a value such as "YouTube" would not hit the
                // "Youtube" branch and would yield an empty list. Branches produce ArrayLists of
                // CardTextModel, of a mixed supertype, or of Any, and all of them fit List<Any>
                // because Kotlin's List is covariant.
                val initialElements: List<Any> = when {
                    // Twitter: neither orientation has a BACK element. Orientation 1 gives two
                    // front texts and one front drawable; orientation 0 gives one front text and
                    // one front drawable.
                    activity.backText == "Twitter" -> {
                        // orientation is the local copy read once above; every inline template
                        // branch switches on it, with an empty ArrayList<Any> for other values.
                        when (orientation) {
                            // Three elements. The loop below makes two addSticker calls and one
                            // addDrawableSticker call on frontStickerView.
                            1 -> arrayListOf(
                                CardTextModel(
                                    CardType.FRONT,
                                    "FOLLOW US ON",
                                    Color.WHITE,
                                    textStyle = 1,
                                    textSize = 20f,
                                    centerX = -1f,
                                    centerY = 370f
                                ),
                                CardTextModel(
                                    CardType.FRONT,
                                    "YOUR USERNAME",
                                    Color.WHITE,
                                    textStyle = 1,
                                    textSize = 24f,
                                    centerX = -1f,
                                    centerY = 485f
                                ),
                                BCardDrawableModel(
                                    CardType.FRONT, R.drawable.social_ic_twitter, null,
                                    startX = -1f, startY = 14.75f, width = 60, height = 60
                                )
                            )

                            // Trace: the text goes to addSticker and the drawable, being FRONT,
                            // goes to frontStickerView, so backStickerView receives nothing.
                            0 -> arrayListOf(
                                CardTextModel(
                                    CardType.FRONT,
                                    "YOUR USERNAME",
                                    Color.WHITE,
                                    textStyle = 1,
                                    textSize = 18f,
                                    centerX = 250f,
                                    centerY = 480f
                                ),
                                BCardDrawableModel(
                                    CardType.FRONT, R.drawable.social_ic_twitter, null,
                                    startX = 13.5f, startY = 7.5f, width = 60, height = 60
                                )
                            )

                            else -> arrayListOf<Any>()
                        }
                    }

                    // LinkedIn: drawables on both faces. The two orientations use the same two
                    // resources but swap which face gets linkedin_ic_5x2 and which gets
                    // linkedin_ic_5x5.
                    activity.backText == "LinkedIn" -> {
                        when (orientation) {
                            // Four elements: two ALIGN_NORMAL texts, then a FRONT drawable routed
                            // to frontStickerView and a BACK drawable routed to backStickerView.
                            1 -> arrayListOf(
                                CardTextModel(
                                    CardType.FRONT,
                                    "FIND US ON",
                                    Color.BLACK,
                                    textStyle = 1,
                                    textSize = 24f,
                                    align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 35f,
                                    centerY = 35f
                                ),
                                CardTextModel(
                                    CardType.FRONT,
                                    "@USERNAME",
                                    Color.BLACK,
                                    textStyle = 1,
                                    textSize = 28f,
                                    align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 35f,
                                    centerY = 105f
                                ),
                                BCardDrawableModel(
                                    CardType.FRONT, R.drawable.linkedin_ic_5x2, null,
                                    startX = 2f, startY = 2.35f, width = 32, height = 120
                                ),
                                BCardDrawableModel(
                                    CardType.BACK, R.drawable.linkedin_ic_5x5, null,
                                    startX = 3.5f, startY = 5.65f, width = 45, height = 45
                                )
                            )

                            // Three elements: one text, linkedin_ic_5x5 on the front and
                            // linkedin_ic_5x2 on the back.
                            0 -> arrayListOf(
                                CardTextModel(
                                    CardType.FRONT,
                                    "YOUR USERNAME",
                                    Color.BLACK,
                                    textStyle = 1,
                                    textSize = 18f,
                                    align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 40f,
                                    centerY = 590f
                                ),
                                BCardDrawableModel(
                                    CardType.FRONT, R.drawable.linkedin_ic_5x5, null,
                                    startX = 3.5f, startY = 9.3f, width = 50, height = 50
                                ),
                                BCardDrawableModel(
                                    CardType.BACK, R.drawable.linkedin_ic_5x2, null,
                                    startX = 1.8f, startY = 4.3f, width = 32, height = 120
                                )
                            )

                            else -> arrayListOf<Any>()
                        }
                    }

                    // Youtube: in both orientations the back gets only a text. A drawable appears
                    // only in orientation 1.
                    activity.backText == "Youtube" -> {
                        when (orientation) {
                            // Five elements: four texts (three FRONT, one BACK) and one FRONT
                            // drawable. The BACK text goes through addSticker like the others,
                            // because the loop never inspects a text model's cardType.
                            1 -> arrayListOf(
                                CardTextModel(
                                    CardType.FRONT, "FIND US ON", Color.WHITE, textStyle = 1,
                                    textSize = 30f, centerX = -1f, centerY = 260f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "YouTube", Color.RED, textStyle = 1,
                                    textSize = 44f, centerX = -1f, centerY = 290f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "@YOURNAME", Color.WHITE, textStyle = 1,
                                    textSize = 30f, centerX = -1f, centerY = 330f
                                ),
                                BCardDrawableModel(
                                    CardType.FRONT, R.drawable.youtube_ic_5x5, null,
                                    startX = -1f, startY = 5f, width = 80, height = 80
                                ),
                                CardTextModel(
                                    CardType.BACK, "YOUTUBE", Color.WHITE, textStyle = 1,
                                    textSize = 22f, centerX = -1f, centerY = 40f
                                )
                            )

                            // Four texts and no drawable, so the loop below never calls
                            // addDrawableSticker for this case.
                            0 -> arrayListOf(
                                CardTextModel(
                                    CardType.FRONT, "FIND US ON", Color.WHITE, textStyle = 1,
                                    textSize = 20f, centerX = -1f, centerY = 300f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "YouTube", Color.RED, textStyle = 1,
                                    textSize = 36f, centerX = -1f, centerY = 345f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "@YOURNAME", Color.WHITE, textStyle = 1,
                                    textSize = 20f, centerX = -1f, centerY = 440f
                                ),
                                CardTextModel(
                                    CardType.BACK, "YouTube", Color.RED, textStyle = 1,
                                    textSize = 22f, centerX = -1f, centerY = 170f
                                )
                            )

                            else -> arrayListOf<Any>()
                        }
                    }

                    // Facebook: text only in both orientations, so the list is all CardTextModel
                    // and every element goes through addSticker.
                    activity.backText == "Facebook" -> {
                        when (orientation) {
                            // Seven texts: three FRONT and four BACK. The BACK "FOLLOW US ON"
                            // entry leaves out textStyle and so takes CardTextModel's default,
                            // unlike its neighbours. The last entry gets its color from
                            // ColorUtils.getColor with the activity and R.color.socialFacebook.
                            1 -> arrayListOf(
                                CardTextModel(
                                    CardType.FRONT, "FACEBOOK", Color.WHITE, textStyle = 1,
                                    textSize = 40f, centerX = -1f, centerY = 90f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "JOHN DOE & CO", Color.BLACK, textStyle = 1,
                                    textSize = 26f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 50f, centerY = 460f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "ARCHITECTURE STUDIO", Color.DKGRAY, textStyle = 1,
                                    textSize = 18f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 50f, centerY = 485f
                                ),
                                CardTextModel(
                                    CardType.BACK, "FACEBOOK", Color.WHITE, textStyle = 1,
                                    textSize = 40f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 30f, centerY = 60f
                                ),
                                CardTextModel(
                                    CardType.BACK, "@USERNAME", Color.BLACK, textStyle = 1,
                                    textSize = 22f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 30f, centerY = 425f
                                ),
                                CardTextModel(
                                    CardType.BACK, "FOLLOW US ON", Color.BLACK,
                                    textSize = 26f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 30f, centerY = 450f
                                ),
                                CardTextModel(
                                    CardType.BACK, "FACEBOOK", ColorUtils.getColor(activity, R.color.socialFacebook),
                                    textStyle = 1,
                                    textSize = 40f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 30f, centerY = 475f
                                )
                            )

                            // Six texts. The three BACK ones use ALIGN_OPPOSITE, which no other
                            // inline template uses.
                            0 -> arrayListOf(
                                CardTextModel(
                                    CardType.FRONT, "FACEBOOK", Color.WHITE, textStyle = 1,
                                    textSize = 26f, centerX = -1f, centerY = 190f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "JOHN DOE & CO", Color.BLACK, textStyle = 1,
                                    textSize = 16f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 40f, centerY = 540f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "ARCHITECTURE STUDIO", Color.BLACK, textStyle = 1,
                                    textSize = 16f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 40f, centerY = 595f
                                ),
                                CardTextModel(
                                    CardType.BACK, "@USERNAME", Color.WHITE, textStyle = 1,
                                    textSize = 18f, align = Layout.Alignment.ALIGN_OPPOSITE,
                                    centerX = 170f, centerY = 180f
                                ),
                                CardTextModel(
                                    CardType.BACK, "FOLLOW US ON", Color.WHITE, textStyle = 1,
                                    textSize = 18f, align = Layout.Alignment.ALIGN_OPPOSITE,
                                    centerX = 185f, centerY = 250f
                                ),
                                CardTextModel(
                                    CardType.BACK, "FACEBOOK", Color.WHITE, textStyle = 1,
                                    textSize = 30f, align = Layout.Alignment.ALIGN_OPPOSITE,
                                    centerX = 140f, centerY = 305f
                                )
                            )

                            else -> arrayListOf<Any>()
                        }
                    }

                    // Whatsapp: each orientation has two FRONT drawables and one BACK text, with
                    // no BACK drawable, so backStickerView receives nothing from this branch.
                    activity.backText == "Whatsapp" -> {
                        when (orientation) {
                            // Six elements. The loop makes four addSticker calls (three front
                            // texts and one back text) and two addDrawableSticker calls on
                            // frontStickerView.
                            1 -> arrayListOf(
                                CardTextModel(
                                    CardType.FRONT, "WHATSAPP", Color.WHITE, textStyle = 1,
                                    textSize = 30f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 30f, centerY = 50f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "CONTACT ME ON WHATSAPP", Color.BLACK, textStyle = 1,
                                    textSize = 12f, centerX = -1f, centerY = 320f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "+123456789", Color.BLACK, textStyle = 1,
                                    textSize = 28f, centerX = -1f, centerY = 350f
                                ),
                                BCardDrawableModel(
                                    CardType.FRONT, R.drawable.whatsapp_ic_4x4, null,
                                    startX = -1f, startY = 6.3f, width = 40, height = 40
                                ),
                                BCardDrawableModel(
                                    CardType.FRONT, R.drawable.whatsapp_ic_logo, null,
                                    startX = 11f, startY = 8f, width = 40, height = 40
                                ),
                                CardTextModel(
                                    CardType.BACK, "WHATSAPP", Color.WHITE, textStyle = 1,
                                    textSize = 44f, centerX = -1f, centerY = 60f
                                )
                            )

                            // Five elements: two front texts, two front drawables and one back
                            // text. This is orientation 1's shape without its front "WHATSAPP"
                            // heading.
                            0 -> arrayListOf(
                                CardTextModel(
                                    CardType.FRONT, "CONTACT ME ON WHATSAPP", Color.BLACK, textStyle = 1,
                                    textSize = 8f, centerX = -1f, centerY = 430f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "+123456789", Color.BLACK, textStyle = 1,
                                    textSize = 22f, centerX = -1f, centerY = 485f
                                ),
                                BCardDrawableModel(
                                    CardType.FRONT, R.drawable.whatsapp_ic_4x4, null,
                                    startX = -1f, startY = 6f, width = 35, height = 35
                                ),
                                BCardDrawableModel(
                                    CardType.FRONT, R.drawable.whatsapp_ic_logo, null,
                                    startX = 11f, startY = 7.5f, width = 30, height = 30
                                ),
                                CardTextModel(
                                    CardType.BACK, "WHATSAPP", Color.WHITE, textStyle = 1,
                                    textSize = 22f, centerX = -1f, centerY = 190f
                                )
                            )

                            else -> arrayListOf<Any>()
                        }
                    }

                    // SMS: label and value text pairs. Labels take their color from
                    // R.color.socialColor and values are white. Each label shares a centerY with
                    // its value and differs from it in centerX.
                    activity.backText == "SMS" -> {
                        when (orientation) {
                            // Eight elements: six FRONT texts, msg_ic_envelope on the front and
                            // msg_ic_msg on the back. The three pairs sit at centerY 370, 400 and
                            // 430, 30 apart.
                            1 -> arrayListOf(
                                CardTextModel(
                                    CardType.FRONT, "NAME:", ColorUtils.getColor(activity, R.color.socialColor),
                                    textStyle = 1,
                                    textSize = 24f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 30f, centerY = 370f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "HANNAH L. HARRIS", Color.WHITE, textStyle = 1,
                                    textSize = 20f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 120f, centerY = 370f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "PHONE:", ColorUtils.getColor(activity, R.color.socialColor),
                                    textStyle = 1,
                                    textSize = 24f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 30f, centerY = 400f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "+12345678", Color.WHITE, textStyle = 1,
                                    textSize = 24f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 120f, centerY = 400f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "MESSAGE:", ColorUtils.getColor(activity, R.color.socialColor),
                                    textStyle = 1,
                                    textSize = 24f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 30f, centerY = 430f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "MESSAGE", Color.WHITE, textStyle = 1,
                                    textSize = 24f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 150f, centerY = 430f
                                ),
                                BCardDrawableModel(
                                    CardType.FRONT, R.drawable.msg_ic_envelope, null,
                                    startX = 2f, startY = 1.5f, width = 40, height = 40
                                ),
                                BCardDrawableModel(
                                    CardType.BACK, R.drawable.msg_ic_msg, null,
                                    startX = 2f, startY = 1.5f, width = 40, height = 40
                                )
                            )

                            // The same eight-element shape. Every text is 16f and the pairs sit at
                            // centerY 440, 510 and 580, 70 apart.
                            0 -> arrayListOf(
                                CardTextModel(
                                    CardType.FRONT, "NAME:", ColorUtils.getColor(activity, R.color.socialColor),
                                    textStyle = 1,
                                    textSize = 16f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 30f, centerY = 440f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "HANNAH L. HARRIS", Color.WHITE, textStyle = 1,
                                    textSize = 16f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 110f, centerY = 440f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "PHONE:", ColorUtils.getColor(activity, R.color.socialColor),
                                    textStyle = 1,
                                    textSize = 16f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 30f, centerY = 510f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "+12345678", Color.WHITE, textStyle = 1,
                                    textSize = 16f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 110f, centerY = 510f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "MESSAGE:", ColorUtils.getColor(activity, R.color.socialColor),
                                    textStyle = 1,
                                    textSize = 16f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 30f, centerY = 580f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "MESSAGE", Color.WHITE, textStyle = 1,
                                    textSize = 16f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 140f, centerY = 580f
                                ),
                                BCardDrawableModel(
                                    CardType.FRONT, R.drawable.msg_ic_envelope, null,
                                    startX = 1.5f, startY = 5f, width = 30, height = 30
                                ),
                                BCardDrawableModel(
                                    CardType.BACK, R.drawable.msg_ic_msg, null,
                                    startX = 2f, startY = 4.75f, width = 30, height = 30
                                )
                            )

                            else -> arrayListOf<Any>()
                        }
                    }

                    // Info, like Company, ADDRESSBOOK, GEO and URL below, gets its list from
                    // CardTemplates. These calls read activity.cardOrientation themselves rather
                    // than the local copy, so the empty-list fallback for other orientations is
                    // not applied here. Only Info also passes activity.activeIndex.
                    activity.backText == "Info" -> CardTemplates.getDesignTemplateElements(
                        activity.cardOrientation,
                        activity,
                        activity.activeIndex
                    )

                    // WIFI: text only. The "WIFI NAME" entries take R.color.black through
                    // ColorUtils, while the other texts use Color.BLACK directly.
                    activity.backText == "WIFI" -> {
                        when (orientation) {
                            // Six texts: five FRONT, with label and value pairs sharing centerY
                            // 230 and 260, and one BACK text. The BACK text is the only element in
                            // this file with ALIGN_CENTER.
                            1 -> arrayListOf(
                                CardTextModel(
                                    CardType.FRONT, "WIFI NAME", ColorUtils.getColor(activity, R.color.black),
                                    textStyle = 1,
                                    textSize = 40f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 30f, centerY = 60f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "SSID:", Color.BLACK, textStyle = 1,
                                    textSize = 28f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 30f, centerY = 230f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "12345", Color.BLACK, textStyle = 1,
                                    textSize = 28f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 100f, centerY = 230f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "NETWORK TYPE:", Color.BLACK, textStyle = 1,
                                    textSize = 28f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 30f, centerY = 260f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "WEP", Color.BLACK, textStyle = 1,
                                    textSize = 28f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 240f, centerY = 260f
                                ),
                                CardTextModel(
                                    CardType.BACK, "WIFI NAME", ColorUtils.getColor(activity, R.color.black),
                                    textStyle = 1,
                                    textSize = 26f, align = Layout.Alignment.ALIGN_CENTER,
                                    centerX = -1f, centerY = 480f
                                )
                            )

                            // Six texts with the same pairing, now at centerY 520 and 570. The
                            // BACK text sets no align and so takes CardTextModel's default.
                            0 -> arrayListOf(
                                CardTextModel(
                                    CardType.FRONT, "WIFI NAME", ColorUtils.getColor(activity, R.color.black),
                                    textStyle = 1,
                                    textSize = 32f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 30f, centerY = 200f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "SSID:", Color.BLACK, textStyle = 1,
                                    textSize = 20f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 20f, centerY = 520f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "12345", Color.BLACK, textStyle = 1,
                                    textSize = 20f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 90f, centerY = 520f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "NETWORK TYPE:", Color.BLACK, textStyle = 1,
                                    textSize = 20f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 20f, centerY = 570f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "WEP", Color.BLACK, textStyle = 1,
                                    textSize = 20f, align = Layout.Alignment.ALIGN_NORMAL,
                                    centerX = 220f, centerY = 570f
                                ),
                                CardTextModel(
                                    CardType.BACK, "WIFI NAME", ColorUtils.getColor(activity, R.color.black),
                                    textStyle = 1,
                                    textSize = 18f,
                                    centerX = -1f, centerY = 580f
                                )
                            )

                            else -> arrayListOf<Any>()
                        }
                    }

                    // Passes only the orientation and the activity; whatever list comes back is
                    // added by the same loop below.
                    activity.backText == "Company" -> CardTemplates.getCompanyCardElements(
                        activity.cardOrientation,
                        activity
                    )

                    // The "ADDRESSBOOK" label maps to getArchitectureCardElements. Label and
                    // method name differ, so trace this case by the label string.
                    activity.backText == "ADDRESSBOOK" -> CardTemplates.getArchitectureCardElements(
                        activity.cardOrientation,
                        activity
                    )

                    // Calls CardTemplates.getLocationCardElements with the same two arguments as
                    // the other CardTemplates branches.
                    activity.backText == "GEO" -> {
                        CardTemplates.getLocationCardElements(activity.cardOrientation, activity)
                    }

                    // Instagram: orientation 1 puts one instagram_ic_6x2 drawable on each face.
                    // Orientation 0 has no BACK element at all.
                    activity.backText == "Instagram" -> {
                        when (orientation) {
                            // Five elements: two front texts, two front drawables and one back
                            // drawable, so backStickerView gets exactly one addDrawableSticker
                            // call.
                            1 -> arrayListOf(
                                CardTextModel(
                                    CardType.FRONT, "FIND US ON", Color.BLACK, textStyle = 1,
                                    textSize = 30f, centerX = -1f, centerY = 240f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "@USERNAME", Color.BLACK, textStyle = 1,
                                    textSize = 30f, centerX = -1f, centerY = 325f
                                ),
                                BCardDrawableModel(
                                    CardType.FRONT, R.drawable.instagram_ic_6x2, null,
                                    startX = -1f, startY = 10f, width = 46, height = 144
                                ),
                                BCardDrawableModel(
                                    CardType.FRONT, R.drawable.instagram_ic_6x6, null,
                                    startX = -1f, startY = 2.5f, width = 65, height = 65
                                ),
                                BCardDrawableModel(
                                    CardType.BACK, R.drawable.instagram_ic_6x2, null,
                                    startX = -1f, startY = 1.5f, width = 36, height = 124
                                )
                            )

                            // Four elements, all FRONT, so only addSticker and frontStickerView
                            // are used.
                            0 -> arrayListOf(
                                CardTextModel(
                                    CardType.FRONT, "FIND US ON", Color.BLACK, textStyle = 1,
                                    textSize = 24f, centerX = 215f, centerY = 280f
                                ),
                                CardTextModel(
                                    CardType.FRONT, "@USERNAME", Color.BLACK, textStyle = 1,
                                    textSize = 22f, centerX = 220f, centerY = 470f
                                ),
                                BCardDrawableModel(
                                    CardType.FRONT, R.drawable.instagram_ic_6x2, null,
                                    startX = 9f, startY = 8.6f, width = 50, height = 156
                                ),
                                BCardDrawableModel(
                                    CardType.FRONT, R.drawable.instagram_ic_6x6, null,
                                    startX = 3.6f, startY = -1f, width = 65, height = 65
                                )
                            )

                            else -> arrayListOf<Any>()
                        }
                    }

                    // Calls CardTemplates.getWebsiteCardElements with the orientation and the
                    // activity.
                    activity.backText == "URL" -> {
                        CardTemplates.getWebsiteCardElements(activity.cardOrientation, activity)
                    }

                    else -> {
                        // An unknown label gives an empty list. The loop then adds nothing, but
                        // FLIP_TEXTS is still posted and updateQrPreview still runs.
                        arrayListOf<Any>()
                    }
                }
                // Elements are added in list order, and every add call passes false for its
                // trailing boolean arguments. The inner when is a statement with no else branch,
                // so an item of any other type is skipped without error; this covers lists from
                // CardTemplates too.
                for (element in initialElements) {
                    when (element) {
                        is CardTextModel -> activity.addSticker(element, false, false)
                        is BCardDrawableModel -> {
                            // Drawables are routed by cardType: FRONT goes to frontStickerView,
                            // and every other value, BACK included, goes to backStickerView. Text
                            // models get no such check in this loop.
                            if (element.cardType == CardType.FRONT) {
                                activity.addDrawableSticker(
                                    activity.frontStickerView,
                                    element,
                                    false
                                )
                            } else {
                                activity.addDrawableSticker(
                                    activity.backStickerView,
                                    element,
                                    false
                                )
                            }
                        }
                    }
                }

                // A new Handler on the main looper runs the follow-up on the main thread,
                // whichever thread ran this branch. Because of the 500 ms delay, FLIP_TEXTS runs
                // after updateQrPreview below, not before. The posted task keeps its own reference
                // to the activity until it fires.
                Handler(Looper.getMainLooper()).postDelayed(
                    CardUpdateTask(activity, FLIP_TEXTS),
                    500L
                )
                // Runs right after the elements are added and before the delayed FLIP_TEXTS task
                // sets flipped and enables the footer and label views.
                activity.updateQrPreview(false)
            }

            else -> {
                // Any mode outside 0 to 4 acts exactly like FOCUS_FRONT, including the early
                // return when there is no active card view.
                activity.showCardFace(activity.activeCardView() ?: return, true, false)
            }
        }
    }
}
