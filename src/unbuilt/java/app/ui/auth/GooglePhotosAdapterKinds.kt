// Parts of app/ui/auth/GooglePhotosAdapter.kt (built with kind 0, the Google Photos grid) that wait for the image search
// (kind 1) and YouTube (other kinds) screens; each block goes back as it is into the when of the method it names, in place
// of that method's `else -> throw`, with `import app.imageonline.ImageViewHolder`, `import app.youtube.VideoViewHolder`,
// `import app.ui.binding.ImageItemBinding2`, `import solmenia.app.tvremote.model.GGImageItem`,
// `import solmenia.app.tvremote.model.YTVideoItem`.
package app.ui.auth

// getItemCount
            1 -> items?.let{ it.size + extra } ?: 0
            else -> items?.let{ it.size + extra } ?: 0

// getItemViewType
        1 -> items?.let {
            if(position == it.size)
                1
            else
                0
        } ?: super.getItemViewType(position)
        else -> items?.let {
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
            else -> {
                when (getItemViewType(position)) {
                    0 -> (holder as VideoViewHolder).bind(items!![position] as YTVideoItem)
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
        else -> when (viewType) {
            0 -> {
                // Videos use a different item layout from photos and images, which share the card
                // layout.
                val b = ImageItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                VideoViewHolder(this, b)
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
