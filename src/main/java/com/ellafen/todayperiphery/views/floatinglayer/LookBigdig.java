/*
 * Shows a drawable resource as an enlarged image in a dialog fragment, with an optional title. A
 * caller builds it through one of the two newInstance factories. These put the image id and title
 * into the arguments bundle and store the click callback in a static field. onViewCreated reads
 * the bundle back into the views, and tapping the image reports index 0 to the callback and closes
 * the dialog.
 */
package com.ellafen.todayperiphery.views.floatinglayer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.utils.OnClickListener;

public class LookBigdig extends DialogFragment {


    @BindView(R.id.iv_img)
    ImageView ivImg;
    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private int imageRes;
    /**
     * Static, so it holds the callback from the latest newInstance call, and every instance of
     * this dialog reports to that one.
     */
    private static OnClickListener onClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dia_lookbigphoto, container, false);
        // Title removal has to be requested before the dialog's content is attached, which is why
        // it happens here in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.actionsheet_normal));
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The "bitmap" key holds a drawable resource id, not a Bitmap. A missing key yields 0.
        imageRes = getArguments().getInt("bitmap");
        String title = getArguments().getString("title");
        if (title != null) {
            tv_title.setText(title);
        }
        ivImg.setImageResource(imageRes);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView so the bound fields stop pointing at the
        // destroyed views.
        unbinder.unbind();
    }


    @OnClick(R.id.iv_img)
    public void onViewClicked() {
        // Index 0 is a fixed value, so the callback learns only that the image was tapped.
        onClickListener.onClick(0);
        dismiss();
    }

    public static LookBigdig newInstance(int imageRes, OnClickListener onClickListener1) {
        Bundle args = new Bundle();
        onClickListener = onClickListener1;
        args.putInt("bitmap", imageRes);
        LookBigdig fragment = new LookBigdig();
        fragment.setArguments(args);
        return fragment;

    }
    /**
     * Same as the two-argument factory but also stores a title. With the other factory the key is
     * absent, so onViewCreated leaves the layout's own title text.
     */
    public static LookBigdig newInstance(int imageRes, String title, OnClickListener onClickListener1) {
        Bundle args = new Bundle();
        onClickListener = onClickListener1;
        args.putInt("bitmap", imageRes);
        args.putString("title", title);
        LookBigdig fragment = new LookBigdig();
        fragment.setArguments(args);
        return fragment;

    }
}
