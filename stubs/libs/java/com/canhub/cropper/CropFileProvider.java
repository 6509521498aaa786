// Stand-in for CanHub's Android-Image-Cropper: the FileProvider through which the camera writes the picked
// image (authority <package>.cropper.fileprovider, declared in the app's manifest).
package com.canhub.cropper;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class CropFileProvider extends FileProvider {
    static Uri uriFor(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".cropper.fileprovider", file);
    }
}
