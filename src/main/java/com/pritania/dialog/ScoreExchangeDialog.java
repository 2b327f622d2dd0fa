/*
 * Lets the user enter a redemption code and exchange it for points through ScoreModel. A
 * successful exchange opens the reward dialog through DialogUtil with the reward score and closes
 * this dialog; the close icon dismisses the dialog without a request.
 */
package com.pritania.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pritania.R;
import com.pritania.entity.ScoreBean;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.pritania.util.ToastUtil;

public class ScoreExchangeDialog extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));//设置对话框背景为透明
        View root = inflater.inflate(R.layout.dialog_score_exchange, container, false);
        ImageView ivClose = root.findViewById(R.id.iv_close);
        EditText etScoreCode = root.findViewById(R.id.et_score_code);
        Button btnExchange = root.findViewById(R.id.btn_exchange);

        ivClose.setOnClickListener(view -> dismiss());

        btnExchange.setOnClickListener(view -> {
            // Surrounding spaces are trimmed, so an entry of only spaces counts as empty and sends
            // no request.
            String code = etScoreCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入兑换码~");
                return;
            }

            // Kept before the request: the user may close this dialog before the answer comes.
            FragmentActivity activity = getActivity();
            // Only the success callback is handled here. The follow-up dialog uses the activity
            // captured above and is shown before this dialog dismisses.
            new ScoreModel().exchangeScore(getContext(), code, new ScoreModel.AddScoreListener() {
                @Override
                public void onAddScore(ScoreBean bean) {
                    DialogUtil.showLoopDialog(activity, activity.getSupportFragmentManager(), bean.getRewardScore());
                    dismiss();
                }
            });
        });
        return root;
    }
}
