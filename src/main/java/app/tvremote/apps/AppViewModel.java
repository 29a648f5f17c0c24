/*
 * Groups the live values one app row shows; each view holder builds its own instance directly with
 * the constructor.
 */
package app.tvremote.apps;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class AppViewModel extends ViewModel {
    public final MutableLiveData title = new MutableLiveData<>();
    /**
     * Starts non-null with a fixed integer constant.
     */
    public final MutableLiveData placeholderIcon = new MutableLiveData<>(Integer.valueOf(2131034142));
    public final MutableLiveData icon = new MutableLiveData<>();
    public final MutableLiveData description = new MutableLiveData<>();
    public final MutableLiveData extra = new MutableLiveData<>();
    public final MutableLiveData favorite = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Starts with the same constant that AdViewHolder.bind picks for a non-favorite item.
     */
    public final MutableLiveData favoriteIcon = new MutableLiveData<>(Integer.valueOf(2131624253));
    // Exposed state, backed by the same live data as above
    public final MutableLiveData titleState = title;
    /**
     * Because these are aliases, a value set through placeholderIcon is seen through
     * placeholderState, and the other way round.
     */
    public final MutableLiveData placeholderState = placeholderIcon;
    public final MutableLiveData iconState = icon;
    public final MutableLiveData descriptionState = description;
    public final MutableLiveData extraState = extra;
    public final MutableLiveData favoriteState = favorite;
    public final MutableLiveData favoriteIconState = favoriteIcon;
}
