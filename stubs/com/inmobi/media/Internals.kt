// Stand-ins for shrinker-named internals of the InMobi ads SDK (com.inmobi.media), an ad service that
// is not rebuilt here: only the static members the app's kind-switch classes call. Each is the body of
// an SDK-internal task or lazy value; the stand-in SDK has no such state, so the tasks do nothing and
// the lazy values are empty.
package com.inmobi.media

class A0_2 {
    companion object {
        @JvmStatic
        fun a(target: A0_2) {}
        @JvmStatic
        fun b(target: A0_2) {}
    }
}

class Gd_2 {
    companion object {
        @JvmStatic
        fun a(target: Gd_2) {}
    }
}

class Kc_2 {
    companion object {
        @JvmStatic
        fun a(target: Kc_2) {}
    }
}

class L0_2 {
    companion object {
        @JvmStatic
        fun a(target: L0_2) {}
    }
}

class X5_2 {
    companion object {
        @JvmStatic
        fun a(target: X5_2) {}
    }
}

class a2_2 {
    companion object {
        @JvmStatic
        fun e(target: a2_2) {}
    }
}

class bn {
    companion object {
        @JvmStatic
        fun a(target: bn) {}
    }
}

class db_2 {
    companion object {
        @JvmStatic
        fun a(target: db_2) {}
    }
}

class hd {
    companion object {
        @JvmStatic
        fun a(target: hd) {}
    }
}

class la_2 {
    companion object {
        @JvmStatic
        fun d(target: la_2) {}
    }
}

class y2_2 {
    companion object {
        @JvmStatic
        fun a(target: y2_2) {}
    }
}

class F4_2 {
    companion object {
        @JvmStatic
        fun a(target: F4_2) {}
    }
}

class W1_2 {
    companion object {
        @JvmStatic
        fun a(target: W1_2) {}
    }
}

class Xn {
    companion object {
        @JvmStatic
        fun c(target: Xn) {}
    }
}

class gi {
    companion object {
        @JvmStatic
        fun a(target: gi) {}
    }
}

class li {
    companion object {
        @JvmStatic
        fun a(target: li) {}
    }
}

class ro {
    companion object {
        @JvmStatic
        fun a(target: ro) {}
    }
}

class z2_2 {
    companion object {
        @JvmStatic
        fun a(target: z2_2) {}
    }
}

class U2_2

class S5_2

class Ff

class Pe

class I2_2

class Hi

class oi

class t5_2 {
    companion object {
        @JvmStatic
        fun a(target: t5_2, error: Throwable?) {}
    }
}

class xa_2 {
    companion object {
        @JvmStatic
        fun a(target: xa_2, value: Pe) {}
    }
}

object k3 {
    @JvmStatic
    fun b(target: U2_2) {}
}

object O8 {
    @JvmStatic
    fun a(target: S5_2) {}
}

object ni {
    @JvmStatic
    fun a(target: oi, info: Hi, flag: Boolean) {}
}

/** Runs an SDK task; the stand-in runs it at once, on the caller's thread. */
object d_2 {
    @JvmStatic
    fun b(task: () -> Any?): Any? {
        task()
        return Unit
    }
}
