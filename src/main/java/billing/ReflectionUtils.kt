package billing

import java.lang.reflect.Method

/** Looks billing-library types and methods up by name, so the library stays optional. */
object ReflectionUtils {
    /** The class of that name, or null when it is not on the classpath. */
    @JvmStatic
    fun getClass(className: String): Class<*>? = try {
        Class.forName(className)
    } catch (e: ClassNotFoundException) {
        null
    }

    /** The public method of that name and parameter types, or null when there is none. */
    @JvmStatic
    fun getMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>?): Method? = try {
        clazz.getMethod(methodName, *args)
    } catch (e: NoSuchMethodException) {
        null
    }

    /** Calls the method on obj (null for a static one); null when the call fails. */
    @JvmStatic
    fun invokeMethod(clazz: Class<*>, obj: Any?, method: Method, vararg args: Any?): Any? {
        val target = if (obj == null) null else clazz.cast(obj)
        return try {
            method.invoke(target, *args)
        } catch (e: ReflectiveOperationException) {
            null
        }
    }
}
