/*
 * Holds the names of the contact detail activity and the two after-call tab fragments, read from
 * JSON through Gson with snake_case keys and passed around as Serializable; @Keep keeps the class
 * intact under code shrinking.
 */
package com.milavia.aftercall.configuration.models

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ACNavigationConfiguration(
    @SerializedName("application_contact_detail_activity_name")
    val applicationContactDetailActivityName: String,
    @SerializedName("after_call_home_tab_fragment_name")
    val afterCallTabHomeFragmentName: String,
    @SerializedName("after_call_more_options_tab_fragment_name")
    val afterCallTabMoreOptionsFragmentName: String,
) : Serializable {

    /**
     * Prints each field on its own line; trimIndent strips the shared leading indent from the
     * template.
     */
    override fun toString(): String {
        return """
            ACNavigationConfiguration {
                applicationContactDetailActivityName = $applicationContactDetailActivityName,
                afterCallTabHomeFragmentName = $afterCallTabHomeFragmentName,
                afterCallTabMoreOptionsFragmentName = $afterCallTabMoreOptionsFragmentName
            }
        """.trimIndent()

    }
}
