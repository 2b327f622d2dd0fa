/*
 * Shows the privacy and user-agreement notice, with two tappable titles that open web pages in
 * H5Activity. Agreeing calls the listener, stores a flag through SpFirst and closes the dialog.
 * Disagreeing closes it and opens the exit tip dialog through DialogUtil. The same listener is
 * passed along, so choosing to think again there can bring this dialog back with it intact.
 */
package com.pritania.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritania.R;
import com.pritania.activity.H5Activity;
import com.pritania.cache.first.SpFirst;
import com.pritania.config.APP;
import com.pritania.config.Constant;
import com.pritania.util.DialogUtil;

public class DisclaimerDialog extends DialogFragment {

    private OnAgreeListener mOnAgreeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The span bounds below are found by searching this text with indexOf, which uses the
        // first match. The marker phrases must therefore stay in it, and stay unique, whenever it
        // is edited.
        String content = "尊敬的" + getString(R.string.app_name) + "用户:" +
                "我们尊重并保护您的个人隐私，为保障您的权益，请在注册登录前完整阅读并充分理解《用户协议》和《隐私政策》以帮助您了解维护自己隐私权的方式，一旦您开始使用本软件服务，我们将按照上述内容中约定的权利和义务来处理您的个人信息。" +
                "点击\"同意\"即表示您已阅读并接受上述内容之约定条款，然后我们将继续为您提供服务。";
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_disclaimer, container, false);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        TextView tvDisagree = view.findViewById(R.id.tv_disagree);
        TextView tvContent = view.findViewById(R.id.tv_content);
        SpannableString spannableString = new SpannableString(content);
        // Bounds run from the start of 《用户协议》 up to the start of 和《隐私政策》, so the span covers
        // exactly the six characters of 《用户协议》.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(getContext(), H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, "https://www.company.example/static/html/mzsm.html"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding this replaces the default link look, which sets the link colour as
                // well as the underline. The colour is instead supplied by the ForegroundColorSpan
                // added below.
                ds.setUnderlineText(false);    //去掉连接下划线
            }
        }, content.indexOf("《用户协议》"),
                content.indexOf("和《隐私政策》"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Covers 《隐私政策》, from its start up to the start of 以帮助您了解维护自, which follows it directly.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url;
                // The page depends on Constant.app: APP.Course gets one privacy page and every
                // other value gets the other.
                if (Constant.app == APP.Course) {
                    url = "https://www.company.example/static/html/yszz8.html";
                } else {
                    url = "https://www.company.example/static/html/yszz.html";
                }
                startActivity(new Intent(getContext(),
                        H5Activity.class).putExtra(H5Activity.KEY_URL, url));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);    //去掉连接下划线
            }
        }, content.indexOf("《隐私政策》"),
                content.indexOf("以帮助您了解维护自"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One base colour is set for the whole text. The two link ranges then get a second colour
        // using the same bounds as the clickable spans, so colour and tap area line up.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#636163")), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#544AF1")), content.indexOf("《用户协议》"),
                content.indexOf("和《隐私政策》"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#544AF1")), content.indexOf("《隐私政策》"),
                content.indexOf("以帮助您了解维护自"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvDisagree.setOnClickListener(v -> {
            dismiss();
            // The listener is handed on so that the exit tip dialog can give it back if this
            // dialog is reopened.
            DialogUtil.showExitAppTipDialog(getFragmentManager(), mOnAgreeListener);
        });
        tvAgree.setOnClickListener(v -> {
            if (mOnAgreeListener != null) {
                mOnAgreeListener.agree();
            }
            // Saved after the callback and before dismissing; the disagree path never writes it.
            SpFirst.saveIKnow(true);
            dismiss();
        });
        return view;
    }

    public void setOnAgreeListener(OnAgreeListener mOnAgreeListener) {
        this.mOnAgreeListener = mOnAgreeListener;
    }

    public interface OnAgreeListener {
        void agree();
    }
}
