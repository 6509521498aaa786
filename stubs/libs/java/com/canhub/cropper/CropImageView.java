// Stand-in for CanHub's Android-Image-Cropper: the view's guideline modes, the one member the app names.
package com.canhub.cropper;

public final class CropImageView {
    public enum Guidelines { OFF, ON_TOUCH, ON }

    private CropImageView() {
    }
}
