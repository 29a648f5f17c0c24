/*
 * Drives the visibility of a sign-in screen's button, progress bar, list and status text from
 * three Boolean LiveData on a GooglePhotosViewModel. signingInData sits in slot 0 with dirty bit
 * 0x1, loadingData in slot 1 with 0x2 and errorData in slot 2 with 0x4. Bit 0x8 means a new view
 * model and 0x10 a full invalidate. Setters and LiveData callbacks only set bits and request a
 * rebind. executeBindings takes the bits, recomputes what they touch and calls
 * ViewBindings.setHidden on the affected views. The binding is built from an already inflated root
 * view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.SignInButton;

import app.ui.auth.GooglePhotosViewModel;
import app.util.ViewBindings;

public final class DeviceSignInBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  // views
  @NonNull
  public final SignInButton signInButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView statusText;

  // variables
  public GooglePhotosViewModel mViewModel;

  /**
   * -1 keeps every bit set until invalidateAll in the constructor replaces it with 0x10. Each
   * access is guarded by synchronized(this).
   */
  public long dirtyFlags = -1;

  public DeviceSignInBinding(@NonNull View root) {
    // 5 slots are read from binding tags on the root, with no included layouts and no views looked
    // up by id.
    this(null, root, mapBindings(null, root, 5, null, null));
  }

  private DeviceSignInBinding(@Nullable Object bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Three LiveData slots, numbered 0 to 2.
    super(bindingComponent, root, 3
        );
    this.signInButton = (SignInButton) bindings[2];
    this.signInButton.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.progressBar = (ProgressBar) bindings[4];
    this.progressBar.setTag(null);
    this.recyclerView = (RecyclerView) bindings[1];
    this.recyclerView.setTag(null);
    this.statusText = (TextView) bindings[3];
    this.statusText.setTag(null);
    setRootTag(root);
    // A full invalidate at construction ensures the first pass sets every view, even with no view
    // model yet.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // 0x10 alone suffices because each mask tested against the stored bits contains it.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onLabelChanged(fieldId);
      case 1:
        return onStatusChanged(fieldId);
      case 2:
        if (fieldId == 0) {
          synchronized (this) {
            // errorData changes reach both the status text mask 0x1c and the list mask 0x1d.
            dirtyFlags |= 0x4L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  public final boolean onLabelChanged(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        // signingInData feeds the button mask 0x19 and the list mask 0x1d.
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public final boolean onStatusChanged(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        // loadingData feeds only the progress bar mask 0x1a.
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the bits under the lock means updates that land during the pass are kept
    // for the next one.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    GooglePhotosViewModel viewModel = mViewModel;
    java.lang.Boolean viewModelErrorDataGetValue = null;
    MutableLiveData viewModelErrorData = null;
    boolean viewModelSigningInDataValue;
    boolean viewModelSigningInDataInverted;
    boolean viewModelLoadingDataInverted;
    boolean viewModelErrorDataValue;
    boolean viewModelErrorDataInverted;

    // When none of the five stored bits is set, all derived values default to false and the view
    // updates below are skipped.
    if ((dirtyFlags & 0x1fL) != 0) {

      // The mask includes 0x4, so an error change re-reads signingInData too; the list's flag
      // needs both values.
      long signingInDirty = dirtyFlags & 0x1dL;
      if (signingInDirty != 0) {
        MutableLiveData viewModelSigningInData;
        if (viewModel != null) {
          viewModelSigningInData = viewModel.signingInData;
        } else {
          viewModelSigningInData = null;
        }
        // Points slot 0 at the current LiveData. A null view model passes null, which removes the
        // slot's observer.
        updateLiveDataRegistration(0, viewModelSigningInData);
        // A null value or a missing LiveData unboxes to false.
        viewModelSigningInDataValue = safeUnbox(
            viewModelSigningInData != null ? (Boolean) viewModelSigningInData.getValue() : null);
        viewModelSigningInDataInverted = !viewModelSigningInDataValue;
        if (signingInDirty != 0) {
          // 0x20 marks that the recycler's visibility also needs the error value
          if (viewModelSigningInDataInverted) {
            // With signing-in false the list's flag is already true, so the error value is not
            // needed for it.
            dirtyFlags |= 0x40L;
          } else {
            dirtyFlags |= 0x20L;
          }
        }
      } else {
        viewModelSigningInDataValue = false;
        viewModelSigningInDataInverted = false;
      }
      if ((dirtyFlags & 0x1aL) != 0) {
        MutableLiveData viewModelLoadingData;
        if (viewModel != null) {
          viewModelLoadingData = viewModel.loadingData;
        } else {
          viewModelLoadingData = null;
        }
        updateLiveDataRegistration(1, viewModelLoadingData);
        // The progress bar is handed true when loadingData is false or null.
        viewModelLoadingDataInverted = !safeUnbox(
            viewModelLoadingData != null ? (Boolean) viewModelLoadingData.getValue() : null);
      } else {
        viewModelLoadingDataInverted = false;
      }
      if ((dirtyFlags & 0x1cL) != 0) {
        if (viewModel != null) {
          viewModelErrorData = viewModel.errorData;
        } else {
          viewModelErrorData = null;
        }
        updateLiveDataRegistration(2, viewModelErrorData);
        if (viewModelErrorData != null) {
          // The raw value is kept as the fallback for the 0x20 block.
          viewModelErrorDataGetValue = (Boolean) viewModelErrorData.getValue();
        }
        viewModelErrorDataValue = safeUnbox(viewModelErrorDataGetValue);
        viewModelErrorDataInverted = !viewModelErrorDataValue;
      } else {
        viewModelErrorDataGetValue = null;
        viewModelErrorDataValue = false;
        viewModelErrorDataInverted = false;
      }
    } else {
      viewModelErrorDataGetValue = null;
      viewModelSigningInDataValue = false;
      viewModelSigningInDataInverted = false;
      viewModelLoadingDataInverted = false;
      viewModelErrorDataValue = false;
      viewModelErrorDataInverted = false;
    }
    // This block runs only when signing-in is true. It reads errorData even if 0x4, 0x8 and 0x10
    // were clear and the block above was skipped.
    if ((dirtyFlags & 0x20L) != 0) {
      if (viewModel != null) {
        viewModelErrorData = viewModel.errorData;
      }
      updateLiveDataRegistration(2, viewModelErrorData);
      viewModelErrorDataValue = safeUnbox(
          viewModelErrorData != null ? (Boolean) viewModelErrorData.getValue() : viewModelErrorDataGetValue);
    }
    long recyclerViewDirty = dirtyFlags & 0x1dL;
    // Example: signing-in true with error true gives true; signing-in true with error false gives
    // false; signing-in false gives true.
    boolean recyclerViewFlag = recyclerViewDirty != 0
        ? viewModelSigningInDataInverted ? true : viewModelErrorDataValue
        : false;
    if ((dirtyFlags & 0x19L) != 0) {
      // The button gets the signing-in value directly.
      ViewBindings.setHidden(this.signInButton, viewModelSigningInDataValue);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      ViewBindings.setHidden(this.progressBar, viewModelLoadingDataInverted);
    }
    if (recyclerViewDirty != 0) {
      ViewBindings.setHidden(this.recyclerView, recyclerViewFlag);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      ViewBindings.setHidden(this.statusText, viewModelErrorDataInverted);
    }
  }

    public void setViewModel(GooglePhotosViewModel viewModel) {
        // Sets 0x8, which every mask contains, so all three slots are re-registered against the
        // new model on the next pass.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (27 == variableId) {
            setViewModel((GooglePhotosViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
