package solmenia.app.tvremote.ui.fragment.youtube;

import androidx.appcompat.widget.SearchView;

// Starts a new search in the fragment's view model when a query is submitted.
public final class YouTubeQueryTextListener implements SearchView.OnQueryTextListener {
    public final YouTubeFragment fragment;

    /**
     * Only submitted queries start a search. Text changes are ignored by onQueryTextChange.
     */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        YouTubeFragment youTubeFragment = fragment;
        youTubeFragment.getViewModel().search(query, false);
        // False lets SearchView go on with its own submit handling (it hides the keyboard).
        return false;
    }

    public YouTubeQueryTextListener(YouTubeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        return false;
    }
}
