// Stand-in for the image-loading library's registry factory under a shrinker-renamed holder (Glide
// 4.12 builds its Registry inside its own constructor): builds the registry of the given Glide with
// the library modules and the app module applied.
package com.facebook.appevents

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.module.LibraryGlideModule

object RegistryBuilder {
    @JvmStatic
    fun createRegistry(glide: Glide, modules: List<*>, appModule: AppGlideModule?): Any {
        val registry = glide.registry
        val context: Context = glide.context
        for (module in modules) {
            (module as? LibraryGlideModule)?.registerComponents(context, glide, registry)
        }
        appModule?.registerComponents(context, glide, registry)
        return registry
    }
}
