package com.user.leadit.Utils.asyncimageview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.TypedValue;

/**
 * A simple image processing class... Our image will be shrunk to a square and all of the image
 * will then be mapped to a circle oval. While ImageCache and AsyncImageView can be used
 * independently, this is a demonstration of how you can use custom interfaces to processes
 * images. These interfaces allow you to externally process images loaded into the AsyncImageView
 * These classes are expected to know information about the size of bitmap you expect to load into
 * the AsyncImageView
 * 
 */
public class ProfileImageProcessor implements ImageProcessor {
	int mWidth = 0;
	int mHeight = 0;
	int mLeft = 0;
	int mTop = 0;
	Context context;	

	private final Matrix mMatrix = new Matrix();

	/**
	 * Constructor
	 * 
	 * @param backgroundRes
	 *            The resource id of a drawable image we will use as or around the bitmap we are
	 *            processing
	 * @param p_context
	 *            The Context whose Resources are used to access that drawable image
	 */
	 public ProfileImageProcessor(int backgroundRes, Context p_context) {
		 context = p_context;
		 mWidth = dipToPix(context.getResources(), 48);
		 mHeight = dipToPix(context.getResources(), 48);
		 frame = BitmapFactory.decodeResource(context.getResources(), backgroundRes);
		 // Scaled to the output size so that drawing it at (0, 0) covers the whole result.
		 frame = Bitmap.createScaledBitmap(frame, mWidth, mHeight, true);
	}
	 
	
	 /**
	  * dpw and dph are in dp and set the pixel size of both the output and the frame.
	  */
	 public ProfileImageProcessor(int backgroundRes, Context p_context, int dpw, int dph) {
		 context = p_context;
		 mWidth = dipToPix(context.getResources(), dpw);
		 mHeight = dipToPix(context.getResources(), dph);
		 frame = BitmapFactory.decodeResource(context.getResources(), backgroundRes);
		 frame = Bitmap.createScaledBitmap(frame, mWidth, mHeight, true);
	}

	/**
	 * Reusable method that takes dp and converts to px, multiplying by the device's screen density
	 * 
	 * @param res
	 * @param dp
	 * @return an integer value in pixels
	 */
	public static int dipToPix(final Resources res, final float dp) {
		// The cast truncates toward zero: 48 dp at density 1.5 gives 72 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
	}
	
	/**
	 * Implementing ImageProcessor. Will get called when a bitmap is loaded by an AsyncImageView.
	 * The bitmap we return is the bitmap displayed by the AsyncImageView. Here we shrink the bitmap
	 * we receive to our desired width and height.
	 * 
	 * Additionally we could take this opportunity to add padding around the bitmap and or place it
	 * inside an area defined by the immediately preceding background image id.
	 * 
	 * @param bitmap
	 *            The bitmap as loaded by an AsyncImageView
	 * @return The processed bitmap to be displayed by the AsyncImageView
	 */
	@Override
	public Bitmap processImageRectangle(Bitmap bitmap) {
		// A null input gives a null result.
		if(bitmap == null)
			return null;
		

		// reset our matrix
		mMatrix.reset();

		return getRectangleBitmap(bitmap);

	}
	

	Bitmap frame = null;
	
	
	@Override
	public Bitmap processImage(Bitmap bitmap) {
		if(bitmap == null)
			return null;
		
		// reset our matrix
		mMatrix.reset();

		return getRoundedBitmap(bitmap);
	}
	
	Bitmap getRectangleBitmap(Bitmap bitmap) {		
		
		// The source is stretched to mWidth by mHeight, ignoring its aspect ratio.
		bitmap = Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, true);
		
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		int borderWeight = (int) ((float)mWidth/100f*4f);
		 Rect rect = new Rect(borderWeight/2, borderWeight/2, bitmap.getWidth()-borderWeight,
				bitmap.getHeight()-borderWeight);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRect(rect, paint);		

		// SRC_IN keeps source pixels only where the destination already has alpha, so the
		// rectangle drawn above acts as a mask and must be drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The same rect is source and destination, so that region is copied without scaling.
		canvas.drawBitmap(bitmap, rect, rect, paint);	

		canvas.drawBitmap(frame, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

		return output;
	}
	

	Bitmap getRoundedBitmap(Bitmap bitmap) {
		bitmap = Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, true);
		
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		// The border is 4% of the width, truncated: a 96 px width gives 3, so rect is (1, 1, 93,
		// 93).
		int borderWeight = (int) ((float)mWidth/100f*4f);
		 Rect rect = new Rect(borderWeight/2, borderWeight/2, bitmap.getWidth()-borderWeight,
				bitmap.getHeight()-borderWeight);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// With a 96 px width and 3 px border, the radius is 45, centered at (48, 48).
		final int radius = mWidth / 2 - borderWeight;
		canvas.drawCircle(mWidth / 2, mHeight / 2, radius, paint);

		// SRC_IN keeps the photo only inside the circle already drawn, so the circle must be drawn
		// before the bitmap.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		
		// The frame is drawn last with a fresh paint, so it lies over the masked photo without
		// SRC_IN.
		canvas.drawBitmap(frame, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

		return output;
	}
}
