package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

import adapters.TextBindingAdapter;
import app.util.ViewBindings;
import solmenia.app.tvremote.widget.RemoteButton;
import solmenia.app.tvremote.widget.RemoteImageButton;
import solmenia.app.tvremote.widget.TouchPadView;
import W.i_2;

/**
 * Data binding implementation that pushes the bound values into the remote views.
 */
public final class RemoteFragmentBindingImpl extends ButtonStateModel {

    // Maps view ids to their index in the bindings array
    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    /**
     * Every bit starts set, but the constructor's X() replaces this with 0x200000 before any pass
     * runs. Bits 0x1 to 0x100000 each belong to one setter below (0x1 panelVisible, 0x2
     * timerSeconds, 0x4 inputVisible, 0x8 labelValue, 0x10 subtitleValue, 0x20 deviceName, 0x40
     * hintText, 0x80 channelNumber, 0x100 brightnessLevel, 0x200 titleText, 0x400 powerState,
     * 0x800 subtitleText, 0x1000 muteState, 0x2000 appName, 0x4000 mediaVisible, 0x8000
     * touchPadVisible, 0x10000 inputLabel, 0x20000 signalStrength, 0x40000 keyboardVisible,
     * 0x80000 labelIconRes, 0x100000 numpadVisible); 0x200000 means rebind everything.
     */
    public long mDirtyFlags = -1L;
    /**
     * Views that R() writes and that the base class does not hold; each is taken from its slot in
     * the constructor.
     */
    public final ConstraintLayout rootLayout;
    public final TextView labelText;
    public final ImageView labelIcon;
    public final TextView subtitleText2;
    public final ImageView subtitleIcon;
    public final TextView captionText;
    public final TextView hintText2;
    public final ImageView badgeIcon;
    public final TextView badgeText;
    public final ImageView statusIcon;
    public final ImageView powerIcon;
    public final ConstraintLayout footerLayout;

    static {
        // Indexes run from 29 to 80 with no repeats, and the constructor passes 81 as the slot
        // count, one more than the highest index; a new entry past 80 needs that count raised too.
        VIEW_INDEXES.put(2131231167, 29);
        VIEW_INDEXES.put(2131230888, 30);
        VIEW_INDEXES.put(2131230909, 31);
        VIEW_INDEXES.put(2131231463, 32);
        VIEW_INDEXES.put(2131231146, 33);
        VIEW_INDEXES.put(2131231158, 34);
        VIEW_INDEXES.put(2131231156, 35);
        VIEW_INDEXES.put(2131231141, 36);
        VIEW_INDEXES.put(2131230880, 37);
        VIEW_INDEXES.put(2131231142, 38);
        VIEW_INDEXES.put(2131230864, 39);
        VIEW_INDEXES.put(2131230879, 40);
        VIEW_INDEXES.put(2131230852, 41);
        VIEW_INDEXES.put(2131230853, 42);
        VIEW_INDEXES.put(2131230854, 43);
        VIEW_INDEXES.put(2131230855, 44);
        VIEW_INDEXES.put(2131230856, 45);
        VIEW_INDEXES.put(2131230857, 46);
        VIEW_INDEXES.put(2131230858, 47);
        VIEW_INDEXES.put(2131230859, 48);
        VIEW_INDEXES.put(2131230860, 49);
        VIEW_INDEXES.put(2131230851, 50);
        VIEW_INDEXES.put(2131230925, 51);
        VIEW_INDEXES.put(2131230927, 52);
        VIEW_INDEXES.put(2131230863, 53);
        VIEW_INDEXES.put(2131230878, 54);
        VIEW_INDEXES.put(2131230877, 55);
        VIEW_INDEXES.put(2131230930, 56);
        VIEW_INDEXES.put(2131230876, 57);
        VIEW_INDEXES.put(2131230895, 58);
        VIEW_INDEXES.put(2131230917, 59);
        VIEW_INDEXES.put(2131231139, 60);
        VIEW_INDEXES.put(2131231153, 61);
        VIEW_INDEXES.put(2131230907, 62);
        VIEW_INDEXES.put(2131230905, 63);
        VIEW_INDEXES.put(2131230924, 64);
        VIEW_INDEXES.put(2131231154, 65);
        VIEW_INDEXES.put(2131230884, 66);
        VIEW_INDEXES.put(2131230916, 67);
        VIEW_INDEXES.put(2131230913, 68);
        VIEW_INDEXES.put(2131230935, 69);
        VIEW_INDEXES.put(2131231566, 70);
        VIEW_INDEXES.put(2131230934, 71);
        VIEW_INDEXES.put(2131230926, 72);
        VIEW_INDEXES.put(2131230902, 73);
        VIEW_INDEXES.put(2131230867, 74);
        VIEW_INDEXES.put(2131230870, 75);
        VIEW_INDEXES.put(2131231548, 76);
        VIEW_INDEXES.put(2131230869, 77);
        VIEW_INDEXES.put(2131231136, 78);
        VIEW_INDEXES.put(2131230903, 79);
        VIEW_INDEXES.put(2131230937, 80);
    }

