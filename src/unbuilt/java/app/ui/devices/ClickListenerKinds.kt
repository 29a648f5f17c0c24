// Kinds of app.ui.devices.ClickListener (src/main/java) that wait for the Google Drive and Google Photos issues
// (GoogleDriveFragment / GooglePhotosFragment with getViewModel().startSignIn, signInLauncher, permissionLauncher): they go
// back before the `else`, with `import solmenia.app.tvremote.ui.fragment.googledrive.GoogleDriveFragment` and
// `import solmenia.app.tvremote.ui.fragment.googlephotos.GooglePhotosFragment`. Dropped: kind 6,
// `MaterialDatePicker.g(target as MaterialDatePicker<*>, view)`, a copy of material's date picker internals that
// nothing constructs.
package app.ui.devices

            4 -> {
                val fragment = target as GoogleDriveFragment
                val viewModel = fragment.getViewModel()
                val requireActivity = fragment.requireActivity()
                // requireActivity throws if the fragment is not attached. The fragment's own
                // launchers receive the sign-in and permission results.
                viewModel.startSignIn(requireActivity, fragment.signInLauncher, fragment.permissionLauncher)
            }
            5 -> {
                val fragment = target as GooglePhotosFragment
                val viewModel = fragment.getViewModel()
                val requireActivity = fragment.requireActivity()
                viewModel.startSignIn(requireActivity, fragment.signInLauncher, fragment.permissionLauncher)
            }
