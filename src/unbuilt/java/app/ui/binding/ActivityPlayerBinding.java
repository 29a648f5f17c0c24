package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.devices.ContentViewModel;
import app.util.ViewBindings;

/**
 * Shows either the left or the right panel, never both, and toggles the empty-state text, driven
 * by two LiveData booleans on the model.
 */
public final class ActivityPlayerBinding extends BaseListBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(2131231565, 5);
        VIEW_IDS.put(2131230871, 6);
        VIEW_IDS.put(2131231413, 7);
        VIEW_IDS.put(2131231552, 8);
        VIEW_IDS.put(2131231133, 9);
    }

    /**
     * Bits: 0x1 means emptyVisible changed, 0x2 means panelVisible changed, and 0x8 is the full
     * rebind set by X().
     */
    public long mDirtyFlags;

    @Override
    public final void R() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change flagged while the views update sets its
        // bit again and is handled on the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ContentViewModel model = this.mModel;
        int rightPanelVisibility;
        int emptyTextVisibility;
        int leftPanelVisibility;

        // 0xf covers every input bit. When none is set, the placeholder visibilities below are
        // never written to a view.
        if ((dirtyFlags & 0xfL) != 0L) {
            rightPanelVisibility = View.GONE;
            // 0xd is 0x1|0x4|0x8, so emptyVisible is re-read only when it changed or on a full
            // rebind.
            long emptyVisibleFlags = dirtyFlags & 0xdL;
            if (emptyVisibleFlags != 0L) {
                MutableLiveData<Boolean> modelEmptyVisible = null;
                if (model != null) {
                    // read model.emptyVisible
                    modelEmptyVisible = model.emptyVisible;
                }
                // Local field 0 must match the id that a0() maps to bit 0x1.
                h0(0, modelEmptyVisible);

                boolean emptyVisible = W.i_2.e0(modelEmptyVisible != null ? modelEmptyVisible.getValue() : null);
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
            // 0xe is 0x2|0x4|0x8, the same mask that guards the panel writes below, so the VISIBLE
            // defaults in the else branch never reach a view.
            long panelVisibleFlags = dirtyFlags & 0xeL;
            if (panelVisibleFlags != 0L) {
                MutableLiveData<Boolean> modelPanelVisible = null;
                if (model != null) {
                    // read model.panelVisible
                    modelPanelVisible = model.panelVisible;
                }
                // Local field 1 pairs with the 0x2 bit set in a0().
                h0(1, modelPanelVisible);

                boolean panelVisible = W.i_2.e0(modelPanelVisible != null ? modelPanelVisible.getValue() : null);
                if (panelVisibleFlags != 0L) {
                    if (panelVisible) {
                        dirtyFlags |= 0x280L;
                    } else {
                        dirtyFlags |= 0x140L;
                    }
                }
                // The panels are complementary: true gives left GONE and right VISIBLE, and false
                // gives the reverse.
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

        // For example, an emptyVisible-only change (flags 0x1) skips this block because 0x1 & 0xe
        // is 0, while the empty text below still updates.
        if ((dirtyFlags & 0xeL) != 0L) {
            this.leftPanel.setVisibility(leftPanelVisibility);
            this.rightPanel.setVisibility(rightPanelVisibility);
        }
        // only on a full rebind
        if ((dirtyFlags & 0x8L) != 0L) {
            LinearLayout rightPanel = this.rightPanel;
            // Both views get identical arguments and no observed value feeds them, so they are
            // styled alike and only once.
            ViewBindings.setRoundedBackground(rightPanel, W.i_2.U(2131034157, rightPanel), 12.0F, 0, 0.0F);
            RecyclerView recyclerView = this.recyclerView;
            ViewBindings.setRoundedBackground(recyclerView, W.i_2.U(2131034157, recyclerView), 12.0F, 0, 0.0F);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            this.emptyText.setVisibility(emptyTextVisibility);
        }
    }

    @Override
    public final boolean V() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void X() {
        synchronized (this) {
            // This replaces the pending bits rather than ORing into them. 0x8 alone matches every
            // mask in R().
            mDirtyFlags = 0x8L;
        }
        c0();
    }

    @Override
    public final boolean a0(int localFieldId, int fieldId, Object object) {
        // localFieldId 0 is emptyVisible and 1 is panelVisible; other ids are ignored. Only
        // fieldId 0 marks the binding dirty.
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
}
