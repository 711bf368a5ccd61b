/*
 * Captures a finger-drawn signature: touch events build a Path of smoothed quadratic segments, and
 * on lift the path is drawn onto an off-screen bitmap that onDraw paints together with any stroke
 * in progress. onSizeChanged creates or enlarges that bitmap, copying its old content, and calls
 * getDefaultSignatureSize to record the size of a default_signature PNG in external storage. A
 * move counter and a drawing flag decide when isCompletedSignature reports enough input. The
 * bitmap exists only after the first non-zero size change, so touchUp and onDraw depend on layout
 * having happened.
 */
package com.qualaza.mmw.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;


public class SignatureView extends View {
		private static final String TAG = "SignatureView";
		private static final int STROKE_WIDTH = 7;
		/**
		 * Counts every ACTION_MOVE event, including those below the tolerance; resetThreshold and
		 * clearSignature set it back to 0.
		 */
		private int counter=0;
		private Paint mPaint;
		private Path mPath;
		private float curX,curY;
		/**
		 * Moves shorter than 4 pixels on both axes add no segment.
		 */
		private static final int TOUCH_TOLERANCE = 4;
		private Bitmap mBitmap;
		private int bgColor;
		private Canvas mCanvas;
		private int mDefaultBitmapSize;
		private Activity activity;
		private int COMPLETED_THRESHOLD = 5;
		private boolean currentlyDrawing = false;
		private clickListener listener = null;
		/**
		 * Shadows View's enabled state: setEnabled only flips this flag, which stops onTouchEvent
		 * from drawing while events are still consumed.
		 */
		private boolean isEnabled = true;
		private boolean isDragged = false;
		@Override
		public boolean isEnabled() {
			return isEnabled;
		}
		@Override
		public void setEnabled(boolean enabled) {
			this.isEnabled = enabled;
		}
		public void resetThreshold()
		{
			currentlyDrawing = false;
			counter = 0;
		}
		/**
		 * Example: 5 moves and then lifting the finger gives true; 5 moves with the finger still
		 * down gives false.
		 */
		public boolean isCompletedSignature()
		{
			if (counter >= COMPLETED_THRESHOLD && !currentlyDrawing)
				return true;
			else 
				return false;
		}
		public SignatureView(Context c, AttributeSet a, int defStyle) {
			super(c,a,defStyle);
			init();
		}
		public SignatureView(Context c,AttributeSet a) {
			super(c,a);
			init();
		}
		public SignatureView(Context c){
			super(c);
			init();
		}
		private void init(){
			setFocusable(true);
			bgColor = Color.TRANSPARENT;
			if( !isInEditMode()){
				mPath = new Path();
				mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setStrokeWidth(STROKE_WIDTH);
				
			}
		}
		/**
		 * Writes the current bitmap as PNG only when the file does not exist yet, so the recorded
		 * size comes from the bitmap present at the first write; length/1024 truncates, so 3500
		 * bytes gives 3. IO errors are printed and leave the size unchanged.
		 */
		public void getDefaultSignatureSize(){
			File mFile = new File(Environment.getExternalStorageDirectory(), "MyMobileWorkers/signatures");
			if(!mFile.exists()){
				mFile.mkdirs();
			}
			File mfile = new File(mFile, "default_signature" + ".png");
			try{
				if(!mfile.exists()){
					mfile.createNewFile();
					OutputStream ostream = new FileOutputStream(mfile);
					mBitmap.compress(Bitmap.CompressFormat.PNG, 90, ostream);
			        ostream.close();
				}
				 mDefaultBitmapSize =  Integer.parseInt(String.valueOf(mfile.length()/1024));
			}catch(FileNotFoundException ex){
				ex.printStackTrace();
			}catch(IOException io){
				io.printStackTrace();
			}
		}
		public int getDefaultBitmapSize(){
			return mDefaultBitmapSize;
		}
		
		
		//allows for activity click event to be pushed into custom view
		public void setListener(clickListener listener)
		{
			this.listener = listener;
		}
		//allows for signature color to be customized
 		public void setSigColor(int color){
			mPaint.setColor(color);
		}
		public void setSigColor(int a, int r, int g, int b){
			mPaint.setARGB(a, r, g, b);
		}
		//allows for the signature to be cleared
		public void clearSignature(){
			if(mCanvas != null ){
				Log.d(TAG, "Clearing signature");
				// CLEAR mode turns every bitmap pixel transparent; counter resets but
				// currentlyDrawing does not, and nothing happens before the bitmap exists.
				mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
				mPath.reset();
				counter = 0;
				invalidate();
			}
		}
		//used for retrieving the image from the bitmap
		public Bitmap getImage(){
			Log.d(TAG, "Counter is "+ counter);
			return mBitmap;
		}
		//if the drawing area grows, copy the drawn image onto a larger bitmap
		//so the signature is kept
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// The bitmap only grows: 400x200 followed by 300x250 becomes 400x250, with the old
			// image copied into the top-left corner.
			int curW = mBitmap != null ? mBitmap.getWidth() : 0;
			int curH = mBitmap != null ? mBitmap.getHeight() : 0;
			// resize to the larger of the current and new sizes, within a size limit
			if (curW >= w && curH >= h) {
				return;
			}
			if (curW < w)
				curW = w;
			if (curH < h)
				curH = h;