    public RemoteFragmentBindingImpl(View view) {
        // 81 is the slot count and must stay above every index used in this class, including the
        // ones in VIEW_INDEXES.
        this(view, i_2.Z(view, 81, null, VIEW_INDEXES));
    }

    /**
     * The arguments are positional and must follow the base class's parameter order exactly; a
     * slot holding a different view type fails with ClassCastException here.
     */
    private RemoteFragmentBindingImpl(View view, Object[] bindings) {
        super(null, view,
            (RemoteButton) bindings[50],
            (RemoteButton) bindings[41],
            (RemoteButton) bindings[42],
            (RemoteButton) bindings[43],
            (RemoteButton) bindings[44],
            (RemoteButton) bindings[45],
            (RemoteButton) bindings[46],
            (RemoteButton) bindings[47],
            (RemoteButton) bindings[48],
            (RemoteButton) bindings[49],
            (RemoteImageButton) bindings[28],
            (RemoteButton) bindings[53],
            (RemoteButton) bindings[39],
            (RemoteButton) bindings[6],
            (RemoteButton) bindings[13],
            (RemoteButton) bindings[74],
            (RemoteButton) bindings[77],
            (RemoteButton) bindings[75],
            (RemoteButton) bindings[57],
            (RemoteButton) bindings[55],
            (RemoteButton) bindings[54],
            (RemoteButton) bindings[40],
            (RemoteButton) bindings[37],
            (RemoteImageButton) bindings[66],
            (RemoteButton) bindings[11],
            (RemoteImageButton) bindings[30],
            (RemoteButton) bindings[58],
            (RemoteButton) bindings[15],
            (RemoteButton) bindings[73],
            (RemoteImageButton) bindings[79],
            (RemoteImageButton) bindings[63],
            (RemoteImageButton) bindings[62],
            (RemoteImageButton) bindings[31],
            (RemoteImageButton) bindings[68],
            (RemoteButton) bindings[10],
            (RemoteImageButton) bindings[67],
            (RemoteButton) bindings[59],
            (RemoteButton) bindings[16],
            (RemoteImageButton) bindings[64],
            (RemoteButton) bindings[51],
            (RemoteButton) bindings[72],
            (RemoteButton) bindings[52],
            (RemoteButton) bindings[56],
            (RemoteButton) bindings[71],
            (RemoteButton) bindings[69],
            (RemoteButton) bindings[12],
            (RemoteImageButton) bindings[80],
            (ConstraintLayout) bindings[23],
            (ConstraintLayout) bindings[17],
            (ConstraintLayout) bindings[33],
            (LinearLayout) bindings[14],
            (RelativeLayout) bindings[35],
            (RelativeLayout) bindings[34],
            (RelativeLayout) bindings[7],
            (RelativeLayout) bindings[1],
            (SegmentedButtonGroup) bindings[5],
            (SegmentedButtonGroup) bindings[32],
            (TouchPadView) bindings[3],
            (TouchPadView) bindings[2],
            (TouchPadView) bindings[8]
        );
        // Views without a field; the casts only check their types
        LinearLayout layout78 = (LinearLayout) bindings[78];
        LinearLayout layout60 = (LinearLayout) bindings[60];
        LinearLayout layout36 = (LinearLayout) bindings[36];
        LinearLayout layout38 = (LinearLayout) bindings[38];
        RelativeLayout layout61 = (RelativeLayout) bindings[61];
        RelativeLayout layout65 = (RelativeLayout) bindings[65];
        RelativeLayout layout29 = (RelativeLayout) bindings[29];
        TextView text76 = (TextView) bindings[76];
        TextView text70 = (TextView) bindings[70];
        // Each view whose tag is cleared here is one that R() writes.
        this.iconButton.setTag(null);
        this.appNameButton.setTag(null);
        this.firstColorButton.setTag(null);
        this.secondColorButton.setTag(null);
        this.subtitleButton.setTag(null);
        this.thirdColorButton.setTag(null);
        this.inputLabelButton.setTag(null);
        this.fourthColorButton.setTag(null);
        this.firstPowerLayout.setTag(null);
        this.secondPowerLayout.setTag(null);
        this.inputLayout.setTag(null);
        this.mediaLayout.setTag(null);
        this.panelLayout.setTag(null);
        // Slot 0 is the root view of the layout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (TextView) bindings[18];
        this.labelText.setTag(null);
        this.labelIcon = (ImageView) bindings[19];
        this.labelIcon.setTag(null);
        this.subtitleText2 = (TextView) bindings[20];
        this.subtitleText2.setTag(null);
        this.subtitleIcon = (ImageView) bindings[21];
        this.subtitleIcon.setTag(null);
        this.captionText = (TextView) bindings[22];
        this.captionText.setTag(null);
        this.hintText2 = (TextView) bindings[24];
        this.hintText2.setTag(null);
        this.badgeIcon = (ImageView) bindings[25];
        this.badgeIcon.setTag(null);
        this.badgeText = (TextView) bindings[26];
        this.badgeText.setTag(null);
        this.statusIcon = (ImageView) bindings[27];
        this.statusIcon.setTag(null);
        this.powerIcon = (ImageView) bindings[4];
        this.powerIcon.setTag(null);
        this.footerLayout = (ConstraintLayout) bindings[9];
        this.footerLayout.setTag(null);
        this.segmentedGroup.setTag(null);
        this.firstTouchPad.setTag(null);
        this.secondTouchPad.setTag(null);
        this.thirdTouchPad.setTag(null);
        // X() comes last so that the first pass only runs once every view field has been assigned.
        g0(view);
        X();
    }

