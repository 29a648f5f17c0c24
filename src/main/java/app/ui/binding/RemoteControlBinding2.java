/*
 * Binds a remote-control layout to two nullable Boolean variables, connectedState and
 * pairingState, set through setVariable or their setters. Each setter stores its value, sets a
 * dirty bit and schedules a rebind. executeBindings then passes opposite hidden flags to two
 * layout areas according to the connection state, and hides or shows the root according to the
 * pairing state. Bit 0x1 is connection, 0x2 pairing and 0x4 a full invalidate, which also paints
 * the touch pad background. No LiveData is observed, so onFieldChange never asks for a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

import app.util.ViewBindings;
import solmenia.app.tvremote.widget.ButtonTouch;
import solmenia.app.tvremote.widget.ImageButtonTouch;
import solmenia.app.tvremote.widget.RemoteButton;
import solmenia.app.tvremote.widget.RemoteImageButton;
import solmenia.app.tvremote.widget.TouchPadView;

public final class RemoteControlBinding2 extends RemoteFragmentBinding2 {
  /**
   * Views looked up by id land in slots 4 to 30; slots 0 to 3 come from binding tags.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(2131231167, 4);
    sViewsWithIds.put(2131230921, 5);
    sViewsWithIds.put(2131230909, 6);
    sViewsWithIds.put(2131231463, 7);
    sViewsWithIds.put(2131231146, 8);
    sViewsWithIds.put(2131230920, 9);
    sViewsWithIds.put(2131230930, 10);
    sViewsWithIds.put(2131230876, 11);
    sViewsWithIds.put(2131230895, 12);
    sViewsWithIds.put(2131230917, 13);
    sViewsWithIds.put(2131231139, 14);
    sViewsWithIds.put(2131231175, 15);
    sViewsWithIds.put(2131230935, 16);
    sViewsWithIds.put(2131230934, 17);
    sViewsWithIds.put(2131230863, 18);
    sViewsWithIds.put(2131230888, 19);
    sViewsWithIds.put(2131230898, 20);
    sViewsWithIds.put(2131230916, 21);
    sViewsWithIds.put(2131230908, 22);
    sViewsWithIds.put(2131230883, 23);
    sViewsWithIds.put(2131230894, 24);
    sViewsWithIds.put(2131230899, 25);
    sViewsWithIds.put(2131230902, 26);
    sViewsWithIds.put(2131231136, 27);
    sViewsWithIds.put(2131230903, 28);
    sViewsWithIds.put(2131230937, 29);
    sViewsWithIds.put(2131230910, 30);
  }

  // views
  @NonNull
  public final ConstraintLayout mboundView0;
  public long dirtyFlags = -1;

  public RemoteControlBinding2(@NonNull View root) {
    // 31 slots (0 to 30) with no binding component or included layouts.
    this(null, root, mapBindings(null, root, 31, null, sViewsWithIds));
  }
  private RemoteControlBinding2(@Nullable Object bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    // The superclass takes 26 views. The fields topLayout2, centerLayout, touchPad2,
    // connectedState and pairingState used below come from it.
    super(bindingComponent, root
        , (RemoteImageButton) bindings[18]
        , (ButtonTouch) bindings[11]
        , (ImageButtonTouch) bindings[23]
        , (ImageButtonTouch) bindings[19]
        , (RemoteImageButton) bindings[24]
        , (ButtonTouch) bindings[12]
        , (RemoteImageButton) bindings[20]
        , (RemoteImageButton) bindings[25]
        , (RemoteImageButton) bindings[26]
        , (RemoteImageButton) bindings[28]
        , (RemoteImageButton) bindings[22]
        , (RemoteImageButton) bindings[6]
        , (RemoteImageButton) bindings[30]
        , (ImageButtonTouch) bindings[21]
        , (ButtonTouch) bindings[13]
        , (RemoteButton) bindings[9]
        , (RemoteImageButton) bindings[5]
        , (ButtonTouch) bindings[10]
        , (RemoteButton) bindings[17]
        , (RemoteButton) bindings[16]
        , (RemoteImageButton) bindings[29]
        , (ConstraintLayout) bindings[3]
        , (ConstraintLayout) bindings[8]
        , (RelativeLayout) bindings[1]
        , (SegmentedButtonGroup) bindings[7]
        , (TouchPadView) bindings[2]
        );
    this.topLayout2.setTag(null);
    this.centerLayout.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.touchPad2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x4 alone suffices: both state masks, 0x5 and 0x6, include it, and it is the only bit
        // that paints the touch pad.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void setConnectedState(@Nullable Boolean ConnectedState) {
    // The value is stored before 0x1 is set, so the next pass, which reads this.connectedState,
    // sees it. 7 is the id setVariable routes here.
    this.connectedState = ConnectedState;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    requestRebind();
  }

  @Override
  public final void setPairingState(@Nullable Boolean PairingState) {
    // Same pattern with bit 0x2 and id 11.
    this.pairingState = PairingState;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no registered LiveData there is no slot whose change could need a rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Bits are taken and zeroed under the lock, so a setter called during the pass sets a fresh
    // bit for the next pass.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    java.lang.Boolean connectedState = this.connectedState;
    java.lang.Boolean pairingState = this.pairingState;
    boolean pairingStateInverted = false;
    long connectedStateDirty = dirtyFlags & 0x5L;
    boolean connectedStateValue;
    boolean connectedStateInverted;

    // Example: connectedState true gives topLayout2 true and centerLayout false. False or null
    // unboxes to false and swaps the two flags.
    if (connectedStateDirty != 0) {
        connectedStateValue = safeUnbox(connectedState);
        connectedStateInverted = !connectedStateValue;
    } else {
        connectedStateValue = false;
        connectedStateInverted = false;
    }
    long pairingStateDirty = dirtyFlags & 0x6L;
    if (pairingStateDirty != 0) {
        // A null pairing state counts as false, so the root receives true.
        pairingStateInverted = !safeUnbox(pairingState);
    }
    if (connectedStateDirty != 0) {
        ViewBindings.setHidden(this.topLayout2, connectedStateValue);
        ViewBindings.setHidden(this.centerLayout, connectedStateInverted);
    }
    if (pairingStateDirty != 0) {
        // If neither 0x2 nor 0x4 was set, the root is left as it was.
        ViewBindings.setHidden(this.mboundView0, pairingStateInverted);
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // The background uses two fixed color resources resolved against the touch pad, with 12.0f
        // and 3.0f. It depends on no variable, so it runs only on a full invalidate.
        ViewBindings.setRoundedBackground(this.touchPad2, getColorFromResource(this.touchPad2, 2131034168), 12.0f, getColorFromResource(this.touchPad2, 2131034172), 3.0f);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setConnectedState((Boolean) variable);
        } else if (11 == variableId) {
            setPairingState((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
