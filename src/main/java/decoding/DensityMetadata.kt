package decoding

/** Where an image came from when that source has a screen density (a resource): the density. */
class DensityMetadata(val density: Int)
