package com.user.leadit.Utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.user.leadit.account_details.ProfileActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera helpers for the profile photo.
 */
public class CameraUtils {

    /**
     * A new timestamped .jpg in the pictures folder for MEDIA_TYPE_IMAGE; null for any other type
     * or when the folder cannot be made. The folder is named from the external storage root, the
     * root the provider's external-path shares (under Robolectric the public pictures folder lies
     * elsewhere).
     */
    public static File getOutputMediaFile(int type) {
        File picturesDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        File mediaStorageDir = new File(picturesDir, ProfileActivity.GALLERY_DIRECTORY_NAME);
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            return null;
        }
        if (type != ProfileActivity.MEDIA_TYPE_IMAGE) {
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return new File(mediaStorageDir, "IMG_" + timeStamp + "." + ProfileActivity.IMAGE_EXTENSION);
    }

    /**
     * A content URI for the file through the FileProvider declared in the manifest.
     */
    public static Uri getOutputMediaFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static void refreshGallery(Context context, String filePath) {
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

    /**
     * Opens the app's details screen in Settings.
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
