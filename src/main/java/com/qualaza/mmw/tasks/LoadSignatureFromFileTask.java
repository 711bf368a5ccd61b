/*
 * Loads a signature image from a file path, decoding it on a background thread at a reduced sample
 * size and showing it in an ImageView with a fixed layout weight. It uses the same tag check as
 * the photo loader: the view's tag is saved at construction, and the result is ignored if the tag
 * has changed by the time decoding finishes. Unlike the photo loader, it takes a plain path string
 * and sets no Photo on the result.
 */
package com.qualaza.mmw.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.qualaza.mmw.R;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.LoadPhotosFromFileResult;

import java.io.File;

public class LoadSignatureFromFileTask extends AsyncTask<Object, String, LoadPhotosFromFileResult>{

	private ProgressDialog progressDialog = null;
	private Context context;
	private AsyncTaskCompleteListener<LoadPhotosFromFileResult> callback;
	private String photo;
	private int imageHeight;
	private int imageWidth;
	private ImageView imageView;
	private ProgressBar progressBar;
	private File file;
	private String path;

	


	public LoadSignatureFromFileTask(Context context, AsyncTaskCompleteListener<LoadPhotosFromFileResult> callback, String photo, int imageHeight, int imageWidth, ImageView imageView, ProgressBar progressBar) {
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
			// Here photo is a file path; a missing file gives a null bitmap with result true.
			file = new File(photo);
			if (file.exists())
			{
				bitOps.inJustDecodeBounds = true;
				// This decode reads bounds only; if the file cannot be decoded, outWidth and
				// outHeight are -1, so the sample size stays 1 and the second decode returns null.
				BitmapFactory.decodeFile(file.getAbsolutePath(), bitOps);
	            bitOps.inSampleSize = calculateInSampleSize(bitOps, imageWidth, imageHeight);
	            bitOps.inJustDecodeBounds = false;
	            result.setBitmap(BitmapFactory.decodeFile(file.getAbsolutePath(), bitOps));
			}
			else
			{
				result.setBitmap(null);
			}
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
		
		// If the view now holds another path, the result is dropped: the callback is not called
		// and the progress bar stays visible.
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
				/**
				 * give the signature image a linear layout weight of 0.4
				 */
				LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
				imageLayoutParams.weight = 0.4f;
				imageView.setImageBitmap(result.getBitmap());
				imageView.setLayoutParams(imageLayoutParams);
			}
		}
		else 
		{
			imageView.setVisibility(View.GONE);
		}
		callback.onTaskComplete(result);
	}
	
	 /**
	  * Doubles the size from 1 while both halved sides still exceed the request. Example: 1200x400
	  * with a 300x300 request enters the branch, but halfH is 200, which is not above 300, so the
	  * loop never runs and 1 is returned.
	  */
	 private int calculateInSampleSize(BitmapFactory.Options options, int reqwidth, int reqheight) 
	 {

		// find the amount by which to divide this image.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image already within both limits skips the loop and decodes at full size.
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
