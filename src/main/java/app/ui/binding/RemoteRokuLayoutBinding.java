/*
 * Holds the Roku remote layout's views and keeps three of them in step with two Boolean variables.
 * A setter stores its value, sets its dirty bit and asks for a rebind. executeBindings later takes
 * and clears the bits under the object's lock and updates only the views whose bits are set. The
 * constructor fills 28 slots from the inflated layout, hands them to RemoteControlBaseBinding and
 * starts with a full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

import app.util.ViewBindings;
import solmenia.app.tvremote.R;
import solmenia.app.tvremote.widget.RemoteButton;
import solmenia.app.tvremote.widget.RemoteImageButton;
import solmenia.app.tvremote.widget.TouchPadView;

/**
 * Binds remote_roku_layout, as RemoteControlBinding2 binds the Fire TV one: muteState (touchpad mode)
 * swaps the key block for the touchpad, powerState shows the whole layout. Bits: 0x1 muteState,
 * 0x2 powerState, 0x4 full rebind.
 */
public final class RemoteRokuLayoutBinding extends RemoteControlBaseBinding {
    /**
     * Maps a view id to its slot in the array mapBindings fills. Slots 4-27 come from here and are
     * cast to the types the base constructor takes, so a view of another type in a slot throws
     * ClassCastException.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dpad_up_button, 4);
        sViewsWithIds.put(R.id.dpad_down_button, 5);
        sViewsWithIds.put(R.id.dpad_center_button, 6);
        sViewsWithIds.put(R.id.dpad_left_button, 7);
        sViewsWithIds.put(R.id.dpad_right_button, 8);
        sViewsWithIds.put(R.id.remote_back_button, 9);
        sViewsWithIds.put(R.id.home_button, 10);
        sViewsWithIds.put(R.id.menu_button, 11);
        sViewsWithIds.put(R.id.power_button, 12);
        sViewsWithIds.put(R.id.volume_up_button, 13);
        sViewsWithIds.put(R.id.volume_down_button, 14);
        sViewsWithIds.put(R.id.mute_button, 15);
        sViewsWithIds.put(R.id.instant_replay_button, 16);
        sViewsWithIds.put(R.id.keyboard_button, 17);
        sViewsWithIds.put(R.id.input_button, 18);
        sViewsWithIds.put(R.id.play_button, 19);
        sViewsWithIds.put(R.id.voice_button, 20);
        sViewsWithIds.put(R.id.netflix_button, 21);
        sViewsWithIds.put(R.id.rewind_button, 22);
        sViewsWithIds.put(R.id.forward_button, 23);
        sViewsWithIds.put(R.id.youtube_button, 24);
        sViewsWithIds.put(R.id.apple_tv_button, 25);
        sViewsWithIds.put(R.id.media_layout, 26);
        sViewsWithIds.put(R.id.mode_group, 27);
    }

    public final ConstraintLayout mboundView0;
    public long dirtyFlags = -1;

    public RemoteRokuLayoutBinding(View root) {
        // 28 slots is one past 27, the highest slot listed in sViewsWithIds.
        this(root, mapBindings(null, root, 28, null, sViewsWithIds));
    }

    private RemoteRokuLayoutBinding(View root, Object[] bindings) {
        super(null, root, (RemoteButton) bindings[4], (RemoteButton) bindings[5],
                (RemoteButton) bindings[6], (RemoteButton) bindings[7], (RemoteButton) bindings[8],
                (RemoteImageButton) bindings[9], (RemoteImageButton) bindings[10], (RemoteImageButton) bindings[11],
                (ImageButton) bindings[12], (RemoteButton) bindings[13], (RemoteButton) bindings[14],
                (RemoteImageButton) bindings[15], (RemoteButton) bindings[16], (RemoteButton) bindings[17],
                (RemoteImageButton) bindings[18], (RemoteButton) bindings[19], (RemoteButton) bindings[20],
                (RemoteButton) bindings[21], (RemoteImageButton) bindings[22], (RemoteButton) bindings[23],
                (RemoteButton) bindings[24], (RemoteButton) bindings[25], (ConstraintLayout) bindings[3],
                (ConstraintLayout) bindings[26], (RelativeLayout) bindings[1], (SegmentedButtonGroup) bindings[27],
                (TouchPadView) bindings[2]);
        this.topLayout.setTag(null);
        this.controlsLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.touchPad.setTag(null);
        setRootTag(root);
        // Because of this call, the first pass sets both layouts' visibility and the touchpad
        // background even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x4 falls inside both the 0x5 and 0x6 masks, so it
            // alone makes every block of executeBindings run.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll until executeBindings zeroes the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setMuteState(Boolean muteState) {
        this.pendingMuteState = muteState;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public void setPowerState(Boolean powerState) {
        this.pendingPowerState = powerState;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 13 and 2 are the same ids the setters report through notifyPropertyChanged. Any other id
        // returns false, so the caller knows this binding lacks that variable.
        if (13 == variableId) {
            setMuteState((Boolean) variable);
        } else if (2 == variableId) {
            setPowerState((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // The snapshot and the clear happen in one locked step. A setter that runs during the view
        // updates below sets its bit afresh for the next pass instead of having it wiped.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Example: after only setMuteState, flags is 0x1. 0x1 & 0x5 is nonzero and 0x1 & 0x6 is
        // zero, so only this block runs.
        if ((flags & 0x5L) != 0) {
            // safeUnbox gives false for null, so an unset muteState passes false for topLayout and
            // true for controlsLayout. The two layouts always get opposite flags.
            boolean touchpad = safeUnbox(pendingMuteState);
            ViewBindings.setHidden(this.topLayout, touchpad);
            ViewBindings.setHidden(this.controlsLayout, !touchpad);
        }
        if ((flags & 0x6L) != 0) {
            // An unset or false powerState passes true as mboundView0's hidden flag.
            ViewBindings.setHidden(this.mboundView0, !safeUnbox(pendingPowerState));
        }
        // Runs only on a full rebind, since the background reads no variable.
        if ((flags & 0x4L) != 0) {
            ViewBindings.setRoundedBackground(this.touchPad, getColorFromResource(this.touchPad, 2131034168), 12.0f,
                    getColorFromResource(this.touchPad, 2131034172), 3.0f);
        }
    }
}
