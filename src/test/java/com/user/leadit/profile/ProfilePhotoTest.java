/*
 * Robolectric tests for changing the profile picture on ProfileActivity. Tapping the picture opens
 * a dialog: its first button starts a gallery pick and its second a camera capture. The tests take
 * those started intents, write a generated JPEG where the app expects the image, and feed results
 * back with receiveResult. They then check toasts, alert dialogs, the image view and the file name
 * stored on the server. The library path runs from pick to crop to upload, while the camera path
 * uploads the captured file directly.
 */
package com.user.leadit.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.user.leadit.R;
import com.user.leadit.ServerRule;
import com.user.leadit.account_details.ProfileActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoTest {

    /**
     * Toast text that marks a finished upload; the tests wait on it.
     */
    private static final String UPLOADED = "Profile pic uploaded successfully";

    @Rule
    public ServerRule server = new ServerRule();

    private ProfileActivity profile;

    @Before
    public void openProfile() throws Exception {
        // FileProvider caches its roots statically, from an earlier test's storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The map is a private static field, so it is reached through reflection. Clearing it
        // makes the next lookup rebuild the roots from this test's folder.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server.logIn("asha", "asha@example.com");
        profile = Screens.profile();
    }

    /**
     * Opens the photo sheet and idles the main looper so the dialog is showing before it is read.
     * Checks that the button at index, inside the dialog's first content group, has the expected
     * title. Then taps it and returns the activity it started for a result.
     */
    private IntentForResult fromSheet(int index, String title) {
        profile.findViewById(R.id.iv_Car_profileImg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        Button button = (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
        assertEquals(title, button.getText().toString());
        button.performClick();
        return shadowOf(profile).getNextStartedActivityForResult();
    }

    /**
     * Writes a 300 by 300 JPEG of random pixels from a fixed seed, so the file is identical on
     * every run. Random pixels compress poorly, so the file is not trivially small.
     */
    private static void writeJpeg(File file) throws Exception {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int i = 0; i < 300 * 300; i++) {
            image.setRGB(i % 300, i / 300, random.nextInt());
        }
        ImageIO.write(image, "jpg", file);
    }

    /**
     * Reads profilePicFileName from the user's details; an empty string means no upload reached
     * the server.
     */
    private String pictureOnServer() throws Exception {
        return new JSONObject(server.post("user/details", "{\"userName\":\"asha\"}")).getString("profilePicFileName");
    }

    /**
     * Walks the library path up to the crop step. Checks the pick intent, returns a content URI as
     * the picked image, and checks that the app then requests a crop of that same URI. The
     * returned crop intent names the file the crop should write.
     */
    private Intent chooseFromLibrary() {
        IntentForResult pick = fromSheet(0, "Choose From Library");
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        return crop;
    }

    /**
     * The crop and capture intents carry their destination as EXTRA_OUTPUT, and its path is used
     * as a file-system path.
     */
    private static File output(Intent intent) {
        return new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    /**
     * Returns the message of the latest dialog, which must be showing.
     */
    private String alertText() {
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        return ((TextView) alert.findViewById(R.id.alert_msg_text)).getText().toString();
    }

    /**
     * Native graphics mode lets the app decode and compress the JPEG for real.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chooseFromLibraryCropsCompressesUploadsAndShowsThePicture() throws Exception {
        ImageView photo = profile.findViewById(R.id.iv_Car_profileImg);
        // Before any upload, the view has a background but no drawable.
        assertNull(photo.getDrawable());
        assertNotNull(photo.getBackground());
        Intent crop = chooseFromLibrary();
        // Writing the image into the crop's output file before returning RESULT_OK plays the part
        // of a finished crop.
        writeJpeg(output(crop));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        ServerRule.until(() -> UPLOADED.equals(ShadowToast.getTextOfLatestToast()));
        // The stored name is a URL under the server's pics folder.
        assertTrue(pictureOnServer().startsWith(server.server.baseUrl() + "pics/"));
        ServerRule.until(() -> photo.getDrawable() != null);
    }

    @Test
    public void libraryRefusesAnEmptyCropAndOneOverFiveMegabytes() throws Exception {
        // Returning from the crop with no file written yields the local-files toast.
        shadowOf(profile).receiveResult(chooseFromLibrary(), Activity.RESULT_OK, new Intent());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You can only upload local files"));

        Intent crop = chooseFromLibrary();
        try (FileOutputStream out = new FileOutputStream(output(crop))) {
            // 5121 KiB is one KiB over 5 MiB (5120 × 1024 bytes), so the size check refuses it.
            out.write(new byte[5121 * 1024]);
        }
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals("We couldn't attach your file.", alertText());
        // Neither attempt uploads anything.
        assertEquals("", pictureOnServer());
    }

    @Test
    public void takePhotoCapturesAndUploads() throws Exception {
        IntentForResult capture = fromSheet(1, "Take Photo");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture output is a FileProvider content URI with the app's authority.
        assertEquals("com.user.leadit.provider", output.getAuthority());
        // Strips the /external_files prefix to find where under external storage the provider maps
        // that URI, and writes the photo there.
        writeJpeg(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external_files".length())));
        // A null data intent is enough for a capture, since the image is already in the output
        // file.
        shadowOf(profile).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ServerRule.until(() -> UPLOADED.equals(ShadowToast.getTextOfLatestToast()));
        // The server's file name ends with an underscore followed by the captured file's name.
        assertTrue(pictureOnServer().endsWith("_" + output.getLastPathSegment()));
    }

    @Test
    public void aCancelledCaptureSaysSoAndAFailedOneShowsTheAlert() throws Exception {
        // RESULT_CANCELED gives a toast, while RESULT_FIRST_USER, which is neither OK nor
        // cancelled, gives the failure alert.
        shadowOf(profile).receiveResult(fromSheet(1, "Take Photo").intent, Activity.RESULT_CANCELED, null);
        assertEquals("User cancelled image capture", ShadowToast.getTextOfLatestToast());
        shadowOf(profile).receiveResult(fromSheet(1, "Take Photo").intent, Activity.RESULT_FIRST_USER, null);
        assertEquals("Sorry! Failed to capture image.", alertText());
        assertEquals("", pictureOnServer());
    }
}
