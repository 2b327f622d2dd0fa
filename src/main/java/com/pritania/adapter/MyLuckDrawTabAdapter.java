package com.pritania.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritania.entity.Type;
import com.pritania.fragment.MyLuckDrawFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Same pattern as LuckDrawListAdapter, but each page is a MyLuckDrawFragment for its tab's type
 * id.
 */
public class MyLuckDrawTabAdapter extends FragmentPagerAdapter {

    private List<Type> typeList;

    public MyLuckDrawTabAdapter(FragmentManager fm, List<Type> typeList) {
        super(fm);
        this.typeList = typeList;
    }

    @Override
    public Fragment getItem(int position) {
        // Falls back to type id 0 when the list is empty.
        return MyLuckDrawFragment.newInstance(typeList.size() > 0 ? typeList.get(position).getId() : 0);
    }

    @Override
    public int getCount() {
        // A null list becomes empty, so the pager shows no pages and titles are blank.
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
