/*
 * Immutable description of a media file: a display name, a path, an optional thumbnail path and a
 * MediaType, with helpers that test the type. The constructor rejects a null path or type, while
 * name and thumbnailPath may be null.
 */
package solmenia.app.tvremote.models;

import k5.MediaType;

import za.Intrinsics;

public class MediaItem {

    private final String name;
    private final String path;
    private final String thumbnailPath;
    private final MediaType itemType;

    public MediaItem(String name, String path, String thumbnailPath, MediaType itemType) {
        this.name = name;
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(itemType, "itemType");
        this.path = path;
        this.thumbnailPath = thumbnailPath;
        this.itemType = itemType;
    }

    public MediaType getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * Each helper compares the type against one MediaType constant, so at most one of the three is
     * true, and a type other than AUDIO, IMAGE or VIDEO makes all three false.
     */
    public final boolean isAudio() {
        return getItemType() == MediaType.AUDIO;
    }

    public final boolean isPhoto() {
        return this.getItemType() == MediaType.IMAGE;
    }

    public final boolean isVideo() {
        return getItemType() == MediaType.VIDEO;
    }
}
