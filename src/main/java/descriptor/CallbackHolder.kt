/*
 * Offers one static function that builds a kotlinx serialization descriptor of any kind. It wraps
 * buildSerialDescriptor, which needs an opt-in to the internal serialization API. The builder
 * function receives the descriptor builder as a parameter instead of as receiver, and its return
 * value is ignored.
 */
package descriptor

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

object CallbackHolder {
    /** A descriptor of [kind] named [serialName], whose elements [builder] adds. */
    @OptIn(InternalSerializationApi::class)
    @JvmStatic
    fun build(
        serialName: String,
        kind: SerialKind,
        typeParameters: Array<SerialDescriptor>,
        builder: (ClassSerialDescriptorBuilder) -> Any?
    ): SerialDescriptor = buildSerialDescriptor(serialName, kind, *typeParameters) { builder(this) }
}
