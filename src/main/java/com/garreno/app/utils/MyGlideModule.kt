/*
 * Glide app module that prepends a String-to-InputStream loader factory to the registry, so Glide
 * offers string models to that loader before its built-in ones.
 */
package com.garreno.app.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import loaders.StringGlideUrlLoaderFactory

@GlideModule
class MyGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(String::class.java, InputStream::class.java, StringGlideUrlLoaderFactory(28))
    }
}
