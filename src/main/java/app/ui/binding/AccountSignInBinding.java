/*
 * Binds a sign-in screen's button, progress bar, list and status text to three Boolean LiveData on
 * a CastsViewModel. A LiveData change or a new view model only sets a bit in dirtyFlags and
 * requests a rebind. executeBindings then takes the bits, re-reads only the values they cover and
 * passes a flag per view to ViewBindings.setHidden. Slot 0 holds signInEnabledData (bit 0x1), slot
 * 1 progressData (0x2) and slot 2 statusData (0x4); 0x8 marks a new view model and 0x10 a full
 * invalidate. The list depends on two values, so its mask covers the status bit as well.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.SignInButton;

import app.util.ViewBindings;
import app.drive.menu.CastsViewModel;
import solmenia.app.tvremote.R;

public final class AccountSignInBinding extends ViewDataBinding {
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
  public CastsViewModel mViewModel;

  /**
   * Starts as -1 (every bit set) until the constructor's invalidateAll narrows it to 0x10. The
   * setters, the field callbacks and executeBindings all touch it only inside synchronized(this).
   */
  public long dirtyFlags = -1;

  public AccountSignInBinding(@NonNull View root) {
    // mapBindings fills 5 slots from the root's binding tags, with no binding component, no
    // included layouts and no id-only views, so every view used here must carry a binding tag.
    this(null, root, mapBindings(null, root, 5, null, null));
  }

  public static AccountSignInBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates through inflateInternal with no binding component; attachToRoot is passed straight
    // through.
    return inflateInternal(inflater, R.layout.fragment_google_drive, root, attachToRoot, null);
  }

  private AccountSignInBinding(@Nullable Object bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // 3 is the count of LiveData slots (0, 1 and 2) that updateLiveDataRegistration and
    // onFieldChange address.
    super(bindingComponent, root, 3
        );
    this.signInButton = (SignInButton) bindings[2];
    // Each mapped view's binding tag is cleared here, while setRootTag below gives the root the
    // binding itself so it can be found from that view.
    this.signInButton.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.progressBar = (ProgressBar) bindings[4];
    this.progressBar.setTag(null);
    this.recyclerView = (RecyclerView) bindings[1];
    this.recyclerView.setTag(null);
    this.statusText = (TextView) bindings[3];
    this.statusText.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first executeBindings pass fills every view even before a
    // view model is set.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Plain assignment is enough because every mask that executeBindings tests against the
      // stored bits includes 0x10.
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
            // The slot 2 (statusData) bit 0x4 falls inside both the status text mask 0x1c and the
            // list mask 0x1d.
            dirtyFlags |= 0x4L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  /**
   * Slot 0 (signInEnabledData): bit 0x1 is covered by the button mask 0x19 and the list mask 0x1d.
   */
  public final boolean onLabelChanged(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 1 (progressData): bit 0x2 is covered only by the progress bar mask 0x1a.
   */
  public final boolean onStatusChanged(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // The bits are copied and cleared under the lock, so a change that arrives mid-pass sets fresh
    // bits for the next pass instead of being wiped.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    CastsViewModel viewModel = mViewModel;
    java.lang.Boolean viewModelStatusDataGetValue = null;
    MutableLiveData viewModelStatusData = null;
    boolean viewModelSignInEnabledDataValue;
    boolean viewModelSignInEnabledDataInverted;
    boolean viewModelProgressDataInverted;
    boolean viewModelStatusDataValue;
    boolean viewModelStatusDataInverted;

    // 0x1f covers all five stored bits. With none of them set, every derived value stays false and
    // no view is touched.
    if ((dirtyFlags & 0x1fL) != 0) {

      // 0x1d is 0x1|0x4|0x8|0x10, so a status change also re-reads the sign-in value, because the
      // list's flag needs both.
      long signInEnabledDirty = dirtyFlags & 0x1dL;
      if (signInEnabledDirty != 0) {
        MutableLiveData viewModelSignInEnabledData;
        if (viewModel != null) {
          viewModelSignInEnabledData = viewModel.signInEnabledData;
        } else {
          viewModelSignInEnabledData = null;
        }
        // Registers slot 0 on the current LiveData, which moves observation when the view model
        // changed. With a null view model, null is passed and the slot's observer is dropped.
        updateLiveDataRegistration(0, viewModelSignInEnabledData);
        // safeUnbox turns a null value, or a missing LiveData, into false.
        viewModelSignInEnabledDataValue = safeUnbox(
            viewModelSignInEnabledData != null ? (Boolean) viewModelSignInEnabledData.getValue() : null);
        viewModelSignInEnabledDataInverted = !viewModelSignInEnabledDataValue;
        if (signInEnabledDirty != 0) {
          // 0x20 marks that the recycler's visibility also needs the status value
          if (viewModelSignInEnabledDataInverted) {
            // When sign-in is false the list's flag becomes true without needing status, so 0x20
            // stays unset.
            dirtyFlags |= 0x40L;
          } else {
            dirtyFlags |= 0x20L;
          }
        }
      } else {
        viewModelSignInEnabledDataValue = false;
        viewModelSignInEnabledDataInverted = false;
      }
      if ((dirtyFlags & 0x1aL) != 0) {
        MutableLiveData viewModelProgressData;
        if (viewModel != null) {
          viewModelProgressData = viewModel.progressData;
        } else {
          viewModelProgressData = null;
        }
        updateLiveDataRegistration(1, viewModelProgressData);
        // The progress bar gets true as its hidden flag whenever progressData is false or null.
        viewModelProgressDataInverted = !safeUnbox(
            viewModelProgressData != null ? (Boolean) viewModelProgressData.getValue() : null);
      } else {
        viewModelProgressDataInverted = false;
      }
      if ((dirtyFlags & 0x1cL) != 0) {
        if (viewModel != null) {
          viewModelStatusData = viewModel.statusData;
        } else {
          viewModelStatusData = null;
        }
        updateLiveDataRegistration(2, viewModelStatusData);
        if (viewModelStatusData != null) {
          // The raw Boolean is kept so that the 0x20 block can fall back to it.
          viewModelStatusDataGetValue = (Boolean) viewModelStatusData.getValue();
        }
        viewModelStatusDataValue = safeUnbox(viewModelStatusDataGetValue);
        viewModelStatusDataInverted = !viewModelStatusDataValue;
      } else {
        viewModelStatusDataGetValue = null;
        viewModelStatusDataValue = false;
        viewModelStatusDataInverted = false;
      }
    } else {
      viewModelStatusDataGetValue = null;
      viewModelSignInEnabledDataValue = false;
      viewModelSignInEnabledDataInverted = false;
      viewModelProgressDataInverted = false;
      viewModelStatusDataValue = false;
      viewModelStatusDataInverted = false;
    }
    // This block runs only when sign-in is true. It re-registers slot 2 and reads statusData, so
    // the list gets a current status even when only 0x1 was dirty and the 0x1c block was skipped.
    if ((dirtyFlags & 0x20L) != 0) {
      if (viewModel != null) {
        viewModelStatusData = viewModel.statusData;
      }
      updateLiveDataRegistration(2, viewModelStatusData);
      viewModelStatusDataValue = safeUnbox(
          viewModelStatusData != null ? (Boolean) viewModelStatusData.getValue() : viewModelStatusDataGetValue);
    }
    long recyclerViewDirty = dirtyFlags & 0x1dL;
    // Example: sign-in true with status false gives false for the list; sign-in false gives true
    // whatever the status is.
    boolean recyclerViewFlag = recyclerViewDirty != 0
        ? viewModelSignInEnabledDataInverted ? true : viewModelStatusDataValue
        : false;
    if ((dirtyFlags & 0x19L) != 0) {
      // The button gets the sign-in value itself, not its inverse.
      ViewBindings.setHidden(this.signInButton, viewModelSignInEnabledDataValue);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      ViewBindings.setHidden(this.progressBar, viewModelProgressDataInverted);
    }
    if (recyclerViewDirty != 0) {
      ViewBindings.setHidden(this.recyclerView, recyclerViewFlag);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      ViewBindings.setHidden(this.statusText, viewModelStatusDataInverted);
    }
  }

    public void setViewModel(CastsViewModel viewModel) {
        // Stores the model and sets 0x8, which every mask includes, so the next pass re-registers
        // all three slots. 27 is the same id that setVariable accepts.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than 27, so the caller learns the variable was not
        // applied.
        boolean variableSet = true;
        if (27 == variableId) {
            setViewModel((CastsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
