/*
 * Reads a photo, turns it by the angle its EXIF orientation tag gives and writes the result as a
 * JPEG in the app's cache directory.
 */
package com.ixtabex.xuelema.androidapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoBitmapUtils {

    /**
     * Saves the photo upright, as its EXIF orientation says, into a new file in the cache and gives that file's path;
     * the original path when the photo can't be read.
     */
    public static String amendRotatePhoto(String originalPath, Context context) {
        Bitmap bitmap = BitmapFactory.decodeFile(originalPath);
        if (bitmap == null) {
            return originalPath;
        }
        try {
            int degrees;
            // A missing tag counts as normal; mirrored orientations also fall to the default and
            // are not turned.
            switch (new ExifInterface(originalPath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                // For 90 or 270 degrees, width and height swap: 4000×3000 becomes 3000×4000.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // The current time in the name keeps calls apart, so earlier copies stay in the cache.
            File upright = new File(context.getCacheDir(), "upright_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(upright)) {
                // The photo is re-encoded at quality 90 even when no turn was needed, and the
                // written file carries no EXIF tags.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return upright.getAbsolutePath();
        } catch (IOException e) {
            return originalPath;
        }
    }
}
