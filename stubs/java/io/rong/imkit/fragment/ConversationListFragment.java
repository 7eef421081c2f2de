// Stand-in for the RongIM UI kit's conversation list: lists the current user's device-kept private chats, latest first.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {
    private final List<Conversation> items = new ArrayList<>();
    private ArrayAdapter<Conversation> adapter;
    private ListView list;
    private final Runnable later = new Runnable() {
        @Override
        public void run() { list.post(refresh); }
    };
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            items.clear();
            items.addAll(RongIMClient.getInstance().getConversations());
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RongIM.init(getContext());
        list = new ListView(getContext());
        adapter = new ArrayAdapter<Conversation>(getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Conversation c = items.get(position);
                String name = title(c);
                if (c.unread > 0) name += " (" + c.unread + ")";
                if (c.status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) name += " [免打扰]";
                ((TextView) row.findViewById(android.R.id.text1)).setText(name);
                ((TextView) row.findViewById(android.R.id.text2)).setText(c.latest);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = items.get(position);
                RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                if (l == null || !l.onConversationClick(getContext(), view, new UIConversation(c.targetId)))
                    RongIM.getInstance().startPrivateChat(getContext(), c.targetId, title(c));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                return l != null && l.onConversationLongClick(getContext(), view, new UIConversation(items.get(position).targetId));
            }
        });
        return list;
    }

    /** Private chats are always listed one by one, so the aggregation settings in the uri change nothing. */
    public void setUri(Uri uri) {}

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().onChange = later;
        refresh.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (RongIMClient.getInstance().onChange == later) RongIMClient.getInstance().onChange = null;
    }

    private static String title(Conversation c) {
        UserInfo info = RongIM.getInstance().getUserInfo(c.targetId);
        if (info != null && info.getName() != null && !info.getName().isEmpty()) return info.getName();
        return c.title.isEmpty() ? c.targetId : c.title;
    }
}
