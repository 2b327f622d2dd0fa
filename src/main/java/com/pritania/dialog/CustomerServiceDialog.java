/*
 * Shows a list of customer service entries in a centred dialog. The caller passes the entries
 * through setData before the dialog is shown. onCreateView then hands that list to a
 * CustomerServiceAdapter on a vertical RecyclerView, and onStart sizes the window once it exists.
 * A close icon dismisses the dialog.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pritania.R;
import com.pritania.adapter.CustomerServiceAdapter;
import com.pritania.entity.CustomerServiceBean;

import java.util.List;

public class CustomerServiceDialog extends DialogFragment {

    private List<CustomerServiceBean.ListBean> mList;

    /**
     * Only stores the reference, which is read when the view is created, so calling this after the
     * dialog is showing does not refresh the list.
     */
    public void setData(List<CustomerServiceBean.ListBean> list) {
        mList = list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, for the style to apply to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout's own shape show instead of the
        // window's default background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_customer_service, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        RecyclerView rvCustomerService = view.findViewById(R.id.rv_customer_service);
        CustomerServiceAdapter adapter = new CustomerServiceAdapter();
        rvCustomerService.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCustomerService.setAdapter(adapter);
        adapter.setNewData(mList);
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is 80% of the screen width in pixels, truncated: a 1080-pixel-wide screen gives
        // 864. Height keeps whatever the window attributes already held.
        params.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(params);
    }
}
