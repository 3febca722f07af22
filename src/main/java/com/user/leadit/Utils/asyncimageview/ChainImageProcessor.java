/*
 * Lets several image processors act as one: both methods feed each processor's output into the
 * next, in the order given to the constructor.
 */
package com.user.leadit.Utils.asyncimageview;

import android.graphics.Bitmap;

/**
 * Runs each processor in turn, handing each one the previous one's result.
 */
public class ChainImageProcessor implements ImageProcessor {

    private ImageProcessor[] mProcessors;

    public ChainImageProcessor(ImageProcessor... processors) {
        mProcessors = processors;
    }

    @Override
    public Bitmap processImage(Bitmap bitmap) {
        // With no processors the input bitmap is returned unchanged.
        for (ImageProcessor processor : mProcessors) {
            bitmap = processor.processImage(bitmap);
        }
        return bitmap;
    }

    @Override
    public Bitmap processImageRectangle(Bitmap bitmap) {
        for (ImageProcessor processor : mProcessors) {
            bitmap = processor.processImageRectangle(bitmap);
        }
        return bitmap;
    }
}
