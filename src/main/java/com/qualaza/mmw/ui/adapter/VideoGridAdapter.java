/*
 * Backs a grid of Video items: each cell's image view gets a thumbnail loaded by the shared
 * ImageLoader from the video's file path, and tapping the cell opens PhotoViewActivity for that
 * video. Row views are recycled through a GridItem holder kept in the row's tag. The context
 * passed in must be an Activity because getView casts it to get a layout inflater.
 */
package com.qualaza.mmw.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.workflow.VideoManagerEnum;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.LoadVideosFromFileResult;
import com.qualaza.mmw.ui.workflow.managers.photos.PhotoViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoGridAdapter extends ArrayAdapter implements AsyncTaskCompleteListener<LoadVideosFromFileResult> {
	
    private Context mContext;
    private int mLayoutResourceId;
    /**
     * Replaced by the constructor's list; getView indexes into it by position, so it must hold
     * Video objects and match the adapter's item count.
     */
    private List<Video> mImageData = new ArrayList<Video>();

	private final View.OnClickListener imageListener = new View.OnClickListener() {
		@Override
	    public void onClick(View v) {
	    }
	};
	
	/**
	 * The list is raw-typed, so a non-Video element only fails later, when getView reads it.
	 */
	public VideoGridAdapter(Context mContext, int mLayoutResourceId, List imageData) {
        super(mContext, mLayoutResourceId, imageData);
        this.mContext = mContext;
        this.mLayoutResourceId = mLayoutResourceId;
        this.mImageData =  imageData;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;       
        GridItem holder = null;

        // A fresh row gets its holder built once, and the holder is stored in the row's tag so
        // later recycled binds can skip the view lookups.
        if(row == null) {
            // Throws ClassCastException if the adapter was built with a non-Activity context.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(mLayoutResourceId, parent, false);
            holder = new GridItem();
            holder.imageView = (ImageView) row.findViewById(R.id.photo_manager_image);     
            // Tags are keyed by string resource ids and carry the bound video and its position for
            // whatever reads the view later.
            holder.imageView.setTag(R.string.photo_manager_tag_0,    mImageData.get(position));
            holder.imageView.setTag(R.string.photo_manager_tag_1, position);
            holder.imageView.setOnClickListener(imageListener);
            holder.progressBar = (ProgressBar) row.findViewById(R.id.progressBar);
            row.setTag(holder);
            
            
        }
        else {
            // A recycled row may have shown another position, so both tags are rewritten for the
            // current item.
            holder = (GridItem) row.getTag();
            holder.imageView = (ImageView) row.findViewById(R.id.photo_manager_image);
            holder.imageView.setTag(R.string.photo_manager_tag_0,    mImageData.get(position));
            holder.imageView.setTag(R.string.photo_manager_tag_1, position);
            
               
        }
        
        final Video videoItem = mImageData.get(position);
        
        ImageLoader.getInstance().displayImage(Uri.fromFile(new File(videoItem.getPath())).toString(), holder.imageView);
        
        // Set on every bind, replacing the listener from the fresh-row branch, so the click
        // captures this position's videoItem rather than the one the row was first built for.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent intent =  new Intent(mContext, PhotoViewActivity.class);
        		
        		intent.putExtra("videoType", VideoManagerEnum.VIDEOS);
        		// Video must implement Parcelable or this cast throws when the cell is tapped.
        		intent.putExtra("video", (Parcelable) videoItem);
        		intent.putExtra("from", "checklist");	
        		mContext.startActivity(intent);  

            }
        });  
        
        return row;
    }

    
    static class GridItem {
    	  ImageButton deleteButton;
          ImageButton annotateButton;
          ImageView imageView;
          ProgressBar progressBar;
    }


	@Override
	public void onTaskComplete(LoadVideosFromFileResult result) {
		
	}
	
}
