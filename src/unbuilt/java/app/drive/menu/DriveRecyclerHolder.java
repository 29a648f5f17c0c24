package app.drive.menu;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BaseDetailBinding;
import app.ui.binding.FileItemBinding;
import listeners.DeviceItemListener;
import app.media.library.MediaItemAdapter;

public final class DriveRecyclerHolder extends RecyclerView.ViewHolder {
  public final BaseDetailBinding source;
  public final DriveViewModel viewModel;

  public DriveRecyclerHolder(MediaItemAdapter listener, BaseDetailBinding source) {
    super(source.root);
    this.source = source;
    this.viewModel = new DriveViewModel();
    DeviceItemListener clickListener = new DeviceItemListener(3, this, listener);
    // source must be a FileItemBinding; any other binding type throws ClassCastException here.
    FileItemBinding binding = (FileItemBinding)source;
    binding.setClickListener(clickListener);
  }
}
