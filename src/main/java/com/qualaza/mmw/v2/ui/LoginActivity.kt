/*
 * Login screen that hides the action bar and then shows activity_login_v2. The !! throws if the
 * theme gives no action bar.
 */
package com.qualaza.mmw.v2.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.qualaza.mmw.R

class LoginActivity : AppCompatActivity() {
   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      supportActionBar!!.hide()
      setContentView(R.layout.activity_login_v2)
   }
}
