// Stand-ins for shrinker-made animation value holders of a relocated library (package U5): two
// animatable kinds (k, d_2), a float value (a_2, a c_2), an int value (e_2), and the twelve-slot
// state (l_2) that the colour controller copies its fields into.
package U5

class k : l8.d_2()

class d_2 : l8.d_2()

open class c_2(@JvmField var value: Float = 0f)

class a_2(value: Float) : c_2(value)

class e_2(@JvmField var value: Int = 0)

class l_2(@JvmField val flags: Int) {
    @JvmField var a: l8.d_2? = null
    @JvmField var b: l8.d_2? = null
    @JvmField var c: l8.d_2? = null
    @JvmField var d: l8.d_2? = null
    @JvmField var e: c_2? = null
    @JvmField var f: c_2? = null
    @JvmField var g: c_2? = null
    @JvmField var h: c_2? = null
    @JvmField var i: e_2? = null
    @JvmField var j: e_2? = null
    @JvmField var k: e_2? = null
    @JvmField var l: e_2? = null
}
