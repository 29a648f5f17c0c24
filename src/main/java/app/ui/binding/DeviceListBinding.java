/*
 * Binds three Boolean LiveData values of an AppsViewModel (loading, hasError and isEmpty) to the
 * flags ViewBindings.setHidden receives for two text views and two panels of a refreshable list
 * layout. The constructor maps the views, then invalidateAll schedules a full bind. setViewModel
 * and the LiveData callbacks routed through onFieldChange only set bits in mDirtyFlags under the
 * binding's lock. executeBindings later takes and clears those bits, re-reads and re-registers
 * just the LiveData they call for, and updates the affected views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tvremote.apps.AppsViewModel;
import app.util.ViewBindings;

public final class DeviceListBinding extends RefreshableListBinding  {

    /**
     * Maps the resource ids of four views with no binding expression to slots 5 to 8 of the array
     * mapBindings fills; the lower slots are found through layout tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131231510, 5);
        sViewsWithIds.put(2131231424, 6);
        sViewsWithIds.put(2131230873, 7);
        sViewsWithIds.put(2131230872, 8);
    }
    /**
     * Bit 0x1 marks a loading change, 0x2 hasError, 0x4 isEmpty, 0x8 a new view model and 0x10 a
     * full invalidation; this class sets higher bits only on the local copy inside
     * executeBindings. The initial -1 is replaced by 0x10 when the constructor calls
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public DeviceListBinding(View root) {
        this(null, root, mapBindings(null, root, 9, null, sViewsWithIds));
    }

    private DeviceListBinding(Object bindingComponent, View root, Object[] mapped) {
        // Hands the id-mapped views to the parent in reverse slot order, 8 first; the parent's
        // parameter order decides which view lands in which field.
        super(bindingComponent, root, (Button) mapped[8],
            (Button) mapped[7],
            (RecyclerView) mapped[6],
            (SwipeRefreshLayout) mapped[5]);
        ((ConstraintLayout) mapped[0]).setTag(null);
        // Each tagged view's layout tag is cleared once the view is stored.
        this.statusText = (TextView) mapped[1];
        this.statusText.setTag(null);
        this.countText = (TextView) mapped[2];
        this.countText.setTag(null);
        this.leftPanel = (LinearLayout) mapped[3];
        this.leftPanel.setTag(null);
        this.rightPanel = (LinearLayout) mapped[4];
        this.rightPanel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x10 lies inside both guard masks 0x1f and 0x1e in
                // executeBindings, so every value is re-read.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 loading, 1 hasError, 2
        // isEmpty. Only fieldId 0 sets a bit; returning true lets the base class schedule a
        // rebind, false leaves the views alone.
        switch (localFieldId) {
            case 0 : {
                LiveData liveData = (LiveData) object;
                return onChangeStatus(fieldId);
            }
            case 1 : {
                LiveData liveData = (LiveData) object;
                return onChangeMessage(fieldId);
            }
            case 2 : {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }
    public final boolean onChangeStatus(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMessage(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copies and clears under the lock, so a change arriving during this pass sets fresh bits
        // for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AppsViewModel viewModel = this.mViewModel;
        boolean shownByDefault = true;
        Boolean missingError = null;
        boolean leftPanelValue = false;
        // Any pending change re-reads loading; with no view model the LiveData is null, safeUnbox
        // yields false and statusOff becomes true.
        long statusFlags = dirtyFlags & 0x1fL;
        boolean statusOff;
        MutableLiveData message;
        Boolean messageValue;
        boolean messageOn;
        boolean messageOff;
        if (statusFlags != 0L) {
            MutableLiveData status;
            if (viewModel != null) {
                // read viewModel.loading
                status = viewModel.getLoading();
            } else {
                status = null;
            }
            // Re-registering slot 0 moves the observer to the current view model's LiveData;
            // passing null drops it.
            updateLiveDataRegistration(0, status);
            statusOff = !ViewDataBinding.safeUnbox(status != null ? (Boolean) status.getValue() : null);
            if (statusFlags != 0L) {
                // 0x40 and 0x400 record statusOff true, 0x20 and 0x200 false; 0x200 later forces
                // hasError to be read.
                if (statusOff) {
                    dirtyFlags |= 0x440L;
                } else {
                    dirtyFlags |= 0x220L;
                }
            }
            // hasError is read here only when something besides loading changed; a loading-only
            // change relies on the 0x220 block below.
            long messageFlags = dirtyFlags & 0x1eL;
            if (messageFlags != 0L) {
                if (viewModel != null) {
                    // read viewModel.hasError
                    message = viewModel.getHasError();
                } else {
                    message = null;
                }
                updateLiveDataRegistration(1, message);
                if (message != null) {
                    messageValue = (Boolean) message.getValue();
                } else {
                    messageValue = null;
                }
                messageOn = ViewDataBinding.safeUnbox(messageValue);
                if (messageFlags != 0L) {
                    // 0x10000 and 0x8000 record messageOn true or false, 0x4000 and 0x2000
                    // messageOff true or false; 0x8000 and 0x2000 later force isEmpty to be read.
                    if (messageOn) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                messageOff = !messageOn;
                if ((dirtyFlags & 0x1eL) != 0L) {
                    if (messageOff) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                message = null;
                messageValue = null;
                messageOff = false;
                messageOn = false;
            }
        } else {
            message = null;
            messageValue = null;
            messageOff = false;
            statusOff = false;
            messageOn = false;
        }
        // Runs only when loading is true, since hasError then decides both combined values.
        // Example: loading turns true with hasError true, giving messageOn true and messageOff
        // false.
        if ((dirtyFlags & 0x220L) != 0L) {
            if (viewModel != null) {
                message = viewModel.getHasError();
            }
            updateLiveDataRegistration(1, message);
            messageOn = ViewDataBinding.safeUnbox(message != null ? (Boolean) message.getValue() : messageValue);
            if ((dirtyFlags & 0x1eL) != 0L) {
                if (messageOn) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((0x200L & dirtyFlags) != 0L) {
                messageOff = !messageOn;
                if ((dirtyFlags & 0x1eL) != 0L) {
                    if (messageOff) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }
        }
        // statusOffOrMessageOn is true when loading is false or hasError is true;
        // statusOffOrMessageOff is true when loading is false or hasError is false. 0x80 and 0x800
        // mark each as false.
        long combinedFlags = dirtyFlags & 0x1fL;
        boolean statusOffOrMessageOn;
        boolean statusOffOrMessageOff;
        if (combinedFlags != 0L) {
            if (statusOff) {
                statusOffOrMessageOn = true;
            } else {
                statusOffOrMessageOn = messageOn;
            }
            if (statusOff) {
                statusOffOrMessageOff = true;
            } else {
                statusOffOrMessageOff = messageOff;
            }
            if (combinedFlags != 0L) {
                dirtyFlags |= statusOffOrMessageOn ? 256L : 128L;
            }
            if ((dirtyFlags & 0x1fL) != 0L) {
                dirtyFlags |= statusOffOrMessageOff ? 4096L : 2048L;
            }
        } else {
            statusOffOrMessageOff = false;
            statusOffOrMessageOn = false;
        }
        boolean errorOn;
        boolean countTextValue;
        // isEmpty is read only when a result depends on it: 0x80 or 0x800 (a combined value
        // false), 0x2000 (hasError true) or 0x8000 (hasError false).
        if ((0xa880L & dirtyFlags) != 0L) {
            MutableLiveData error;
            if (viewModel != null) {
                // read viewModel.isEmpty
                error = viewModel.getIsEmpty();
            } else {
                error = null;
            }
            updateLiveDataRegistration(2, error);
            // missingError stays null throughout, so a null LiveData unboxes to false.
            errorOn = ViewDataBinding.safeUnbox(error != null ? (Boolean) error.getValue() : missingError);
            if ((0x880L & dirtyFlags) != 0L) {
                countTextValue = !errorOn;
            } else {
                countTextValue = false;
            }
        } else {
            errorOn = false;
            countTextValue = false;
        }
        long textFlags = 0x1fL & dirtyFlags;
        boolean statusTextValue;
        if (textFlags != 0L) {
            // Example: loading true, hasError false, isEmpty true gives statusText !isEmpty =
            // false, while statusOffOrMessageOff is true, so countText gets true.
            statusTextValue = statusOffOrMessageOn ? true : countTextValue;
            if (statusOffOrMessageOff) {
                countTextValue = true;
            }
        } else {
            countTextValue = false;
            statusTextValue = false;
        }
        // Panels skip a loading-only change: rightPanel gets true when hasError is false or
        // isEmpty is true, leftPanel when hasError or isEmpty is true.
        long panelFlags = dirtyFlags & 0x1eL;
        boolean rightPanelValue;
        if (panelFlags != 0L) {
            rightPanelValue = messageOff ? true : errorOn;
            leftPanelValue = !messageOn ? errorOn : shownByDefault;
        } else {
            rightPanelValue = false;
        }
        if (textFlags != 0L) {
            ViewBindings.setHidden(this.statusText, statusTextValue);
            ViewBindings.setHidden(this.countText, countTextValue);
        }
        if (panelFlags != 0L) {
            ViewBindings.setHidden(this.leftPanel, leftPanelValue);
            ViewBindings.setHidden(this.rightPanel, rightPanelValue);
        }

    }

    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;

    @Override
    public void setViewModel(AppsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x8 lies inside both 0x1f and 0x1e, so a new view model re-reads all three values
            // and updates all four views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 27 is accepted; a wrong value type throws ClassCastException at the
        // cast, and any other id returns false.
        if (27 == variableId) {
            setViewModel((AppsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
