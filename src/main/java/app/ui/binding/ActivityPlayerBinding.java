/*
 * Binds a screen's views to a ContentViewModel, whose emptyVisible and panelVisible LiveData
 * booleans set the visibility of the empty view and of two panels. Setters and LiveData callbacks
 * only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those
 * bits under the lock and updates just the views whose bits are set. Bit 0x1 means emptyVisible
 * changed, 0x2 panelVisible changed, 0x4 a new model and 0x8 a full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.devices.ContentViewModel;
import app.util.ViewBindings;

public final class ActivityPlayerBinding extends ActivityListDeviceBinding {

    /**
     * Maps each listed view id to its slot in the array mapBindings returns, here slots 5 to 9.
     * Slots 0 to 4 hold the views found through their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131231565, 5);
        sViewsWithIds.put(2131230871, 6);
        sViewsWithIds.put(2131231413, 7);
        sViewsWithIds.put(2131231552, 8);
        sViewsWithIds.put(2131231133, 9);
    }

    /**
     * Pending-change bits are 0x1 emptyVisible, 0x2 panelVisible, 0x4 model replaced and 0x8 full
     * rebind. They are read and written under this instance's lock.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits in one locked step means a change that lands while views
        // are being updated sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ContentViewModel model = this.mVm;
        int rightPanelVisibility;
        int emptyTextVisibility;
        int leftPanelVisibility;

        // 0xf covers all four input bits. Each setVisibility below uses the same mask that guarded
        // its value's computation, so the VISIBLE defaults in the else branches never reach a
        // view.
        if ((dirtyFlags & 0xfL) != 0L) {
            rightPanelVisibility = View.GONE;
            // 0xd is 0x1, 0x4 and 0x8, so emptyVisible is reread when it changed, when the model
            // was replaced or on a full rebind. For example, dirtyFlags 0x1 takes this branch,
            // while 0x1 & 0xe is 0, so the panel branch is skipped and only emptyView is touched.
            long emptyVisibleFlags = dirtyFlags & 0xdL;
            if (emptyVisibleFlags != 0L) {
                MutableLiveData<Boolean> modelEmptyVisible = null;
                if (model != null) {
                    // read model.emptyVisible
                    modelEmptyVisible = model.emptyVisible;
                }
                // Moves local field 0's observer onto the LiveData just read, so its later changes
                // come back through onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, modelEmptyVisible);

                // safeUnbox turns a null value, or a missing model, into false, which leaves the
                // empty view GONE.
                boolean emptyVisible = safeUnbox(modelEmptyVisible != null ? modelEmptyVisible.getValue() : null);
                if (emptyVisibleFlags != 0L) {
                    if (emptyVisible) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                emptyTextVisibility = emptyVisible ? View.VISIBLE : View.GONE;
            } else {
                emptyTextVisibility = View.VISIBLE;
            }
            // 0xe is 0x2, 0x4 and 0x8, the same scheme as above applied to panelVisible.
            long panelVisibleFlags = dirtyFlags & 0xeL;
            if (panelVisibleFlags != 0L) {
                MutableLiveData<Boolean> modelPanelVisible = null;
                if (model != null) {
                    // read model.panelVisible
                    modelPanelVisible = model.panelVisible;
                }
                updateLiveDataRegistration(1, modelPanelVisible);

                boolean panelVisible = safeUnbox(modelPanelVisible != null ? modelPanelVisible.getValue() : null);
                if (panelVisibleFlags != 0L) {
                    if (panelVisible) {
                        dirtyFlags |= 0x280L;
                    } else {
                        dirtyFlags |= 0x140L;
                    }
                }
                // The two panels are exclusive. panelVisible true gives layoutDevices GONE and
                // rightPanel VISIBLE; false gives the reverse, because rightPanelVisibility
                // started as GONE.
                leftPanelVisibility = panelVisible ? View.GONE : View.VISIBLE;
                if (panelVisible) {
                    rightPanelVisibility = View.VISIBLE;
                }
            } else {
                leftPanelVisibility = View.VISIBLE;
                rightPanelVisibility = View.VISIBLE;
            }
        } else {
            emptyTextVisibility = View.VISIBLE;
            leftPanelVisibility = View.VISIBLE;
            rightPanelVisibility = View.VISIBLE;
        }

        if ((dirtyFlags & 0xeL) != 0L) {
            this.layoutDevices.setVisibility(leftPanelVisibility);
            this.rightPanel.setVisibility(rightPanelVisibility);
        }
        // only on a full rebind
        if ((dirtyFlags & 0x8L) != 0L) {
            // setVm and the LiveData callbacks never set 0x8, so each invalidateAll applies these
            // rounded backgrounds once, with the same colour resource for rightPanel and list.
            LinearLayout rightPanel = this.rightPanel;
            ViewBindings.setRoundedBackground(rightPanel, getColorFromResource(rightPanel, 2131034157), 12.0F, 0, 0.0F);
            RecyclerView recyclerView = this.list;
            ViewBindings.setRoundedBackground(recyclerView, getColorFromResource(recyclerView, 2131034157), 12.0F, 0, 0.0F);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            this.emptyView.setVisibility(emptyTextVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            boolean changed = false;
            if (localFieldId != 1) {
                return false;
            }
            LiveData<?> modelPanelVisible = (LiveData<?>) object;
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                    changed = true;
                }
            }
            return changed;
        }
        LiveData<?> modelEmptyVisible = (LiveData<?>) object;
        return onFieldChangeModelEmptyVisible(fieldId);
    }

    /**
     * Sets 0x1 and returns true for fieldId 0; any other field id changes nothing.
     */
    public final boolean onFieldChangeModelEmptyVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public ActivityPlayerBinding(Object bindingComponent, View root, ImageButton button, LinearLayout layout,
            ConstraintLayout leftPanel, LinearLayout rightPanel, RecyclerView recyclerView, TextView emptyText) {
        super(bindingComponent, root, button, layout, leftPanel, rightPanel, recyclerView, emptyText);
    }

    /**
     * mapBindings walks the inflated tree into a 10-slot array, from which the private constructor
     * below picks its views.
     */
    public ActivityPlayerBinding(View view) {
        this(view, mapBindings(null, view, 10, null, ActivityPlayerBinding.sViewsWithIds));
    }

    /**
     * Each slot's cast must match the view type in the inflated layout, or construction fails with
     * a ClassCastException.
     */
    private ActivityPlayerBinding(View view, Object[] mappedViews) {
        this(null, view, (ImageButton) mappedViews[6], (LinearLayout) mappedViews[9],
                (ConstraintLayout) mappedViews[3], (LinearLayout) mappedViews[1], (RecyclerView) mappedViews[4],
                (TextView) mappedViews[2]);
        ProgressBar progressBar = (ProgressBar) mappedViews[7];
        TextView emptyText = (TextView) mappedViews[8];
        TextView messageText = (TextView) mappedViews[5];
        // invalidateAll below replaces this with 0x8 before its requestRebind call.
        this.mDirtyFlags = -1L;
        // Only the views listed are cleared; the other slots keep whatever tag they had.
        this.layoutDevices.setTag(null);
        this.rightPanel.setTag(null);
        ((ConstraintLayout) mappedViews[0]).setTag(null);
        this.list.setTag(null);
        this.emptyView.setTag(null);
        // setRootTag ties the root view to this binding, so the binding can be found again from
        // that view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setVm(ContentViewModel vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // 28 is the same variable id that setVariable routes to setVm.
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 28) {
            setVm((ContentViewModel) variable);
            return true;
        }
        return false;
    }
}
