/*
 * Creates one VideoTypeFragment per Type in the supplied list and passes it the page index and
 * that type's id. Tab titles come from the same list.
 */
package com.pritania.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritania.entity.Type;
import com.pritania.fragment.VideoTypeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频类型适配器
 */
public class VideoPagerAdapter extends FragmentPagerAdapter {
    private List<Type> typeList;

    public VideoPagerAdapter(FragmentManager fm, List<Type> typeList) {
        super(fm);
        this.typeList = typeList;
    }

    @Override
    public Fragment getItem(int i) {
        // The id falls back to 0 only when the list is empty.
        return VideoTypeFragment.newInstance(i, typeList.size() > 0 ? typeList.get(i).getId() : 0);
    }

    @Override
    public int getCount() {
        if (typeList == null) {
            // The null list is swapped for an empty one inside this adapter only, so getItem and
            // getPageTitle do not hit null. The caller's own reference stays null.
            typeList = new ArrayList<>();
        }

        return typeList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return typeList != null && typeList.size() > 0 ? typeList.get(position).getTitle() : "";
    }
}
