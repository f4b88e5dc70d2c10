// Stand-in for a shrinker-made animation type of a relocated library (package l8): the common
// type of the animatable values that the colour controller's state holds.
package l8

open class d_2
