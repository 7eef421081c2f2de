package com.ellafen.todayperiphery.chat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.NearbyPeopleActivity;
import com.ellafen.todayperiphery.views.activitys.index.NearbyShangFragment;
import com.tumblr.remember.Remember;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J28: filter the nearby shops by industry. */
public class NearbyShopsFilterTest extends ChatJob {
    @Test
    public void filtersShopsByIndustry() {
        login("13800000001");
        Remember.putString("latitude", "39.9090");
        Remember.putString("longitude", "116.3970");
        NearbyPeopleActivity a = start(NearbyPeopleActivity.class, new Intent().putExtra("sign", "喜欢到处逛逛"));
        a.findViewById(R.id.tv_nearby_shang).performClick();
        settle();
        View page = find(a.getSupportFragmentManager().getFragments(), NearbyShangFragment.class).getView();
        RecyclerView shops = (RecyclerView) page.findViewById(R.id.pullToRefreshRecyclerView);
        assertEquals(1, shops.getAdapter().getItemCount() - 2);

        page.findViewById(R.id.ll_choose_age).performClick();
        settle();
        View pop = popup().getContentView();
        RecyclerView left = (RecyclerView) pop.findViewById(R.id.EasyRecylerView_left);
        assertEquals("全部", text(row(left, 0), R.id.tv_content));
        row(left, 2).findViewById(R.id.tv_content).performClick();
        settle();
        assertEquals("KTV", text(row((RecyclerView) pop.findViewById(R.id.EasyRecylerView_right), 0), R.id.tv_content));
        pop.findViewById(R.id.btn_complete).performClick();
        settle();
        assertEquals("KTV", text(page, R.id.tv_age));
        assertEquals(0, shops.getAdapter().getItemCount() - 2);
    }
}
