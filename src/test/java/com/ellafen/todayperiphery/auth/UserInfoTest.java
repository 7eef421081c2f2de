package com.ellafen.todayperiphery.auth;

import android.content.Intent;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.chat.SettingRemarksActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserInfoActivity;
import com.tumblr.remember.Remember;

import org.junit.Test;

import com.ellafen.todayperiphery.views.activitys.chat.ConversationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Another user's profile: follow, block / unfriend / remark, chat. */
public class UserInfoTest extends AuthTest {
    private UserInfoActivity open(String id) {
        signIn(ME);
        return start(UserInfoActivity.class, new Intent().putExtra("id", id));
    }

    @Test
    public void showsProfile() {
        UserInfoActivity a = open("2");
        assertEquals("李老板", text(a, R.id.tv_name));
        assertEquals("炸酱面三十年", text(a, R.id.tv_autograph));
        assertEquals("ID：2", text(a, R.id.tv_id));
        assertEquals("老北京炸酱面馆", text(a, R.id.tv_shopdename));
        assertEquals("关注", text(a, R.id.btn_follow));
        a = open("3");
        assertEquals("有新内容", text(a, R.id.tv_isNew_Content));
        assertEquals(View.GONE, a.findViewById(R.id.ll_shops).getVisibility());
    }

    @Test
    public void followsAndUnfollows() {
        UserInfoActivity a = open("3");
        click(a, R.id.btn_follow);
        assertEquals("关注成功", toast());
        assertEquals("已关注", text(a, R.id.btn_follow));
        assertTrue(related("follow", "1", "3"));
        click(a, R.id.btn_follow);
        assertEquals("取消关注成功", toast());
        assertEquals("关注", text(a, R.id.btn_follow));
        assertFalse(related("follow", "1", "3"));
    }

    @Test
    public void remarksUnfriendsAndBlocks() {
        UserInfoActivity a = open("2");
        click(a, R.id.iv_More);
        click(popup(), R.id.tv_three);
        assertEquals("对方不是您的好友", toast());
        a = open("3");
        click(a, R.id.iv_More);
        click(popup(), R.id.tv_one);
        Intent remark = nextStarted(a);
        assertEquals(SettingRemarksActivity.class.getName(), remark.getComponent().getClassName());
        assertEquals("陈小红", remark.getStringExtra("name"));
        click(a, R.id.iv_More);
        click(popup(), R.id.tv_three);
        assertEquals("删除成功", toast());
        assertFalse(related("friend", "1", "3"));
        click(a, R.id.iv_More);
        click(popup(), R.id.tv_two);
        assertEquals("拉黑成功", toast());
        assertTrue(related("black", "1", "3"));
    }

    @Test
    public void startsPrivateChat() {
        UserInfoActivity a = open("3");
        click(a, R.id.btn_chat);
        Intent chat = nextStarted(a);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3", chat.getData().getQueryParameter("targetId"));
        assertEquals("陈小红", Remember.getString("rongtoname", ""));
    }
}