    @Override
    public final void setPowerState(Boolean powerState) {
        // The value is stored before the bit is set, so a pass that sees the bit reads this value
        // or a newer one. Every setter below follows the same order.
        this.powerState = powerState;
        synchronized(this) { this.mDirtyFlags |= 0x400L; }
        C(2);
        c0();
    }

    @Override
    public final void setMuteState(Boolean muteState) {
        this.muteState = muteState;
        synchronized(this) { this.mDirtyFlags |= 0x1000L; }
        C(13);
        c0();
    }

    /**
     * Applies pending changes to the views, touching only those whose bit, or the full-rebind bit,
     * is set in the snapshot.
     */
    @Override
    public final void R() {
        long localDirtyFlags;
        // Flags are copied and cleared under the lock, so a setter that runs during this pass sets
        // a fresh bit and gets picked up by the next pass.
        synchronized(this) {
            localDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Fields are read after the lock is released; a value set in between is applied now and
        // again on the next pass.
        java.lang.Boolean localVarPanelVisible = this.panelVisible;
        java.lang.Integer localVarTimerSeconds = this.timerSeconds;
        java.lang.Boolean localVarInputVisible = this.inputVisible;
        java.lang.String localVarLabelValue = this.labelValue;
        java.lang.String localVarSubtitleValue = this.subtitleValue;
        java.lang.String localVarDeviceName = this.deviceName;
        java.lang.String localVarHintText = this.hintText;
        java.lang.Integer localVarChannelNumber = this.channelNumber;
        java.lang.Integer localVarBrightnessLevel = this.brightnessLevel;
        java.lang.String localVarTitleText = this.titleText;
        java.lang.Boolean localVarPowerState = this.powerState;
        java.lang.String localVarSubtitleText = this.subtitleText;
        java.lang.Boolean localVarMuteState = this.muteState;
        java.lang.String localVarAppName = this.appName;
        java.lang.Boolean localVarMediaVisible = this.mediaVisible;
        java.lang.Boolean localVarTouchPadVisible = this.touchPadVisible;
        java.lang.String localVarInputLabel = this.inputLabel;
        java.lang.Integer localVarSignalStrength = this.signalStrength;
        java.lang.Boolean localVarKeyboardVisible = this.keyboardVisible;
        java.lang.Integer localVarLabelIconRes = this.labelIconRes;
        java.lang.Boolean localVarNumpadVisible = this.numpadVisible;

        // Negated flags: true hides the views bound to them
        boolean booleanPanelVisible = false;
        // Every mask ORs in 0x200000, so a full rebind refreshes each view. For example, 0x200001
        // is panelVisible (0x1) plus the full-rebind bit.
        if ((localDirtyFlags & 0x200001L) != 0) {
            booleanPanelVisible = !i_2.e0(localVarPanelVisible);
        }
        boolean booleanInputVisible = false;
        if ((localDirtyFlags & 0x200004L) != 0) {
            booleanInputVisible = !i_2.e0(localVarInputVisible);
        }
        boolean booleanPowerState = false;
        if ((localDirtyFlags & 0x200400L) != 0) {
            booleanPowerState = !i_2.e0(localVarPowerState);
        }
        boolean booleanMuteState = false;
        if ((localDirtyFlags & 0x201000L) != 0) {
            booleanMuteState = !i_2.e0(localVarMuteState);
        }
        boolean booleanMediaVisible = false;
        if ((localDirtyFlags & 0x204000L) != 0) {
            booleanMediaVisible = !i_2.e0(localVarMediaVisible);
        }
        // INVISIBLE, unlike GONE, keeps the view's space in the layout, so hiding it does not
        // shift its neighbours.
        int touchPadVisibility = View.VISIBLE;
        if ((localDirtyFlags & 0x208000L) != 0) {
            boolean touchPadShown = i_2.e0(localVarTouchPadVisible);
            if ((localDirtyFlags & 0x208000L) != 0) {
                // These bits go only into the local copy and do not reach mDirtyFlags.
                localDirtyFlags |= touchPadShown ? 0x800000L : 0x400000L;
            }
            touchPadVisibility = touchPadShown ? View.VISIBLE : View.INVISIBLE;
        }
        boolean booleanKeyboardVisible = false;
        if ((localDirtyFlags & 0x240000L) != 0) {
            booleanKeyboardVisible = !i_2.e0(localVarKeyboardVisible);
        }
        boolean booleanNumpadVisible = false;
        if ((localDirtyFlags & 0x300000L) != 0) {
            booleanNumpadVisible = !i_2.e0(localVarNumpadVisible);
        }

        // The image source is an Integer, and both fallbacks are null.
        if ((localDirtyFlags & 0x200002L) != 0) {
            ViewBindings.loadImageWithFallback(this.iconButton, localVarTimerSeconds, null, null);
        }
        if ((localDirtyFlags & 0x202000L) != 0) {
            TextBindingAdapter.setText(this.appNameButton, localVarAppName);
        }
        // All four colour buttons are shown or hidden together by keyboardVisible.
        if ((localDirtyFlags & 0x240000L) != 0) {
            ViewBindings.setHidden(this.firstColorButton, booleanKeyboardVisible);
            ViewBindings.setHidden(this.secondColorButton, booleanKeyboardVisible);
            ViewBindings.setHidden(this.thirdColorButton, booleanKeyboardVisible);
            ViewBindings.setHidden(this.fourthColorButton, booleanKeyboardVisible);
        }
        // 0x200000 is only set by a full rebind
        if ((localDirtyFlags & 0x200000L) != 0) {
            // None of these arguments depends on a bound value, so no other bit needs to refresh
            // them.
            ViewBindings.setRoundedBackground(this.firstColorButton,
                i_2.U(2131034223, this.firstColorButton), 8.0F, 0, 0.0F);
            ViewBindings.setRoundedBackground(this.secondColorButton,
                i_2.U(2131034152, this.secondColorButton), 8.0F, 0, 0.0F);
            ViewBindings.setRoundedBackground(this.thirdColorButton,
                i_2.U(2131034112, this.thirdColorButton), 8.0F, 0, 0.0F);
            ViewBindings.setRoundedBackground(this.fourthColorButton,
                i_2.U(2131034186, this.fourthColorButton), 8.0F, 0, 0.0F);
            ViewBindings.setRoundedBackground(this.firstTouchPad,
                i_2.U(2131034168, this.firstTouchPad), 12.0F, i_2.U(2131034172, this.firstTouchPad), 3.0F);
            ViewBindings.setRoundedBackground(this.secondTouchPad,
                i_2.U(2131034168, this.secondTouchPad), 12.0F, i_2.U(2131034172, this.secondTouchPad), 3.0F);
            ViewBindings.setRoundedBackground(this.thirdTouchPad,
                i_2.U(2131034168, this.thirdTouchPad), 12.0F, i_2.U(2131034172, this.thirdTouchPad), 3.0F);
        }
        if ((localDirtyFlags & 0x200800L) != 0) {
            TextBindingAdapter.setText(this.subtitleButton, localVarSubtitleText);
        }
        if ((localDirtyFlags & 0x208000L) != 0) {
            // The visibility of subtitleButton follows touchPadVisible rather than subtitleText.
            this.subtitleButton.setVisibility(touchPadVisibility);
        }
        if ((localDirtyFlags & 0x210000L) != 0) {
            TextBindingAdapter.setText(this.inputLabelButton, localVarInputLabel);
        }
        if ((localDirtyFlags & 0x200400L) != 0) {
            ViewBindings.setHidden(this.firstPowerLayout, booleanPowerState);
            ViewBindings.setHidden(this.secondPowerLayout, booleanPowerState);
        }
        if ((localDirtyFlags & 0x200004L) != 0) {
            ViewBindings.setHidden(this.inputLayout, booleanInputVisible);
            ViewBindings.setHidden(this.footerLayout, booleanInputVisible);
        }
        if ((localDirtyFlags & 0x204000L) != 0) {
            ViewBindings.setHidden(this.mediaLayout, booleanMediaVisible);
        }
        if ((localDirtyFlags & 0x200001L) != 0) {
            ViewBindings.setHidden(this.panelLayout, booleanPanelVisible);
        }
        if ((localDirtyFlags & 0x201000L) != 0) {
            // Hiding the root also hides every child view, whatever their own flags say.
            ViewBindings.setHidden(this.rootLayout, booleanMuteState);
        }
        if ((localDirtyFlags & 0x200008L) != 0) {
            TextBindingAdapter.setText(this.labelText, localVarLabelValue);
        }
        if ((localDirtyFlags & 0x280000L) != 0) {
            ViewBindings.loadImageWithFallback(this.labelIcon, localVarLabelIconRes, null, null);
        }
        if ((localDirtyFlags & 0x200010L) != 0) {
            TextBindingAdapter.setText(this.subtitleText2, localVarSubtitleValue);
        }
        if ((localDirtyFlags & 0x200080L) != 0) {
            ViewBindings.loadImageWithFallback(this.subtitleIcon, localVarChannelNumber, null, null);
        }
        if ((localDirtyFlags & 0x200020L) != 0) {
            TextBindingAdapter.setText(this.captionText, localVarDeviceName);
        }
        if ((localDirtyFlags & 0x200040L) != 0) {
            TextBindingAdapter.setText(this.hintText2, localVarHintText);
        }
        if ((localDirtyFlags & 0x200100L) != 0) {
            ViewBindings.loadImageWithFallback(this.badgeIcon, localVarBrightnessLevel, null, null);
        }
        if ((localDirtyFlags & 0x200200L) != 0) {
            TextBindingAdapter.setText(this.badgeText, localVarTitleText);
        }
        if ((localDirtyFlags & 0x220000L) != 0) {
            ViewBindings.loadImageWithFallback(this.statusIcon, localVarSignalStrength, null, null);
        }
        // powerIcon and segmentedGroup share the numpadVisible flag.
        if ((localDirtyFlags & 0x300000L) != 0) {
            ViewBindings.setHidden(this.powerIcon, booleanNumpadVisible);
            ViewBindings.setHidden(this.segmentedGroup, booleanNumpadVisible);
        }
    }

    /**
     * True while any change is still waiting for a pass.
     */
    @Override
    public final boolean V() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Plain assignment drops any pending single bits; this is harmless because every mask in R()
     * includes 0x200000.
     */
    @Override
    public final void X() {
        synchronized(this) {
            this.mDirtyFlags = 0x200000L;
        }
        c0();
    }

    @Override
    public final boolean a0(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
        synchronized(this) { this.mDirtyFlags |= 0x8L; }
        C(24);
        c0();
    }

    @Override
    public final void setHintText(String hintText) {
        this.hintText = hintText;
        synchronized(this) { this.mDirtyFlags |= 0x40L; }
        C(25);
        c0();
    }

    @Override
    public final void setSubtitleValue(String subtitleValue) {
        this.subtitleValue = subtitleValue;
        synchronized(this) { this.mDirtyFlags |= 0x10L; }
        C(26);
        c0();
    }

    @Override
    public final void setKeyboardVisible(Boolean keyboardVisible) {
        this.keyboardVisible = keyboardVisible;
        synchronized(this) { this.mDirtyFlags |= 0x40000L; }
        C(3);
        c0();
    }

    @Override
    public final void setInputVisible(Boolean inputVisible) {
        this.inputVisible = inputVisible;
        synchronized(this) { this.mDirtyFlags |= 0x4L; }
        C(4);
        c0();
    }

    @Override
    public final void setTouchPadVisible(Boolean touchPadVisible) {
        this.touchPadVisible = touchPadVisible;
        synchronized(this) { this.mDirtyFlags |= 0x8000L; }
        C(5);
        c0();
    }

    @Override
    public final void setNumpadVisible(Boolean numpadVisible) {
        this.numpadVisible = numpadVisible;
        synchronized(this) { this.mDirtyFlags |= 0x100000L; }
        C(6);
        c0();
    }

    @Override
    public final void setMediaVisible(Boolean mediaVisible) {
        this.mediaVisible = mediaVisible;
        synchronized(this) { this.mDirtyFlags |= 0x4000L; }
        C(8);
        c0();
    }

    @Override
    public final void setPanelVisible(Boolean panelVisible) {
        this.panelVisible = panelVisible;
        synchronized(this) { this.mDirtyFlags |= 0x1L; }
        C(9);
        c0();
    }

    @Override
    public final void setSignalStrength(Integer signalStrength) {
        this.signalStrength = signalStrength;
        synchronized(this) { this.mDirtyFlags |= 0x20000L; }
        C(14);
        c0();
    }

    @Override
    public final void setTimerSeconds(Integer timerSeconds) {
        this.timerSeconds = timerSeconds;
        synchronized(this) { this.mDirtyFlags |= 0x2L; }
        C(15);
        c0();
    }

    @Override
    public final void setLabelIconRes(Integer labelIconRes) {
        this.labelIconRes = labelIconRes;
        synchronized(this) { this.mDirtyFlags |= 0x80000L; }
        C(16);
        c0();
    }

    @Override
    public final void setBrightnessLevel(Integer brightnessLevel) {
        this.brightnessLevel = brightnessLevel;
        synchronized(this) { this.mDirtyFlags |= 0x100L; }
        C(17);
        c0();
    }

    @Override
    public final void setChannelNumber(Integer channelNumber) {
        this.channelNumber = channelNumber;
        synchronized(this) { this.mDirtyFlags |= 0x80L; }
        C(18);
        c0();
    }

    @Override
    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        synchronized(this) { this.mDirtyFlags |= 0x20L; }
        C(19);
        c0();
    }

    @Override
    public final void setAppName(String appName) {
        this.appName = appName;
        synchronized(this) { this.mDirtyFlags |= 0x2000L; }
        C(20);
        c0();
    }

    @Override
    public final void setTitleText(String titleText) {
        this.titleText = titleText;
        synchronized(this) { this.mDirtyFlags |= 0x200L; }
        C(21);
        c0();
    }

    @Override
    public final void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
        synchronized(this) { this.mDirtyFlags |= 0x800L; }
        C(22);
        c0();
    }

    @Override
    public final void setInputLabel(String inputLabel) {
        this.inputLabel = inputLabel;
        synchronized(this) { this.mDirtyFlags |= 0x10000L; }
        C(23);
        c0();
    }
}
