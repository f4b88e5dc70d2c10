package serializers

/** The serializer of Unit, from kotlinx.serialization. */
typealias UnitTypeSerializer = kotlinx.serialization.KSerializer<Unit>
