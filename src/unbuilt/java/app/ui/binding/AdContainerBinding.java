package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;

public final class AdContainerBinding extends AdBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        // A single entry with value 1.
        VIEW_IDS.put(2131231339, 1);
    }

    /**
     * Only X() sets a bit. R() clears it without touching the ad view.
     */
    public long mDirtyFlags;

    @Override
    public final void R() {
        synchronized (this) {
            mDirtyFlags = 0L;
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
            mDirtyFlags = 0x1L;
        }
        c0();
    }

    @Override
    public final boolean a0(int localFieldId, int fieldId, Object object) {
        // Nothing is observed, so this always returns false.
        return false;
    }

    public AdContainerBinding(Object bindingComponent, View root, TemplateView adView) {
        super(bindingComponent, root, adView);
    }
}
