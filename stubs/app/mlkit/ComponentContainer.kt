// Stand-in for ML Kit's component registry (not served): holds the components the app looks up
// by class; the barcode DetectorFactory is registered from the start, as ML Kit's registrar does.
package app.mlkit

import app.barcode.DetectorFactory

class ComponentContainer private constructor() {
    private val components = HashMap<Class<*>, Any>()

    init {
        components[DetectorFactory::class.java] = DetectorFactory()
    }

    fun get(type: Class<*>): Any? = synchronized(components) { components[type] }

    companion object {
        private val shared by lazy { ComponentContainer() }

        @JvmStatic
        fun getInstance(): ComponentContainer = shared
    }
}
