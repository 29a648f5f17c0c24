/*
 * Binds the fragment_keyboard layout, which exposes one text field and has no variables, so every
 * pass only clears the dirty bits. The view constructor maps the root and the field, then hands
 * off to the three-argument constructor before marking the binding dirty.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import solmenia.app.tvremote.R;

/** Binds fragment_keyboard: one text field, no bound variables. */
public final class FragmentKeyboardBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.edit_text, 1);
    }

    public long mDirtyFlags;
    public final EditText editText;

    /**
     * Sets the field only; the view constructor below does the tag clearing and the first
     * invalidation.
     */
    public FragmentKeyboardBinding(Object bindingComponent, View root, EditText editText) {
        super(bindingComponent, root, 0);
        this.editText = editText;
    }

    public static FragmentKeyboardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_keyboard, root, attachToRoot, null);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // No observed fields exist, so changes are never claimed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    public FragmentKeyboardBinding(View view) {
        // Slot 0 is the root layout, slot 1 the text field found by its id.
        this(view, mapBindings(null, view, 2, null, FragmentKeyboardBinding.sViewsWithIds));
    }

    private FragmentKeyboardBinding(View view, Object[] mappedViews) {
        this(null, view, (EditText) mappedViews[1]);
        // Runs after the other constructor; invalidateAll below then narrows this to 0x1, so
        // hasPendingBindings returns true until executeBindings.
        this.mDirtyFlags = -1L;
        ((LinearLayout) mappedViews[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
