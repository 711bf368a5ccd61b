/*
 * Fills a grid of photo cells from a list of Photo objects. Each cell is inflated from the layout
 * resource given to the constructor, and its ImageView is tagged with the photo and its position.
 * The picture is then loaded in the background by the Universal Image Loader from the photo's file
 * path, and tapping the cell opens PhotoViewActivity with that photo as an extra. The constructor
 * keeps the caller's list as mImageData, which is the same list handed to ArrayAdapter. The
 * context must be an Activity, because getView casts it to get an inflater.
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
import com.qualaza.mmw.data.constants.workflow.PhotoManagerEnum;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.LoadPhotosFromFileResult;
import com.qualaza.mmw.ui.workflow.managers.photos.PhotoViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends ArrayAdapter
        implements AsyncTaskCompleteListener<LoadPhotosFromFileResult>
{
    /**
     * Cast to Activity in getView for its layout inflater, and used by the click listener to start
     * the photo viewer.
     */
    private Context mContext;
    private int mLayoutResourceId;
    /**
     * The constructor replaces this empty list with the caller's list, and getView indexes that
     * list by position.
     */
    private List<Photo> mImageData = new ArrayList<>();

    public PhotoGridAdapter(Context context, int resource, List objects)
    {
        super(context, resource, objects);

        mContext = context;
        mLayoutResourceId = resource;
        mImageData = objects;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        GridItem item;

        // A new row gets a fresh GridItem stored as the row's tag, and a recycled row takes the
        // GridItem back from its tag. The click listener set in this branch is replaced further
        // down on every call.
        if (row == null)
        {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(mLayoutResourceId, parent, false);
            item = new GridItem();

            item.imageView = (ImageView) row.findViewById(R.id.photo_manager_image);
            item.imageView.setTag(R.string.photo_manager_tag_0, mImageData.get(position));
            item.imageView.setTag(R.string.photo_manager_tag_1, position);
            item.imageView.setOnClickListener(imageListener);

            item.progressBar = (ProgressBar) row.findViewById(R.id.progressBar);

            row.setTag(item);
        }
        else
        {
            // Recycled rows still find the ImageView again and retag it, because the photo and
            // position differ from the row's previous use.
            item = (GridItem) row.getTag();

            item.imageView = (ImageView) row.findViewById(R.id.photo_manager_image);
            item.imageView.setTag(R.string.photo_manager_tag_0, mImageData.get(position));
            item.imageView.setTag(R.string.photo_manager_tag_1, position);
        }

        //load new image
        Photo photoItem = mImageData.get(position);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // Keeps decoded bitmaps in memory and on disk and applies EXIF orientation. The options
        // are built anew on each getView call.
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true).cacheOnDisk(true).build();
        // The loader takes a URI string, so the file path is turned into a file URI first.
        Uri uri = Uri.fromFile(new File(photoItem.getPath()));
        imageLoader.displayImage(uri.toString(), item.imageView, imageOptions);

        // Set on every call so that the listener captures the photo for the current position, even
        // in a recycled row.
        item.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("photoType", PhotoManagerEnum.PHOTOS);
                // The photo is passed as a Parcelable extra, so the cast requires Photo to
                // implement Parcelable or it throws ClassCastException.
                intent.putExtra("photo", (Parcelable) photoItem);
                intent.putExtra("from", "checklist");
                mContext.startActivity(intent);
            }
        });
        return row;
    }

    /**
     * View holder kept in each row's tag so that recycled rows keep their child views. getView
     * fills only imageView and progressBar.
     */
    class GridItem
    {
        ImageView imageView;
        ImageButton annotateButton;
        ImageButton deleteButton;
        ProgressBar progressBar;
    }

    @Override
    public void onTaskComplete(LoadPhotosFromFileResult result)
    {
    }


    private View.OnClickListener imageListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
        }
    };
}
