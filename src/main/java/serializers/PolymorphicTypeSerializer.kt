package serializers

/** The serializer of an open polymorphic type, from kotlinx.serialization. */
typealias PolymorphicTypeSerializer = kotlinx.serialization.PolymorphicSerializer<*>
