/*
 * LiveData holders for the Drive browser: the item list, the folder path, the current folder name
 * (initially "folder") and a busy flag that starts false, plus fields for a single file row.
 */
package app.drive.menu;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DriveViewModel extends ViewModel {
    public final MutableLiveData itemList = new MutableLiveData();
    public final MutableLiveData pathList = new MutableLiveData();
    public final MutableLiveData<String> currentFolder = new MutableLiveData("folder");
    public final MutableLiveData<Boolean> isBusy = new MutableLiveData(Boolean.FALSE);
    /**
     * Each *View field is the same object as its source field, not a copy, so a value set through
     * either is seen through both.
     */
    public final MutableLiveData itemListView = itemList;
    public final MutableLiveData pathListView = pathList;
    public final MutableLiveData<String> currentFolderView = currentFolder;
    public final MutableLiveData<Boolean> isBusyView = isBusy;
    /** One file row (FileItemBinding): its name, thumbnail, type and whether it is an image or a video. */
    public final MutableLiveData<String> name = new MutableLiveData<>();
    public final MutableLiveData<String> thumbnailLink = new MutableLiveData<>();
    public final MutableLiveData<String> mimeType = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isMedia = new MutableLiveData<>();
}
