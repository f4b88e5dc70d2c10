package serial

import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

/** A descriptor built from parts, with the descriptors of its type parameters. */
@OptIn(SealedSerializationApi::class)
interface BuiltDescriptor : SerialDescriptor {
    val typeParameters: Array<SerialDescriptor>
}
