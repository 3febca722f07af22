/*
 * Two bitmap transforms that an implementation supplies.
 */
package com.user.leadit.Utils.asyncimageview;

import android.graphics.Bitmap;

public interface ImageProcessor {

    Bitmap processImage(Bitmap bitmap);

    Bitmap processImageRectangle(Bitmap bitmap);
}
