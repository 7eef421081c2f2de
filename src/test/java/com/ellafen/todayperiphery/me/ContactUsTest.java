package com.ellafen.todayperiphery.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ellafen.myutils.tool.photopicker.PhotoPickerActivity;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.me.ContactUsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactUsTest extends MeJob {
    @Test
    public void sendsFeedbackWithPhoto() throws Exception {
        signIn("13800000001");
        ContactUsActivity a = start(ContactUsActivity.class);
        click(a, R.id.right);
        assertEquals("请输入反馈内容", toast());

        type(a.getWindow().getDecorView(), R.id.ed_content, "地图上的店铺位置不准");
        type(a.getWindow().getDecorView(), R.id.ed_inputPhone, "13800000001");
        click(a, R.id.btn_feedback);
        RecyclerView grid = a.findViewById(R.id.mEasyRecylerView);
        click(grid.getChildAt(0), R.id.iv_image);
        Intent pick = nextStarted(a);
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(9, pick.getIntExtra(PhotoPickerActivity.PHOTONUMBER, 0));
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.png");
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        settle();
        assertEquals(2, grid.getAdapter().getItemCount());

        click(a, R.id.right);
        assertEquals("提交成功", toast());
        assertTrue(a.isFinishing());
        JsonObject f = backend.store().rows("feedback").get(0);
        assertEquals("2", f.get("type").getAsString());
        assertEquals("地图上的店铺位置不准", f.get("content").getAsString());
        assertEquals(1, f.getAsJsonArray("images").size());
    }
}
