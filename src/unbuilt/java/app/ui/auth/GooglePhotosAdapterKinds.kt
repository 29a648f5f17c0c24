// Parts of app/ui/auth/GooglePhotosAdapter.kt (built with kinds 0 and 1, the Google Photos and image search grids) that
// wait for the YouTube (other kinds) screen; each block goes back as it is into the when of the method it names, in place
// of that method's `else -> throw`, with `import app.youtube.VideoViewHolder`, `import app.ui.binding.ImageItemBinding2`,
// `import solmenia.app.tvremote.model.YTVideoItem`.
package app.ui.auth

// getItemCount
            else -> items?.let{ it.size + extra } ?: 0

// getItemViewType
        else -> items?.let {
            if(position == it.size)
                1
            else
                0
        } ?: super.getItemViewType(position)

// onBindViewHolder (after kind 1)
            else -> {
                when (getItemViewType(position)) {
                    0 -> (holder as VideoViewHolder).bind(items!![position] as YTVideoItem)
                }
            }

// onCreateViewHolder (the last `}` closes the when)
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
