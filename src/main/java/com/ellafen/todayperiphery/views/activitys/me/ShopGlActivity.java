/*
 * Hosts five shop-management tab fragments in one FrameLayout under a bottom CommonTabLayout,
 * switching them by hide and show so each created fragment stays alive. initViews binds the views,
 * builds the tab entries and the first fragment, wires the tab listener and registers with
 * EventBus; onDestroy unregisters. The other fragments are created on their first visit and tagged
 * with their tab title, so after the activity is recreated they are found again by tag.
 * currentFragment holds the visible index, shared by the tab listener and the event handler. A
 * ShopToMsgEvent moves both the fragments and the tab bar to the message tab.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.ShopToMsgEvent;
import com.ellafen.todayperiphery.views.activitys.shop.ShopCenterFragment;
import com.ellafen.todayperiphery.views.activitys.shop.ShopDTFragment;
import com.ellafen.todayperiphery.views.activitys.shop.ShopHeXiaoFragment;
import com.ellafen.todayperiphery.views.activitys.shop.ShopMsgFragment;
import com.ellafen.todayperiphery.views.activitys.shop.ShopQuanXianFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

/**
 * @ClassName ShopGlActivity
 * @Description 店铺管理
 */
public class ShopGlActivity extends CustomBaseActivity {

	/**
	 * Tab indexes; each one indexes tab, both icon arrays, fragments and the tab bar positions, so
	 * the order must match in all of them.
	 */
	public static final int TAB_MAININDEX = 0;
	public static final int TAB_TWO = 1;
	public static final int TAB_Three = 2;
	public static final int TAB_F = 3;
	public static final int TAB_ME = 4;
	/**
	 * Titles also serve as fragment tags in the FragmentManager, so they must stay unique.
	 */
	public static final String[] tab = new String[]{"动态", "消息", "核销", "权限", "管理"};
	/**
	 * Both icon arrays must match tab in length and order: initFragment walks mIconUnselectIds and
	 * reads tab and mIconSelectIds at the same index.
	 */
	private int[] mIconUnselectIds = {
			R.mipmap.btn_icon_dongta_default3x, R.mipmap.btn_icon_xiaoxi_default3x,
			R.mipmap.btn_icon_hexiao_default3x, R.mipmap.btn_icon_quanxian_default3x,
			R.mipmap.btn_icon_guanli_default3x};
	private int[] mIconSelectIds = {
			R.mipmap.btn_icon_dongtai_selected3x, R.mipmap.btn_icon_xiaoxi_selected3x,
			R.mipmap.btn_icon_hexiao_selected3x, R.mipmap.btn_icon_quanxian_selected3x,
			R.mipmap.btn_icon_guanli_selected3x};
	@BindView(R.id.content_main)
	FrameLayout contentMain;
	@BindView(R.id.tabs)
	CommonTabLayout tabs;
	/**
	 * 底部选项卡的Fragment
	 */
	private Fragment[] fragments;

	/**
	 * Filled in initFragment and handed to the tab bar in initBottomTabBar, so initFragment has to
	 * run first.
	 */
	ArrayList<CustomTabEntity> list = new ArrayList<CustomTabEntity>();

	@Override
	protected int setLayoutId() {
		return R.layout.activity_shopgl;
	}

	@Override
	public void initVariables() {

	}

	@Override
	public void initViews() {
		ButterKnife.bind(this);
		// initFragment must come first: it fills list for initBottomTabBar and sets up fragments
		// and currentFragment before any tab click or event calls showTargetFragment.
		initFragment();
		initBottomTabBar();
		// Registered last, once fragments and tabs exist, because onToShopMsgEvent uses both.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the register call in initViews; without it the bus keeps a reference to the
		// destroyed activity and keeps delivering events to it.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onToShopMsgEvent(ShopToMsgEvent event) {
		// Fragments are switched first, then the tab bar is moved so its highlight matches the
		// shown fragment.
		showTargetFragment(currentFragment, TAB_TWO);
		tabs.setCurrentTab(TAB_TWO);
	}

	@Override
	public void loadData() {

	}

