/*
 * Banner image loader that creates zoomable PhotoView instances; it is abstract, so subclasses
 * supply the image-binding method of ImageLoaderInterface.
 */
package com.zenmeto.meeting.custom;

import android.content.Context;

import com.github.chrisbanes.photoview.PhotoView;
import com.youth.banner.loader.ImageLoaderInterface;

public abstract class PhotoViewImageLoader implements ImageLoaderInterface<PhotoView> {
    @Override
    public PhotoView createImageView(Context context) {
        return new PhotoView(context);
    }
}
