package serial

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialKind

/** The kind of an open polymorphic descriptor. */
@OptIn(ExperimentalSerializationApi::class)
object PolymorphicKind {
    @JvmField
    val instance: SerialKind = kotlinx.serialization.descriptors.PolymorphicKind.OPEN
}
