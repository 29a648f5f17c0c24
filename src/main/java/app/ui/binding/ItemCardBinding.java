/*
 * Binds the title, artist and albumArt LiveData of a MediaViewModel2, plus a click listener, to a
 * card row with an icon, two text views and a clickable RelativeLayout. Setters and LiveData
 * callbacks only set bits in mDirtyFlags. executeBindings takes those bits under the lock,
 * re-reads and re-registers only the LiveData they name, and touches only the matching views. The
 * constructor maps views from the inflated root and schedules the first full bind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.media.library.MediaViewModel2;

public final class ItemCardBinding extends ImageOnlyBinding  {

    /**
     * Only the CardView has an id entry, at slot 4; slots 0 to 3 come from layout tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131230949, 4);
    }
    /**
     * Bits: 0x1 title, 0x2 artist, 0x4 albumArt, 0x8 click handler, 0x10 view model, 0x20 full
     * invalidation.
     */
    public long mDirtyFlags = -1L;

    public ItemCardBinding(View root) {
        this(null, root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    private ItemCardBinding(Object bindingComponent, View root, Object[] mapped) {
        super(bindingComponent, root, (ImageView) mapped[1]);
        CardView cardView = (CardView) mapped[4];
        // iconView was stored by the parent from slot 1; its tag and the other bound views' tags
        // are cleared once stored.
        this.iconView.setTag(null);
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
                // 0x20 matches every mask in executeBindings (0x31, 0x32, 0x34, 0x28), so each
                // view is refreshed.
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
        // Slot 0 is title, 1 artist, 2 albumArt, matching the registration calls; only fieldId 0
        // sets a bit and asks for a rebind.
        switch (localFieldId) {
            case 0 : {
                LiveData liveData = (LiveData) object;
                return onChangeItemModelTitle(fieldId);
            }
            case 1 : {
                LiveData liveData = (LiveData) object;
                return onChangeItemModelSubtitle(fieldId);
            }
            case 2 : {
                LiveData liveData = (LiveData) object;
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
    public final boolean onChangeItemModelSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemModelTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so updates during this pass survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = this.mClickHandler;
        java.lang.String itemModelTitleValue = null;
        java.lang.String itemModelSubtitleValue = null;
        app.media.library.MediaViewModel2 itemModel = this.mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> itemModelTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> itemModelSubtitle = null;
        androidx.lifecycle.MutableLiveData<android.net.Uri> itemModelImage = null;
        android.net.Uri itemModelImageValue = null;

        if ((dirtyFlags & 0x37L) != 0) {


            // Each LiveData is re-read only when its own bit, a new view model or a full
            // invalidation is pending. Example: an artist change leaves 0x2, which passes 0x32
            // only, so just subtitleView changes.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (itemModel != null) {
                        // read itemModel.title
                        itemModelTitle = itemModel.title;
                    }
                    // Re-registering moves the observer to the current view model's title; with a
                    // null view model the slot is cleared and titleView gets null text.
                    updateLiveDataRegistration(0, itemModelTitle);


                    if (itemModelTitle != null) {
                        // read itemModel.title.value
                        itemModelTitleValue = itemModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (itemModel != null) {
                        // read itemModel.artist
                        itemModelSubtitle = itemModel.artist;
                    }
                    updateLiveDataRegistration(1, itemModelSubtitle);


                    if (itemModelSubtitle != null) {
                        // read itemModel.subtitle.value
                        itemModelSubtitleValue = itemModelSubtitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (itemModel != null) {
                        // read itemModel.albumArt
                        itemModelImage = itemModel.albumArt;
                    }
                    updateLiveDataRegistration(2, itemModelImage);


                    if (itemModelImage != null) {
                        // read itemModel.image.value
                        itemModelImageValue = itemModelImage.getValue();
                    }
            }
        }
        // A null Uri reaches ViewBindings.loadImage unchanged.
        if ((dirtyFlags & 0x34L) != 0) {
            app.util.ViewBindings.loadImage(this.iconView, itemModelImageValue);
        }
        // The listener is reapplied only for a handler change or full invalidation, not for a new
        // view model; a null handler is passed as is.
        if ((dirtyFlags & 0x28L) != 0) {
            this.contentLayout.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemModelTitleValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, itemModelSubtitleValue);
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
    public void setViewModel(MediaViewModel2 viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else if (27 == variableId) {
            setViewModel((MediaViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
