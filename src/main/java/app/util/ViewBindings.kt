/*
 * Data-binding adapters and direct-call helpers that push values into views. They cover Glide
 * loads from a URI, a URL or Base64 text, visibility, color resources, duration text and
 * density-scaled rounded backgrounds. Color resource IDs are resolved through
 * RemoteApplication.instance's application context rather than the view's context.
 */
package app.util

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.tabs.TabLayout
import solmenia.app.tvremote.application.RemoteApplication
import java.util.Locale

object ViewBindings {
    @JvmStatic
    inline fun loadImage(
        view: ImageView,
        imageUri: Uri
    ) {
        // Has no @BindingAdapter, so it is reached only by direct calls. The Glide request is tied
        // to the view's context.
        Glide.with(view.context)
            .load(imageUri)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(view)
    }

    @JvmStatic
    @SuppressLint("RestrictedApi")
    @BindingAdapter("hidden")
    inline fun setHidden(
        view: View,
        hidden: Boolean
    ) {
        // GONE also removes the view from layout, unlike INVISIBLE.
        view.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("tabBarBackgroundColor")
    inline fun setTabBarColor(view: TabLayout, @ColorRes colorId: Int) {
        // colorId must be a color resource ID, not an ARGB value. It is resolved against the
        // application context, not the view's.
        view.setBackgroundColor(
            ContextCompat.getColor(RemoteApplication.instance.applicationContext, colorId)
        )
    }

    @JvmStatic
    @BindingAdapter("textColor")
    inline fun setTextColorRes(view: TextView, @ColorRes colorRes: Int) {
        view.setTextColor(ContextCompat.getColor(RemoteApplication.instance.applicationContext, colorRes))
    }

    @JvmStatic
    @BindingAdapter("url")
    inline fun loadImageUrl(view: ImageView, url: String?) {
        // A null or empty url leaves the view's current drawable in place.
        if (!url.isNullOrEmpty()) {
            Glide.with(view.context)
                .asDrawable()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(300, 300)
                .into(view)
        }
    }


    @JvmStatic
    inline fun formatDuration(view: TextView, durationMs: Long) {
        // Fractional seconds are dropped, and hours appear only when nonzero. For example,
        // 3,725,000 ms is 3725 s, giving h=1, m=2, s=5 and "1:02:05", while 65,000 ms gives
        // "1:05".
        val totalSec = (durationMs / 1000).toInt()
        val h = totalSec / 3600
        val m = (totalSec % 3600) / 60
        val s = totalSec % 60

        view.text = if (h > 0) {
            String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        } else {
            String.format(Locale.US, "%d:%02d", m, s)
        }
    }

    @JvmStatic
    @SuppressLint("RestrictedApi")
    @BindingAdapter("tint")
    inline fun setImageTint(view: ImageView, @ColorRes colorId: Int) {
        view.setColorFilter(ContextCompat.getColor(RemoteApplication.instance.applicationContext, colorId))
    }


    @JvmStatic
    @BindingAdapter(
        "backgroundColor",
        "cornerRadius",
        "strokeColorAttr",
        "strokeWidthDp",
    )
    inline fun setRoundedBackground(
        view: View,
        @ColorInt bgColor: Int,
        cornerRadiusDp: Float,
        @ColorInt strokeColor: Int,
        strokeWidthDp: Float
    ) {
        val gd = GradientDrawable().apply {
            // Both sizes are dp scaled by densityDpi / 160, so at 320 dpi 8 dp becomes a 16 px
            // radius. The stroke width is truncated to whole pixels, so 1.5 dp at 160 dpi gives 1
            // px.
            cornerRadius = view.context.resources.displayMetrics.densityDpi.toFloat() / 160 * cornerRadiusDp
            setColor(ColorStateList.valueOf(bgColor))
            setStroke(
                (view.context.resources.displayMetrics.densityDpi.toFloat() / 160 * strokeWidthDp).toInt(),
                strokeColor
            )
        }
        view.background = gd
        // Clips the view's drawing to its outline, which follows the rounded background.
        view.clipToOutline = true
    }

    @JvmStatic
    @BindingAdapter("thumbNail", "url", "icon", requireAll = false)
    inline fun loadImageWithFallback(
        imageView: ImageView,
        @DrawableRes thumbNail: Int?,
        url: String?,
        base64: String?
    ) {
        // All three attributes are optional. The first non-null one wins, in the order thumbNail,
        // url, base64. If all are null the image is left unchanged.
        when {
            thumbNail != null -> {
                imageView.setImageResource(thumbNail)
            }

            url != null -> {
                Glide.with(imageView.context)
                    .asDrawable()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageView)
            }

            base64 != null -> {
                // Base64.decode throws IllegalArgumentException on malformed input, and nothing
                // here catches it.
                val decodedBytes =
                    Base64.decode(
                        base64,
                        Base64.DEFAULT
                    )
                Glide.with(imageView.context)
                    .asDrawable()
                    .load(decodedBytes)
                    .into(imageView)
            }
        }
    }
}
