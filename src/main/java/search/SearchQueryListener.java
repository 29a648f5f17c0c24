/*
 * Passes each submitted query to the image fragment's view model and leaves text edits alone; both
 * callbacks return false, so the SearchView goes on with its default handling.
 */
package search;

import androidx.appcompat.widget.SearchView;

import kotlin.jvm.internal.Intrinsics;

import solmenia.app.tvremote.ui.fragment.imageonline.ImageOnlineFragment;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final ImageOnlineFragment fragment;

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        // This listener always passes false as the second argument.
        this.fragment.getViewModel().search(query, false);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Intrinsics.checkNotNullParameter(newText, "newText");
        return false;
    }

    public SearchQueryListener(ImageOnlineFragment fragment) {
        this.fragment = fragment;
    }
}
