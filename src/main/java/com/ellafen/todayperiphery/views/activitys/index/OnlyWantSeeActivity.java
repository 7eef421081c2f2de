/*
 * Presents two mutually exclusive filter options and returns the chosen one to the activity that
 * started this one for a result. Tapping either option restyles both rows and stores "1" or "2" in
 * only_see. Tapping tv_only_see then hands that value back under the extra key "only_see" with
 * RESULT_OK and closes the screen. iv_close closes without setting a result, so the caller
 * receives RESULT_CANCELED. The remaining lifecycle hooks only bind the views and otherwise do
 * nothing.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.todayperiphery.R;

public class OnlyWantSeeActivity extends CustomBaseActivity {
    @BindView(R.id.tv_only_see)
    TextView tv_only_see;
    @BindView(R.id.ll_user_publish)
    LinearLayout ll_user_publish;
    @BindView(R.id.iv_user_publish)
    ImageView iv_user_publish;
    @BindView(R.id.tv_user_publish)
    TextView tv_user_publish;
    @BindView(R.id.ll_shang_publish)
    LinearLayout ll_shang_publish;
    @BindView(R.id.iv_shang_publish)
    ImageView iv_shang_publish;
    @BindView(R.id.tv_shang_publish)
    TextView tv_shang_publish;

    /**
     * Starts empty, so the confirm tap is ignored until an option has been picked. If both options
     * are tapped, the last one tapped wins.
     */
    private String only_see = "";//1：只看用户，2：只看商家

    @Override
    protected int setLayoutId() {
        return R.layout.activity_only_want_see;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Binding must finish before anything reads the @BindView fields, which stay null until
        // this call returns.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {

    }

    private void initData() {

    }

    @Override
    public void loadData() {

    }

    @OnClick({
            R.id.iv_close,
            R.id.tv_only_see,
            R.id.ll_user_publish,
            R.id.ll_shang_publish
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                this.finish();
                break;
            case R.id.tv_only_see:
                // If nothing has been picked yet, the tap neither sets a result nor finishes, so
                // the screen stays open.
                if (only_see != null && !only_see.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("only_see", only_see);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.ll_user_publish:
                // The picked row gets the filled background, white text and selected icon, and the
                // other row is reset to the outline, gray text and default icon. After any tap,
                // exactly one row is highlighted.
                ll_user_publish.setBackground(getResources().getDrawable(R.drawable.bg_grey_24));
                iv_user_publish.setImageResource(R.mipmap.btn_icon_gerenfabu_selected3x);
                tv_user_publish.setTextColor(getResources().getColor(R.color.white));
                ll_shang_publish.setBackground(getResources().getDrawable(R.drawable.bg_line_gray_24));
                iv_shang_publish.setImageResource(R.mipmap.btn_icon_shangjiafabu_default3x);
                tv_shang_publish.setTextColor(getResources().getColor(R.color.text_gray_504f60));

                only_see = "1";
                // The confirm label turns green once a choice exists, which is also the point from
                // which the confirm tap takes effect.
                tv_only_see.setTextColor(getResources().getColor(R.color.bg_green_24c7879));
                tv_only_see.setBackground(getResources().getDrawable(R.drawable.bg_line_green_24));
                break;
            case R.id.ll_shang_publish:
                ll_user_publish.setBackground(getResources().getDrawable(R.drawable.bg_line_gray_24));
                iv_user_publish.setImageResource(R.mipmap.btn_icon_gerenfabu_default3x);
                tv_user_publish.setTextColor(getResources().getColor(R.color.text_gray_504f60));
                ll_shang_publish.setBackground(getResources().getDrawable(R.drawable.bg_grey_24));
                iv_shang_publish.setImageResource(R.mipmap.btn_icon_shangjiafabu_selected3x);
                tv_shang_publish.setTextColor(getResources().getColor(R.color.white));

                // Mirrors the user branch with the roles swapped. For example, tapping
                // ll_user_publish and then ll_shang_publish leaves only_see at "2" with only the
                // shang row highlighted.
                only_see = "2";
                tv_only_see.setTextColor(getResources().getColor(R.color.bg_green_24c7879));
                tv_only_see.setBackground(getResources().getDrawable(R.drawable.bg_line_green_24));
                break;
        }
    }
}
