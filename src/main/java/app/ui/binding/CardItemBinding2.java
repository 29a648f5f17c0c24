/*
 * Binds one media list item to a CardViewModel and a click listener. The model's iconUrl LiveData
 * feeds the icon through ViewBindings.loadImageUrl, its badgeVisible LiveData hides or shows the
 * badge, and the listener goes on the root layout. Setters and LiveData callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings then updates only the views whose bits are
 * set. The bits are 0x1 badgeVisible changed, 0x2 iconUrl changed, 0x4 listener set, 0x8 model set
 * and 0x10 full rebind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.ViewBindings;
import cards.CardViewModel;
import solmenia.app.tvremote.R;

public final class CardItemBinding2 extends ViewDataBinding {

    public static final int UNSET;
    public View.OnClickListener mClickListener;
    public CardViewModel mViewModel;
    /**
     * Overwritten with 0x10 by invalidateAll at the end of the constructor.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final ImageView badgeImage;

    static {
        UNSET = 0;
    }

    public CardItemBinding2(View root) {
        // No id map is passed, so all three slots come from views tagged for binding: slot 0 is
        // the root layout, slot 1 the icon and slot 2 the badge.
        this(root, mapBindings(null, root, 3, null, null));
    }

    private CardItemBinding2(View root, Object[] bindings) {
        // 2 is the number of LiveData slots observed: slot 0 for badgeVisible and slot 1 for
        // iconUrl.
        super(null, root, 2);
        rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        badgeImage = (ImageView) bindings[2];
        this.badgeImage.setTag(null);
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
        CardViewModel viewModel = this.mViewModel;
        boolean badgeHidden = false;
        String viewModelIconUrlValue = null;

        // 0x1b is 0x1, 0x2, 0x8 and 0x10. A listener change alone (0x4) skips both model reads.
        if ((dirtyFlags & 0x1bL) != 0L) {
            // 0x19 rereads badgeVisible when it changed, when the model was set or on a full
            // rebind.
            if ((dirtyFlags & 0x19L) != 0L) {
                MutableLiveData<Boolean> viewModelBadgeVisible = null;
                if (viewModel != null) {
                    // read viewModel.badgeVisible
                    viewModelBadgeVisible = viewModel.badgeVisible;
                }
                updateLiveDataRegistration(0, viewModelBadgeVisible);

                // A null model, LiveData or value gives false from safeUnbox, so the badge is
                // hidden. A badgeVisible of true gives badgeHidden false.
                badgeHidden = !safeUnbox(viewModelBadgeVisible != null ? viewModelBadgeVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                MutableLiveData<String> viewModelIconUrl = null;
                if (viewModel != null) {
                    // read viewModel.iconUrl
                    viewModelIconUrl = viewModel.iconUrl;
                }
                updateLiveDataRegistration(1, viewModelIconUrl);

                // Without a model the URL stays null, and loadImageUrl receives null.
                if (viewModelIconUrl != null) {
                    viewModelIconUrlValue = viewModelIconUrl.getValue();
                }
            }
        }

        // 0x14 is 0x4 plus 0x10, so the listener, which may be null, is set when it changes or on
        // a full rebind.
        if ((dirtyFlags & 0x14L) != 0L) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        // This uses the read's own mask, so the null starting value is never applied unless the
        // read actually ran.
        if ((dirtyFlags & 0x1aL) != 0L) {
            ViewBindings.loadImageUrl(this.iconImage, viewModelIconUrlValue);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            ViewBindings.setHidden(this.badgeImage, badgeHidden);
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
        // 0x10 alone lies in the 0x1b, 0x14, 0x1a and 0x19 masks, so every view is refreshed and
        // both observers are registered.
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
            LiveData<?> viewModelIconUrl = (LiveData<?>) object;
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                    changed = true;
                }
            }
            return changed;
        }
        LiveData<?> viewModelBadgeVisible = (LiveData<?>) object;
        return onFieldChangeViewModelBadgeVisible(fieldId);
    }

    public final boolean onFieldChangeViewModelBadgeVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the listener and sets 0x4; the next pass attaches it to rootLayout.
     */
    public final void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * Sets 0x8, which lies in both model masks, so both LiveData are reread from the new model and
     * their observers move to it.
     */
    public final void setViewModel(CardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    public CardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (27 == variableId) {
            setViewModel((CardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Inflates R.layout.recycler_item_media through inflateInternal with no binding component.
     */
    public static CardItemBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.recycler_item_media, root, attachToRoot, null);
    }
}