			// A zero width or height skips creation, leaving mBitmap null until a real size
			// arrives.
			if (curH < 16770200 && curW < 16770200 && curH != 0 && curW != 0) {
				Bitmap newBitmap = Bitmap.createBitmap(curW, curH,
						Bitmap.Config.ARGB_8888);
				Canvas newCanvas = new Canvas();
				newCanvas.setBitmap(newBitmap);
				if (mBitmap != null) {
					newCanvas.drawBitmap(mBitmap, 0, 0, null);
				} else {
					// A first bitmap is filled with bgColor, which init sets to transparent.
					newCanvas.drawColor(bgColor);
				}
				mBitmap = newBitmap;
				getDefaultSignatureSize();
				mCanvas = newCanvas;
			}
		}
		//draws the stored image and the line currently being drawn
		@Override
		protected void onDraw(Canvas canvas) {
			if(!isInEditMode()){
				// The bitmap holds finished strokes and mPath the stroke still being drawn.
				canvas.drawBitmap(mBitmap, 0, 0, mPaint);
				canvas.drawPath(mPath, mPaint);
		
			}
		}
		//records information about motion events on the touch interface
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (isEnabled)
			{
			float x = event.getX();
			float y = event.getY();
			// The listener hears every touch event, before its action is handled.
			if (listener !=null)
			{
				listener.onTouch();
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDown(x, y);
				currentlyDrawing = true;
				break;
			case MotionEvent.ACTION_MOVE:
				touchMove(x, y);
				break;
			case MotionEvent.ACTION_UP:
				touchUp();
				currentlyDrawing = false;
				break;
			}
			invalidate();
			}
			// Returns true even when disabled, so this view keeps receiving the rest of the
			// gesture.
			return true;
		}
		//all following methods are for drawing the line on the page
		private void touchDown(float  x, float y) {
			mPath.reset();
			mPath.moveTo(x, y);
			curX = x;
			curY = y;
			isDragged = false;
		}

		private void touchMove(float x, float y) {
			float dx = Math.abs(x - curX);
			float dy = Math.abs(y - curY);
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE){
				// The control point is the last point and the end is the midpoint to the new one,
				// which smooths the curve: moving from (10,10) to (20,30) ends the segment at
				// (15,20).
				mPath.quadTo(curX, curY, (x + curX)/2, (y + curY)/2);
				curX = x;
				curY = y;
				isDragged = true;
			}
			counter++;
		}
		private void touchUp(){
			if(isDragged){
				mPath.lineTo(curX, curY);
			}
			else{
				// A tap without a drag still leaves a short 2-pixel diagonal mark.
				mPath.lineTo(curX+2, curY+2);
			}
			
			//commit the path to our offscreen
			mCanvas.drawPath(mPath, mPaint);
			//kill this so we don't double draw
			mPath.reset();
		}
		
		/**
		 * Implemented by the host to hear every touch, registered through setListener.
		 */
		public interface clickListener
		{
			public void onTouch();
		}
	}
