/*
 * Encodes an enum as its index in the values array given at construction, so that array's order
 * fixes the stored number. The descriptor is built once: ResultHandler kind 4 gets the builder
 * first, then each constant adds an element named after it. Its descriptor is serialName plus ".",
 * then the constant. serialize and deserialize reject indexes outside the array with
 * SerializationException.
 */
package app.enumserial

import app.tasks2.ResultHandler
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes an enum by its constant's position, under the enum's fully qualified name; the
 * descriptor lists the constants in declaration order.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class NamedEnumSerializer<T : Enum<T>>(serialName: String, private val values: Array<T>) : KSerializer<T> {
    /**
     * Declared above descriptor, so it already holds the empty list when the descriptor's builder
     * block runs.
     */
    var annotations: List<Annotation> = emptyList()

    override val descriptor: SerialDescriptor = buildSerialDescriptor(serialName, SerialKind.ENUM) {
        ResultHandler(this@NamedEnumSerializer, 4).invoke(this)
        values.forEach { element(it.name, buildSerialDescriptor("$serialName.${it.name}", StructureKind.OBJECT)) }
    }

    override fun serialize(encoder: Encoder, value: T) {
        // indexOf gives -1 when the value is not in the array, for example when only some
        // constants were passed in.
        val index = values.indexOf(value)
        if (index == -1) {
            throw SerializationException("$value is not a valid enum ${descriptor.serialName}")
        }
        encoder.encodeEnum(descriptor, index)
    }

    override fun deserialize(decoder: Decoder): T {
        // With three values, a decoded 5 falls outside 0..2 and throws instead of indexing past
        // the array.
        val index = decoder.decodeEnum(descriptor)
        if (index !in values.indices) {
            throw SerializationException("$index is not among valid ${descriptor.serialName} enum values")
        }
        return values[index]
    }
}
