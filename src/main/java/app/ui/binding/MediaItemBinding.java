/*
 * Binds the subtitle, imageUrl and title LiveData of a ChannelViewModel, plus a click listener, to
 * a row with an image, two text views and a clickable RelativeLayout. Setters and LiveData
 * callbacks set bits in mDirtyFlags under the lock. executeBindings takes and clears those bits,
 * re-reads only the LiveData they name, re-registers observers and updates only the matching
 * views. The constructor maps the views and schedules a full first bind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.youtube.ChannelViewModel;

public final class MediaItemBinding extends ImageItemBinding2  {

    /**
     * Slot 4 holds a ConstraintLayout found by id rather than by tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131231567, 4);
    }
    /**
     * Bits: 0x1 subtitle, 0x2 imageUrl, 0x4 title, 0x8 click handler, 0x10 view model, 0x20 full
     * invalidation.
     */
    public long mDirtyFlags = -1L;

    public MediaItemBinding(View root) {
        this(null, root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    private MediaItemBinding(Object bindingComponent, View root, Object[] mapped) {
        // The ImageView at slot 1 goes to the parent's imageView field; its tag is cleared below.
        super(bindingComponent, root, (ImageView) mapped[1]);
        ConstraintLayout layout = (ConstraintLayout) mapped[4];
        this.imageView.setTag(null);
        this.contentLayout = (RelativeLayout) mapped[0];
        this.contentLayout.setTag(null);
        this.titleView = (TextView) mapped[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) mapped[3];
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x20 passes all four view masks in executeBindings, forcing every view to
                // refresh.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the registration calls: 0 subtitle, 1 imageUrl, 2 title. A value change
        // arrives as fieldId 0 and sets that slot's bit.
        switch (localFieldId) {
            case 0 : {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeViewModelSubtitle(fieldId);
            }
            case 1 : {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeViewModelImageUrl(fieldId);
            }
            case 2 : {
                MutableLiveData liveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelImageUrl(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing in the same lock as the copy keeps changes made during binding for the next
            // pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = this.mClickHandler;
        java.lang.String viewModelTitleValue = null;
        java.lang.String viewModelSubtitleValue = null;
        app.youtube.ChannelViewModel viewModel = this.mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubtitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelImageUrl = null;
        java.lang.String viewModelImageUrlValue = null;

        // 0x37 unites the three read masks; a click-handler-only change (0x8) skips every LiveData
        // read.
        if ((dirtyFlags & 0x37L) != 0) {


            // Example: a title change sets 0x4, which only 0x34 matches, so titleView is rewritten
            // and the image is not reloaded.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.subtitle;
                    }
                    // Re-registering drops the old view model's subtitle observer; a null view
                    // model leaves the slot empty and the text null.
                    updateLiveDataRegistration(0, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.value
                        viewModelSubtitleValue = viewModelSubtitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.imageUrl;
                    }
                    // A null view model or LiveData passes a null URL string to loadImageUrl.
                    updateLiveDataRegistration(1, viewModelImageUrl);


                    if (viewModelImageUrl != null) {
                        // read viewModel.imageUrl.value
                        viewModelImageUrlValue = viewModelImageUrl.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateLiveDataRegistration(2, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.value
                        viewModelTitleValue = viewModelTitle.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            app.util.ViewBindings.loadImageUrl(this.imageView, viewModelImageUrlValue);
        }
        // Bit 0x8 or a full invalidation reapplies the listener; a new view model alone does not.
        if ((dirtyFlags & 0x28L) != 0) {
            this.contentLayout.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleValue);
        }

    }

    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ChannelViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        // 0x10 passes all three LiveData masks, so a new view model refreshes title, subtitle and
        // image together.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // Variable id 1 goes to setClickHandler and 27 to setViewModel; other ids return
            // false, and a wrong value type throws ClassCastException.
            setClickHandler((View.OnClickListener) variable);
        } else if (27 == variableId) {
            setViewModel((ChannelViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
