/* Stand-in for lzy ImagePicker (com.lzy.imagepicker.ImagePicker): the picker's settings, read by ImageGridActivity (not served here). */
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePicker {

    /** The result code and extra with which ImageGridActivity returns the picked pictures. */
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean showCamera = true;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the thumbnails in the picker.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * False: a tap returns that picture. True: taps mark up to the select limit, "Done" returns them.
     */
    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    /**
     * Whether the picker offers taking a new photo.
     */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * Whether a picked picture is cropped. This stand-in offers no cropping; the app turns it off.
     */
    public void setCrop(boolean crop) {
    }

    /**
     * Whether a crop is saved as a rectangle; there is no crop here, so nothing to save.
     */
    public void setSaveRectangle(boolean saveRectangle) {
    }
}
