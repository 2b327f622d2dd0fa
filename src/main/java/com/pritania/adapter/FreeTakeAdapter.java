/*
 * Builds one page per Type, in list order, using each Type's title as the tab label. Only id 1
 * gets a LuckDrawFragment, which receives that id; every other id gets a KnifeListFragment with no
 * arguments.
 */
package com.pritania.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritania.entity.Type;
import com.pritania.fragment.KnifeListFragment;
import com.pritania.fragment.LuckDrawFragment;

import java.util.List;

/**
 * Pages of the free-take pager: type 1 is the luck-draw list, any other type the bargain list.
 */
public class FreeTakeAdapter extends FragmentPagerAdapter {

    private List<Type> typeList;

    public FreeTakeAdapter(FragmentManager fm, List<Type> typeList) {
        super(fm);
        this.typeList = typeList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when a page is first needed and keeps that
        // fragment afterwards.
        Type type = typeList.get(position);
        if (type.getId() == 1) {
            return LuckDrawFragment.newInstance(type.getId());
        }
        return KnifeListFragment.newInstance();
    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return typeList.get(position).getTitle();
    }
}