	private void initFragment() {
		for (int i = 0; i < mIconUnselectIds.length; i++) {
			list.add(new TabEntity(tab[i], mIconSelectIds[i], mIconUnselectIds[i]));
		}
		// Fragments restored by the system are reused by tag and hidden. Otherwise only the first
		// tab's fragment is created up front, and the others are created on their first visit.
		fragments = new Fragment[tab.length];
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			// Fragments restored after recreation are found by their tab-title tag; hiding them
			// all leaves only the first tab visible until another is picked.
			fragments[i] = getSupportFragmentManager().findFragmentByTag(tab[i]);
			if (fragments[i] != null) {
				transaction.hide(fragments[i]);
			}
		}
		if (fragments[TAB_MAININDEX] == null) {
			fragments[TAB_MAININDEX] = ShopDTFragment.newInstance();
			transaction.add(R.id.content_main, fragments[TAB_MAININDEX], tab[TAB_MAININDEX]);
		}
		transaction.show(fragments[TAB_MAININDEX]).commit();
		currentFragment = TAB_MAININDEX;
	}

	/**
	 * Index of the visible fragment, changed only in initFragment and showTargetFragment; it is
	 * passed as the from argument so the right fragment gets hidden.
	 */
	private int currentFragment = TAB_MAININDEX;

	private void initBottomTabBar() {
		tabs.setTabData(list);
		tabs.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// The tab position equals the tab index constants because list was built in the
				// same order as tab.
				showTargetFragment(currentFragment, position);

			}

			@Override
			public void onTabReselect(int position) {

			}
		});
	}

	/**
	 * 显示目标Fragment
	 *
	 * @param from       当前显示的Fragment
	 * @param target     目标Fragment
	 */
	private void showTargetFragment(int from, int target) {
		// Hides from and shows target in a single transaction. Example: a first move from 0 to 2
		// creates a ShopHeXiaoFragment, adds it under tag tab[2], hides fragments[0], shows
		// fragments[2] and sets currentFragment to 2. A later visit to 2 takes the else branch and
		// only hides and shows. fragments[from] must be non-null; that holds while from is
		// currentFragment, which always names a created fragment.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (fragments[target] == null) {
			fragments[target] = newFragmentInstance(target);
			fragmentTransaction.add(R.id.content_main, fragments[target], tab[target]);
			fragmentTransaction.hide(fragments[from]).show(fragments[target]).commit();
			currentFragment = target;
		} else {
			fragmentTransaction.hide(fragments[from]).show(fragments[target]).commit();
			currentFragment = target;
		}
	}

	/**
	 * 获取目标fragment实例
	 *
	 * @param target 目标选项卡
	 * @return 新的Fragment实例
	 */
	private Fragment newFragmentInstance(int target) {
		// Maps a tab index to its fragment class; an index outside 0 to 4 falls back to the first
		// tab's fragment type.
		CustomBaseFragment fragment;
		switch (target) {
			case TAB_MAININDEX:
				fragment = ShopDTFragment.newInstance();
				break;
			case TAB_TWO:
				fragment = ShopMsgFragment.newInstance();
				break;
			case TAB_Three:
				fragment = ShopHeXiaoFragment.newInstance();
				break;
			case TAB_F:
				fragment = ShopQuanXianFragment.newInstance();
				break;
			case TAB_ME:
				fragment = ShopCenterFragment.newInstance();
				break;
			default:
				fragment = ShopDTFragment.newInstance();
				break;
		}
		return fragment;
	}


	/**
	 * The second constructor argument is returned as the selected icon and the third as the
	 * unselected one; initFragment passes mIconSelectIds before mIconUnselectIds to match.
	 */
	private class TabEntity implements CustomTabEntity {
		private String name;
		private int icon1;
		private int icon2;

		public TabEntity(String name, int icon1, int icon2) {
			this.name = name;
			this.icon1 = icon1;
			this.icon2 = icon2;
		}

		@Override
		public String getTabTitle() {
			return name;
		}

		@Override
		public int getTabSelectedIcon() {
			return icon1;
		}

		@Override
		public int getTabUnselectedIcon() {
			return icon2;
		}
	}
}
