/*
 * One radio-group listener shared by several screens. type selects which fragment class it serves,
 * and onCheckedChanged casts the held fragment to that class and reacts to the checked button id.
 * Type 0 switches the app theme, 1 flips a pager between two pages, and 2 sets a coin-specific
 * address hint. Types 3 to 6, and any other value, point a single input field at either a link or
 * a name by changing its label, input type and validation. The type given at construction must
 * match the fragment's class, or the cast throws ClassCastException on the first change.
 */
package app.listeners

import android.text.InputType
import android.util.Patterns
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import app.main.handlers.AppState
import app.ui.designcard.DesignCardFragment
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.BitcoinCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.FacebookCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.InstagramCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.PaypalCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.TwitterCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.YoutubeCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.utils.SmartViewPager

/**
 * Ids that a branch does not list are ignored, except in type 2, which falls back to the Bitcoin
 * hint.
 */
class TypedRadioListener(
    val fragment: Fragment,
    val type: Int,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (type) {
            0 -> {
                // The local name shadows the field with a cast reference to the same object, and
                // every branch repeats this pattern.
                val fragment = fragment as SettingsFragment
                // second_radio is Light and first_radio is Dark; the chosen button gets the
                // map_dialog_bg background and the other loses it.
                if (checkedId == R.id.second_radio) {
                    //Light
                    fragment.binding?.secondRadio?.background = fragment.resources.getDrawable(R.drawable.map_dialog_bg)
                    fragment.binding?.firstRadio?.background = null
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    // dl_theme_type stores 0 for light and 1 for dark.
                    fragment.prefs?.putInt("dl_theme_type", 0)
                    AppState.beepEnabled = true
                    // recreate rebuilds the activity so that the new night mode and highlights
                    // show; if mainActivity is null this step is skipped, but the mode and
                    // preference are still set.
                    fragment.mainActivity?.recreate()
                } else if (checkedId == R.id.first_radio) {
                    //Dark
                    fragment.binding?.secondRadio?.background = null
                    fragment.binding?.firstRadio?.background = fragment.resources.getDrawable(R.drawable.map_dialog_bg)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    fragment.prefs?.putInt("dl_theme_type", 1)
                    AppState.beepEnabled = true
                    fragment.mainActivity?.recreate()
                }
            }

            1 -> {
                val fragment = fragment as DesignCardFragment
                // rd_single shows pager page 0 and rd_multi shows page 1. The container is cast to
                // SmartViewPager, and a null binding or container makes this a no-op.
                when (checkedId) {
                    R.id.rd_single -> {
                        (fragment.binding?.container as SmartViewPager?)?.currentItem = 0
                    }

                    R.id.rd_multi -> {
                        (fragment.binding?.container as SmartViewPager?)?.currentItem = 1
                    }
                }
            }

            2 -> {
                val fragment = fragment as BitcoinCreateQrFragment
                // The hint is a coin-specific prompt, then a space, then the text string; for
                // example, ltcRadio gives the Litecoin prompt.
                when (checkedId) {
                    R.id.btcRadio -> {
                        fragment.binding?.addressLayout?.setHint(fragment.getString(R.string.enter_bitcoin_address) + " " + fragment.getString(R.string.text))
                    }

                    R.id.ltcRadio -> {
                        fragment.binding?.addressLayout?.setHint(fragment.getString(R.string.enter_litecoin_address) + " " + fragment.getString(R.string.text))
                    }

                    R.id.dashRadio -> {
                        fragment.binding?.addressLayout?.setHint(fragment.getString(R.string.enter_dash_address) + " " + fragment.getString(R.string.text))
                    }

                    R.id.xmrRadio -> {
                        fragment.binding?.addressLayout?.setHint(
                            fragment.getString(R.string.enter_monero_address) + " " + fragment.getString(
                                R.string.text
                            )
                        )
                    }

                    R.id.dgbRadio -> {
                        fragment.binding?.addressLayout?.setHint(fragment.getString(R.string.enter_digibyte_address) + " " + fragment.getString(R.string.text))
                    }

                    else -> {
                        // Any other id lands here, including -1, which RadioGroup passes when its
                        // check is cleared.
                        fragment.binding?.addressLayout?.setHint(fragment.getString(R.string.enter_bitcoin_address) + " " + fragment.getString(R.string.text))
                    }
                }
            }

            3 -> {
                val fragment = fragment as FacebookCreateQrFragment
                // Both options validate against Patterns.WEB_URL. They differ only in label and
                // input type: plain text for the page id, and the URI variation for the profile.
                when (checkedId) {
                    R.id.facebookPageIdRadio -> {
                        fragment.binding?.firstText?.setText(fragment.getString(R.string.validation_facebook_id))
                        fragment.binding?.inputField?.inputType = InputType.TYPE_CLASS_TEXT
                        fragment.binding?.inputField?.let {
                            // addValidation is called again each time the option changes, with the
                            // pattern that now applies to the same field.
                            fragment.addValidation(
                                it,
                                pattern = Patterns.WEB_URL.pattern(),
                                true
                            )
                        }
                    }

                    R.id.facebookProfileIdRadio -> {
                        fragment.binding?.firstText?.setText(fragment.getString(R.string.validation_facebook_profile))
                        fragment.binding?.inputField?.inputType = InputType.TYPE_TEXT_VARIATION_URI
                        fragment.binding?.inputField?.let {
                            fragment.addValidation(
                                it,
                                pattern = Patterns.WEB_URL.pattern(),
                                true
                            )
                        }
                    }
                }
            }

            4 -> {
                val fragment = fragment as InstagramCreateQrFragment
                // Uses the twitterUserNameRadio and twitterProfileIdRadio ids as they stand. This
                // branch never sets the input type, so the field keeps whatever type the layout or
                // an earlier call gave it.
                when (checkedId) {
                    R.id.twitterUserNameRadio -> {
                        fragment.binding?.firstText?.setText(fragment.getString(R.string.validation_instagram_user_name))
                        fragment.binding?.inputField?.let {
                            // A null pattern is passed for the user name, in contrast to the URL
                            // pattern used for the profile option.
                            fragment.addValidation(
                                it,
                                pattern = null,
                                true
                            )
                        }
                    }

                    R.id.twitterProfileIdRadio -> {
                        fragment.binding?.firstText?.setText(fragment.getString(R.string.validation_instagram_profile))
                        fragment.binding?.inputField?.let {
                            fragment.addValidation(
                                it,
                                pattern = Patterns.WEB_URL.pattern(),
                                true
                            )
                        }
                    }
                }
            }

            5 -> {
                val fragment = fragment as PaypalCreateQrFragment
                // The link option allows multi-line text and checks for a URL, while the user
                // option is single-line plain text with no pattern.
                when (checkedId) {
                    R.id.paypalLinkRadio -> {
                        fragment.binding?.firstText?.setText(fragment.getString(R.string.label_paypal_payment_url))
                        fragment.binding?.inputField?.inputType =
                            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        fragment.binding?.inputField?.let {
                            fragment.addValidation(
                                it,
                                pattern = Patterns.WEB_URL.pattern(),
                                true
                            )
                        }
                    }

                    R.id.paypalUserRadio -> {
                        fragment.binding?.firstText?.setText(fragment.getString(R.string.validation_instagram_user_name))
                        fragment.binding?.inputField?.inputType = InputType.TYPE_CLASS_TEXT
                        fragment.binding?.inputField?.let {
                            fragment.addValidation(
                                it,
                                pattern = null,
                                true
                            )
                        }
                    }
                }
            }

            6 -> {
                val fragment = fragment as TwitterCreateQrFragment
                // The ids, labels and validation are the same as in the Instagram branch,
                // including the Instagram label strings.
                when (checkedId) {
                    R.id.twitterUserNameRadio -> {
                        fragment.binding?.firstText?.setText(fragment.getString(R.string.validation_instagram_user_name))
                        fragment.binding?.inputField?.let {
                            fragment.addValidation(
                                it,
                                pattern = null,
                                true
                            )
                        }
                    }

                    R.id.twitterProfileIdRadio -> {
                        fragment.binding?.firstText?.setText(fragment.getString(R.string.validation_instagram_profile))
                        fragment.binding?.inputField?.let {
                            fragment.addValidation(
                                it,
                                pattern = Patterns.WEB_URL.pattern(),
                                true
                            )
                        }
                    }
                }
            }

            else -> {
                // Any type not matched above lands here and is treated as a YouTube fragment.
                val fragment = fragment as YoutubeCreateQrFragment
                when (checkedId) {
                    // The video option expects a URL, while channel user and channel id both
                    // switch to plain text with no pattern and are handled the same way.
                    // subtitleText is cast to EditText? on each use, so a view of another class
                    // would throw ClassCastException.
                    R.id.youTubeVideoIdRadio -> {
                        (fragment.binding?.subtitleText as EditText?)?.inputType = InputType.TYPE_TEXT_VARIATION_URI
                        (fragment.binding?.subtitleText as EditText?)?.let {
                            fragment.addValidation(
                                it,
                                pattern = Patterns.WEB_URL.pattern(),
                                true
                            )
                        }
                    }

                    R.id.youTubeChannelUserRadio -> {
                        (fragment.binding?.subtitleText as EditText?)?.inputType = InputType.TYPE_CLASS_TEXT
                        (fragment.binding?.subtitleText as EditText?)?.let {
                            fragment.addValidation(
                                it,
                                pattern = null,
                                true
                            )
                        }
                    }

                    R.id.youTubeChannelIdRadio -> {
                        (fragment.binding?.subtitleText as EditText?)?.inputType = InputType.TYPE_CLASS_TEXT
                        (fragment.binding?.subtitleText as EditText?)?.let {
                            fragment.addValidation(
                                it,
                                pattern = null,
                                true
                            )
                        }
                    }
                }
            }
        }
    }
}
