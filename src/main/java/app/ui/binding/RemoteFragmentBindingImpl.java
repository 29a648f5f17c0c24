/*
 * Binds 21 nullable variables (8 Boolean, 8 String, 5 Integer) of a remote-control screen to its
 * views through a shared dirty bit mask. Each setter stores its value, sets one bit under the
 * lock, reports its id through notifyPropertyChanged and requests a rebind. executeBindings later
 * takes and clears the mask, then writes only the views whose bits are set. The constructor
 * locates every view with mapBindings, clears their tags and calls invalidateAll, whose bit
 * 0x200000 makes the first pass write everything, including backgrounds that no single setter
 * refreshes. setVariable routes the same numeric ids to the setters, and each later access to the
 * mask is synchronized on this object.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

import app.util.ViewBindings;
import solmenia.app.tvremote.widget.RemoteButton;
import solmenia.app.tvremote.widget.RemoteImageButton;
import solmenia.app.tvremote.widget.TouchPadView;

/**
 * Data binding implementation that pushes the bound values into the remote views.
 */
public final class RemoteFragmentBindingImpl extends RemoteControlBinding {

    // Maps view ids to their index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits 0x1 through 0x100000 each belong to one variable (for example 0x1 menuVisible, 0x400
     * powerState, 0x100000 numpadVisible), and 0x200000 means full rebind. The initial -1L sets
     * every bit, but the constructor's invalidateAll replaces it with exactly 0x200000.
     */
    public long mDirtyFlags = -1L;
    /**
     * These views belong to this class rather than to the inherited fields; each is read from the
     * bindings array once, in the constructor.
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
        // The 52 entries use slots 29 through 80, one each, and mapBindings stores the view found
        // under each id in its slot. The private constructor reads views back by these slot
        // numbers, so changing a slot here without changing the matching bindings[...] read hands
        // a different view to that cast.
        sViewsWithIds.put(2131231167, 29);
        sViewsWithIds.put(2131230888, 30);
        sViewsWithIds.put(2131230909, 31);
        sViewsWithIds.put(2131231463, 32);
        sViewsWithIds.put(2131231146, 33);
        sViewsWithIds.put(2131231158, 34);
        sViewsWithIds.put(2131231156, 35);
        sViewsWithIds.put(2131231141, 36);
        sViewsWithIds.put(2131230880, 37);
        sViewsWithIds.put(2131231142, 38);
        sViewsWithIds.put(2131230864, 39);
        sViewsWithIds.put(2131230879, 40);
        sViewsWithIds.put(2131230852, 41);
        sViewsWithIds.put(2131230853, 42);
        sViewsWithIds.put(2131230854, 43);
        sViewsWithIds.put(2131230855, 44);
        sViewsWithIds.put(2131230856, 45);
        sViewsWithIds.put(2131230857, 46);
        sViewsWithIds.put(2131230858, 47);
        sViewsWithIds.put(2131230859, 48);
        sViewsWithIds.put(2131230860, 49);
        sViewsWithIds.put(2131230851, 50);
        sViewsWithIds.put(2131230925, 51);
        sViewsWithIds.put(2131230927, 52);
        sViewsWithIds.put(2131230863, 53);
        sViewsWithIds.put(2131230878, 54);
        sViewsWithIds.put(2131230877, 55);
        sViewsWithIds.put(2131230930, 56);
        sViewsWithIds.put(2131230876, 57);
        sViewsWithIds.put(2131230895, 58);
        sViewsWithIds.put(2131230917, 59);
        sViewsWithIds.put(2131231139, 60);
        sViewsWithIds.put(2131231153, 61);
        sViewsWithIds.put(2131230907, 62);
        sViewsWithIds.put(2131230905, 63);
        sViewsWithIds.put(2131230924, 64);
        sViewsWithIds.put(2131231154, 65);
        sViewsWithIds.put(2131230884, 66);
        sViewsWithIds.put(2131230916, 67);
        sViewsWithIds.put(2131230913, 68);
        sViewsWithIds.put(2131230935, 69);
        sViewsWithIds.put(2131231566, 70);
        sViewsWithIds.put(2131230934, 71);
        sViewsWithIds.put(2131230926, 72);
        sViewsWithIds.put(2131230902, 73);
        sViewsWithIds.put(2131230867, 74);
        sViewsWithIds.put(2131230870, 75);
        sViewsWithIds.put(2131231548, 76);
        sViewsWithIds.put(2131230869, 77);
        sViewsWithIds.put(2131231136, 78);
        sViewsWithIds.put(2131230903, 79);
        sViewsWithIds.put(2131230937, 80);
    }

    /**
     * mapBindings walks the given root and fills the slot array, which the private constructor
     * then unpacks.
     */
    public RemoteFragmentBindingImpl(View view) {
        // 81 is the slot count and must stay above every index used in this class, including the
        // ones in sViewsWithIds.
        this(view, mapBindings(null, view, 81, null, sViewsWithIds));
    }

    /**
     * The super call receives 60 views in the order the inherited constructor declares, so the
     * index chosen for each position decides which inherited field gets which view. A cast throws
     * ClassCastException if its slot holds a view of another type; an empty slot passes null
     * through.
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
        // Each view whose tag is cleared here is one that executeBindings later writes.
        this.muteButton.setTag(null);
        this.backButton.setTag(null);
        this.redButton.setTag(null);
        this.greenButton.setTag(null);
        this.subtitleButton.setTag(null);
        this.yellowButton.setTag(null);
        this.inputButton.setTag(null);
        this.blueButton.setTag(null);
        this.topLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.statusLayout.setTag(null);
        this.mediaLayout.setTag(null);
        this.extraLayout.setTag(null);
        // Slot 0 is taken as the root ConstraintLayout; keyboardVisible can hide it, and with it
        // the whole screen.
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
        this.inputModeGroup.setTag(null);
        this.touchPadMain.setTag(null);
        this.touchPadSecondary.setTag(null);
        this.touchPadTertiary.setTag(null);
        // setRootTag ties the root view to this binding object, so the binding can later be looked
        // up from that view.
        setRootTag(view);
        // This replaces the -1L mask with 0x200000 and schedules the first pass. Every mask test
        // in executeBindings includes 0x200000, so that pass writes every bound view.
        invalidateAll();
    }

    @Override
    public final void setPowerState(Boolean powerState) {
        this.powerState = powerState;
        synchronized(this) { this.mDirtyFlags |= 0x400L; }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final void setMuteState(Boolean muteState) {
        this.muteState = muteState;
        synchronized(this) { this.mDirtyFlags |= 0x1000L; }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long localDirtyFlags;
        // Taking and clearing the mask under one lock means a setter that runs during the pass
        // sets its bit again, and that change is handled on the next pass rather than lost.
        synchronized(this) {
            localDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Each field is read once here, and all later writes use these locals. Some locals carry
        // another field's name: localVarLabelValue holds footerText, localVarPanelVisible holds
        // menuVisible, localVarLabelIconRes holds volumeLevel. Go by the right-hand side.
        java.lang.Boolean localVarPanelVisible = this.menuVisible;
        java.lang.Integer localVarTimerSeconds = this.timerSeconds;
        java.lang.Boolean localVarInputVisible = this.inputVisible;
        java.lang.String localVarLabelValue = this.footerText;
        java.lang.String localVarSubtitleValue = this.statusText;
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
        java.lang.Integer localVarLabelIconRes = this.volumeLevel;
        java.lang.Boolean localVarNumpadVisible = this.numpadVisible;

        // Negated flags: true hides the views bound to them
        boolean booleanPanelVisible = false;
        // A derived flag is computed only when its own bit or 0x200000 is set. Otherwise it stays
        // false, but nothing reads it, because its apply block below uses the identical mask.
        // Example: menuVisible null unboxes to false, negates to true, and extraLayout receives
        // true.
        if ((localDirtyFlags & 0x200001L) != 0) {
            booleanPanelVisible = !safeUnbox(localVarPanelVisible);
        }
        boolean booleanInputVisible = false;
        if ((localDirtyFlags & 0x200004L) != 0) {
            booleanInputVisible = !safeUnbox(localVarInputVisible);
        }
        boolean booleanPowerState = false;
        if ((localDirtyFlags & 0x200400L) != 0) {
            booleanPowerState = !safeUnbox(localVarPowerState);
        }
        boolean booleanMuteState = false;
        if ((localDirtyFlags & 0x201000L) != 0) {
            booleanMuteState = !safeUnbox(localVarMuteState);
        }
        boolean booleanMediaVisible = false;
        if ((localDirtyFlags & 0x204000L) != 0) {
            booleanMediaVisible = !safeUnbox(localVarMediaVisible);
        }
        // touchPadVisible maps to a visibility constant rather than a negated flag. True gives
        // VISIBLE; false or null gives INVISIBLE, which keeps the view's space in the layout. The
        // value is applied only to subtitleButton.
        int touchPadVisibility = View.VISIBLE;
        if ((localDirtyFlags & 0x208000L) != 0) {
            boolean touchPadShown = safeUnbox(localVarTouchPadVisible);
            if ((localDirtyFlags & 0x208000L) != 0) {
                localDirtyFlags |= touchPadShown ? 0x800000L : 0x400000L;
            }
            touchPadVisibility = touchPadShown ? View.VISIBLE : View.INVISIBLE;
        }
        boolean booleanKeyboardVisible = false;
        if ((localDirtyFlags & 0x240000L) != 0) {
            booleanKeyboardVisible = !safeUnbox(localVarKeyboardVisible);
        }
        boolean booleanNumpadVisible = false;
        if ((localDirtyFlags & 0x300000L) != 0) {
            booleanNumpadVisible = !safeUnbox(localVarNumpadVisible);
        }

        if ((localDirtyFlags & 0x200002L) != 0) {
            ViewBindings.loadImageWithFallback(this.muteButton, localVarTimerSeconds, null, null);
        }
        if ((localDirtyFlags & 0x202000L) != 0) {
            TextViewBindingAdapter.setText(this.backButton, localVarAppName);
        }
        // All four colour buttons are shown or hidden together by muteState (the arrows mode).
        if ((localDirtyFlags & 0x201000L) != 0) {
            ViewBindings.setHidden(this.redButton, booleanMuteState);
            ViewBindings.setHidden(this.greenButton, booleanMuteState);
            ViewBindings.setHidden(this.yellowButton, booleanMuteState);
            ViewBindings.setHidden(this.blueButton, booleanMuteState);
        }
        // 0x200000 is only set by a full rebind
        if ((localDirtyFlags & 0x200000L) != 0) {
            // Colours are resolved from resources through each view's context every time this
            // block runs. After the colour, the four colour buttons pass 8.0F, 0 and 0.0F, while
            // the three touch pads pass 12.0F, a second resource colour and 3.0F. Only a full
            // rebind reaches this block, so these backgrounds are set on the first pass and after
            // each invalidateAll, never by a single setter.
            ViewBindings.setRoundedBackground(this.redButton,
                getColorFromResource(this.redButton, 2131034223), 8.0F, 0, 0.0F);
            ViewBindings.setRoundedBackground(this.greenButton,
                getColorFromResource(this.greenButton, 2131034152), 8.0F, 0, 0.0F);
            ViewBindings.setRoundedBackground(this.yellowButton,
                getColorFromResource(this.yellowButton, 2131034112), 8.0F, 0, 0.0F);
            ViewBindings.setRoundedBackground(this.blueButton,
                getColorFromResource(this.blueButton, 2131034186), 8.0F, 0, 0.0F);
            ViewBindings.setRoundedBackground(this.touchPadMain,
                getColorFromResource(this.touchPadMain, 2131034168), 12.0F, getColorFromResource(this.touchPadMain, 2131034172), 3.0F);
            ViewBindings.setRoundedBackground(this.touchPadSecondary,
                getColorFromResource(this.touchPadSecondary, 2131034168), 12.0F, getColorFromResource(this.touchPadSecondary, 2131034172), 3.0F);
            ViewBindings.setRoundedBackground(this.touchPadTertiary,
                getColorFromResource(this.touchPadTertiary, 2131034168), 12.0F, getColorFromResource(this.touchPadTertiary, 2131034172), 3.0F);
        }
        // subtitleButton's text comes from subtitleText (bit 0x800) and its visibility from
        // touchPadVisible (bit 0x8000); the two bits update it independently.
        if ((localDirtyFlags & 0x200800L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleButton, localVarSubtitleText);
        }
        if ((localDirtyFlags & 0x208000L) != 0) {
            this.subtitleButton.setVisibility(touchPadVisibility);
        }
        if ((localDirtyFlags & 0x210000L) != 0) {
            TextViewBindingAdapter.setText(this.inputButton, localVarInputLabel);
        }
        // powerState false or null gives true here, applied to topLayout and bottomLayout
        // together; true gives false for both.
        if ((localDirtyFlags & 0x200400L) != 0) {
            ViewBindings.setHidden(this.topLayout, booleanPowerState);
            ViewBindings.setHidden(this.bottomLayout, booleanPowerState);
        }
        // statusLayout is inherited and footerLayout belongs to this class, but both take the same
        // value derived from inputVisible.
        if ((localDirtyFlags & 0x200004L) != 0) {
            ViewBindings.setHidden(this.statusLayout, booleanInputVisible);
            ViewBindings.setHidden(this.footerLayout, booleanInputVisible);
        }
        if ((localDirtyFlags & 0x204000L) != 0) {
            ViewBindings.setHidden(this.mediaLayout, booleanMediaVisible);
        }
        if ((localDirtyFlags & 0x200001L) != 0) {
            ViewBindings.setHidden(this.extraLayout, booleanPanelVisible);
        }
        if ((localDirtyFlags & 0x240000L) != 0) {
            // keyboardVisible is this layout's TV kind (RemoteCombineBinding): hiding the root also hides every child
            // view, whatever their own flags say.
            ViewBindings.setHidden(this.rootLayout, booleanKeyboardVisible);
        }
        // labelText shows footerText, on bit 0x8.
        if ((localDirtyFlags & 0x200008L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, localVarLabelValue);
        }
        // labelIcon receives volumeLevel, on bit 0x80000, as its Integer argument.
        if ((localDirtyFlags & 0x280000L) != 0) {
            ViewBindings.loadImageWithFallback(this.labelIcon, localVarLabelIconRes, null, null);
        }
        if ((localDirtyFlags & 0x200010L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText2, localVarSubtitleValue);
        }
        if ((localDirtyFlags & 0x200080L) != 0) {
            ViewBindings.loadImageWithFallback(this.subtitleIcon, localVarChannelNumber, null, null);
        }
        if ((localDirtyFlags & 0x200020L) != 0) {
            TextViewBindingAdapter.setText(this.captionText, localVarDeviceName);
        }
        if ((localDirtyFlags & 0x200040L) != 0) {
            TextViewBindingAdapter.setText(this.hintText2, localVarHintText);
        }
        if ((localDirtyFlags & 0x200100L) != 0) {
            ViewBindings.loadImageWithFallback(this.badgeIcon, localVarBrightnessLevel, null, null);
        }
        if ((localDirtyFlags & 0x200200L) != 0) {
            TextViewBindingAdapter.setText(this.badgeText, localVarTitleText);
        }
        if ((localDirtyFlags & 0x220000L) != 0) {
            ViewBindings.loadImageWithFallback(this.statusIcon, localVarSignalStrength, null, null);
        }
        // numpadVisible's bit 0x100000 combines with 0x200000 into 0x300000; powerIcon and
        // inputModeGroup get the same value.
        if ((localDirtyFlags & 0x300000L) != 0) {
            ViewBindings.setHidden(this.powerIcon, booleanNumpadVisible);
            ViewBindings.setHidden(this.inputModeGroup, booleanNumpadVisible);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x200000L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setFooterText(String labelValue) {
        this.footerText = labelValue;
        synchronized(this) { this.mDirtyFlags |= 0x8L; }
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public final void setHintText(String hintText) {
        this.hintText = hintText;
        synchronized(this) { this.mDirtyFlags |= 0x40L; }
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public final void setStatusText(String subtitleValue) {
        // statusText, on bit 0x10, ends up in subtitleText2.
        this.statusText = subtitleValue;
        synchronized(this) { this.mDirtyFlags |= 0x10L; }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public final void setKeyboardVisible(Boolean keyboardVisible) {
        this.keyboardVisible = keyboardVisible;
        synchronized(this) { this.mDirtyFlags |= 0x40000L; }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void setInputVisible(Boolean inputVisible) {
        this.inputVisible = inputVisible;
        synchronized(this) { this.mDirtyFlags |= 0x4L; }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void setTouchPadVisible(Boolean touchPadVisible) {
        this.touchPadVisible = touchPadVisible;
        synchronized(this) { this.mDirtyFlags |= 0x8000L; }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public final void setNumpadVisible(Boolean numpadVisible) {
        this.numpadVisible = numpadVisible;
        synchronized(this) { this.mDirtyFlags |= 0x100000L; }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public final void setMediaVisible(Boolean mediaVisible) {
        this.mediaVisible = mediaVisible;
        synchronized(this) { this.mDirtyFlags |= 0x4000L; }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public final void setMenuVisible(Boolean panelVisible) {
        this.menuVisible = panelVisible;
        synchronized(this) { this.mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public final void setSignalStrength(Integer signalStrength) {
        this.signalStrength = signalStrength;
        synchronized(this) { this.mDirtyFlags |= 0x20000L; }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public final void setTimerSeconds(Integer timerSeconds) {
        this.timerSeconds = timerSeconds;
        synchronized(this) { this.mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    public final void setVolumeLevel(Integer labelIconRes) {
        this.volumeLevel = labelIconRes;
        synchronized(this) { this.mDirtyFlags |= 0x80000L; }
        notifyPropertyChanged(16);
        requestRebind();
    }

    @Override
    public final void setBrightnessLevel(Integer brightnessLevel) {
        this.brightnessLevel = brightnessLevel;
        synchronized(this) { this.mDirtyFlags |= 0x100L; }
        notifyPropertyChanged(17);
        requestRebind();
    }

    @Override
    public final void setChannelNumber(Integer channelNumber) {
        this.channelNumber = channelNumber;
        synchronized(this) { this.mDirtyFlags |= 0x80L; }
        notifyPropertyChanged(18);
        requestRebind();
    }

    @Override
    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        synchronized(this) { this.mDirtyFlags |= 0x20L; }
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public final void setAppName(String appName) {
        this.appName = appName;
        synchronized(this) { this.mDirtyFlags |= 0x2000L; }
        notifyPropertyChanged(20);
        requestRebind();
    }

    @Override
    public final void setTitleText(String titleText) {
        this.titleText = titleText;
        synchronized(this) { this.mDirtyFlags |= 0x200L; }
        notifyPropertyChanged(21);
        requestRebind();
    }

    @Override
    public final void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
        synchronized(this) { this.mDirtyFlags |= 0x800L; }
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public final void setInputLabel(String inputLabel) {
        this.inputLabel = inputLabel;
        synchronized(this) { this.mDirtyFlags |= 0x10000L; }
        notifyPropertyChanged(23);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setPowerState((Boolean) variable);
        } else if (13 == variableId) {
            setMuteState((Boolean) variable);
        } else if (24 == variableId) {
            setFooterText((String) variable);
        } else if (25 == variableId) {
            setHintText((String) variable);
        } else if (26 == variableId) {
            setStatusText((String) variable);
        } else if (3 == variableId) {
            setKeyboardVisible((Boolean) variable);
        } else if (4 == variableId) {
            setInputVisible((Boolean) variable);
        } else if (5 == variableId) {
            setTouchPadVisible((Boolean) variable);
        } else if (6 == variableId) {
            setNumpadVisible((Boolean) variable);
        } else if (8 == variableId) {
            setMediaVisible((Boolean) variable);
        } else if (9 == variableId) {
            setMenuVisible((Boolean) variable);
        } else if (14 == variableId) {
            setSignalStrength((Integer) variable);
        } else if (15 == variableId) {
            setTimerSeconds((Integer) variable);
        } else if (16 == variableId) {
            setVolumeLevel((Integer) variable);
        } else if (17 == variableId) {
            setBrightnessLevel((Integer) variable);
        } else if (18 == variableId) {
            setChannelNumber((Integer) variable);
        } else if (19 == variableId) {
            setDeviceName((String) variable);
        } else if (20 == variableId) {
            setAppName((String) variable);
        } else if (21 == variableId) {
            setTitleText((String) variable);
        } else if (22 == variableId) {
            setSubtitleText((String) variable);
        } else if (23 == variableId) {
            setInputLabel((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
