/*
 * Presents a report dialog with a fixed list of five reasons shown through ReportAdapter, a
 * free-text field, and cancel and report buttons. Tapping a row selects it in the adapter and
 * stores its index in the static position field. It also shows the soft keyboard for the last row
 * and hides it for the others. On report, the fifth reason requires non-empty text, which is sent
 * as content; any other reason is sent with an empty string. The callback from newInstance then
 * gets the index and text, and the dialog closes.
 */
package com.ellafen.todayperiphery.views.floatinglayer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.tool.Toaster;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.utils.InputUtils;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class ShieldDialog extends DialogFragment {


    @BindView(R.id.mEasyRecylerView)
    EasyRecylerView mEasyRecylerView;
    @BindView(R.id.btn_cancle)
    TextView btnCancle;
    @BindView(R.id.btn_report)
    TextView btnReport;
    @BindView(R.id.ed_content)
    ContainsEmojiEditText edContent;
    Unbinder unbinder;
    /**
     * Static, like position and content, so these values are shared by all instances and outlive a
     * single dialog. newInstance replaces the callback each time it is called.
     */
    private static   OnJuBaoClickLisenter onOKClickLisenter;
    /**
     * Index of the chosen reason. As a static int it is 0 until a row is tapped, which matches the
     * first entry that setData marks selected. After that it keeps the last tapped index.
     */
    private static int position;
    private static String content;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.check_version_report_dialog, null);
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.actionsheet_normal));
        unbinder = ButterKnife.bind(this, view);
        return view;


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ReportAdapter adapter = new ReportAdapter(getContext());
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mEasyRecylerView.setAdapter(adapter);
        setData(adapter);

        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // the last entry ("other") needs free text, so show the keyboard for it
                if (position == 4) {
                    InputUtils.show(getActivity());
               } else {
                    InputUtils.hideIputKeyboard(getActivity());
                }

                adapter.select(position);
                // Qualified with the class name because the parameter shadows the static field of
                // the same name.
                ShieldDialog.position = position;
                content = adapter.getList().get(position).getContent();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_cancle, R.id.btn_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.btn_report:
                if (position == 4) {
                    // Text is required only for the fifth reason. An empty field shows its hint as
                    // a toast and keeps the dialog open.
                    if (edContent.getText().toString().equals("")) {
                        Toaster.showToast(getActivity(), edContent.getHint().toString());
                    } else {
                        content = edContent.getText().toString();
                        onOKClickLisenter.onClickOk(position, content);
                        dismiss();
                    }
                } else {
                    // Fixed reasons are identified by index alone, so the row text stored on tap
                    // is replaced with an empty string before the callback.
                    content = "";
                    onOKClickLisenter.onClickOk(position, content);
                    dismiss();
                }
                break;
        }
    }


    public interface OnJuBaoClickLisenter {
        void onClickOk(int id, String content);
    }

    /**
     * Five entries in a fixed order, with the first created already selected. The index 4 checks
     * in this class depend on the free-text reason staying last.
     */
    private static void setData(ReportAdapter adapter) {
        List<ReportBean> list = new ArrayList<>();
        list.add(new ReportBean("淫秽色情", true));
        list.add(new ReportBean("虚假信息"));
        list.add(new ReportBean("违法信息"));
        list.add(new ReportBean("诈骗信息"));
        list.add(new ReportBean("其他"));
        adapter.addData(list);

    }

    public static ShieldDialog newInstance(OnJuBaoClickLisenter onOKClickLisenter1) {
        onOKClickLisenter = onOKClickLisenter1;
        Bundle args = new Bundle();
        ShieldDialog fragment = new ShieldDialog();
        fragment.setArguments(args);
        return fragment;

    }
}
