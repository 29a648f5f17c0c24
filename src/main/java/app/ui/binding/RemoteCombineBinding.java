/*
 * Binds one RemoteViewModel onto a screen built from seven included layouts: five share
 * remote_combine_layout, one uses remote_firetv_layout and one uses remote_roku_layout. Ten
 * Boolean LiveData values of the model are observed in numbered registration slots, and a change
 * sets that slot's bit in dirtyFlags and requests a rebind. executeBindings takes and clears the
 * flags under the lock, rereads only the LiveData whose bit is set, pushes the values into the
 * child bindings' setters, then runs each child's pending bindings. Setting the model or a full
 * invalidation sets high bits that every read mask includes, so all values are reread.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.remote.click.RemoteViewModel;
import solmenia.app.tvremote.R;

public final class RemoteCombineBinding extends RemoteFragmentBinding {

    /**
     * Each array inside has 17 entries, one per binding slot; the static block fills only entry 0,
     * the root, which is where the includes hang.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(17);

    /**
     * Bit map: each LiveData slot n sets bit 1<<n (slots 0, 1, 3, 4, 6, 7, 9, 11, 12, 13), child
     * slots 2, 5, 8, 10, 14, 15 and 16 set their bits from onFieldChange, 0x20000 marks a new view
     * model and 0x40000 a full rebind. Read and reset under synchronized(this).
     */
    public long dirtyFlags;

    static {
        // Layout names are matched by position with the indexes and layoutIds arrays below;
        // reordering one array without the others hands the wrong binding type to a cast in the
        // private constructor.
        String[] layouts = {"remote_combine_layout", "remote_combine_layout", "remote_combine_layout", "remote_combine_layout", "remote_combine_layout", "remote_firetv_layout", "remote_roku_layout"};
        INCLUDES.layouts[0] = layouts;
        // Slots 1 to 5 get remote_combine_layout bindings, slot 6 the firetv one and slot 7 the
        // roku one, which is why mappedViews[6] is cast to RemoteFragmentBinding2 and
        // mappedViews[7] to RemoteControlBaseBinding.
        INCLUDES.indexes[0] = new int[]{1, 2, 3, 4, 5, 6, 7};
        INCLUDES.layoutIds[0] = new int[]{R.layout.remote_combine_layout, R.layout.remote_combine_layout, R.layout.remote_combine_layout, R.layout.remote_combine_layout, R.layout.remote_combine_layout, R.layout.remote_firetv_layout, R.layout.remote_roku_layout};
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the same lock means a change arriving during the pass sets a
        // fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // May be null; each read below then leaves its LiveData and value null, and
        // updateLiveDataRegistration with null drops the observer in that slot.
        RemoteViewModel viewModel = this.mViewModel;
        java.lang.Boolean viewModelVolumeVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelVolumeVisibleLive = null;
        java.lang.Boolean viewModelChannelVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelChannelVisibleLive = null;
        java.lang.Boolean viewModelMenuVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMenuVisibleLive = null;
        java.lang.Boolean viewModelNumpadVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNumpadVisibleLive = null;
        java.lang.Boolean viewModelPowerOn = null;
        java.lang.Boolean viewModelArrowMode = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelArrowModeLive = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPowerOnLive = null;
        java.lang.Boolean viewModelSourceVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSourceVisibleLive = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOptionsVisibleLive = null;
        java.lang.Boolean viewModelOptionsVisible = null;
        java.lang.Boolean viewModelKeypadMode = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelKeypadModeLive = null;
        java.lang.Boolean viewModelTouchpadMode = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTouchpadModeLive = null;

        // 0x63adb is the union of the ten read masks below, so a pass where only a child binding
        // bit such as 0x4 is set skips every read.
        if ((dirtyFlags & 0x63adbL) != 0) {
            // Each read block tests its own bit ORed with 0x60000, so a new view model or a full
            // rebind rereads it too. Example: if only menuVisible changed, dirtyFlags is 0x2; 0x2
            // & 0x60001 is 0, so this block is skipped, while 0x2 & 0x60002 is nonzero and only
            // menuVisible is reread.
            if ((dirtyFlags & 0x60001L) != 0) {

                if (viewModel != null) {
                    // read viewModel.volumeVisible
                    viewModelVolumeVisibleLive = viewModel.getVolumeVisible();
                }
                // Registers slot 0 against whatever LiveData the model returns now, replacing an
                // earlier registration; later changes to it reach onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelVolumeVisibleLive);

                // getValue can itself return null, and that null is passed on to the setter below
                // unchanged.
                if (viewModelVolumeVisibleLive != null) {
                    // read viewModel.volumeVisible.getValue()
                    viewModelVolumeVisible = viewModelVolumeVisibleLive.getValue();
                }
            }
            if ((dirtyFlags & 0x60002L) != 0) {

                if (viewModel != null) {
                    // read viewModel.menuVisible
                    viewModelMenuVisibleLive = viewModel.getMenuVisible();
                }
                updateLiveDataRegistration(1, viewModelMenuVisibleLive);

                if (viewModelMenuVisibleLive != null) {
                    // read viewModel.menuVisible.getValue()
                    viewModelMenuVisible = viewModelMenuVisibleLive.getValue();
                }
            }
            if ((dirtyFlags & 0x60008L) != 0) {

                if (viewModel != null) {
                    // read viewModel.numpadVisible
                    viewModelNumpadVisibleLive = viewModel.getNumpadVisible();
                }
                // The slot number equals the bit position: numpadVisible uses slot 3 and bit 0x8,
                // so onFieldChange case 3 sets the bit this block tests.
                updateLiveDataRegistration(3, viewModelNumpadVisibleLive);

                if (viewModelNumpadVisibleLive != null) {
                    // read viewModel.numpadVisible.getValue()
                    viewModelNumpadVisible = viewModelNumpadVisibleLive.getValue();
                }
            }
            if ((dirtyFlags & 0x60010L) != 0) {

                if (viewModel != null) {
                    // read viewModel.arrowMode
                    viewModelArrowModeLive = viewModel.getArrowMode();
                }
                updateLiveDataRegistration(4, viewModelArrowModeLive);

                if (viewModelArrowModeLive != null) {
                    // read viewModel.arrowMode.getValue()
                    viewModelArrowMode = viewModelArrowModeLive.getValue();
                }
            }
            if ((dirtyFlags & 0x60040L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sourceVisible
                    viewModelSourceVisibleLive = viewModel.getSourceVisible();
                }
                updateLiveDataRegistration(6, viewModelSourceVisibleLive);

                if (viewModelSourceVisibleLive != null) {
                    // read viewModel.sourceVisible.getValue()
                    viewModelSourceVisible = viewModelSourceVisibleLive.getValue();
                }
            }
            if ((dirtyFlags & 0x60080L) != 0) {

                if (viewModel != null) {
                    // read viewModel.keypadMode
                    viewModelKeypadModeLive = viewModel.getKeypadMode();
                }
                updateLiveDataRegistration(7, viewModelKeypadModeLive);

                if (viewModelKeypadModeLive != null) {
                    // read viewModel.keypadMode.getValue()
                    viewModelKeypadMode = viewModelKeypadModeLive.getValue();
                }
            }
            if ((dirtyFlags & 0x60200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.touchpadMode
                    viewModelTouchpadModeLive = viewModel.getTouchpadMode();
                }
                updateLiveDataRegistration(9, viewModelTouchpadModeLive);

                if (viewModelTouchpadModeLive != null) {
                    // read viewModel.touchpadMode.getValue()
                    viewModelTouchpadMode = viewModelTouchpadModeLive.getValue();
                }
            }
            if ((dirtyFlags & 0x60800L) != 0) {

                if (viewModel != null) {
                    // read viewModel.powerOn
                    viewModelPowerOnLive = viewModel.getPowerOn();
                }
                updateLiveDataRegistration(11, viewModelPowerOnLive);

                if (viewModelPowerOnLive != null) {
                    // read viewModel.powerOn.getValue()
                    viewModelPowerOn = viewModelPowerOnLive.getValue();
                }
            }
            if ((dirtyFlags & 0x61000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.optionsVisible
                    viewModelOptionsVisibleLive = viewModel.getOptionsVisible();
                }
                updateLiveDataRegistration(12, viewModelOptionsVisibleLive);

                if (viewModelOptionsVisibleLive != null) {
                    // read viewModel.optionsVisible.getValue()
                    viewModelOptionsVisible = viewModelOptionsVisibleLive.getValue();
                }
            }
            if ((dirtyFlags & 0x62000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.channelVisible
                    viewModelChannelVisibleLive = viewModel.getChannelVisible();
                }
                updateLiveDataRegistration(13, viewModelChannelVisibleLive);

                if (viewModelChannelVisibleLive != null) {
                    // read viewModel.channelVisible.getValue()
                    viewModelChannelVisible = viewModelChannelVisibleLive.getValue();
                }
            }
        }
        // Each apply block uses exactly the mask of its read block, so a value left null because
        // its read was skipped is never pushed to a child.
        if ((dirtyFlags & 0x60008L) != 0) {

            this.topButtons.setKeyboardVisible(viewModelNumpadVisible);
        }
        if ((dirtyFlags & 0x60010L) != 0) {

            // One arrowMode value fans out to setMuteState on all five remote_combine_layout
            // children.
            this.topButtons.setMuteState(viewModelArrowMode);
            this.leftButtons.setMuteState(viewModelArrowMode);
            this.centerButtons.setMuteState(viewModelArrowMode);
            this.rightButtons.setMuteState(viewModelArrowMode);
            this.bottomButtons.setMuteState(viewModelArrowMode);
        }
        if ((dirtyFlags & 0x60200L) != 0) {

            // touchpadMode drives one setter on each of the seven children, including
            // setConnectedState on the firetv binding and setMuteState on the roku binding.
            this.topButtons.setTouchPadVisible(viewModelTouchpadMode);
            this.visibilityState.setConnectedState(viewModelTouchpadMode);
            this.leftButtons.setMediaVisible(viewModelTouchpadMode);
            this.powerButtons.setMuteState(viewModelTouchpadMode);
            this.centerButtons.setTouchPadVisible(viewModelTouchpadMode);
            this.rightButtons.setTouchPadVisible(viewModelTouchpadMode);
            this.bottomButtons.setTouchPadVisible(viewModelTouchpadMode);
        }
        if ((dirtyFlags & 0x40000L) != 0) {
            // fixed labels and icons, applied only on a full rebind

            this.topButtons.setMediaVisible(false);
            // The same setter names repeat for each child with different literals; for example
            // bottomButtons gets setPowerState(false) while the other four get true. The view
            // model bit 0x20000 alone does not reach this block, so swapping the model leaves
            // these values as they were.
            this.topButtons.setInputLabel("INFO");
            this.topButtons.setBrightnessLevel(2131624178);
            this.topButtons.setFooterText("SETTINGS");
            this.topButtons.setTimerSeconds(2131624248);
            this.topButtons.setDeviceName("BACK");
            this.topButtons.setAppName("Back");
            this.topButtons.setTitleText("");
            this.topButtons.setSubtitleText("PRE-CH");
            this.topButtons.setHintText("MENU");
            this.topButtons.setSignalStrength(2131624146);
            this.topButtons.setStatusText("GUIDE");
            this.topButtons.setVolumeLevel(2131624175);
            this.topButtons.setPowerState(true);
            this.topButtons.setMenuVisible(false);
            this.topButtons.setNumpadVisible(false);
            this.topButtons.setChannelNumber(2131624187);
            this.leftButtons.setTouchPadVisible(false);
            this.leftButtons.setInputLabel("3D MODE");
            this.leftButtons.setBrightnessLevel(2131623983);
            this.leftButtons.setFooterText("GUIDE");
            this.leftButtons.setTimerSeconds(2131624175);
            this.leftButtons.setDeviceName("BACK");
            this.leftButtons.setAppName("Back");
            this.leftButtons.setTitleText("CH LIST");
            this.leftButtons.setSubtitleText("DASH");
            this.leftButtons.setHintText("MENU");
            this.leftButtons.setSignalStrength(2131624146);
            this.leftButtons.setStatusText("SOURCE");
            this.leftButtons.setVolumeLevel(2131624251);
            this.leftButtons.setPowerState(true);
            this.leftButtons.setMenuVisible(true);
            this.leftButtons.setNumpadVisible(false);
            this.leftButtons.setChannelNumber(2131624185);
            this.centerButtons.setMediaVisible(false);
            this.centerButtons.setInputLabel("TOOLS");
            this.centerButtons.setBrightnessLevel(2131624257);
            this.centerButtons.setFooterText("INFO");
            this.centerButtons.setTimerSeconds(2131624178);
            this.centerButtons.setDeviceName("RETURN");
            this.centerButtons.setAppName("Return");
            this.centerButtons.setTitleText("TTX/MIX");
            this.centerButtons.setSubtitleText("PRE-CH");
            this.centerButtons.setHintText("MENU");
            this.centerButtons.setSignalStrength(2131624146);
            this.centerButtons.setStatusText("SOURCE");
            this.centerButtons.setVolumeLevel(2131624251);
            this.centerButtons.setPowerState(true);
            this.centerButtons.setMenuVisible(true);
            this.centerButtons.setNumpadVisible(true);
            this.centerButtons.setChannelNumber(2131624185);
            this.rightButtons.setMediaVisible(false);
            this.rightButtons.setInputLabel("HELP");
            this.rightButtons.setBrightnessLevel(2131624178);
            this.rightButtons.setFooterText("OPTIONS");
            this.rightButtons.setTimerSeconds(2131624248);
            this.rightButtons.setDeviceName("BACK");
            this.rightButtons.setAppName("Back");
            this.rightButtons.setTitleText("\u2022");
            this.rightButtons.setSubtitleText("CC");
            this.rightButtons.setHintText("AUDIO");
            this.rightButtons.setSignalStrength(2131624118);
            this.rightButtons.setStatusText("INPUT");
            this.rightButtons.setVolumeLevel(2131624251);
            this.rightButtons.setPowerState(true);
            this.rightButtons.setMenuVisible(true);
            this.rightButtons.setNumpadVisible(false);
            this.rightButtons.setChannelNumber(2131624187);
            this.bottomButtons.setMediaVisible(false);
            this.bottomButtons.setInputLabel("INFO");
            this.bottomButtons.setBrightnessLevel(2131624178);
            this.bottomButtons.setFooterText("SETTINGS");
            this.bottomButtons.setTimerSeconds(2131624248);
            this.bottomButtons.setDeviceName("BACK");
            this.bottomButtons.setAppName("Back");
            this.bottomButtons.setTitleText("");
            this.bottomButtons.setSubtitleText("PRE-CH");
            this.bottomButtons.setHintText("CC");
            this.bottomButtons.setSignalStrength(2131624118);
            this.bottomButtons.setStatusText("INPUT");
            this.bottomButtons.setVolumeLevel(2131624251);
            this.bottomButtons.setPowerState(false);
            this.bottomButtons.setMenuVisible(false);
            this.bottomButtons.setNumpadVisible(false);
            this.bottomButtons.setChannelNumber(2131624185);
        }
        if ((dirtyFlags & 0x60080L) != 0) {

            // This block runs after the constant block, so within one full rebind setInputVisible
            // reaches each child after its fixed setters.
            this.topButtons.setInputVisible(viewModelKeypadMode);
            this.leftButtons.setInputVisible(viewModelKeypadMode);
            this.centerButtons.setInputVisible(viewModelKeypadMode);
            this.rightButtons.setInputVisible(viewModelKeypadMode);
            this.bottomButtons.setInputVisible(viewModelKeypadMode);
        }
        if ((dirtyFlags & 0x60002L) != 0) {

            // menuVisible is shown only through the firetv binding's setPairingState.
            this.visibilityState.setPairingState(viewModelMenuVisible);
        }
        if ((dirtyFlags & 0x62000L) != 0) {

            // Each remote_combine_layout child gets setKeyboardVisible from a different LiveData:
            // top from numpadVisible, left from channelVisible, center from volumeVisible, right
            // from optionsVisible and bottom from sourceVisible.
            this.leftButtons.setKeyboardVisible(viewModelChannelVisible);
        }
        if ((dirtyFlags & 0x60800L) != 0) {

            // powerOn reaches only the roku binding.
            this.powerButtons.setPowerState(viewModelPowerOn);
        }
        if ((dirtyFlags & 0x60001L) != 0) {

            this.centerButtons.setKeyboardVisible(viewModelVolumeVisible);
        }
        if ((dirtyFlags & 0x61000L) != 0) {

            this.rightButtons.setKeyboardVisible(viewModelOptionsVisible);
        }
        if ((dirtyFlags & 0x60040L) != 0) {

            this.bottomButtons.setKeyboardVisible(viewModelSourceVisible);
        }
        // Runs each child's pending work now, after all setters above, so children show this
        // pass's values without waiting for their own scheduled rebind. The order matches
        // invalidateAll and hasPendingBindings.
        executeBindingsOn(this.centerButtons);
        executeBindingsOn(this.leftButtons);
        executeBindingsOn(this.bottomButtons);
        executeBindingsOn(this.topButtons);
        executeBindingsOn(this.rightButtons);
        executeBindingsOn(this.visibilityState);
        executeBindingsOn(this.powerButtons);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Own flags are checked under the lock; children are asked outside it, and the first one
        // with pending work ends the search.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (centerButtons.hasPendingBindings()) {
            return true;
        }
        if (leftButtons.hasPendingBindings()) {
            return true;
        }
        if (bottomButtons.hasPendingBindings()) {
            return true;
        }
        if (topButtons.hasPendingBindings()) {
            return true;
        }
        if (rightButtons.hasPendingBindings()) {
            return true;
        }
        if (visibilityState.hasPendingBindings()) {
            return true;
        }
        if (powerButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public RemoteCombineBinding(Object bindingComponent, View root, app.ui.binding.RemoteControlBinding topButtons, app.ui.binding.RemoteFragmentBinding2 visibilityState, app.ui.binding.RemoteControlBinding leftButtons, app.ui.binding.RemoteControlBaseBinding powerButtons, app.ui.binding.RemoteControlBinding centerButtons, app.ui.binding.RemoteControlBinding rightButtons, app.ui.binding.RemoteControlBinding bottomButtons) {
        super(bindingComponent, root, topButtons, visibilityState, leftButtons, powerButtons, centerButtons, rightButtons, bottomButtons);
    }

    public RemoteCombineBinding(View view) {
        // This is the only layout that passes an includes table and null for the ids table.
        // Slots 1 to 7 are included-layout bindings, not views. The count of 8 is one more than
        // the highest slot read.
        this(view, mapBindings(null, view, 8, INCLUDES, null));
    }

    private RemoteCombineBinding(View view, Object[] mappedViews) {
        // The arguments follow the constructor's parameter order, not slot order.
        this(null, view, (RemoteControlBinding) mappedViews[4], (RemoteFragmentBinding2) mappedViews[6],
                (RemoteControlBinding) mappedViews[2], (RemoteControlBaseBinding) mappedViews[7],
                (RemoteControlBinding) mappedViews[1], (RemoteControlBinding) mappedViews[5],
                (RemoteControlBinding) mappedViews[3]);
        // The -1 is short-lived: invalidateAll at the end of this constructor replaces it with
        // 0x40000.
        this.dirtyFlags = -1L;
        // Link each included layout's binding back to this binding.
        setContainedBinding(this.topButtons);
        setContainedBinding(this.visibilityState);
        setContainedBinding(this.leftButtons);
        setContainedBinding(this.powerButtons);
        setContainedBinding(this.centerButtons);
        setContainedBinding(this.rightButtons);
        setContainedBinding(this.bottomButtons);
        ((RelativeLayout) mappedViews[0]).setTag(null);
        // setRootTag tags the root view with this binding so the binding can be found from the
        // view later.
        setRootTag(view);
        // Sets 0x40000 and resets every child, so the first executeBindings applies the constants
        // and reads every LiveData.
        invalidateAll();
    }

    @Override
    public void setViewModel(RemoteViewModel viewModel) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20000L;
        }
        // 27 is the variable id this binding answers to in setVariable; observers of the binding
        // are told that variable changed.
        notifyPropertyChanged(27);
        // requestRebind schedules executeBindings rather than running it here; the 0x20000 bit
        // makes every read block run then.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false and leaves the model alone; a value of the wrong type for id
        // 27 throws ClassCastException at the cast.
        if (27 == variableId) {
            setViewModel((RemoteViewModel) variable);
            return true;
        }
        return false;
    }
    /**
     * Replaces any pending bits with 0x40000 rather than ORing it in. That is enough because every
     * mask in R() includes it. Children are reset in the same order, then requestRebind() is called last.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x40000L;
        }
        centerButtons.invalidateAll();
        leftButtons.invalidateAll();
        bottomButtons.invalidateAll();
        topButtons.invalidateAll();
        rightButtons.invalidateAll();
        visibilityState.invalidateAll();
        powerButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Read only by case 16; the other cases return their helper's result directly.
        boolean changed = false;
        // Returning true makes the binding request a rebind. LiveData observers report fieldId 0,
        // so each LiveData case sets its bit on every change.
        switch (localFieldId) {
            case 0 : {
                LiveData data = (LiveData) object;
                return markDirtyBit0(fieldId);
            }
            case 1 : {
                LiveData data = (LiveData) object;
                return markDirtyBit1(fieldId);
            }
            case 2 : {
                // The cast object is not read; only fieldId decides whether the slot's bit is set.
                app.ui.binding.RemoteControlBinding binding = (app.ui.binding.RemoteControlBinding) object;
                return markDirtyBit2(fieldId);
            }
            case 3 : {
                LiveData data = (LiveData) object;
                return markDirtyBit3(fieldId);
            }
            case 4 : {
                LiveData data = (LiveData) object;
                return markDirtyBit4(fieldId);
            }
            case 5 : {
                app.ui.binding.RemoteControlBinding binding = (app.ui.binding.RemoteControlBinding) object;
                return markDirtyBit5(fieldId);
            }
            case 6 : {
                LiveData data = (LiveData) object;
                return markDirtyBit6(fieldId);
            }
            case 7 : {
                LiveData data = (LiveData) object;
                return markDirtyBit7(fieldId);
            }
            case 8 : {
                app.ui.binding.RemoteControlBaseBinding binding = (app.ui.binding.RemoteControlBaseBinding) object;
                return markDirtyBit8(fieldId);
            }
            case 9 : {
                LiveData data = (LiveData) object;
                return markDirtyBit9(fieldId);
            }
            case 10 : {
                app.ui.binding.RemoteControlBinding binding = (app.ui.binding.RemoteControlBinding) object;
                return markDirtyBit10(fieldId);
            }
            case 11 : {
                LiveData data = (LiveData) object;
                return markDirtyBit11(fieldId);
            }
            case 12 : {
                LiveData data = (LiveData) object;
                return markDirtyBit12(fieldId);
            }
            case 13 : {
                LiveData data = (LiveData) object;
                return markDirtyBit13(fieldId);
            }
            case 14 : {
                app.ui.binding.RemoteControlBinding binding = (app.ui.binding.RemoteControlBinding) object;
                return markDirtyBit14(fieldId);
            }
            case 15 : {
                app.ui.binding.RemoteControlBinding binding = (app.ui.binding.RemoteControlBinding) object;
                return markDirtyBit15(fieldId);
            }
            case 16 : {
                app.ui.binding.RemoteFragmentBinding2 binding = (app.ui.binding.RemoteFragmentBinding2) object;
                // Same rule as the markDirtyBit helpers, written inline: fieldId 0 sets bit 16,
                // 0x10000.
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 0x10000L;
                        changed = true;
                    }
                }
                return changed;
            }
            default :
                return false;
        }
    }
    /**
     * Each markDirtyBitN sets bit 1<<N only when fieldId is 0 and reports whether it did; here N
     * is 0, giving 0x1 for volumeVisible. Other fieldIds return false and change nothing.
     */
    public final boolean markDirtyBit0(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Placed out of numeric order; 0x2000 is 1<<13, the channelVisible bit.
     */
    public final boolean markDirtyBit13(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit1(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit2(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit3(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit4(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit5(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit6(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit7(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit8(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit9(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit10(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit11(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit12(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit14(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit15(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // LiveData registered through updateLiveDataRegistration is observed only while a
        // lifecycle owner is set, so the owner is also passed to every child.
        super.setLifecycleOwner(lifecycleOwner);
        centerButtons.setLifecycleOwner(lifecycleOwner);
        leftButtons.setLifecycleOwner(lifecycleOwner);
        bottomButtons.setLifecycleOwner(lifecycleOwner);
        topButtons.setLifecycleOwner(lifecycleOwner);
        rightButtons.setLifecycleOwner(lifecycleOwner);
        visibilityState.setLifecycleOwner(lifecycleOwner);
        powerButtons.setLifecycleOwner(lifecycleOwner);
    }
}
