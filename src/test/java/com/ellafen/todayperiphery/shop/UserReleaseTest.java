package com.ellafen.todayperiphery.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.utils.picselect.PhotoSelectActivity;
import com.ellafen.todayperiphery.views.activitys.ChoosePhotoActivity;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.activitys.index.ChooseLabelActivity;
import com.ellafen.todayperiphery.views.activitys.index.VipPrivilegeActivity;
import com.ellafen.todayperiphery.views.activitys.release.DraftListActivity;
import com.ellafen.todayperiphery.views.activitys.release.TutuEditActivity;
import com.ellafen.todayperiphery.views.activitys.release.UserReleaseActivity;
import com.ellafen.todayperiphery.views.fragments.MainFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserReleaseTest extends ShopTest {
    /** A picture on the device, as the album returns it. */
    static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 120, 40));
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    static RecyclerView grid(UserReleaseActivity a) {
        return a.findViewById(R.id.add_certificate_photos);
    }

    /** The add tile → 相册 → the album's answer (type, files and their sizes). */
    void pick(UserReleaseActivity a, String kind, File f, long size) {
        RecyclerView g = grid(a);
        row(g, rows(g) - 1).findViewById(R.id.iv_image).performClick();
        click(dialog().getWindow().getDecorView(), R.id.myutils_sheet_album);
        Intent album = started(a, PhotoSelectActivity.class);
        result(a, album, Activity.RESULT_OK, new Intent().putExtra(PhotoSelectActivity.TYPE, kind)
                .putExtra(PhotoSelectActivity.DATA, new ArrayList<>(Arrays.asList(f.getPath())))
                .putExtra(PhotoSelectActivity.SIZE, new ArrayList<>(Arrays.asList(String.valueOf(size)))));
    }

    void label(UserReleaseActivity a) {
        ChooseLabelActivity l = open(a, view(a), R.id.btn_addlabel, ChooseLabelActivity.class);
        row((RecyclerView) l.findViewById(R.id.easyRecyclerView), 0).findViewById(R.id.ll_item).performClick();
        click(view(l), R.id.tv_sure);
        back(a, l);
    }

    UserReleaseActivity release(String phone, Intent i) {
        signIn(phone);
        placeChosen();
        return start(UserReleaseActivity.class, i);
    }

    JsonObject lastPost() {
        List<JsonObject> l = backend.store().rows("posts");
        return l.get(l.size() - 1);
    }

    @Test
    public void publishesPost() throws Exception {
        signIn("13800000001");
        locate(39.9087, 116.3975);
        MainActivity m = start(MainActivity.class);
        click(fragment(m, MainFragment.class), R.id.btn_release);
        UserReleaseActivity a = open(m, view(m), R.id.ll_ordinary, UserReleaseActivity.class);
        assertEquals("1", a.getIntent().getStringExtra("releasetype"));
        assertEquals("天安门", text(view(a), R.id.tv_address));
        click(view(a), R.id.tv_eleast);
        assertEquals("请输入内容", toast());
        type(view(a), R.id.et_publish_announcement, "胡同里的老槐树开花了");
        click(view(a), R.id.tv_eleast);
        assertEquals("至少选择一张图片或者一段视频", toast());
        File f = picture("tree.png");
        pick(a, PhotoSelectActivity.IMAGE_TYPE, f, f.length());
        click(view(a), R.id.tv_eleast);
        assertEquals("请至少选择一个标签", toast());
        label(a);
        click(view(a), R.id.tv_eleast);
        View d = dialog().getWindow().getDecorView();
        assertEquals("您即将发布的动态将替换上一条展示动态，新动态将展示24小时", text(d, R.id.tv_upgrade_text));
        click(d, R.id.btn_update);
        assertEquals("发布成功", toast());
        JsonObject p = lastPost();
        assertEquals("胡同里的老槐树开花了", Store.s(p, "content"));
        assertEquals("美食", Store.s(p, "tags"));
        assertEquals("天安门", Store.s(p, "address"));
        assertEquals("110000", Store.s(p, "province"));
        assertEquals("110100", Store.s(p, "city"));
        String url = p.getAsJsonArray("images").get(0).getAsJsonObject().get("m").getAsString();
        assertTrue(backend.store().file(url.substring(url.lastIndexOf('/') + 1)).length > 0);
        assertEquals("2", Store.s(backend.store().get("posts", "101"), "status"));
    }

    @Test
    public void closesLoadingWhenPictureUploadCannotReachServer() throws Exception {
        UserReleaseActivity a = release("13800000001", new Intent().putExtra("releasetype", "1"));
        type(view(a), R.id.et_publish_announcement, "胡同里的老槐树开花了");
        File f = picture("tree.png");
        pick(a, PhotoSelectActivity.IMAGE_TYPE, f, f.length());
        label(a);
        backend.stop();
        click(view(a), R.id.tv_eleast);
        assertEquals("网络错误", toast());
        assertFalse(dialog().isShowing());
        assertTrue(view(a).findViewById(R.id.tv_eleast).isClickable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editsPictureThenUploadsVideo() throws Exception {
        UserReleaseActivity a = release("13800000001", new Intent().putExtra("releasetype", "1"));
        File broken = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.jpg");
        new FileOutputStream(broken).close();
        pick(a, PhotoSelectActivity.IMAGE_TYPE, broken, 2000000);
        assertEquals("图片损坏,请重新选择", toast());
        File f = picture("cat.png");
        pick(a, PhotoSelectActivity.IMAGE_TYPE, f, f.length());
        row(grid(a), 0).findViewById(R.id.iv_image).performClick();
        Intent edit = started(a, TutuEditActivity.class);
        assertEquals(f.getPath(), edit.getStringExtra("path"));
        TutuEditActivity t = start(TutuEditActivity.class, edit);
        assertTrue(t.isFinishing());
        assertTrue(new File(shadowOf(t).getResultIntent().getStringExtra("path")).exists());
        result(a, edit, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        row(grid(a), 0).findViewById(R.id.iv_close).performClick();
        File clip = picture("clip.mp4");
        pick(a, PhotoSelectActivity.VIDEO_TYPE, clip, clip.length());
        await(() -> "上传成功".equals(toast()));
        type(view(a), R.id.et_publish_announcement, "一段小视频");
        label(a);
        click(view(a), R.id.tv_eleast);
        click(dialog().getWindow().getDecorView(), R.id.btn_update);
        JsonObject p = lastPost();
        assertEquals("2", Store.s(p, "url_type"));
        String video = Store.s(p, "video");
        byte[] sent = backend.store().file(video.substring(video.lastIndexOf('/') + 1));
        assertArrayEquals(java.nio.file.Files.readAllBytes(clip.toPath()), sent);
    }

    @Test
    public void savesAdAsDraft() throws Exception {
        UserReleaseActivity a = release("13800000002", new Intent().putExtra("releasetype", "3").putExtra("Advertisement", ""));
        click(view(a), R.id.btn_savedrafts);
        assertEquals("请输入广告标题", toast());
        type(view(a), R.id.et_publish_title, "周末特惠");
        type(view(a), R.id.et_publish_announcement, "全场八折");
        File f = picture("ad.png");
        pick(a, PhotoSelectActivity.IMAGE_TYPE, f, f.length());
        label(a);
        click(view(a), R.id.btn_savedrafts);
        assertEquals("保存成功", toast());
        assertTrue(a.isFinishing());
        JsonObject d = backend.store().rows("drafts").get(0);
        assertEquals("3", Store.s(d, "type"));
        assertEquals("周末特惠", Store.s(d, "title"));
        assertEquals(1, d.getAsJsonArray("images").size());
        assertEquals("110000", Store.s(d, "province"));
        assertEquals("110100", Store.s(d, "city"));
        assertEquals("王府井步行街", Store.s(d, "address"));
    }

    @Test
    public void editsAndDeletesDrafts() throws Exception {
        buyVip("13800000002", "714");
        String img = backend.url() + "files/ph-e06666.png";
        add("drafts", "{id:'611',user:'2',kind:'post',draft_time:'1700000100',post_id:'',type:'3',address:'故宫博物院',lat:'39.9163',lng:'116.3972',title:'周末特惠',content:'全场八折',url_type:'1',"
                + "images:[{s:'" + img + "',m:'" + img + "',b:'" + img + "'}],tags:'美食',tags_id:'1',privilege:[],video:'',video_img:'',create_time:'1700000100'}");
        add("drafts", "{id:'612',user:'2',kind:'post',draft_time:'1700000200',post_id:'',type:'1',title:'',content:'旧草稿',url_type:'1',"
                + "images:[],tags:'旅行',tags_id:'2',privilege:[],video:'',video_img:'',create_time:'1700000200'}");
        signIn("13800000002");
        placeChosen();
        DraftListActivity l = start(DraftListActivity.class);
        RecyclerView rv = l.findViewById(R.id.mEasyRecylerView);
        assertEquals("用户动态", text(row(rv, 1), R.id.tv_shopdynamic));
        row(rv, 1).findViewById(R.id.ll_item).performLongClick();
        click(dialog().getWindow().getDecorView(), R.id.btn_update);
        assertEquals("删除成功", toast());
        assertEquals(1 + 2, rows(rv));
        assertEquals("商家广告", text(row(rv, 1), R.id.tv_shopdynamic));
        row(rv, 1).findViewById(R.id.btn_edit).performClick();
        Intent i = started(l, UserReleaseActivity.class);
        assertEquals("1700000100", i.getStringExtra("draft_time"));
        final UserReleaseActivity a = start(UserReleaseActivity.class, i);
        await(() -> rows(grid(a)) == 2);
        assertEquals("周末特惠", text(view(a), R.id.et_publish_title));
        assertEquals("故宫博物院", text(view(a), R.id.tv_address));
        click(view(a), R.id.tv_eleast);
        assertEquals("您即将发布的动态将替换上一条展示动态，新动态将展示72小时", toast());
        assertEquals("周末特惠", Store.s(lastPost(), "title"));
        assertEquals("故宫博物院", Store.s(lastPost(), "address"));
        assertTrue(backend.store().rows("drafts").isEmpty());
    }

    @Test
    public void publishesSeniorPostWithoutPictures() {
        signIn("13800000001");
        placeChosen();
        ChoosePhotoActivity a = start(ChoosePhotoActivity.class, new Intent().putExtra("releasetype", "2"));
        type(view(a), R.id.et_publish_announcement, "今晚胡同口有灯会");
        click(view(a), R.id.tv_eleast);
        assertEquals("发布成功", toast());
        assertEquals("今晚胡同口有灯会", Store.s(lastPost(), "content"));
        assertEquals("2", Store.s(lastPost(), "type"));
    }

    @Test
    public void sendsUserWithoutVipToVipPage() {
        UserReleaseActivity a = release("13800000001", new Intent().putExtra("releasetype", "1"));
        assertEquals("未开通", text(view(a), R.id.tv_vipstatus));
        click(view(a), R.id.btn_openvip);
        started(a, VipPrivilegeActivity.class);
    }
}
