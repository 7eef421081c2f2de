package com.ellafen.todayperiphery.home;

import android.content.Intent;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.DynamicLabelActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A user post's page. */
public class UserPostTest extends HomeTest {
    private DynamicLabelActivity a;
    private View v;

    private void open(String phone, String id) {
        signIn(phone);
        a = start(DynamicLabelActivity.class, new Intent().putExtra("id", id));
        v = a.getWindow().getDecorView();
    }

    private boolean has(String kind, String from, String to) {
        return backend.store().first("relations", r -> Store.s(r, "kind").equals(kind) && Store.s(r, "from").equals(from) && Store.s(r, "to").equals(to)) != null;
    }

    @Test
    public void viewsAUserPost() {
        open("13800000003", "101");
        assertEquals("旅行", text(v, R.id.toolbar_title));
        assertEquals("王小周", text(v, R.id.tv_name));
        assertEquals("(关注)", text(v, R.id.tv_user_status));
        assertEquals("已关注", text(v, R.id.btn_follow_status));
        assertEquals("天安门广场的早晨，升旗仪式很震撼", text(v, R.id.tv_content));
        assertEquals("13阅读", text(v, R.id.tv_readnum));
        assertEquals("1小时前", text(v, R.id.tv_time));
        assertTrue(rows(v, R.id.mEasyRecylerView_comment).contains("拍得真好！"));
        assertTrue(rows(v, R.id.mEasyRecylerView_Recommend).contains("本周新推出三鲜炸酱面，欢迎品尝"));
        assertFalse(shown(find(v, R.id.right)));
        assertTrue(has("read", "3", "101"));
        waitFor(() -> { find(v, R.id.btn_shar).performClick(); return popup() != null; });
        click(v, R.id.iv_avatar);
        Intent next = nextStarted(a);
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
    }

    @Test
    public void likesAndDislikes() {
        open("13800000003", "101");
        click(v, R.id.btn_Fabulous);
        assertEquals("1", text(v, R.id.tv_Fabulous));
        assertTrue(has("up", "3", "101"));
        click(v, R.id.btn_no_Fabulous);
        assertEquals("0", text(v, R.id.tv_Fabulous));
        assertEquals("1", text(v, R.id.tv_no_Fabulous));
        assertFalse(has("up", "3", "101"));
        click(v, R.id.btn_no_Fabulous);
        assertEquals("0", text(v, R.id.tv_no_Fabulous));
        assertFalse(has("down", "3", "101"));
    }

    @Test
    public void marksUnread() {
        open("13800000003", "101");
        assertTrue(has("read", "3", "101"));
        click(v, R.id.btn_sign);
        assertEquals("标记成功", toast());
        assertFalse(has("read", "3", "101"));
    }

    @Test
    public void commentsAndReplies() {
        open("13800000001", "101");
        click(v, R.id.btn_send);
        assertEquals("请添加评论内容", toast());
        View list = find(v, R.id.mEasyRecylerView_comment);
        list.findViewById(R.id.btn_Reply).performClick();
        assertEquals("回复陈小红", ((android.widget.TextView) find(v, R.id.tv_comment)).getHint().toString());
        type(v, R.id.tv_comment, "谢谢夸奖");
        click(v, R.id.btn_send);
        JsonObject c = backend.store().first("comments", x -> Store.s(x, "content").equals("谢谢夸奖"));
        assertEquals("2", Store.s(c, "c_reply"));
        assertEquals("3", Store.s(c, "reply_to"));
        assertEquals("", text(v, R.id.tv_comment));
        assertTrue(rows(v, R.id.mEasyRecylerView_comment).matches("(?s).*--\n王小周\n.*\n回复陈小红：谢谢夸奖\n--\n"));
    }

    @Test
    public void followsTheAuthor() {
        open("13800000001", "102");
        assertEquals("(粉丝)", text(v, R.id.tv_user_status));
        click(v, R.id.btn_follow_status);
        assertEquals("关注成功", toast());
        assertEquals("已关注", text(v, R.id.btn_follow_status));
        assertEquals("(相互关注)", text(v, R.id.tv_user_status));
        click(v, R.id.btn_follow_status);
        assertEquals("取消关注成功", toast());
        assertEquals("关注", text(v, R.id.btn_follow_status));
        assertFalse(has("follow", "1", "3"));
    }

    @Test
    public void opensAPostItsAuthorDeleted() throws Exception {
        call("13800000001", "dynamic/edit", "{id:'101',type:'1',status:'99'}");
        open("13800000003", "101");
        assertEquals("该内容已删除", toast());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void withdrawsAndDeletesMyPost() {
        open("13800000001", "101");
        assertFalse(shown(find(v, R.id.btn_follow_status)));
        click(v, R.id.right);
        popup().getContentView().findViewById(R.id.ll_Remarks).performClick();
        settle();
        assertEquals("已撤回", toast());
        assertTrue(a.isFinishing());
        assertEquals("1", Store.s(backend.store().get("posts", "101"), "status"));
        open("13800000001", "101");
        click(v, R.id.right);
        popup().getContentView().findViewById(R.id.ll_deletefriend).performClick();
        settle();
        assertEquals("已删除", toast());
        open("13800000001", "101");
        assertEquals("该内容已删除", toast());
    }
}
