// Stand-in for the RongIM UI kit's private chat view: the device-kept texts with the target of its screen's conversation uri, and a box that sends new ones.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationFragment extends Fragment {
    private String targetId;
    private ArrayAdapter<Message> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RongIM.init(getContext());
        targetId = getActivity().getIntent().getData().getQueryParameter("targetId");
        adapter = new ArrayAdapter<Message>(getContext(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                final UserInfo sender = user(getItem(position).getSenderUserId());
                TextView name = (TextView) row.findViewById(android.R.id.text1);
                name.setText(sender.getName());
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                        if (l != null) l.onUserPortraitClick(getContext(), Conversation.ConversationType.PRIVATE, sender);
                    }
                });
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getText());
                return row;
            }
        };
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        final EditText input = new EditText(getContext());
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) return;
                if (RongIMClient.getInstance().sendText(targetId, text)) {
                    input.setText("");
                    show();
                } else {
                    Toast.makeText(getContext(), "未连接", Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout bar = new LinearLayout(getContext());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().openConversation(targetId, null);
        show();
    }

    private void show() {
        adapter.clear();
        adapter.addAll(RongIMClient.getInstance().getMessages(targetId));
    }

    /** The sender's cached or provided profile; a user neither knows is shown by id. */
    private static UserInfo user(String userId) {
        UserInfo info = RongIM.getInstance().getUserInfo(userId);
        return info == null || info.getName() == null || info.getName().isEmpty() ? new UserInfo(userId, userId, null) : info;
    }
}
