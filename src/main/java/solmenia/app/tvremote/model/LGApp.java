/*
 * Keeps an app's id, title and icon fixed from construction. favorite is the one field that
 * changes afterwards, and it starts false.
 */
package solmenia.app.tvremote.model;

/** A launch point of an LG webOS TV (the apps screen); the icon is null when the TV gave none. */
public class LGApp {
    private final String id;
    private final String title;
    private final String icon;
    private boolean favorite;

    public LGApp(String id, String title, String icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getIcon() { return icon; }

    public boolean isFavorite() { return favorite; }

    public void setFavorite(boolean favorite) { this.favorite = favorite; }
}
