package app.descriptors

/** The builder a class descriptor's elements and annotations are added to. */
typealias DescriptorBuilder = kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
