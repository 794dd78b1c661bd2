package com.welnovik.photo.audio.video.recovery.pojo;

import java.io.File;
import java.util.List;

/**
 * A folder found by the scan: its path, the file shown as its preview and how many files it holds.
 */
public class FolderPojo {
    private File path;
    private File pathImage;
    /**
     * Set by the caller, not worked out from path.
     */
    private int filesCount;

    public File getPath() {
        return path;
    }

    public void setPath(File path) {
        this.path = path;
    }

    public File getPathImage() {
        return pathImage;
    }

    public void setPathImage(File pathImage) {
        this.pathImage = pathImage;
    }

    public int getFilesCount() {
        return filesCount;
    }

    public void setFilesCount(int filesCount) {
        this.filesCount = filesCount;
    }

    /**
     * One page of the list, pages counted from 1; a page past the end is empty.
     */
    public static List<FolderPojo> getFolders(int perPage, int page, List<FolderPojo> folders) {
        // Uses the same paging rule as PhotoPojo.page, so page 0 or lower throws too.
        return PhotoPojo.page(perPage, page, folders);
    }
}
