/*
 * Renders contact entries, each with a type and a number, as list rows and wires their taps. Type
 * 3 rows hide the number and copy control and open a group-join link when the row is tapped. Other
 * rows show the number next to an underlined copy control that copies it and tries to open the
 * matching app. A logo appears only on rows whose number matches the first type-1 number or the
 * first number of any other type in the whole list.
 */
package com.pritania.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.CustomerServiceBean;
import com.pritania.util.IntentUtil;
import com.pritania.util.ToastUtil;

public class CustomerServiceAdapter extends BaseQuickAdapter<CustomerServiceBean.ListBean, BaseViewHolder> {
    public CustomerServiceAdapter() {
        super(R.layout.item_customer_service);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerServiceBean.ListBean item) {
        String qqString = "";
        String wechatString = "";

        // Scans the full list on every bind. Example: entries (1,A),(2,B),(1,C),(3,D) give A and
        // B, so rows A and B show a logo and C and D do not; a later row repeating A or B would
        // also show one.
        for (CustomerServiceBean.ListBean data : getData()) {
            if (data.getType() == 1) {
                if (TextUtils.isEmpty(wechatString)) {
                    wechatString = data.getNum();
                }
            } else {
                if (TextUtils.isEmpty(qqString)) {
                    qqString = data.getNum();
                }
            }
        }
        // Type 1 rows take the type-1 logo; all other types, including 3, are checked against the
        // other number and take the second logo.
        if (item.getType() == 1) {
            if (TextUtils.equals(wechatString, item.getNum())) {
                helper.getView(R.id.iv_logo).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_logo, R.mipmap.ic_wechat_default);
            } else {
                helper.getView(R.id.iv_logo).setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.equals(qqString, item.getNum())) {
                helper.getView(R.id.iv_logo).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_logo, R.mipmap.ic_qq_default);
            } else {
                helper.getView(R.id.iv_logo).setVisibility(View.GONE);
            }
        }
        // Type 3 rows still get their number text set even though that view is hidden; the whole
        // row is the tap target.
        if (item.getType() == 3) {
            helper.getView(R.id.tv_qq).setVisibility(View.GONE);
            helper.getView(R.id.tv_copy).setVisibility(View.GONE);
            helper.getView(R.id.ll_customer).setOnClickListener(v -> joinQQGroup(item.getNum()));
            helper.setText(R.id.tv_name, item.getNickName())
                    .setText(R.id.tv_qq, String.valueOf(item.getNum()));
        } else {
            helper.getView(R.id.tv_qq).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_copy).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_name, item.getNickName() + "：")
                    .setText(R.id.tv_qq, String.valueOf(item.getNum()));
            ((TextView) helper.getView(R.id.tv_copy)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }


        // The copy listener is attached for every type, including type 3 where the control is
        // hidden.
        helper.getView(R.id.tv_copy).setOnClickListener(v -> copyClipboard(helper.itemView.getContext(), item.getNum(), item.getType()));
        helper.getView(R.id.tv_qq).setOnClickListener(v -> {
            // Tapping the number opens a chat link only for type 2; launch failures are printed
            // and otherwise ignored.
            if (item.getType() == 2) {
                try {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + item.getNum();
                    helper.itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, (Uri.parse(url))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * 发起手Q客户端申请加群流程
     *
     * @param key 加群的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unencoded as the final part of the link.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));

        try {
            // Uses the adapter's own context from BaseQuickAdapter rather than the row's.
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * 复制号码到剪切板并打开对应应用
     */
    private void copyClipboard(Context context, String number, int type) {
        String packageName = "";
        String name = "";
        // Type 1 selects one app package and label; every other type, including 3, uses the second
        // pair.
        if (type == 1) {
            packageName = "com.tencent.mm";
            name = "微信号";
        } else {
            packageName = "com.tencent.mobileqq";
            name = "QQ号";
        }
        // The number is copied and the toast is shown before the launch, so the copy stays in
        // place even when the launch throws because the app is missing.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", number);
        cmb.setPrimaryClip(clip);
        ToastUtil.show(name + "已复制到粘贴板~");
        try {
            context.startActivity(IntentUtil.getIntentByPackageName(context, packageName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
