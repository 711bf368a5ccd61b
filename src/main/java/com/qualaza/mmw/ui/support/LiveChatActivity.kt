/*
 * Sets the live chat layout as the screen content when the activity is created, and marks
 * startChat as the click handler for the start-chat button.
 */
package com.qualaza.mmw.ui.support

import android.os.Bundle
import android.view.View
import butterknife.OnClick
import com.qualaza.mmw.R
import com.qualaza.mmw.ui.MMWActivity

class LiveChatActivity : MMWActivity() {

   override fun setupUI() {
      
   }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.activity_live_chat)
    }

    @OnClick(R.id.btn_start_chat)
    fun startChat(v: View) {
        // Live chat is not implemented yet.
    }

}
