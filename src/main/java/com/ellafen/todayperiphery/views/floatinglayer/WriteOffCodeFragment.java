/*
 * DialogFragment form of the payment summary. Create it through newInstance, which stores the
 * OrderBean in the arguments. onCreateView inflates the layout and binds its views with
 * ButterKnife. onViewCreated reads the bean back and fills the three amount texts. onStart widens
 * the window once the dialog is showing.
 */
package com.ellafen.todayperiphery.views.floatinglayer;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.OrderBean;

import java.text.DecimalFormat;

public class WriteOffCodeFragment extends DialogFragment {
    @BindView(R.id.btn_canclesss)
    TextView btn_canclesss;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;
    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;
    @BindView(R.id.tv_Discount_price)
    TextView tv_Discount_price;
    private OrderBean bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The title feature must be removed before the dialog gets its content, which happens only
        // after onCreateView returns the view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_inptwriteoff, container, false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.actionsheet_normal));
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments exist only when the fragment was made through newInstance; a fragment built
        // any other way has no bean here.
        bean = (OrderBean) getArguments().getSerializable("bean");


        // The total is shown as parsed, without the divide by 100 that
        // WriteOffCodeDialog.InputshowWriteOff applies.
        double total = Double.parseDouble(bean.getTotal());
        tv_all_price.setText("本次消费：" + new DecimalFormat("0.00").
                format(total));

        tv_pay_price.setText("请支付" + new DecimalFormat("0.00").
                format(Double.parseDouble(bean.getMoney())) + "元");

        tv_Discount_price.setText("优惠抵扣：" + new DecimalFormat("0.00").
                format(Double.parseDouble(bean.getDic())));


        btn_canclesss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel simply closes the fragment; no callback or event is sent.
                WriteOffCodeFragment.this.dismiss();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The layout is set after super.onStart has shown the dialog, so its window parameters are
        // already in place. Width is the screen width divided by 1.1 and truncated, for example
        // 1080 px gives 981 px; height wraps the content.
        Window window = getDialog().getWindow();
        window.setLayout((int) (dm.widthPixels / 1.1), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static WriteOffCodeFragment newInstance(OrderBean bean) {

        Bundle args = new Bundle();
        args.putSerializable("bean",bean);
        WriteOffCodeFragment fragment = new WriteOffCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
