/*
 * Feeds a list of Type entries to a spinner-style list and highlights the type set through
 * setCurrentType. A matching row gets the primary-color title and a visible hook; every other row
 * gets a gray title and a hidden hook. setCurrentType and setData only replace fields and notify
 * no one, so the caller must refresh the view afterwards. Each getView call inflates a new row.
 */
package com.pritania.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritania.R;
import com.pritania.entity.Type;

import java.util.List;

/**
 * @desc：带钩子的spinnerAdapter
 */
public class WelfareSecondTypeSpinnerAdapter extends BaseAdapter {

    private Context mContext;
    private List<Type> mList;
    /**
     * A null value means no selection, so every row keeps its layout's default color and hook.
     */
    private Type mType;

    public WelfareSecondTypeSpinnerAdapter(Context context, List<Type> typeList) {
        mContext = context;
        mList = typeList;
    }

    public void setCurrentType(Type type) {
        mType = type;
    }

    public void setData(List<Type> typeList) {
        mList = typeList;
    }

    public List<Type> getData() {
        return mList;
    }

    @Override
    public int getCount() {
        // The count follows whichever list was set last by the constructor or setData.
        return mList.size();
    }

    @Override
    public Type getItem(int position) {
        return mList.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated each time. With a null parent, the
        // layout_ attributes of the row root are not applied, which is what the lint suppression
        // covers.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_welfare_second_type, null);
        if (view != null) {
            TextView mTvTitle = view.findViewById(R.id.tv_title);
            ImageView mIvHook = view.findViewById(R.id.iv_hook);
            // Rows whose item is null or whose title is empty keep the layout's default text,
            // color and hook.
            if (mTvTitle != null && getItem(position) != null && !TextUtils.isEmpty(getItem(position).getTitle())) {
                mTvTitle.setText(getItem(position).getTitle());
                if (mType != null) {
                    // Types are matched by id, not by object identity, so a different Type
                    // instance with the same id still gets the hook.
                    if (mType.getId() != getItem(position).getId()) {
                        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray_909599));
                        mIvHook.setVisibility(View.GONE);
                    } else {
                        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        mIvHook.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
        return view;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay stable if setData reorders the list.
        return position;
    }
}
