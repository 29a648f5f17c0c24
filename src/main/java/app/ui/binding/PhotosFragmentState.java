/*
 * Binds one album row, where four LiveData of a PhotoBucketViewModel drive the cover image, name
 * text, count text and video mark. Setting the model marks 0x10, and a LiveData change marks that
 * slot's bit through onFieldChange. executeBindings takes and clears the bits, then for each slot
 * whose own bit, the model bit or the full-rebind bit is set, re-registers the LiveData, reads its
 * value and pushes it to the view. A missing model leaves every value null or false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.media.local.PhotoBucketViewModel;
import app.util.ViewBindings;
import solmenia.app.tvremote.R;

/**
 * Binds one photo or video bucket row (recycler_item_album): cover, name, item count and a video mark.
 * LiveData slots are 0 coverImagePath, 1 name, 2 mediaCount, 3 isImage; bit 0x10 is the view model and
 * 0x20 a full rebind.
 */
public final class PhotosFragmentState extends ViewDataBinding {

    public long mDirtyFlags = -1L;
    public PhotoBucketViewModel mViewModel;
    public final ConstraintLayout rootLayout;
    public final ImageView coverImage;
    public final TextView nameText;
    public final TextView countText;
    public final ImageView videoIcon;

    public PhotosFragmentState(View root) {
        // All five views are found by tag, so the id table is null and every tag is cleared below.
        this(root, mapBindings(null, root, 5, null, null));
    }

    private PhotosFragmentState(View root, Object[] bindings) {
        // Four observed LiveData slots, one per row field.
        super(null, root, 4);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.countText = (TextView) bindings[3];
        this.countText.setTag(null);
        this.videoIcon = (ImageView) bindings[4];
        this.videoIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static PhotosFragmentState inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.recycler_item_album, root, attachToRoot, null);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 means the whole value changed; slots above 3 do not exist here.
        if (fieldId != 0 || localFieldId > 3) {
            return false;
        }
        synchronized (this) {
            // The slot number is the bit position: slot 2, mediaCount, sets 0x4.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    public PhotoBucketViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(PhotoBucketViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (27 == variableId) {
            setViewModel((PhotoBucketViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhotoBucketViewModel model = mViewModel;
        String cover = null;
        String name = null;
        Integer count = null;
        boolean image = false;
        // Each mask is one slot bit plus 0x10 (new model) and 0x20 (full rebind).
        if ((flags & 0x31L) != 0) {
            MutableLiveData<String> live = model != null ? model.coverImagePath : null;
            // Passing the current LiveData swaps the observer when the model changes and removes
            // it when the model is null.
            updateLiveDataRegistration(0, live);
            cover = live != null ? live.getValue() : null;
            // loadImageUrl also gets a null path when there is no model or no value.
            ViewBindings.loadImageUrl(this.coverImage, cover);
        }
        if ((flags & 0x32L) != 0) {
            MutableLiveData<String> live = model != null ? model.name : null;
            updateLiveDataRegistration(1, live);
            name = live != null ? live.getValue() : null;
            TextViewBindingAdapter.setText(this.nameText, name);
        }
        // 0x34 is mediaCount's bit 0x4 with 0x10 and 0x20; a name change alone (0x2) skips this
        // block.
        if ((flags & 0x34L) != 0) {
            MutableLiveData<Integer> live = model != null ? model.mediaCount : null;
            updateLiveDataRegistration(2, live);
            count = live != null ? live.getValue() : null;
            // A count of 12 shows "12"; a null count clears the text instead of showing "null".
            TextViewBindingAdapter.setText(this.countText, count != null ? String.valueOf(count) : null);
        }
        if ((flags & 0x38L) != 0) {
            MutableLiveData<Boolean> live = model != null ? model.isImage : null;
            updateLiveDataRegistration(3, live);
            image = safeUnbox(live != null ? live.getValue() : null);
            // setHidden with image true hides the mark; a null value unboxes to false, so the mark
            // is shown.
            ViewBindings.setHidden(this.videoIcon, image);
        }
    }
}
