package com.qualaza.mmw.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.data.database.room.forms.MessageMedia
import com.qualaza.mmw.ui.menu.messageCentre.YTPlayerActivity

import java.util.ArrayList

/**
 * Lists MessageMedia entries, each showing its name and description, plus a marker that stays
 * visible until the media is viewed. Tapping play starts YTPlayerActivity with the video id, media
 * id, name and the formId given to the constructor as extras. updateData replaces the contents of
 * the list passed in, so the caller's own ArrayList changes too.
 */
class MediaListAdapter(private val mediaList : ArrayList<MessageMedia>, private val context : Context, private val formId: String) :
    RecyclerView.Adapter<MediaListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.media_list_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.name.text = mediaList[position].name
        holder.description.text = mediaList[position].description
        // The marker is shown only for media not yet viewed.
        holder.viewed.visibility = if (mediaList[position].viewed) View.GONE else View.VISIBLE

        // The listener captures position and indexes mediaList when tapped, not when bound.
        holder.playBtn.setOnClickListener {
            val intent = Intent(context, YTPlayerActivity::class.java)
            intent.putExtra("videoID",mediaList[position].videoId)
            intent.putExtra("mediaID",mediaList[position].id)
            intent.putExtra("formID",formId)
            intent.putExtra("name", mediaList[position].name)
            context.startActivity(intent)
        }

    }

    override fun getItemCount(): Int {
        return mediaList.size

    }

    fun updateData(mediaResult: ArrayList<MessageMedia>) {
        // The list is cleared and refilled in place rather than replaced, so the adapter keeps the
        // same list object.
        mediaList.clear()
        notifyDataSetChanged()
        mediaList.addAll(mediaResult)
        notifyDataSetChanged()
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {
        /**
         * Each looked-up view is cast to TextView, including the play button, so these ids must be
         * TextViews in media_list_item or the cast throws.
         */
        var name: TextView = view.findViewById<View>(R.id.name) as TextView
        var description : TextView = view.findViewById<View>(R.id.description) as TextView
        var playBtn : TextView = view.findViewById<View>(R.id.play_video) as TextView
        var viewed : TextView = view.findViewById<View>(R.id.viewed) as TextView

    }





}
