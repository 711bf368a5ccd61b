/*
 * Decodes a photo file into a bitmap scaled down toward the target size, off the UI thread, and
 * shows it in the given ImageView while a ProgressBar stands in. The constructor records the
 * view's tag as the path this load belongs to. onPostExecute drops the result if that tag has
 * changed since, so a reused view is not given the wrong picture. Otherwise it shows the bitmap
 * and passes the result to the callback.
 */
package com.qualaza.mmw.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.LoadPhotosFromFileResult;

import java.io.File;

public class LoadPhotosFromFileTask extends AsyncTask<Object, String, LoadPhotosFromFileResult>{

	private ProgressDialog progressDialog = null;
	private Context context;
	private AsyncTaskCompleteListener<LoadPhotosFromFileResult> callback;
	private Photo photo;
	private int imageHeight;
	private int imageWidth;
	private ImageView imageView;
	private ProgressBar progressBar;
	private File file;
	private String path;

	


	public LoadPhotosFromFileTask(Context context, AsyncTaskCompleteListener<LoadPhotosFromFileResult> callback, Photo photo, int imageHeight, int imageWidth, ImageView imageView, ProgressBar progressBar) {
		super();
		this.context = context;
		this.callback = callback;
		this.photo = photo;
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
		this.progressDialog = new ProgressDialog(context);
		this.imageView = imageView;
		this.progressBar = progressBar;
		// Captured now and compared in onPostExecute; the view must already carry this tag, or
		// toString throws here.
		this.path =  imageView.getTag(R.string.photo_manager_tag_0).toString();
	}
	
	protected void onPreExecute() 
	{
		if (imageView != null) imageView.setVisibility(View.GONE);
		if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
	};
	
	@Override
	protected LoadPhotosFromFileResult doInBackground(Object... params) 
	{
		LoadPhotosFromFileResult result = new LoadPhotosFromFileResult();
		BitmapFactory.Options bitOps = new BitmapFactory.Options();
		try 
		{
			file = new File(photo.getPath());
			// A missing file is not an error: the result carries a null bitmap with result true,
			// and the view is shown empty.
			if (file.exists())
			{
				// The first pass reads only the dimensions into outWidth and outHeight, without
				// allocating pixels.
				bitOps.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getAbsolutePath(), bitOps);
	            bitOps.inSampleSize = calculateInSampleSize(bitOps, imageWidth, imageHeight);
	            bitOps.inJustDecodeBounds = false;
	            result.setBitmap(BitmapFactory.decodeFile(file.getAbsolutePath(), bitOps));
			}
			else
			{
				result.setBitmap(null);
			}
			result.setPhoto(photo);
			result.setResult(true);
		}
		catch (Exception e) 
		{
			/**
			 * If something goes wrong whilst loading the photo from 
			 * the folder then this may return a null pointer result 
			 * therefore set the result to false 
			 */
			
			result.setResult(false);
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(LoadPhotosFromFileResult result) 
	{
		super.onPostExecute(result);
		
		// A stale load returns here without hiding the progress bar or calling the callback.
		if(!imageView.getTag(R.string.photo_manager_tag_0).toString().equals(path))
		{
	        return;
		}

		if (progressBar != null) progressBar.setVisibility(View.GONE);
		
		if (result != null && imageView != null)
		{
			imageView.setVisibility(View.VISIBLE);
			if (result.getBitmap() != null)
			{
				imageView.setImageBitmap(result.getBitmap());
			}
		}
		else 
		{
			imageView.setVisibility(View.GONE);
		}
		callback.onTaskComplete(result);
	}
	
	 /**
	  * Returns the largest power of two that keeps both halved sides above the request. Example:
	  * 4000x3000 with a 1000x750 request gives halfW 2000 and halfH 1500, so the size doubles to
	  * 2; then 1500/2 = 750 is not above 750, so 2 is returned and the bitmap decodes at
	  * 2000x1500.
	  */
	 private int calculateInSampleSize(BitmapFactory.Options options, int reqwidth, int reqheight) 
	 {

		// find the amount by which to divide this image.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image already within both limits decodes at full size, with a sample size of 1.
		if(height > reqheight || width > reqwidth)
		{
			// get the half height/width
			final int halfH = height / 2;
			final int halfW = width / 2;

			// double the sample size while both halves still exceed the requested size
			while((halfH / inSampleSize) > reqheight && (halfW / inSampleSize) > reqwidth)
			{
				inSampleSize *= 2;
			}
		}    
		return inSampleSize;
	}
}
