/*
 * Static helpers used across screens: device name, screen density and dp conversion, a short
 * vibration, email checks, circular cropping and sample-size choice for scaled bitmap decoding.
 * The GoogleApiClient field is filled by Application.onCreate, so it is null before that runs.
 */
package com.user.leadit.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Vibrator;
import android.util.Patterns;
import android.util.TypedValue;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;

public class UtilsExcessMethod {

    public static GoogleApiClient mGoogleApiClient;

    /**
     * The manufacturer with its first letter in upper case, then the model, e.g. "Samsung SM-G930F".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        // With an empty or null manufacturer only the model is returned, which also avoids
        // charAt(0) on an empty string.
        if (isEmpty(manufacturer)) {
            return Build.MODEL;
        }
        return Character.toUpperCase(manufacturer.charAt(0)) + manufacturer.substring(1) + " " + Build.MODEL;
    }

    public static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static void vibe(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
    }

    public static boolean isValidEmail(String email) {
        // isEmpty is checked first because Pattern.matcher throws on null.
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Whitespace-only strings count as non-empty.
     */
    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    public static float dipToPixel(float dp, Context context) {
        // Scales by display density, e.g. 16 dp at density 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * A square copy of the bitmap's centre, cut to a circle.
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, Context context) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The circle is drawn first; SRC_IN then keeps the bitmap's pixels only where the circle
        // is. For 200×100 the size is 100 and the bitmap is drawn at (−50, 0), so its centre lands
        // in the square.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return output;
    }

    /**
     * The largest power of two that keeps the decoded image at least reqWidth by reqHeight.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // outWidth and outHeight must already be filled, as by a decode with inJustDecodeBounds.
        // E.g. 4000×3000 with 1000×750 required: 2000/1500 pass, 1000/750 pass, 500 fails, so 4 is
        // returned.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static void showToastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
