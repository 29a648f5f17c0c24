package solmenia.app.tvremote.ui.fragments.youtube;

import androidx.appcompat.widget.SearchView;

// Starts a new search in the fragment's view model when a query is submitted.
public final class YouTubeQueryTextListener implements SearchView.m_2 {
    public final YouTubeFragment fragment;

    /**
     * Only submitted queries start a search. Text changes are ignored by a.
     */
    @Override
    public final void b(String query) {
        YouTubeFragment youTubeFragment = fragment;
        youTubeFragment.getViewModel().search(query, false);
    }

    public YouTubeQueryTextListener(YouTubeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(String newText) {
    }
}
