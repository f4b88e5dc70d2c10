package serialutil

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.elementDescriptors
import kotlinx.serialization.descriptors.elementNames

object DescriptorUtils {
    /** A hash over the descriptor's name, its elements' names and kinds, and its type parameters. */
    @JvmStatic
    fun combine(descriptor: SerialDescriptor, typeParameters: Array<SerialDescriptor>): Int {
        var result = descriptor.serialName.hashCode()
        result = 31 * result + typeParameters.contentHashCode()
        result = 31 * result + descriptor.elementNames.fold(1) { acc, name -> 31 * acc + name.hashCode() }
        result = 31 * result + descriptor.elementDescriptors.fold(1) { acc, element -> 31 * acc + element.kind.hashCode() }
        return result
    }
}
