/*
 * Binds one list row to a ChannelItemState. The model's title LiveData fills titleText, its url
 * LiveData fills descriptionText, and the click listener goes on the root layout. The image is
 * held by the ImageItemBinding superclass and gets no binding here. Changes set bits in
 * mDirtyFlags: 0x1 url, 0x2 title, 0x4 listener, 0x8 model and 0x10 full rebind. executeBindings
 * then updates only the views whose bits are set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.iptv.ui.ChannelItemState;

public final class ContentItemBinding extends ImageItemBinding {

    /**
     * Only the image is found by id. The root and both texts are found through their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131231116, 3);
    }

    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;
    public final TextView titleText;
    public final TextView descriptionText;

    public ContentItemBinding(View root) {
        // mapBindings fills four slots, matching the indices the private constructor reads.
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private ContentItemBinding(View root, Object[] bindings) {
        // The ImageView at index 3, the slot named in sViewsWithIds, goes to the superclass as the
        // image. The array needs four slots.
        super(null, root, (ImageView) bindings[3]);
        // The tag of each bound view is cleared after lookup; the image at slot 3 keeps its tag.
        rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.mClickListener;
        ChannelItemState viewModel = this.mViewModel;
        String viewModelTitleValue = null;
        String viewModelDescriptionValue = null;

        // 0x1b skips both reads when only the listener bit 0x4 is set.
        if ((dirtyFlags & 0x1bL) != 0L) {
            // Local field 0 is the url LiveData, whose value ends up in descriptionText.
            if ((dirtyFlags & 0x19L) != 0L) {
                MutableLiveData<String> viewModelDescription = null;
                if (viewModel != null) {
                    // read viewModel.url
                    viewModelDescription = viewModel.url;
                }
                updateLiveDataRegistration(0, viewModelDescription);

                // With no model or no LiveData the text stays null, and setText below receives
                // null.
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
                updateLiveDataRegistration(1, viewModelTitle);

                if (viewModelTitle != null) {
                    viewModelTitleValue = viewModelTitle.getValue();
                }
            }
        }

        // 0x14 is the listener bit 0x4 plus the full-rebind bit 0x10.
        if ((dirtyFlags & 0x14L) != 0L) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleValue);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            TextViewBindingAdapter.setText(this.descriptionText, viewModelDescriptionValue);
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
            mDirtyFlags = 0x10L;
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

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ChannelItemState viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (27 == variableId) {
            setViewModel((ChannelItemState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
