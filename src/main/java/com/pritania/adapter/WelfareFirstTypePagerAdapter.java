/*
 * Shows prebuilt ProductFragment pages in a pager, one per Type, with tab titles from the Type
 * list. The page count comes from typeList while the pages come from productList, so the two lists
 * must correspond by index.
 */
package com.pritania.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritania.entity.Type;
import com.pritania.fragment.ProductFragment;

import java.util.ArrayList;
import java.util.List;

public class WelfareFirstTypePagerAdapter extends FragmentPagerAdapter {

    private List<Type> typeList;
    /**
     * The fragments are supplied by the caller and returned as-is, so each position always yields
     * the same instance.
     */
    private final List<ProductFragment> productList;

    public WelfareFirstTypePagerAdapter(FragmentManager fm, List<Type> typeList, List<ProductFragment> productList) {
        super(fm);
        this.typeList = typeList;
        this.productList = productList;
    }

    @Override
    public Fragment getItem(int i) {
        // productList needs at least as many entries as typeList has, since getCount sizes the
        // pager from typeList.
        return productList.get(i);
    }

    @Override
    public int getCount() {
        if (typeList == null) {
            // The empty list replaces null only inside this adapter, so the title lookup below
            // does not fail on null.
            typeList = new ArrayList<>();
        }

        return typeList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return typeList != null && typeList.size() > 0 ? typeList.get(position).getTitle() : "";
    }
}
