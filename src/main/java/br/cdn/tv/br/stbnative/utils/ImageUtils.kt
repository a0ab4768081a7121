/*
 * Image helpers built on Glide and Palette: image requests send a User-Agent header chosen by the
 * stored premium flag, and loaded drawables can be turned into bitmaps whose dominant color is
 * classed as light or dark by gray level. A further helper scales a width by minutes within an
 * hour.
 */
package br.cdn.tv.br.stbnative.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.palette.graphics.Palette

import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

fun getDominantColor(bitmap: Bitmap): Int {
    val palette = Palette.from(bitmap).generate()
    // When no dominant swatch is found, 0xFFFFFF is returned, which the gray-level test below
    // counts as at or above 50.
    return palette.getDominantColor(0xFFFFFF)
}

fun getColorCategoryFromDrawableCategories(drawable: Drawable): Boolean {
    return categorizeColorCategories(getDominantColor(drawableToBitmap(drawable)))
}

/**
 * Categorize a color, based on a gray scale
 *
 * @param color The color needs to be converted to grey scale
 *
 * @return boolean based on the gray scale function where
 * true is grey scale >= 50, false is grey scale < 50
 */
fun categorizeColorCategories(color: Int): Boolean {
    val red = (color shr 16 and 0xFF)
    val green = (color shr 8 and 0xFF)
    val blue = (color and 0xFF)

    // Standard luma weights: pure red 0xFF0000 gives 76, so true, while pure blue 0x0000FF gives
    // 29, so false.
    val grayScale = (0.299 * red + 0.587 * green + 0.114 * blue).toInt()
    return grayScale in 50..255
}

fun drawableToBitmap(drawable: Drawable): Bitmap {
    if (drawable is BitmapDrawable) {
        return drawable.bitmap
    }
    // Non-bitmap drawables are drawn at their intrinsic size; createBitmap needs both dimensions
    // positive.
    val bitmap =
        Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/**
 * Only builds the request; the caller picks the target, for example with into.
 */
fun getImage(url: String, context: Context): RequestBuilder<Drawable> {
    val prefs = context.getSharedPreferences("Storage", Context.MODE_PRIVATE)
    val config = Config(context, prefs)

    val headers = LazyHeaders.Builder()
        .addHeader("User-Agent", if (config.get(PropertiesEnum.IS_PREMIUM).toBoolean()) "premium" else "app")
        .build()

    val source = GlideUrl(url, headers)

    return Glide.with(context)
        .load(source)
}

fun loadDrawableFromUrl(context: Context, imageUrl: String, onDrawableLoaded: (Drawable?) -> Unit) {
    val prefs = context.getSharedPreferences("Storage", Context.MODE_PRIVATE)
    val config = Config(context, prefs)
    val s = if (config.get(PropertiesEnum.IS_PREMIUM).toBoolean()) "premium" else "app"

    val headers = LazyHeaders.Builder()
        .addHeader("User-Agent", s)
        .build()

    val source = GlideUrl(imageUrl, headers)

    Glide.with(context)
        .load(source)
        .into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                onDrawableLoaded(resource)
            }

            // Called when the request is cleared, so the callback also receives null in that case.
            override fun onLoadCleared(placeholder: Drawable?) {
                onDrawableLoaded(null)
            }
        })
}

fun calcSizeWithTotal(minutes: Int, maxWidth: Int): Int {
    // Treats minutes as a share of an hour: 30 minutes at width 600 gives 300, and 90 minutes is
    // capped at 600.
    val width = (minutes * maxWidth) / 60
    return if (width > maxWidth) maxWidth else width
}
