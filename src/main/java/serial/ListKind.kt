package serial

import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

/** The kind of a list-shaped descriptor. */
object ListKind {
    @JvmField
    val instance: SerialKind = StructureKind.LIST
}
