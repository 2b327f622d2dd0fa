/*
 * Pager adapter that builds one LuckDrawFragment page per Type in the given list, passing the
 * type's id to the fragment and using its title as the tab label.
 */
package com.pritania.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritania.entity.Type;
import com.pritania.fragment.LuckDrawFragment;

import java.util.ArrayList;
import java.util.List;

public class LuckDrawListAdapter extends FragmentPagerAdapter {

    private List<Type> typeList;

    public LuckDrawListAdapter(FragmentManager fm, List<Type> typeList) {
        super(fm);
        this.typeList = typeList;
    }

    @Override
    public Fragment getItem(int position) {
        // With an empty list the fragment is built with id 0 instead of reading an element.
        return LuckDrawFragment.newInstance(typeList.size() > 0 ? typeList.get(position).getId() : 0);
    }

    @Override
    public int getCount() {
        // A null list is swapped for an empty one on the first count, so the pager sees zero pages
        // instead of failing, and later calls find a non-null list.
        if (typeList == null) {
            typeList = new ArrayList<>();
        }
        return typeList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return typeList != null && typeList.size() > 0 ? typeList.get(position).getTitle() : "";
    }
}
