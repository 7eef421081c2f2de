package com.ellafen.todayperiphery.chat;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.utils.qrcode.activity.CaptureActivity;
import com.ellafen.todayperiphery.views.activitys.chat.AddFriendsApplyActivity;
import com.ellafen.todayperiphery.views.activitys.chat.AddMailFriendsActivity;
import com.ellafen.todayperiphery.views.activitys.chat.FindFriendsActivity;
import com.ellafen.todayperiphery.views.activitys.chat.FriendValidationActivity;
import com.ellafen.todayperiphery.views.activitys.chat.PhoneAddressActivity;
import com.ellafen.todayperiphery.views.activitys.chat.SearchFriendsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发现好友 — requests, search, the add request, phone contacts and the QR scan. */
public class FindFriendsTest extends ChatJob {
    private void request(String id, String from, String content, long age) {
        JsonObject q = new JsonObject();
        q.addProperty("id", id);
        q.addProperty("from", from);
        q.addProperty("to", "1");
        q.addProperty("content", content);
        q.addProperty("status", "0");
        q.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000 - age));
        backend.store().rows("friendreqs").add(q);
    }

    private boolean friends(String a, String b) {
        return backend.store().first("relations", r -> "friend".equals(Store.s(r, "kind")) && a.equals(Store.s(r, "from")) && b.equals(Store.s(r, "to"))) != null;
    }

    private static String started(Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    @Test
    public void acceptsAndIgnoresRequests() {
        login("13800000001");
        request("901", "2", "我是李老板", 0);
        request("902", "3", "再加一次", 60);
        FindFriendsActivity a = start(FindFriendsActivity.class);
        RecyclerView rv = a.findViewById(R.id.mEasyRecylerView);
        assertEquals("李老板", text(row(rv, 1), R.id.tv_username));
        row(rv, 1).findViewById(R.id.btn_accept).performClick();
        settle();
        assertEquals("已添加", text(row(rv, 1), R.id.btn_Already_added));
        assertFalse(row(rv, 1).findViewById(R.id.btn_accept).isShown() || row(rv, 1).findViewById(R.id.btn_ignore).isShown());
        assertTrue(friends("1", "2") && friends("2", "1"));
        row(rv, 2).findViewById(R.id.btn_ignore).performClick();
        settle();
        assertEquals(1, rv.getAdapter().getItemCount() - 2);
        assertEquals("2", Store.s(backend.store().get("friendreqs", "902"), "status"));
        row(rv, 1).performClick();
        FriendValidationActivity v = start(FriendValidationActivity.class, nextStarted(a));
        assertEquals("对方发来的验证消息为“我是李老板”", text(v.getWindow().getDecorView(), R.id.tv_msgVerification));
    }

    @Test
    public void searchesUsersToAdd() {
        login("13800000001");
        FindFriendsActivity a = start(FindFriendsActivity.class);
        a.findViewById(R.id.ll_search).performClick();
        SearchFriendsActivity s = start(SearchFriendsActivity.class, nextStarted(a));
        RecyclerView rv = s.findViewById(R.id.mEasyRecylerView);
        EditText name = s.findViewById(R.id.ed_input);
        name.setText("陈");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("已添加", text(row(rv, 0), R.id.btn_Already_added));
        name.setText("李");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("李老板", text(row(rv, 0), R.id.tv_username));
        row(rv, 0).findViewById(R.id.btn_Already_added).performClick();
        Intent next = nextStarted(s);
        assertEquals(AddFriendsApplyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("userId"));
    }

    @Test
    public void tapsAnAddedFriendInTheResults() {
        JsonObject u = backend.store().get("users", "3").deepCopy();
        u.addProperty("id", "4");
        u.addProperty("phone", "13800000004");
        u.addProperty("nickname", "陈小明");
        backend.store().rows("users").add(u);
        JsonObject f = backend.store().get("relations", "203").deepCopy();
        f.addProperty("id", "205");
        f.addProperty("to", "4");
        backend.store().rows("relations").add(f);
        login("13800000001");
        SearchFriendsActivity s = start(SearchFriendsActivity.class);
        RecyclerView rv = s.findViewById(R.id.mEasyRecylerView);
        EditText name = s.findViewById(R.id.ed_input);
        name.setText("陈");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("陈小明", text(row(rv, 1), R.id.tv_username));
        assertEquals("已添加", text(row(rv, 1), R.id.btn_Already_added));
        row(rv, 1).findViewById(R.id.btn_Already_added).performClick();
        assertNull(nextStarted(s));
    }

    @Test
    public void sendsARequestWithANote() {
        login("13800000001");
        AddFriendsApplyActivity a = start(AddFriendsApplyActivity.class, new Intent().putExtra("userId", "2"));
        ((EditText) a.findViewById(R.id.ed_input)).setText("我是王小周");
        a.findViewById(R.id.right).performClick();
        settle();
        assertEquals("发送成功", toast());
        assertTrue(a.isFinishing());
        JsonObject q = backend.store().first("friendreqs", r -> "2".equals(Store.s(r, "to")));
        assertEquals("1", Store.s(q, "from"));
        assertEquals("我是王小周", Store.s(q, "content"));
    }

    @Test
    public void findsPhoneContactsAndInvites() throws Exception {
        login("13800000001");
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }

            public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(cols);
                c.addRow(new Object[]{"李老板", "138 0000 0002"});
                c.addRow(new Object[]{"老同学", "139-0000-0009"});
                return c;
            }

            public String getType(Uri u) { return null; }

            public Uri insert(Uri u, ContentValues v) { return null; }

            public int delete(Uri u, String s, String[] a) { return 0; }

            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        FindFriendsActivity a = start(FindFriendsActivity.class);
        a.findViewById(R.id.btn_mail).performClick();
        PhoneAddressActivity p = start(PhoneAddressActivity.class, nextStarted(a));
        p.findViewById(R.id.btn_open).performClick();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(p).getLastRequestedPermission().requestedPermissions[0]);
        p.onRequestPermissionsResult(11004, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请至权限中心打开本应用的通讯录访问权限", toast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        settle();
        a.findViewById(R.id.btn_mail).performClick();
        final AddMailFriendsActivity m = start(AddMailFriendsActivity.class, nextStarted(a));
        final RecyclerView invited = m.findViewById(R.id.mEasyRecylerViewAlreadyInvited);
        final RecyclerView uninvited = m.findViewById(R.id.mEasyRecylerViewUninvited);
        until(() -> uninvited.getAdapter().getItemCount() == 1);
        assertEquals("添加", text(row(invited, 0), R.id.btn_Already_added));
        assertEquals("老同学", text(row(uninvited, 0), R.id.tv_name));
        row(uninvited, 0).findViewById(R.id.tv_status).performClick();
        settle();
        assertEquals("短信邀请成功", toast());
        assertEquals("已发送", text(row(uninvited, 0), R.id.tv_status));
        assertNotNull(backend.store().first("invites", i -> "13900000009".equals(Store.s(i, "phone"))));
    }

    @Test
    public void scansAFriendsCode() {
        login("13800000001");
        FindFriendsActivity a = start(FindFriendsActivity.class);
        a.findViewById(R.id.btn_Scan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted(a).getAction());
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.findViewById(R.id.btn_Scan).performClick();
        Intent scan = nextStarted(a);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "1&2"));
        Intent next = nextStarted(a);
        assertEquals(AddFriendsApplyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("userId"));
    }
}
