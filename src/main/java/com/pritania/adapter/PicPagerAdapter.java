package com.pritania.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritania.entity.Type;
import com.pritania.fragment.PicTypeFragment;

import java.util.ArrayList;
import java.util.List;

public class PicPagerAdapter extends FragmentPagerAdapter {

    private List<Type> typeList;

    public PicPagerAdapter(FragmentManager fm, List<Type> typeList) {
        super(fm);
        this.typeList = typeList;
    }

    @Override
    public Fragment getItem(int position) {
        // Passes both the page position and the type id. The id is 0 when the list is empty.
        return PicTypeFragment.newInstance(position, typeList.size() > 0 ? typeList.get(position).getId() : 0);
    }

    @Override
    public int getCount() {
        // A null list is replaced by an empty one, giving zero pages.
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
