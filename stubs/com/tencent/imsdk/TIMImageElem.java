// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served only in a later API with native libraries): an in-process IM.
package com.tencent.imsdk;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path;
    private int level;
    private final ArrayList<TIMImage> images = new ArrayList<>();

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    // Original, Large and Thumb once the message is sent
    public ArrayList<TIMImage> getImageList() {
        return images;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    @Override
    String upload(String id) {
        if (path == null || !new File(path).isFile()) return "image file not found: " + path;
        if (images.isEmpty()) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            for (TIMImageType t : new TIMImageType[]{TIMImageType.Original, TIMImageType.Large, TIMImageType.Thumb}) {
                images.add(new TIMImage(id + "_" + t, t, path, Math.max(o.outWidth, 0), Math.max(o.outHeight, 0)));
            }
        }
        return null;
    }
}
