package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.iptv.ui.ChannelItemState;

/**
 * Same shape as TitleItemBinding, but in reverse order: local field 0 is the description and 1 is
 * the title.
 */
public final class ContentItemBinding extends ImageItemBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(2131231116, 3);
    }

    /**
     * Every bit starts set until the constructor's X() replaces the flags with 0x10.
     */
    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;
    public final TextView titleText;
    public final TextView descriptionText;

    public ContentItemBinding(View root) {
        this(root, W.i_2.Z(root, 4, null, VIEW_IDS));
    }

    private ContentItemBinding(View root, Object[] bindings) {
        // The ImageView at index 3, the slot named in VIEW_IDS, goes to the superclass as the
        // image. The array needs four slots.
        super(null, root, (ImageView) bindings[3]);
        rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        g0(root);
        X();
    }

    @Override
    public final void R() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Bits: 0x1 means description changed and 0x2 means title changed. 0x4 gates the click
        // listener, 0x8 the view-model reads, and 0x10 is the full rebind.
        View.OnClickListener clickListener = this.mClickListener;
        ChannelItemState viewModel = this.mViewModel;
        String viewModelTitleValue = null;
        String viewModelDescriptionValue = null;

        if ((dirtyFlags & 0x1bL) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {
                MutableLiveData<String> viewModelDescription = null;
                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.description;
                }
                h0(0, viewModelDescription);

                if (viewModelDescription != null) {
                    viewModelDescriptionValue = viewModelDescription.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                MutableLiveData<String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                h0(1, viewModelTitle);

                if (viewModelTitle != null) {
                    viewModelTitleValue = viewModelTitle.getValue();
                }
            }
        }

        // With mask 0x14, only listener changes or full-rebind passes reattach the click listener.
        if ((dirtyFlags & 0x14L) != 0L) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        // For example, a title-only change (0x2) hits 0x1a but not 0x19, so the description text
        // is left alone.
        if ((dirtyFlags & 0x1aL) != 0L) {
            S8.d_2.F(this.titleText, viewModelTitleValue);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            S8.d_2.F(this.descriptionText, viewModelDescriptionValue);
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
            mDirtyFlags = 0x10L;
        }
        c0();
    }

    @Override
    public final boolean a0(int localFieldId, int fieldId, Object object) {
        // localFieldId 0 maps to bit 0x1 and 1 maps to 0x2. Other ids, and any fieldId other than
        // 0, return false.
        if (localFieldId != 0) {
            boolean changed = false;
            if (localFieldId != 1) {
                return false;
            }
            LiveData<?> viewModelTitle = (LiveData<?>) object;
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                    changed = true;
                }
            }
            return changed;
        }
        LiveData<?> viewModelDescription = (LiveData<?>) object;
        return onFieldChangeViewModelDescription(fieldId);
    }

    public final boolean onFieldChangeViewModelDescription(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
}
