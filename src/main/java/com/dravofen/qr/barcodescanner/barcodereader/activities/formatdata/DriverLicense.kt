/*
 * Holds the fields read from a driver license barcode as nullable strings. It is built either
 * directly or by copying each same-named property from a WaterfallResultProvider. Unlike the other
 * formatted value types, it exposes no tagged rows, so its data is reached only through its
 * properties and its labelled toString text.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata

import androidx.annotation.Keep
import barcodedata.WaterfallResultProvider

@Keep
class DriverLicense(
    val documentType: String?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val gender: String?,
    val addressStreet: String?,
    val addressCity: String?,
    val addressState: String?,
    val addressZip: String?,
    val licenseNumber: String?,
    val issueDate: String?,
    val expiryDate: String?,
    val birthDate: String?,
    val issuingCountry: String?
) : BarcodeFormattedValues {

    /**
     * Copies the fourteen properties in declaration order, so a new field must be added to both
     * the primary constructor and this argument list in the same position.
     */
    constructor(license: WaterfallResultProvider) : this(
        license.documentType,
        license.firstName,
        license.middleName,
        license.lastName,
        license.gender,
        license.addressStreet,
        license.addressCity,
        license.addressState,
        license.addressZip,
        license.licenseNumber,
        license.issueDate,
        license.expiryDate,
        license.birthDate,
        license.issuingCountry
    )

    /**
     * Always returns an empty array, so any caller that builds rows from taggedValues gets nothing
     * for a license.
     */
    override val taggedValues: Array<Pair<Any, String>>
        get() = listOf<Pair<Any, String>>().toTypedArray()

    override fun toString(): String {
        val builder = StringBuilder()
        // A null field is appended as the text "null" and the result ends with a trailing space,
        // so an all-null license still yields every label, each followed by null.
        builder.append("DocType: ").append(documentType)
            .append(" FirstN: ").append(firstName)
            .append(" MiddleN: ").append(middleName)
            .append(" LastN: ").append(lastName)
            .append(" Gender: ").append(gender)
            .append(" AddrStreet: ").append(addressStreet)
            .append(" City: ").append(addressCity)
            .append(" State: ").append(addressState)
            .append(" Zip: ").append(addressZip)
            .append(" LicenseNumber: ").append(licenseNumber)
            .append(" Issue: ").append(issueDate)
            .append(" Expiry: ").append(expiryDate)
            .append(" Birth: ").append(birthDate)
            .append(" IssuingCountry: ").append(issuingCountry)
            .append(" ")
        return builder.toString()
    }

}
