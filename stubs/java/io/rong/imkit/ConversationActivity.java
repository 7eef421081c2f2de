// Stand-in for the RongIM UI kit's private chat screen: shows the device-kept texts with one user and sends new ones.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellafen.todayperiphery.R;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationActivity extends Activity {
    static final String TARGET_ID = "targetId", TITLE = "title";
    private String targetId;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_stub_conversation);
        targetId = getIntent().getStringExtra(TARGET_ID);
        String title = getIntent().getStringExtra(TITLE);
        ((TextView) findViewById(R.id.rc_stub_title)).setText(title == null ? name(targetId) : title);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.rc_stub_messages)).setAdapter(adapter);
        final EditText input = (EditText) findViewById(R.id.rc_stub_input);
        findViewById(R.id.rc_stub_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) return;
                if (RongIMClient.getInstance().sendText(targetId, text)) {
                    input.setText("");
                    show();
                } else {
                    Toast.makeText(ConversationActivity.this, "未连接", Toast.LENGTH_SHORT).show();
                }
            }
        });
        show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RongIMClient.getInstance().openConversation(targetId, null);
    }

    private void show() {
        adapter.clear();
        for (Message m : RongIMClient.getInstance().getMessages(targetId)) adapter.add(name(m.getSenderUserId()) + ": " + m.getText());
    }

    private static String name(String userId) {
        UserInfo info = RongIM.getInstance().getUserInfo(userId);
        return info == null || info.getName() == null || info.getName().isEmpty() ? userId : info.getName();
    }
}
