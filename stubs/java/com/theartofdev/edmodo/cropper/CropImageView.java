/*
 * Part of the Android-Image-Cropper stand-in: only the guideline choice, which the stand-in
 * does not draw.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
