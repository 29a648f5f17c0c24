// Parts of app/ui/auth/GooglePhotosAdapter.kt (built with kind 0, the Google Photos grid, and the other kinds, the YouTube
// list) that wait for the image search (kind 1) screen; each block goes back as it is into the when of the method it
// names, before its else branch, with `import app.imageonline.ImageViewHolder`, `import solmenia.app.tvremote.model.GGImageItem`.
package app.ui.auth

// getItemCount
            1 -> items?.let{ it.size + extra } ?: 0

// getItemViewType
        1 -> items?.let {
            if(position == it.size)
                1
            else
                0
        } ?: super.getItemViewType(position)

// onBindViewHolder (after kind 0)
            1 -> {
                when (getItemViewType(position)) {
                    0 -> (holder as ImageViewHolder).bind(items!![position] as GGImageItem)
                }
            }

// onCreateViewHolder (the last `}` closes the when)
        1 -> when (viewType) {
            0 -> {
                val b = CardItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                ImageViewHolder(this, b)
            }
            else -> {
                val b = BaseFlagBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                FooterViewHolder(b.root)
            }
        }
    }
