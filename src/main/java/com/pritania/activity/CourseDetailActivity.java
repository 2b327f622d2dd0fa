/*
 * Shows the detail page of an exchangeable item, which arrives either as a Picture or as a Product
 * extra on the launching Intent, and lets the user spend points to unlock it. initLayout reads the
 * extras, fills a header view placed above the image list, and labels the pay button from a
 * boolean stored through SPUtils under the item's id. A tap on the button opens unlocked content
 * or, after a score check, shows a confirm dialog. Opening content means an in-app web page, or an
 * external app with the code copied to the clipboard. When consumeScore calls back, the item is
 * marked bought, the score is refreshed and the content opens. The isPicture flag chooses which of
 * the two objects every one of these paths reads.
 */
package com.pritania.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pritania.BaseActivity;
import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.adapter.CourseDetailPictureAdapter;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.entity.Picture;
import com.pritania.entity.Product;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.IntentUtil;
import com.pritania.util.SPUtils;
import com.pritania.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class CourseDetailActivity extends BaseActivity {

    /**
     * Intent extra keys. When no Picture is passed under KEY_PICTURE, a Product must be passed
     * under KEY_PRODUCT, because the Product branches dereference mProduct without a null check.
     */
    public static String KEY_PRODUCT = "KEY_PRODUCT";
    public static String KEY_PICTURE = "KEY_PICTURE";


    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.rv_picture)
    RecyclerView mRvPicture;
    @BindView(R.id.tv_score)
    TextView mTvScore;


    private Product mProduct; //课程对象
    private Picture mPicture;
    private CourseDetailPictureAdapter mAdapter;

    ImageView mIvLogo;
    TextView mTvTitle;
    TextView mTvNeedScore;
    /**
     * True when a Picture extra is present. A Picture then wins even if a Product was also passed.
     */
    boolean isPicture; //是否用Picture对象
    TextView mTvGodsDesc;
    LinearLayout mLlGodsDesc;

    @Override
    protected void initLayout() {
        mPicture = (Picture) getIntent().getSerializableExtra(KEY_PICTURE);
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        isPicture = mPicture != null;
        initToolbar();
        mTvScore.setText(ScoreManager.getInstance().getScoreStr());
        BaseApplication.setCourseDetailScoreTv(mTvScore);
        // Inflated with no parent and added as the adapter's header, so it scrolls together with
        // the image rows.
        View headView = getLayoutInflater().inflate(R.layout.head_course_detail, null, false);
        mIvLogo = (ImageView) headView.findViewById(R.id.iv_logo);
        mTvTitle = (TextView) headView.findViewById(R.id.tv_title);
        mTvNeedScore = (TextView) headView.findViewById(R.id.tv_need_score);
        mTvGodsDesc = (TextView) headView.findViewById(R.id.tv_gods_desc);
        mLlGodsDesc = (LinearLayout) headView.findViewById(R.id.ll_gods_desc);
        mAdapter = new CourseDetailPictureAdapter();
        mRvPicture.setLayoutManager(new LinearLayoutManager(this));
        mRvPicture.setAdapter(mAdapter);
        mAdapter.addHeaderView(headView);
        if (isPicture) {
            ImageUtils.loadImgByUrl(mIvLogo, mPicture.getImgurl());
            mTvTitle.setText(mPicture.getTitle());
            mTvNeedScore.setText(String.valueOf(mPicture.getIntegral()));
            // TextUtils.isEmpty covers both null and "", so the description row is hidden in
            // either case.
            if (!TextUtils.isEmpty(mPicture.getDesc1())) {
                mLlGodsDesc.setVisibility(View.VISIBLE);
                mTvGodsDesc.setText(mPicture.getDesc1());
            } else {
                mLlGodsDesc.setVisibility(View.GONE);
            }

            // The image list is a comma-separated string. When it is empty, the adapter is left
            // without data and only the header shows.
            if (!TextUtils.isEmpty(mPicture.getImgs())) {
                mAdapter.setNewData(strToList(mPicture.getImgs()));
            }

            // The bought flag is keyed by String.valueOf of the Picture id here and by the Product
            // pid in the other branch, both in the same SPUtils store. It defaults to false.
            boolean isBuy = (boolean) SPUtils.get(this, String.valueOf(mPicture.getId()), false);
            if (isBuy) {
                mBtnPay.setText("前往");
            } else {
                mBtnPay.setText("兑换");
            }
        } else {
            ImageUtils.loadImgByUrl(mIvLogo, mProduct.getImg());
            mTvTitle.setText(mProduct.getName());
            mTvNeedScore.setText(String.valueOf(mProduct.getAmount()));
            if (!TextUtils.isEmpty(mProduct.getDesc1())) {
                mLlGodsDesc.setVisibility(View.VISIBLE);
                mTvGodsDesc.setText(mProduct.getDesc1());
            } else {
                mLlGodsDesc.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mProduct.getImgs())) {
                mAdapter.setNewData(strToList(mProduct.getImgs()));
            }

            //判断该策略是否已经售卖
            boolean isBuy = (boolean) SPUtils.get(this, String.valueOf(mProduct.getPid()), false);
            if (isBuy) {
                mBtnPay.setText("前往");
            } else {
                mBtnPay.setText("兑换");
            }
        }
    }


    /**
     * StringTokenizer skips empty tokens, so "a,,b," yields [a, b]. Tokens are not trimmed, so "a,
     * b" yields "a" and " b". Callers pass only non-empty strings.
     */
    public List<String> strToList(String str) {
        List<String> list = new ArrayList<>();
        StringTokenizer tokenizer = new StringTokenizer(str, ",");
        int nTokens = tokenizer.countTokens();
        for (int i = 0; i < nTokens; i++) {
            list.add(tokenizer.nextToken());
        }
        return list;
    }

    /**
     * 设置Toolbar
     */
    private void initToolbar() {
        // The navigation arrow simply closes this screen.
        mToolbar.setNavigationOnClickListener(v -> finish());
        mTvTitleName.setText("详情");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_course_detail;
    }

    /*
     * 已兑换则打开对应内容，否则检查积分后弹出兑换对话框
     * */
    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        // The bought flag is read again from SPUtils on each tap rather than inferred from the
        // button text.
        if (isPicture) {
            boolean isBuy = (boolean) SPUtils.get(this, String.valueOf(mPicture.getId()), false);
            if (isBuy) {
                // For a Picture, type 11 opens the in-app web page and type 12 opens the external
                // app. Any other type does nothing on tap.
                if (mPicture.getType() == 11) { //内嵌web
                    startInnerWeb(mPicture.getToUrl());
                } else if (mPicture.getType() == 12) { //拉起百度网盘
                    openBaiDuYun(mPicture.getToUrl());
                }
            } else {
                // 分数够不够
                if (!checkScore(mPicture.getIntegral())) {
                    return;
                }
                //兑换积分后，获取数据
                showExchangeDialog(mPicture);
            }
        } else {
            //判断该策略是否已经售卖
            boolean isBuy = (boolean) SPUtils.get(this, String.valueOf(mProduct.getPid()), false);
            if (isBuy) {
                // For a Product the codes differ: toType 8 opens the external app and 9 opens the
                // in-app web page.
                if (mProduct.getToType() == 8) { //拉起百度网盘
                    openBaiDuYun(mProduct.getUrl());
                } else if (mProduct.getToType() == 9) { //内嵌web
                    startInnerWeb(mProduct.getUrl());
                }

            } else {
                // 分数够不够
                if (!checkScore(mProduct.getAmount())) {
                    return;
                }
                //兑换积分后，获取数据
                showExchangeDialog(mProduct);
            }
        }
    }

    /**
     * Passes when the current score is at least reqScore, compared as float. For example, a score
     * of 50 against 80 fails and 80 against 80 passes. On failure, with Constant.OPEN_AD it shows
     * the earn-points dialog with the item's id (the Picture id when mPicture is set, else the
     * Product pid). Otherwise it shows a toast.
     */
    private boolean checkScore(float reqScore) {
        // 分数够不够
        if (ScoreManager.getInstance().getScore() < (reqScore)) {
            if (Constant.OPEN_AD) {
                DialogUtil.showGetScoreDialog(CourseDetailActivity.this,
                        "积分不足，观看视频可以赚取积分",
                        mPicture != null ? String.valueOf(mPicture.getId()) : String.valueOf(mProduct.getPid()));
            } else {
                ToastUtil.show("您当前积分不足，观看视频可以赚取积分");
            }
            return false;
        }
        return true;
    }

    /**
     * 兑换积分
     */
    public void showExchangeDialog(final Product product) {
        // autoDismiss(false) leaves every dismissal to the cancel button and to the consumeScore
        // callback, so tapping confirm does not close the dialog by itself.
        View dialogView = View.inflate(this, R.layout.layout_exchange, null);
        TextView tvTip = (TextView) dialogView.findViewById(R.id.tvTip);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
        // Html.fromHtml renders the point amount in the font color given in the markup, followed
        // by the product name.
        tvTip.setText(Html.fromHtml("确定花<font color=\"#FF4342\">" + product.getAmount() + "积分</font>" + "兑换" + product.getName() + "吗?"));
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(dialogView, false);
        builder.canceledOnTouchOutside(true);
        builder.cancelable(false);
        builder.autoDismiss(false);
        MaterialDialog dialog = builder.show();
        tvCancel.setOnClickListener(view -> dialog.dismiss());
        tvSure.setOnClickListener(view -> {
            // The score is checked again at confirm time against its current value, because it may
            // have changed while the dialog was open.
            if (ScoreManager.getInstance().getScore() < product.getAmount()) {
                ToastUtil.show("账户积分不足，无法兑换");
                return;
            }
            // The pid and amount are sent as strings. Marking the item bought, refreshing the
            // score and closing the dialog all happen inside the callback.
            new ScoreModel().consumeScore(CourseDetailActivity.this, String.valueOf(product.getPid()), String.valueOf(product.getAmount()), scoreBean -> {
                ToastUtil.show("恭喜您兑换成功^_^");
                mBtnPay.setText("前往");
                BaseApplication.updateScore();
                //标记策略已经售卖
                SPUtils.put(CourseDetailActivity.this, String.valueOf(product.getPid()), true);
                dialog.dismiss();
                if (product.getToType() == 8) { //拉起百度网盘
                    openBaiDuYun(product.getUrl());
                } else if (product.getToType() == 9) { //内嵌web
                    startInnerWeb(product.getUrl());
                }
            });
        });
    }

    /**
     * 兑换积分
     */
    public void showExchangeDialog(final Picture picture) {
        View dialogView = View.inflate(this, R.layout.layout_exchange, null);
        TextView tvTip = (TextView) dialogView.findViewById(R.id.tvTip);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
        tvTip.setText(Html.fromHtml("确定花<font color=\"#FF4342\">" + picture.getIntegral() + "积分</font>" + "兑换" + picture.getTitle() + "吗?"));
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(dialogView, false);
        builder.canceledOnTouchOutside(true);
        builder.cancelable(false);
        builder.autoDismiss(false);
        MaterialDialog dialog = builder.show();
        tvCancel.setOnClickListener(view -> dialog.dismiss());
        tvSure.setOnClickListener(view -> {
            if (ScoreManager.getInstance().getScore() < picture.getIntegral()) {
                ToastUtil.show("账户积分不足，无法兑换");
                return;
            }
            // The Picture id serves both as the consumeScore item id and as the SPUtils key below,
            // matching what initLayout and onViewClicked read.
            new ScoreModel().consumeScore(CourseDetailActivity.this, String.valueOf(picture.getId()), String.valueOf(picture.getIntegral())
                    , scoreBean -> {
                        ToastUtil.show("恭喜您兑换成功^_^");
                        mBtnPay.setText("前往");
                        BaseApplication.updateScore();
                        //标记策略已经售卖
                        SPUtils.put(CourseDetailActivity.this, String.valueOf(picture.getId()), true);
                        dialog.dismiss();
                        if (picture.getType() == 11) { //内嵌web
                            startInnerWeb(picture.getToUrl());
                        } else if (picture.getType() == 12) { //拉起百度网盘
                            openBaiDuYun(picture.getToUrl());
                        }
                    });
        });
    }


    /**
     * The URL is handed to H5Activity under its KEY_URL extra.
     */
    private void startInnerWeb(String url) {
        startActivity(new Intent(this, H5Activity.class)
                .putExtra(H5Activity.KEY_URL, url));
    }

    /**
     * 打开百度云的流程
     */
    private void openBaiDuYun(String code) {
        // The code is copied before the launch, so it is on the clipboard for pasting even if the
        // app turns out to be missing.
        copyToClipboard(code);
        try {
            // Any exception from building the launch Intent or starting it falls back to the
            // install prompt.
            startActivity(IntentUtil.getIntentByPackageName(CourseDetailActivity.this, "com.baidu.netdisk"));
        } catch (Exception e) {
            e.printStackTrace();
            showDownloadBaiDuYunDialog(CourseDetailActivity.this);
        }
    }

    private void copyToClipboard(String code) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", code);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

    private void showDownloadBaiDuYunDialog(Context context) {
        // The positive button opens the fixed download link through openUrl. The negative button
        // only closes the dialog.
        new MaterialDialog.Builder(context)
                .title(R.string.tip)
                .content("您还没有安装百度网盘哦~~~\n点击确认可前往安装")
                .positiveText(R.string.choose_confirm_label)
                .negativeText(R.string.choose_cancel_label)
                .onPositive((dialog, which) -> openUrl("http://gdown.baidu.com/data/wisegame/6d8009f12acd6ac0/0a476d8009f12acd6ac03e05ca29ac25.apk"))
                .show();
    }

    private void openUrl(String url) {
        // A null or empty URL is ignored, so no Intent is sent.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        // A plain VIEW action lets the system choose the handler, usually a browser, for the
        // parsed URI.
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }
}
