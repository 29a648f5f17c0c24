// The Google Drive list of app.media.library.MediaItemAdapter (src/main/java), waiting for the Google Drive issue
// (GoogleDriveCallback, DriveRecyclerHolder, BaseDetailBinding): the constructor goes back after the device list's, the
// first branch replaces onCreateViewHolder's `else`, the second goes at the end of onBindViewHolder's `when`; with
// `import app.drive.menu.DriveRecyclerHolder`, `import app.drive.menu.GoogleDriveCallback`,
// `import app.ui.binding.BaseDetailBinding`, `import solmenia.app.tvremote.model.GoogleDriveItem`.
// G6.i_2.a0(mime, prefix) is the shrunk startsWith: mime.startsWith(prefix).
package app.media.library

    // Google Drive list
    constructor(callback: GoogleDriveCallback) : this(2, callback, 5)

            else -> {
                val binding = BaseDetailBinding.inflate(inflater, parent, false)
                DriveRecyclerHolder(this, binding)
            }

            else -> {
                // DriveRecyclerHolder binding
                val item = getItem(position) as GoogleDriveItem
                val drive_holder = holder as DriveRecyclerHolder
                val vm = drive_holder.viewModel
                vm.name.value = item.name
                vm.thumbnailLink.value = item.thumbnailLink
                vm.mimeType.value = item.mimeType
                val mime = item.mimeType
                // isMedia is true when either the "image/" or the "video/" check on the mime type
                // passes.
                vm.isMedia.value =
                    G6.i_2.a0(mime, "image/") || G6.i_2.a0(mime, "video/")
                val fileItemBinding = drive_holder.source
                val viewModel = drive_holder.viewModel
                fileItemBinding.setViewModel(viewModel)
            }
