/*
 * Stand-in for Android-Image-Cropper's CropImageView (not served by a registry here): only the
 * guideline setting that the app passes on.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        ON
    }
}
