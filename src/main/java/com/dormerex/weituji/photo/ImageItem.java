package com.dormerex.weituji.photo;

/** One picture on the device, as the photo picker lists it in an ImageBucket. */
public class ImageItem {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    /**
     * New items start unselected. Its fields are public and read and written directly.
     */
    public boolean isSelected = false;
}
