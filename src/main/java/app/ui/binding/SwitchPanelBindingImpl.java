/*
 * Binds a RemoteItemModel into ButtonPanelBinding's settings panel: three Boolean LiveData of the
 * model drive panel visibility, a plain boolean field drives the switch, and a full rebind draws
 * rounded backgrounds. The view constructor maps 16 slots, hands the buttons and switch to the
 * superclass and keeps the remaining containers as its own fields. executeBindings copies and
 * clears mDirtyFlags under the lock, reads only what the set bits cover, then applies each value
 * under the same mask it was read with.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.ViewBindings;
import model.RemoteItemModel;
import solmenia.app.tvremote.R;

/**
 * Dirty bits are 0x1 hidden (field 0), 0x2 bottomVisible (field 1), 0x4 topVisible (field 2) and
 * 0x10 for a full rebind from X(). 0x8 appears in every model mask and is set by setViewModel.
 */
public final class SwitchPanelBindingImpl extends ButtonPanelBinding  {

    /**
     * Slots 9 to 15 come from ids. R.id.firstPanel is a Button in slot 9, separate from the
     * firstPanel field, which is the RelativeLayout in slot 5.
     */
    public static final SparseIntArray VIEW_ID_TO_INDEX;
    static {
        VIEW_ID_TO_INDEX = new SparseIntArray();
        VIEW_ID_TO_INDEX.put(R.id.firstPanel, 0x9);
        VIEW_ID_TO_INDEX.put(R.id.buttonOne, 0xa);
        VIEW_ID_TO_INDEX.put(R.id.buttonFour, 0xb);
        VIEW_ID_TO_INDEX.put(R.id.buttonTwo, 0xc);
        VIEW_ID_TO_INDEX.put(R.id.buttonFive, 0xd);
        VIEW_ID_TO_INDEX.put(R.id.buttonSix, 0xe);
        VIEW_ID_TO_INDEX.put(R.id.buttonThree, 0xf);
    }
    /**
     * Replaced with 0x10 by invalidateAll in the constructor; elsewhere it is read and reset under
     * synchronized(this).
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final ConstraintLayout constraintRoot;
    public final ImageView logoImage;
    public final LinearLayout leftContainer;
    public final RelativeLayout firstPanel;
    public final RelativeLayout secondPanel;
    public final LinearLayout thirdContainer;
    public final RelativeLayout bottomPanel;

    public SwitchPanelBindingImpl(View root) {
        this(root, mapBindings(null, root, 16, null, VIEW_ID_TO_INDEX));
    }
    private SwitchPanelBindingImpl(View root, Object[] bindings) {
        // Slot-to-field trace: 12 becomes btnAppVersion, 10 btnContact, 15 btnFeedback, 14
        // btnPrivacy, 11 btnRate, 13 btnRemoveAds, 9 btnTutorial and 4 swRemoteLock.
        super(null, root, ((android.widget.Button) bindings[0xc]
            ), ((android.widget.Button) bindings[0xa]
            ), ((android.widget.Button) bindings[0xf]
            ), ((android.widget.Button) bindings[0xe]
            ), ((android.widget.Button) bindings[0xb]
            ), ((android.widget.Button) bindings[0xd]
            ), ((android.widget.Button) bindings[0x9]
            ), ((androidx.appcompat.widget.SwitchCompat) bindings[0x4]
            ));
        ((ConstraintLayout) bindings[0x0]).setTag(null);
        // Slots 1, 2, 3, 5, 6, 7 and 8 are kept as fields here, and each has its tag cleared after
        // assignment.
        constraintRoot = (ConstraintLayout) bindings[0x1];
        constraintRoot.setTag(null);
        logoImage = (ImageView) bindings[0x2];
        logoImage.setTag(null);
        leftContainer = (LinearLayout) bindings[0x3];
        leftContainer.setTag(null);
        firstPanel = (RelativeLayout) bindings[0x5];
        firstPanel.setTag(null);
        secondPanel = (RelativeLayout) bindings[0x6];
        secondPanel.setTag(null);
        thirdContainer = (LinearLayout) bindings[0x7];
        thirdContainer.setTag(null);
        bottomPanel = (RelativeLayout) bindings[0x8];
        bottomPanel.setTag(null);
        swRemoteLock.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x10, and every mask in executeBindings includes 0x10, so the
        // first pass runs each block.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RemoteItemModel model = this.mViewModel;
        boolean onOff;
        boolean isHidden;
        int modelBottomVisibleViewVISIBLEViewGONE;
        int modelTopVisibleViewVISIBLEViewGONE;

        if ((dirtyFlags & 0x1fL) != 0) {
            // hapticFeedbackEnabled is a plain field, not LiveData, so a change to it shows only
            // after setViewModel or a full rebind; a null model unchecks the switch.
            if ((dirtyFlags & 0x18L) != 0 && model != null) {
                // read model.hapticFeedbackEnabled
                onOff = model.hapticFeedbackEnabled;
            } else {
                onOff = false;
            }

            if ((dirtyFlags & 0x19L) != 0) {
                MutableLiveData<java.lang.Boolean> modelHiddenLive = null;
                if (model != null) {
                    // read model.mIsRemoteLockOn
                    modelHiddenLive = model.mIsRemoteLockOn;
                }
                updateLiveDataRegistration(0, modelHiddenLive);

                // Inverted: lock on gives isHidden false, while lock off, a null LiveData or a
                // null value all give true, because safeUnbox turns null into false.
                isHidden = !safeUnbox(modelHiddenLive != null ? modelHiddenLive.getValue() : null);
            } else {
                isHidden = false;
            }

            long bottomDirty = dirtyFlags & 0x1aL;
            if (bottomDirty != 0) {
                MutableLiveData<java.lang.Boolean> modelBottomVisibleLive = null;
                if (model != null) {
                    // read model.mIsUMPPrivacyOptionsRequired
                    modelBottomVisibleLive = model.mIsUMPPrivacyOptionsRequired;
                }
                updateLiveDataRegistration(1, modelBottomVisibleLive);

                // A null LiveData or value unboxes to false, so the bottom panel is GONE until the
                // model reports true.
                boolean modelBottomVisibleBoolean0 = safeUnbox(modelBottomVisibleLive != null ? modelBottomVisibleLive.getValue() : null);
                if (bottomDirty != 0) {
                    // Records the branch in bit 0x40 or 0x20 of the local copy only; mDirtyFlags
                    // is not touched.
                    dirtyFlags |= modelBottomVisibleBoolean0 ? 0x40L : 0x20L;
                }
                modelBottomVisibleViewVISIBLEViewGONE = ((modelBottomVisibleBoolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            } else {
                modelBottomVisibleViewVISIBLEViewGONE = 0;
            }

            long topDirty = dirtyFlags & 0x1cL;
            if (topDirty != 0) {
                MutableLiveData<java.lang.Boolean> modelTopVisibleLive = null;
                if (model != null) {
                    // read model.mIsRemoveAds
                    modelTopVisibleLive = model.mIsRemoveAds;
                }
                updateLiveDataRegistration(2, modelTopVisibleLive);

                boolean modelTopVisibleBoolean0 = safeUnbox(modelTopVisibleLive != null ? modelTopVisibleLive.getValue() : null);
                if (topDirty != 0) {
                    dirtyFlags |= modelTopVisibleBoolean0 ? 0x100L : 0x80L;
                }
                // Inverted relative to the bottom panel: true hides both views with GONE, and
                // false or null shows them.
                modelTopVisibleViewVISIBLEViewGONE = ((modelTopVisibleBoolean0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            } else {
                modelTopVisibleViewVISIBLEViewGONE = 0;
            }
        } else {
            // 0 equals View.VISIBLE, but these defaults are never applied, because each apply
            // block below uses the same mask as the read that would have set its value.
            modelTopVisibleViewVISIBLEViewGONE = 0;
            onOff = false;
            modelBottomVisibleViewVISIBLEViewGONE = 0;
            isHidden = false;
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.constraintRoot.setVisibility(modelTopVisibleViewVISIBLEViewGONE);
            this.secondPanel.setVisibility(modelTopVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only on a full rebind; bit 0x8 from setViewModel alone does not redraw these
            // backgrounds.
            ViewBindings.setRoundedBackground(this.logoImage, 0, 16.0F, 0, 0.0F);
            LinearLayout leftContainer = this.leftContainer;
            // getColorFromResource resolves the color through the view's context.
            ViewBindings.setRoundedBackground(leftContainer, getColorFromResource(leftContainer, 2131034164), 12.0F, 0, 0.0F);
            LinearLayout thirdContainer = this.thirdContainer;
            ViewBindings.setRoundedBackground(thirdContainer, getColorFromResource(thirdContainer, 2131034164), 12.0F, 0, 0.0F);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            ViewBindings.setHidden(this.firstPanel, isHidden);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.bottomPanel.setVisibility(modelBottomVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            SwitchCompat swRemoteLock = this.swRemoteLock;
            // Comparing first skips setChecked when the switch already shows the value, so an
            // unchanged value causes no call.
            if (swRemoteLock.isChecked() != onOff) {
                swRemoteLock.setChecked(onOff);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                LiveData data = (LiveData) object;
                // Cases 0 and 1 go through helpers, and case 2 does the same inline for 0x4; only
                // fieldId 0 sets a bit.
                return markDirtyBit0(fieldId);
            }
            case 1 : {
                LiveData data = (LiveData) object;
                return markDirtyBit1(fieldId);
            }
            case 2 : {
                LiveData data = (LiveData) object;
                boolean changed = true;
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
        }
        return false;
    }
    public final boolean markDirtyBit1(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                // Returns while still holding the lock; the monitor is released as the method
                // returns.
                return true;
            }
        }
        return false;
    }
    public final boolean markDirtyBit0(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(RemoteItemModel viewModel) {
        // Stored outside the lock; only the flag update is synchronized.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // 27 matches the only id setVariable accepts.
        notifyPropertyChanged(27);
        // requestRebind schedules the pass; with 0x8 set, every model read and the switch update
        // run then.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (27 == variableId) {
            // Any other id returns false, and a value of the wrong type throws ClassCastException
            // at the cast.
            setViewModel((RemoteItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
