package com.welnovik.photo.audio.video.recovery.pojo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A file of a folder and whether the user has checked it.
 */
public class PhotoPojo {
    private File photoPath;
    /**
     * False until the user checks the file.
     */
    private boolean check;

    public File getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(File photoPath) {
        this.photoPath = photoPath;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * One page of the list, pages counted from 1; a page past the end is empty.
     */
    public static List<PhotoPojo> getPhotos(int perPage, int page, List<PhotoPojo> photos) {
        return page(perPage, page, photos);
    }

    /**
     * Example: perPage 10, page 2 of 25 items gives items 10 to 19. Page 4 gives from 25 and to
     * 25, an empty list. Page 0 makes from negative, and subList throws. The copy keeps edits off
     * the source list.
     */
    static <T> List<T> page(int perPage, int page, List<T> items) {
        int from = Math.min((page - 1) * perPage, items.size());
        int to = Math.min(from + perPage, items.size());
        return new ArrayList<>(items.subList(from, to));
    }
}
