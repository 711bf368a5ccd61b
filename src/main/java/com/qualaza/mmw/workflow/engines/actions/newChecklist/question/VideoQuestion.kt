/*
 * Builds a table row holding a grid of video thumbnails for one checklist question. getVideoView
 * stores the grid's view id on the question and registers the question with the listener. It then
 * keeps only the videos that belong to this question and shows them through VideoGridAdapter with
 * the photo thumbnail layout.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.GridView
import android.widget.TableRow
import com.qualaza.mmw.R
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video
import com.qualaza.mmw.processes.managers.StringTemplateParserManager
import com.qualaza.mmw.ui.adapter.VideoGridAdapter
import com.qualaza.mmw.workflow.listeners.ChecklistListener

class VideoQuestion(
        private val mQuestion: ChecklistQuestion,
        private val mInflater: LayoutInflater,
        private val mIsCompleted: Boolean?,
        private val mActivity: Activity,
        private val mParser: StringTemplateParserManager,
        private val mListener: ChecklistListener,
        private val mVideosList: List<Video>
) {
    fun getVideoView(): View {
        val row: TableRow = mInflater.inflate(R.layout.row_video, null, false) as TableRow
        val videoGridview: GridView = row.findViewById<View>(R.id.videoGridview) as GridView
        mQuestion.viewId = videoGridview.id
        mListener.addVideoGridvew(mQuestion)
        val tempVideos = arrayListOf<Video>()
        for (vid: Video in mVideosList) {
            // A video is kept if either key matches, so when valuesKey and valueKey are both null
            // it is included.
            if (vid.valueKey == mQuestion.valuesKey || vid.uuid == mQuestion.uuid) tempVideos.add(vid)
        }
        val quarterAdapterOne = VideoGridAdapter(mActivity, R.layout.photo_question_thumb, tempVideos)
        videoGridview.adapter = quarterAdapterOne
        return row
    }

}
