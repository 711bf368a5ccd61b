/*
 * Backs a ViewPager with fragments and titles added in pairs, so page index n maps to the nth
 * fragment and the nth title.
 */
package com.qualaza.mmw.ui.custom

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ViewPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    val mFragmentTitleList = ArrayList<String>()
    val mFragmentList = ArrayList<Fragment>()

    override fun getItem(position: Int): Fragment {

        return mFragmentList[position]
    }

    override fun getCount(): Int {

        return mFragmentList.size
    }

    /**
     * Keeps the two lists the same length. Adding directly to either public list breaks the index
     * match that getPageTitle relies on.
     */
    fun addFragment(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    override fun getPageTitle(position: Int): CharSequence? {

        return mFragmentTitleList[position]
    }
}
