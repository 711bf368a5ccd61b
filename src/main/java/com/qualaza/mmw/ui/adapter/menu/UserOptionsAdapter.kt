/*
 * Shows one row per UserProfileOption with its title, description and icon, and makes each row
 * start the activity whose class name the option holds. A tap resolves that name by reflection and
 * launches the class with a new-task flag.
 */
package com.qualaza.mmw.ui.adapter.menu

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.models.menu.routes.UserProfileOption

import java.util.ArrayList

class UserOptionsAdapter (val optionsList : ArrayList<UserProfileOption>, val context: Context?) : RecyclerView.Adapter<OptionsHolder>() {

    override fun getItemCount(): Int {
        return optionsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionsHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.list_user_option,parent,false)
        return OptionsHolder(v)
    }

    override fun onBindViewHolder(holder: OptionsHolder, position: Int) {
        val currentOption = optionsList[position]
        holder.optionTitle.text = currentOption.optionName
        holder.optionDescription.text = currentOption.optionDescription
        holder.optionIcon.setIcon(currentOption.optionIcon)

        holder.view.setOnClickListener {
            // optionNavigation must hold a fully qualified class name; a null value fails at the
            // !! and a name that cannot be loaded makes Class.forName throw.
            val c = Class.forName(currentOption.optionNavigation!!)
            val i = Intent(context, c)
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not an
            // Activity.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context!!.startActivity(i)
        }
    }
}
