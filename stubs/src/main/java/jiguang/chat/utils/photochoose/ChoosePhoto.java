/* Stand-in for the JChat module's ChoosePhoto (jiguang.chat.utils.photochoose), which no registry serves: a
 * camera-or-album dialog. The picked image is copied to a file, shown in the given view, and its path posted on the
 * EventBus under the tag "headUrl". */
package jiguang.chat.utils.photochoose;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.drawee.view.SimpleDraweeView;

import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Camera and album results both land in one file, cameraFile, created by setInfo: the camera
 * writes it directly and an album pick is copied into it. So setInfo must run before
 * showPhotoDialog or onActivityResult, or cameraFile is null. Only an OK result that leaves the
 * file in place updates the view and posts its path.
 */
public class ChoosePhoto {
    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_ALBUM = 3;

    public final PhotoUtils photoUtils = new PhotoUtils();
    private SimpleDraweeView portraitView;
    private File cameraFile;

    public void setPortraitChangeListener(Activity activity, SimpleDraweeView view, int type) {
        portraitView = view;
    }

    public void setInfo(Activity activity, boolean portrait) {
        cameraFile = new File(activity.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
    }

    public void showPhotoDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                            activity.startActivityForResult(intent, REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, REQUEST_ALBUM);
                        }
                    }
                })
                .show();
    }

    public class PhotoUtils {
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(cameraFile)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    return;
                }
            } else if (requestCode != REQUEST_CAMERA || !cameraFile.exists()) {
                return;
            }
            if (portraitView != null) {
                portraitView.setImageURI(Uri.fromFile(cameraFile));
            }
            EventBus.getDefault().post(cameraFile.getAbsolutePath(), "headUrl");
        }
    }
}
