package com.brivivex.shop.jy

import android.app.Application
import app.ui.screens.CacheFactory
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache

/** The app's process: Coil's image loader gets the memory and disk caches that [CacheFactory] builds. */
class LantaTorApplication : Application(), ImageLoaderFactory {
    override fun newImageLoader(): ImageLoader =
        ImageLoader.Builder(this)
            .memoryCache { CacheFactory(this, 0).invoke() as MemoryCache }
            .diskCache { CacheFactory(this, 1).invoke() as DiskCache }
            .build()
}
