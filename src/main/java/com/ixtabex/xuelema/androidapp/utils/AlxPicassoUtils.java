/*
 * Downloads a picture on a new thread and decodes it, posting progress and the result back to the
 * main thread through one Handler.
 */
package com.ixtabex.xuelema.androidapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AlxPicassoUtils {

    /**
     * Loads the picture at url into the view on a worker thread; meanwhile the wheel spins and the text shows the
     * share loaded, and both go when the picture is shown.
     */
    public static void displayImageProgress(final String url, final ImageView imageView, final ProgressWheel wheel,
                                            final TextView percentTv) {
        // Views may only be touched on the main thread, so every update from the worker goes
        // through this Handler.
        final Handler main = new Handler(Looper.getMainLooper());
        wheel.spin();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // getContentLength gives -1 when the server sends no length; the percent then
                    // stays at 0 until the picture is shown.
                    int length = connection.getContentLength();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            // The share is counted from the bytes read so far: a 20000-byte
                            // picture shows 819200 / 20000 = 40% after its first 8192 bytes.
                            final int percent = length > 0 ? out.size() * 100 / length : 0;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    percentTv.setText(percent + "%");
                                }
                            });
                        }
                    }
                    // decodeByteArray gives null when the bytes are not a picture, which takes the
                    // same path as a failed download.
                    bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
                } catch (IOException e) {
                    bitmap = null;
                }
                final Bitmap loaded = bitmap;
                // Posted after every percent update from this thread, so the Handler runs it last.
                // On failure the wheel still goes, and the percent text shows 加载失败 instead.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        wheel.stopSpinning();
                        wheel.setVisibility(View.GONE);
                        if (loaded != null) {
                            imageView.setImageBitmap(loaded);
                            percentTv.setVisibility(View.GONE);
                        } else {
                            percentTv.setText("加载失败");
                        }
                    }
                });
            }
        }).start();
    }
}
