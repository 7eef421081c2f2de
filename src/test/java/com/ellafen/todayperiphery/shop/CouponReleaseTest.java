package com.ellafen.todayperiphery.shop;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.activitys.me.ShopGlActivity;
import com.ellafen.todayperiphery.views.activitys.release.CouponDraftListActivity;
import com.ellafen.todayperiphery.views.activitys.release.CouponReleaseActivity;
import com.ellafen.todayperiphery.views.activitys.release.CouponReleaseCountActiivty;
import com.ellafen.todayperiphery.views.activitys.release.CouponReleaseFragment;
import com.ellafen.todayperiphery.views.activitys.release.CouponReleaseTitleActivity;
import com.ellafen.todayperiphery.views.activitys.release.TermOfValidityActivity;
import com.ellafen.todayperiphery.views.activitys.release.UseOfRulesActivity;
import com.ellafen.todayperiphery.views.activitys.shop.ShopDTFragment;
import com.ellafen.todayperiphery.views.activitys.shop.ShopDTNFragment;
import com.ellafen.todayperiphery.views.fragments.MainFragment;
import com.tumblr.remember.Remember;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CouponReleaseTest extends ShopTest {
    /** The coupon form of one kind ("1" discount, "2" full-cut, "3" cash). */
    static View form(CouponReleaseActivity a, String kind) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponReleaseFragment && kind.equals(f.getArguments().getString("type"))) return f.getView();
        }
        throw new AssertionError();
    }

    /** 发布 → 商家用户 → 优惠券, from the main screen's publish button. */
    CouponReleaseActivity fromMainScreen() {
        signIn("13800000002");
        placeChosen();
        MainActivity m = start(MainActivity.class);
        click(fragment(m, MainFragment.class), R.id.btn_release);
        assertEquals(View.VISIBLE, m.findViewById(R.id.layout_Mask).getVisibility());
        click(view(m), R.id.ll_shopinfo);
        return open(m, view(m), R.id.ll_senior, CouponReleaseActivity.class);
    }

    /** Fills one row of the form through its sub-screen. */
    void fill(CouponReleaseActivity a, View form, int row, Class<? extends android.app.Activity> cls, int input, String value) {
        android.app.Activity s = open(a, form, row, cls);
        type(view(s), input, value);
        click(view(s), R.id.tv_releast);
        back(a, s);
    }

    void pickToday(TermOfValidityActivity t, int field) {
        click(view(t), field);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(p.getContentView(), R.id.user_info_select_finish);
    }

    @Test
    public void publishesDiscountCoupon() {
        CouponReleaseActivity a = fromMainScreen();
        click(view(a), R.id.tv_eleast);
        assertEquals("请输入标题内容", toast());
        View f = form(a, "1");
        fill(a, f, R.id.btn_title, CouponReleaseTitleActivity.class, R.id.ed_title, "全场八五折");
        fill(a, f, R.id.btn_count, CouponReleaseCountActiivty.class, R.id.ed_title, "30");
        fill(a, f, R.id.btn_Favoured_Policy, CouponReleaseCountActiivty.class, R.id.ed_title, "8.5");
        fill(a, f, R.id.btn_Use_of_rules, UseOfRulesActivity.class, R.id.ed_content, "周末不可用");
        TermOfValidityActivity t = open(a, f, R.id.btn_term, TermOfValidityActivity.class);
        pickToday(t, R.id.tv_start_date);
        pickToday(t, R.id.tv_end_date);
        click(view(t), R.id.tv_releast);
        back(a, t);
        assertEquals("全场八五折", text(f, R.id.tv_titile));
        click(view(a), R.id.tv_eleast);
        assertEquals("发布成功", toast());
        List<JsonObject> posts = backend.store().rows("posts");
        JsonObject c = posts.get(posts.size() - 1);
        assertEquals("全场八五折", Store.s(c, "title"));
        assertEquals("8.5", Store.s(c, "discount"));
        assertEquals("30", Store.s(c, "num"));
        assertEquals("周末不可用", Store.s(c, "use_rules"));
        assertEquals("1", Store.s(c, "tpl"));
    }

    CouponReleaseActivity form() {
        signIn("13800000002");
        placeChosen();
        return start(CouponReleaseActivity.class);
    }

    @Test
    public void savesCouponAsDraft() {
        CouponReleaseActivity a = form();
        click(view(a), R.id.btn_Cash_Coupon);
        View f = form(a, "3");
        fill(a, f, R.id.btn_title, CouponReleaseTitleActivity.class, R.id.ed_title, "到店立减15");
        click(view(a), R.id.tv_allQX);
        click(dialog().getWindow().getDecorView(), R.id.btn_update);
        assertEquals("请输入优惠券数量", toast());
        fill(a, f, R.id.btn_count, CouponReleaseCountActiivty.class, R.id.ed_title, "50");
        fill(a, f, R.id.btn_Favoured_Policy, CouponReleaseTitleActivity.class, R.id.ed_title, "15");
        TermOfValidityActivity t = open(a, f, R.id.btn_term, TermOfValidityActivity.class);
        pickToday(t, R.id.tv_start_date);
        pickToday(t, R.id.tv_end_date);
        click(view(t), R.id.tv_releast);
        back(a, t);
        click(view(a), R.id.tv_allQX);
        click(dialog().getWindow().getDecorView(), R.id.btn_update);
        assertEquals("保存成功", toast());
        JsonObject d = backend.store().rows("drafts").get(0);
        assertEquals("coupon", Store.s(d, "kind"));
        assertEquals("到店立减15", Store.s(d, "title"));
        assertEquals("15", Store.s(d, "dedu_price"));
        assertEquals("该优惠券没有使用限制，最终解释权归商家所有", Store.s(d, "use_rules"));
    }

    @Test
    public void publishesEditedDraftAndDeletesAnother() {
        add("drafts", "{id:'621',user:'2',kind:'coupon',draft_time:'1700000300',post_id:'',type:'4',c_type:'2',title:'满200减50',num:'10',full_price:'200',"
                + "less_price:'50',tpl:'2',use_rules:'仅限堂食',valid_start:'NOW',valid_end:'9999999999',privilege:[],create_time:'1700000300'}");
        add("drafts", "{id:'622',user:'2',kind:'coupon',draft_time:'1700000400',post_id:'',type:'4',c_type:'3',title:'待删除',num:'5',dedu_price:'5',"
                + "tpl:'1',use_rules:'',valid_start:'NOW',valid_end:'9999999999',privilege:[],create_time:'1700000400'}");
        signIn("13800000002");
        placeChosen();
        CouponDraftListActivity l = start(CouponDraftListActivity.class);
        RecyclerView rv = l.findViewById(R.id.mEasyRecylerView);
        row(rv, 1).findViewById(R.id.ll_item).performLongClick();
        click(dialog().getWindow().getDecorView(), R.id.btn_update);
        assertEquals("删除成功", toast());
        int before = backend.store().rows("posts").size();
        CouponReleaseActivity a = open(l, row(rv, 1), R.id.btn_edit, CouponReleaseActivity.class);
        assertEquals("满200减50", text(form(a, "2"), R.id.tv_titile));
        click(view(a), R.id.tv_eleast);
        assertEquals("发布成功", toast());
        assertTrue(backend.store().rows("drafts").isEmpty());
        List<JsonObject> posts = backend.store().rows("posts");
        assertEquals(before + 1, posts.size());
        JsonObject c = posts.get(before);
        assertEquals("满200减50", Store.s(c, "title"));
        assertEquals("仅限堂食", Store.s(c, "use_rules"));
        assertEquals("2", Store.s(c, "tpl"));
    }

    @Test
    public void republishesRejectedCoupon() {
        add("posts", "{id:'106',type:'4',passid:'2',shop_id:'1',c_type:'3',title:'立减8元',num:'20',dedu_price:'8',tpl:'3',use_rules:'限午餐',"
                + "valid_start:'NOW',valid_end:'9999999999',status:'2',review:'2',reason:'图片不清晰',privilege:[],create_time:'NOW'}");
        int before = backend.store().rows("posts").size();
        placeChosen();
        ShopGlActivity g = shopTab(ShopGlActivity.TAB_MAININDEX);
        click(fragment(g, ShopDTFragment.class), R.id.btn_mail);
        View r = row((RecyclerView) fragment(g, ShopDTNFragment.class).findViewById(R.id.mEasyRecylerView), 1);
        assertEquals("审核未通过", text(r, R.id.tv_zhanshistatus));
        CouponReleaseActivity a = open(g, r, R.id.tv_chehui, CouponReleaseActivity.class);
        click(view(a), R.id.tv_eleast);
        assertEquals("发布成功", toast());
        assertEquals(before, backend.store().rows("posts").size());
        JsonObject c = backend.store().get("posts", "106");
        assertEquals("1", Store.s(c, "review"));
        assertEquals("限午餐", Store.s(c, "use_rules"));
    }

    @Test
    public void choosesVipPrivileges() throws Exception {
        buyVip("13800000002", "714");
        Remember.putString("isshopvipopen", "1,2,3");
        CouponReleaseActivity a = form();
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_chat).getVisibility());
        click(view(a), R.id.ll_vip);
        View p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(p, R.id.ll_senior);
        click(p, R.id.tv_cancle);
        assertEquals(View.GONE, a.findViewById(R.id.iv_chat).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_dh).getVisibility());
        assertEquals("1,-1,3", Remember.getString("isshopvipopen", ""));
    }
}
