/*
 * Writes a Triple as three indexed elements and reads it back in any element order; the
 * descriptor's elements are declared by ResultHandler with kind 6, and the indices 0, 1 and 2 used
 * below must match that declaration.
 */
package app.tuples

import app.tasks2.ResultHandler
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Serializes a Triple as a structure with the elements first, second and third.
 */
class TripleValueSerializer<A, B, C>(
    val firstSerializer: KSerializer<A>,
    val secondSerializer: KSerializer<B>,
    val thirdSerializer: KSerializer<C>,
) : KSerializer<Triple<A, B, C>> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("kotlin.Triple") {
        ResultHandler(this@TripleValueSerializer, 6).invoke(this)
    }

    override fun serialize(encoder: Encoder, value: Triple<A, B, C>) {
        // Elements go out in index order 0, 1, 2, each with its own serializer.
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, firstSerializer, value.first)
            encodeSerializableElement(descriptor, 1, secondSerializer, value.second)
            encodeSerializableElement(descriptor, 2, thirdSerializer, value.third)
        }
    }

    override fun deserialize(decoder: Decoder): Triple<A, B, C> = decoder.decodeStructure(descriptor) {
        // Each stays null when the input omits its element, and the unchecked cast at the end
        // passes that null on without a check.
        var first: Any? = null
        var second: Any? = null
        var third: Any? = null
        while (true) {
            // decodeElementIndex may return elements in any order or repeat one, in which case the
            // later value replaces the earlier; an index outside 0..2 throws.
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> first = decodeSerializableElement(descriptor, 0, firstSerializer)
                1 -> second = decodeSerializableElement(descriptor, 1, secondSerializer)
                2 -> third = decodeSerializableElement(descriptor, 2, thirdSerializer)
                else -> throw kotlinx.serialization.SerializationException("Unexpected index $index")
            }
        }
        @Suppress("UNCHECKED_CAST")
        Triple(first as A, second as B, third as C)
    }
}
