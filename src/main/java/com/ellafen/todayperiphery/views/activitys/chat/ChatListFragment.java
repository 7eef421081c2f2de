/*
 * Hosts the Rong IM conversation list inside a fragment and adds a saved red-dot mark for system
 * messages. Each onResume connects to Rong IM with the stored token and points the embedded
 * ConversationListFragment at a conversation-list URI. It also registers this fragment as
 * user-info provider and installs a list behaviour listener; onDestroy clears both and the
 * EventBus subscription. The mark's state lives in the Remember key "chatlistview_new_msg_ce": a
 * RenZhengMsg event sets it to 1, opening system messages sets it to 0, and onViewCreated restores
 * the view from it.
 */
package com.ellafen.todayperiphery.views.activitys.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.app.CustomApplication;
import com.ellafen.todayperiphery.domain.event.RenZhengMsg;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 纸条列表页面
 */

public class ChatListFragment extends CustomBaseFragment implements RongIM.UserInfoProvider {
    /**
     * Red-dot mark for system messages, visible while the stored flag "chatlistview_new_msg_ce" is
     * 1.
     */
    @BindView(R.id.view_new_msg_ce)
    View view_new_msg_ce;

    /**
     * Child conversation list found in initViews; onResume calls setUri on it, so the view must
     * already be created when onResume runs.
     */
    private ConversationListFragment fragment;
    private String targetId;

    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    public static ChatListFragment newInstance() {
        Bundle args = new Bundle();
        ChatListFragment fragment = new ChatListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chatlist, container, false);
        ButterKnife.bind(this, view);
        // Registration is tied to the view but unregistration happens only in onDestroy, so a
        // recreated view would otherwise register the same subscriber twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreateView and onResume; the provider and listener
        // are global RongIM settings and would otherwise keep pointing at this destroyed fragment.
        EventBus.getDefault().unregister(this);
        RongIM.setUserInfoProvider(null, false);
        RongIM.setConversationListBehaviorListener(null);
    }

    /**
     * EventBus calls this on the posting thread by default, so the view change is moved onto the
     * UI thread. Events of type 1 are ignored; any other type shows the mark and saves flag 1 so
     * it survives until the user opens system messages.
     */
    @Subscribe
    public void onReZheng(RenZhengMsg event) {//认证后的消息
        if (event.getType() != 1) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view_new_msg_ce.setVisibility(View.VISIBLE);
                    Remember.putInt("chatlistview_new_msg_ce", 1);
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Restores the mark from the saved flag, so a mark set while no view existed still shows;
        // any value other than 1, including the default 0, hides it.
        if (Remember.getInt("chatlistview_new_msg_ce", 0) == 1) {
            view_new_msg_ce.setVisibility(View.VISIBLE);
        } else {
            view_new_msg_ce.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // The conversation list is declared in the layout and fetched through the child fragment
        // manager, so it exists only after the view has been inflated.
        fragment = (ConversationListFragment) getChildFragmentManager().findFragmentById(R.id.conversationlist);
    }

    private void initData() {

    }

    @OnClick({R.id.ll_system_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_system_msg://系统消息
                // Hiding the view and saving 0 before leaving keeps the mark off when this
                // fragment's view is rebuilt on return.
                view_new_msg_ce.setVisibility(View.GONE);
                Remember.putInt("chatlistview_new_msg_ce", 0);
                startActivity(new Intent(getContext(), SystemMsgActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();//刷新数据
        connect();

        // Runs on every resume after connect. The URI addresses the Rong IM conversation list for
        // this package; each query parameter names a conversation type and its value says whether
        // that type is shown folded together, so only group conversations are aggregated here.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//群组
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//讨论组
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//系统
                .build();
        fragment.setUri(uri);

        // The second argument true lets Rong IM cache the user info this provider returns.
        RongIM.setUserInfoProvider(this, true);
        // Only the long press is taken over; portrait clicks and plain clicks fall through to Rong
        // IM's default handling.
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                //true 为开发者拦截处理事件，false 为使用融云默认处理事件。
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                // Notification status is read and written for the clicked conversation's type and
                // target id. Value 1 means messages are received, so the dialog offers to
                // switch to 0 (do not disturb); any other value offers to switch back to 1.
                RongIM.getInstance().getConversationNotificationStatus(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        String title;
                        final Conversation.ConversationNotificationStatus status;
                        if (conversationNotificationStatus.getValue() == 1) {//开启消息接收
                            status = Conversation.ConversationNotificationStatus.setValue(0);
                            title = "免打扰";
                        } else {//消息免打扰
                            status = Conversation.ConversationNotificationStatus.setValue(1);
                            title = "取消免打扰";
                        }

                        // The dialog's OK callback writes the flipped status and reports the
                        // outcome in a toast; its dismiss callback instead removes the whole
                        // conversation and reports that outcome.
                        AgreementDialog.Chatshow(context, title, new OnFloatingLayerClickLisenter() {
                            @Override
                            public void onOkClick() {
                                RongIM.getInstance().setConversationNotificationStatus(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                    @Override
                                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                        showToast("设置成功");
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        showToast("设置失败");
                                    }
                                });
                            }

                            @Override
                            public void onDismiss() {
                                RongIM.getInstance().getRongIMClient().removeConversation(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        showToast("删除成功");
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        showToast("删除失败");
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
                // Returning true suppresses Rong IM's own long-press handling; the dialog appears
                // only after the asynchronous status lookup succeeds, and nothing is shown when
                // that lookup reports an error.
                return true;//长按事件
            }

            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                // The clicked target id is saved as "rongtoid" so getUserInfo will answer for this
                // party; returning false still lets Rong IM open the conversation.
                String targetId = uiConversation.getConversationTargetId();
                Remember.putString("rongtoid", targetId);
                return false;
            }
        });

    }

    private void connect() {
        // Connects only when the current process name equals the package name.
        if (getActivity().getApplicationInfo().packageName.equals(CustomApplication.getCurProcessName(getActivity().getApplicationContext()))) {//包路径
            RongIM.connect(Remember.getString("rongtoken", ""), new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                    Log.e("----------", "token错误");
                }

                /**
                 * 连接融云成功
                 *
                 * @param userid 当前用户 id。
                 */
                @Override
                public void onSuccess(String userid) {
                    Log.e("---------------", "--onSuccess" + userid);

                    // Sets the current user from the same three stored values getUserInfo uses; a
                    // missing avatar is parsed from the empty default.
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(Remember.getString("rongid", ""), Remember.getString("rongname", ""), Uri.parse(Remember.getString("rongavatar", ""))));

                }

                /**
                 * 连接融云失败
                 *
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("-----------", "连接融云失败");
                }
            });
        }
    }

    /**
     * Only the user's own id and the last clicked party (the "rongto*" keys) are answered; other
     * ids get null. The party's info is also pushed into the cache. Each call also resets the current user.
     * If building that party throws NullPointerException, the user's own info is returned.
     */
    @Override
    public UserInfo getUserInfo(String s) {
        UserInfo userInfo = new UserInfo(Remember.getString("rongid", ""), Remember.getString("rongname", ""), Uri.parse(Remember.getString("rongavatar", "")));
        RongIM.getInstance().setCurrentUserInfo(userInfo);
        // Example: with rongid "a" and rongtoid "b", id "a" returns the own info, "b" returns and
        // caches the party's info, and "c" or null returns null; the null test keeps equals from
        // being called on null.
        if (s != null && s.equals(userInfo.getUserId())) {
            return userInfo;
        }
        if (s == null || !s.equals(Remember.getString("rongtoid", ""))) {
            return null;
        }
        //对方的
        Uri rongtoavatar = Uri.parse(Remember.getString("rongtoavatar", ""));
        try {
            UserInfo information = new UserInfo(Remember.getString("rongtoid", ""), Remember.getString("rongtoname", ""), rongtoavatar);

            RongIM.getInstance().refreshUserInfoCache(information);
            return information;
        } catch (NullPointerException e) {
        }
        return userInfo;
    }
}
