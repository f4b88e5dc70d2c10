package com.milavia.aftercall.configuration.models

import X7.b_2

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ACNavigationConfiguration(
    @b_2("application_contact_detail_activity_name")
    val applicationContactDetailActivityName: String,
    @b_2("after_call_home_tab_fragment_name")
    val afterCallTabHomeFragmentName: String,
    @b_2("after_call_more_options_tab_fragment_name")
    val afterCallTabMoreOptionsFragmentName: String,
) : Serializable {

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
