package com.qualaza.mmw.tasks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.ui.custom.SignatureView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 
 * Class to save the signature as an image data file for later upload
 *
 **/
public class SaveSignatureTask extends AsyncTask<Object, String, String>{
	private final Context context;
	private final AsyncTaskCompleteListener<String> callback;
	private final SignatureView signature;
	private final ProgressBar progressBar;
	private final Boolean signatureSize;
	private String signatureFilepath;
	private final Activity activity;
	private String jobId;
	private String dataType;


	/**
	 * checkSignatureSize turns on the size check, which needs the activity to read the display
	 * metrics.
	 */
	public SaveSignatureTask(Context context, AsyncTaskCompleteListener<String> callback, Activity activity, SignatureView signature, ProgressBar progressBar, Boolean checkSignatureSize, String dataType, String jobId){
		this.context = context;
		this.callback = callback;
		this.signature = signature;
		this.progressBar = progressBar;
		this.signatureSize = checkSignatureSize;
		this.activity = activity;
		this.jobId = jobId;
		this.dataType=dataType;
	}
	
	@Override
	protected void onPreExecute(){
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected String doInBackground(Object... params) {
		//Get the image as a bitmap
		Bitmap bmp = this.signature.getImage();
		//Create a unique id for the signature and use it also for the filename
		String guid = UUID.randomUUID().toString();
		// A random UUID name means every save writes a new file in the job's signatures folder
		// instead of overwriting an earlier one.
		File signatureFilePath = new File(MMWFile.getObjectFolders(this.dataType, "signatures", jobId), guid+".png");
		try {
			//Create the file, if it doesnt exist already
			signatureFilePath.createNewFile();	
	    	//Convert the bitmap to an output stream and write the data to the newly created file
			OutputStream fOut = new FileOutputStream(signatureFilePath);
			//Write the bitmap as a PNG
			bmp.compress(Bitmap.CompressFormat.PNG, 90, fOut);
			//Close the stream
			fOut.close();
			//Set the saved values :
			signatureFilepath = signatureFilePath.getPath();
			//Optionally check the size is within the limitation for the device used
			if (this.signatureSize == true){
				//We divide by 1024 because 1024 bytes in a Kilobyte
				int fileSize = Integer.parseInt(String.valueOf(signatureFilePath.length()/1024));
				Boolean check_size = this.checkFileSize(fileSize);
				Log.d("SIGNATURE_SIZE", "file size - " + fileSize);
				// checkFileSize returns true when the file is over its threshold, so a false
				// result (not over the threshold) makes the task return null and the callback
				// receives null.
				if (check_size == false){
					//Return a null result and await redirection
					return null;
				}
			}
			return signatureFilePath.getPath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		catch (NullPointerException e){
			e.getMessage();
		}
		// Any IO failure, or a null image or view, also ends with a null result, the same as a
		// failed size check.
		return null;
	}
	
	@Override
    protected void onPostExecute(String result) {
		progressBar.setVisibility(View.GONE);
		callback.onTaskComplete(result);
    }
	/**
	 * Checks how far the signature file size exceeds the default bitmap size, with a threshold depending on the screen size
	 * @return true if the signature file is larger than the threshold for this screen size
	 */
	private Boolean checkFileSize(int fileSize){
		// This is the file size minus the default bitmap size, in KB. For example, a 5 KB file
		// against a default of 2 gives 3.
		int threshold = 0-(signature.getDefaultBitmapSize() - fileSize);
		//Calculate the size of the screen in inches
		DisplayMetrics dm = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		float yInches= dm.heightPixels/dm.ydpi;
		float xInches= dm.widthPixels/dm.xdpi;
		double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);
		
		//Quick calculation to determine if it is a tablet or a smartphone :
		if (diagonalInches > 6.5){
			if (threshold > 3){
				return true;
			}else{
				return false;
			}
		}else if(diagonalInches > 5){
			if (threshold > 2){
				return true;
			}else{
				return false;
			}
		}else{
			if (threshold > 1){
				return true;
			}else{
				return false;
			}
		}
	}
	/**
	 * @return the path of the saved signature file
	 */
	public String getSignatureFilePath(){
		return this.signatureFilepath;
	}
}
