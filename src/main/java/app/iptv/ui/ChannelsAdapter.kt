/*
 * Binds M3U channel items to image rows. Each bind copies the title and URLs into the row's view
 * model, then has Glide load the logo circle-cropped. While the logo loads, or if it fails, the
 * row shows a rounded tile with the title's first letter. Rows come only from onCreateViewHolder,
 * so every holder can be cast to ChannelViewHolder.
 */
package app.iptv.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.RoundRectShape
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.media.library.ItemDiffCallback
import app.ui.binding.ImageItemBinding
import app.ui.letter.LetterColors
import app.ui.letter.LetterDrawable
import app.ui.letter.LetterDrawableBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import solmenia.app.tvremote.model.M3UItem

class ChannelsAdapter(
    val context: Context,
    onItemClick: ChannelsCallback
) :
    ListAdapter<M3UItem, RecyclerView.ViewHolder>(ItemDiffCallback(6)) {

    /**
     * Stored as a plain function type; ChannelsCallback qualifies because it implements (Any?) ->
     * Any?.
     */
    val onItemClick: (Any?) -> Any? = onItemClick

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val channel = getItem(position)
        val viewHolder = holder as ChannelViewHolder
        val itemViewModel = viewHolder.viewModel
        itemViewModel.title.value = channel.title
        itemViewModel.url.value = channel.url
        itemViewModel.logoUrl.value = channel.logoUrl
        viewHolder.binding.viewModel = viewHolder.viewModel

        // Placeholder shows the first letter of the channel title
        val title = channel.title.trim()
        // A blank or all-whitespace title yields a single space, so the tile never gets empty
        // text.
        val nameFirst = if (title.length > 0) title[0].toString() else " "
        val mDrawableBuilder = LetterDrawableBuilder()
        mDrawableBuilder.text = ""
        mDrawableBuilder.color = Color.GRAY
        mDrawableBuilder.textColor = Color.WHITE
        mDrawableBuilder.width = -1
        mDrawableBuilder.height = -1
        mDrawableBuilder.shape = RectShape()
        mDrawableBuilder.font = Typeface.create("sans-serif-light", Typeface.NORMAL)
        mDrawableBuilder.fontSize = -1
        // Only the last assignment of each builder property counts, because LetterDrawable reads
        // the builder once all are set. The font ends as Typeface.DEFAULT, the shape as the
        // rounded rectangle, and the color and text as chosen below.
        mDrawableBuilder.upperCase = true
        mDrawableBuilder.font = Typeface.DEFAULT
        // Converts dp to px: 23 dp at 420 dpi gives 23 × 420 / 160 = 60.375, truncated to 60 px.
        val radius = toPixels(viewHolder.adapter.context, 23f).toFloat()
        // The eight radii form x/y pairs for the four corners, so every corner uses the same
        // radius.
        mDrawableBuilder.shape = RoundRectShape(
            floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius),
            null,
            null
        )
        val colorGenerator = LetterColors.DEFAULT
        val colors = colorGenerator.colors
        // A color is drawn at random on every bind, so a rebound row can show a different tile
        // color for the same channel.
        mDrawableBuilder.color = colors[colorGenerator.random.nextInt(colors.size)]
        mDrawableBuilder.text = nameFirst
        val letterDrawable = LetterDrawable(mDrawableBuilder)

        var imageURL = channel.logoUrl
        val request = Glide.with(viewHolder.adapter.context)
            .asDrawable()
            .load(imageURL)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        // The shared options are built on the first bind and kept by Glide for later binds; the row's own
        // letter drawable is applied on top of them each time, as placeholder and as error image.
        request
            .apply(RequestOptions.circleCropTransform().placeholder(letterDrawable).error(letterDrawable))
            .into(viewHolder.binding.image)
    }

    private fun toPixels(context: Context, dp: Float): Int {
        return (dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            ImageItemBinding.inflate(inflater, parent, false)
        return ChannelViewHolder(this, binding)
    }
}
