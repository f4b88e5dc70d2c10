// Stand-ins for more shrinker-named internals of the InMobi ads SDK (com.inmobi.media), an ad service
// that is not rebuilt here: only the static members that the app's LazyInitializer and ResultHandler
// kind switches call. Each is the body of an SDK-internal lazy value or task; the stand-in SDK keeps
// no such state, so each lazy value is a fresh empty holder and each task does nothing.
package com.inmobi.media

/** An empty SDK-internal holder, what the lazy factories below hand out. */
class EmptyHolder

class l4_2 {
    companion object {
        @JvmStatic
        fun a(): Any = EmptyHolder()
    }
}

class p6_2 {
    companion object {
        @JvmStatic
        fun a(): Any = EmptyHolder()
    }
}

class q6_2 {
    companion object {
        @JvmStatic
        fun a(): Any = EmptyHolder()
        @JvmStatic
        fun b(): Any = EmptyHolder()
        @JvmStatic
        fun c(): Any = EmptyHolder()
        @JvmStatic
        fun d(): Any = EmptyHolder()
        @JvmStatic
        fun e(): Any = EmptyHolder()
        @JvmStatic
        fun f(): Any = EmptyHolder()
    }
}

class x9_2 {
    companion object {
        @JvmStatic
        fun b(): Any = EmptyHolder()
    }
}

class xi {
    companion object {
        @JvmStatic
        fun a(): Any = EmptyHolder()
    }
}

class y3_2 {
    companion object {
        @JvmStatic
        fun b(): Any = EmptyHolder()
    }
}

class yh {
    companion object {
        @JvmStatic
        fun a(): Any = EmptyHolder()
    }
}

class z5_2 {
    companion object {
        @JvmStatic
        fun a(): Any = EmptyHolder()
        @JvmStatic
        fun b(): Any = EmptyHolder()
        @JvmStatic
        fun c(): Any = EmptyHolder()
        @JvmStatic
        fun d(): Any = EmptyHolder()
        @JvmStatic
        fun C(): Any = EmptyHolder()
        @JvmStatic
        fun D(): Any = EmptyHolder()
    }
}

class t7_2 {
    companion object {
        @JvmStatic
        fun a(target: Ff, value: gi) {}
    }
}

class zc {
    companion object {
        @JvmStatic
        fun a(target: IntArray, value: I2_2) {}
    }
}
