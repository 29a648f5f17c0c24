/*
 * Row holder for the Drive list: it keeps the row's binding, gives each holder its own
 * DriveViewModel, and wires taps on the row to the adapter's click listener.
 */
package app.drive.menu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BaseDetailBinding;
import app.ui.binding.FileItemBinding;
import app.media.library.MediaItemAdapter;
import kotlin.jvm.functions.Function1;

public final class DriveRecyclerHolder extends RecyclerView.ViewHolder {
  public final BaseDetailBinding source;
  public final DriveViewModel viewModel;

  public DriveRecyclerHolder(MediaItemAdapter listener, BaseDetailBinding source) {
    super(source.getRoot());
    this.source = source;
    this.viewModel = new DriveViewModel();
    // A tap hands the row's position to the adapter's click listener (GoogleDriveCallback kind 0).
    View.OnClickListener clickListener = view -> ((Function1<Object, Object>) listener.getClickListener()).invoke(getBindingAdapterPosition());
    // The cast fails with ClassCastException unless the binding passed in is a FileItemBinding.
    FileItemBinding binding = (FileItemBinding)source;
    binding.setClickListener(clickListener);
  }
}
