/*
 * Settings holder with no SerializedName on any field, so any JSON mapping uses the property names
 * as written.
 */
package com.talnevia.elysiumsdk.apis

data class DatadogConfig (
    val implementation: Boolean,
    val percentage: Int,
    val applicationId: String,
    val clientToken: String
)
