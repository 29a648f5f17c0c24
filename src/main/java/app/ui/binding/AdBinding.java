/*
 * Base binding for a native ad row, holding a TemplateView in adView. inflate builds it from
 * R.layout.recycler_item_native_ad through the library's inflateInternal, with no binding
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.google.android.ads.nativetemplates.TemplateView;

import solmenia.app.tvremote.R;

public abstract class AdBinding extends ViewDataBinding {
  public static final int UNSET;
  public final TemplateView adView;

  static {
    UNSET = 0;
  }

  public AdBinding(Object bindingComponent, View root, TemplateView adView) {
    // 0 is the count of observed local fields, since this binding watches no LiveData.
    super(bindingComponent, root, 0);
        this.adView = adView;
  }

    public static AdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.recycler_item_native_ad, root, attachToRoot, null);
    }
}
