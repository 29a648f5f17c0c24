/*
 * Binds one row to an ItemViewModel. Its name LiveData fills titleText and hides it when empty,
 * its url LiveData fills subtitleText, and the click listener goes on the root layout. The image
 * found by id is not bound. Setters and LiveData callbacks set bits in mDirtyFlags (0x1 name, 0x2
 * url, 0x4 listener, 0x8 model, 0x10 full rebind) and request a rebind. executeBindings then
 * updates only the views whose bits are set.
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

import app.iptv.ui.ItemViewModel;
import app.util.ViewBindings;

public final class TitleItemBinding extends PhotoItemBinding {

    /**
     * Only the image is found by id, at slot 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131231115, 3);
    }

    /**
     * Replaced by 0x10 through invalidateAll at the end of the constructor.
     */
    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    public TitleItemBinding(View root) {
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private TitleItemBinding(View root, Object[] bindings) {
        // 2 observed slots: 0 for name and 1 for url.
        super(null, root, 2);
        // The bindings array needs at least four slots: 0 is the root layout, 1 the title, 2 the
        // subtitle, and 3 the image whose slot sViewsWithIds names.
        ImageView icon = (ImageView) bindings[3];
        // The tags of the three bound views are cleared after lookup.
        rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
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
        ItemViewModel viewModel = this.mViewModel;
        String viewModelTitleValue = null;
        String viewModelSubtitleValue = null;
        boolean viewModelTitleEmpty = false;

        // 0x1b skips both model reads when only the listener bit 0x4 is set.
        if ((dirtyFlags & 0x1bL) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {
                MutableLiveData<String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelTitle = viewModel.name;
                }
                // Moves local field 0's observer to the name LiveData just read.
                updateLiveDataRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    viewModelTitleValue = viewModelTitle.getValue();
                }
            }
            // Uses the same 0x19 condition as the read above. A null or zero-length title sets
            // viewModelTitleEmpty and the title view is then hidden, while a title of length 4
            // gives false. With no model the value stays false, so the view shows.
            if ((dirtyFlags & 0x19L) != 0L && viewModel != null) {
                String title = viewModel.name.getValue();
                viewModelTitleEmpty = title == null || title.length() == 0;
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                MutableLiveData<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    // read viewModel.url
                    viewModelSubtitle = viewModel.url;
                }
                updateLiveDataRegistration(1, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    viewModelSubtitleValue = viewModelSubtitle.getValue();
                }
            }
        }

        // 0x14 is the listener bit 0x4 plus the full-rebind bit 0x10.
        if ((dirtyFlags & 0x14L) != 0L) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        // Both title updates share the 0x19 mask, so the text and its hidden state always change
        // together.
        if ((dirtyFlags & 0x19L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleValue);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            ViewBindings.setHidden(this.titleText, viewModelTitleEmpty);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            // A null model leaves the subtitle null, and setText receives null.
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleValue);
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
            LiveData<?> viewModelSubtitle = (LiveData<?>) object;
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                    changed = true;
                }
            }
            return changed;
        }
        LiveData<?> viewModelTitle = (LiveData<?>) object;
        return onFieldChangeViewModelTitle(fieldId);
    }

    /**
     * Sets 0x1, so the next pass rereads the name and recomputes both the title text and its
     * visibility.
     */
    public final boolean onFieldChangeViewModelTitle(int fieldId) {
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
    public void setModel(ItemViewModel model) {
        this.mViewModel = model;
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
            setModel((ItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
