package com.ellafen.todayperiphery.views.activitys.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.user.UserInfoActivity;
import com.tumblr.remember.Remember;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 会话页面: the private chat that RongIM opens by this screen's conversation uri (see the
 * manifest), holding the kit's ConversationFragment.
 */
public class ConversationActivity extends CustomBaseActivity {
    private String targetId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    public void initVariables() {
        targetId = getIntent().getData().getQueryParameter("targetId");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        setToolbarTitle(getIntent().getData().getQueryParameter("title"));
        // A coupon shared from MyMailFriendActivity is sent once into this chat, then forgotten.
        String shareUrl = Remember.getString("share_url", "");
        if (!TextUtils.isEmpty(shareUrl) && RongIMClient.getInstance().sendText(targetId, shareUrl)) {
            Remember.putString("share_url", "");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tapping the other side's name or picture opens their profile, without its chat button.
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                if (!userInfo.getUserId().equals(targetId)) return false;
                startActivity(new Intent(context, UserInfoActivity.class).putExtra("id", targetId).putExtra("fromActivity", "Conversation"));
                return true;
            }
        });
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        finish();
    }
}
