/*
 * A Gson deserializer for condition entries that picks a path from the "type" field. Only
 * "default", in any case, is parsed into a ConditionDto; any other or missing type gives null and
 * a debug log. toConditions in CappingDtoMapper treats such a null as a reason to reject the whole
 * rule.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.infrastructure.dto.ConditionDto
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class ConditionDeserializer(val gson: Gson) : JsonDeserializer<ConditionDto?> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ConditionDto? {
        // asJsonObject throws if the element is not a JSON object. A missing "type" field makes
        // conditionType null, which falls into the else branch.
        val jsonObject = json.asJsonObject
        val typeElement = jsonObject["type"]
        val conditionType = typeElement?.asString?.lowercase()

        return when (conditionType) {
            "default" -> gson.fromJson(
                jsonObject,
                ConditionDto::class.java
            )

            else -> {
                XMediatorLogger.debug(Category.capping) {
                    "Unknown condition type: $conditionType, skipping condition"
                }
                null
            }
        }
    }
}
