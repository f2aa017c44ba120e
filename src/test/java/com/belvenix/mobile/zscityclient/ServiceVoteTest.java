/*
 * Drives the services grid and the poll screens under Robolectric: each test opens a screen from a
 * home grid icon through Harness, waits out the asynchronous loading, then checks rows, toasts or
 * the intents the shadow recorded. The poll tests share the private helpers. poll selects a tab
 * and waits until that page's VoteView has an adapter. row, tapRow, checked, button and header all
 * read through that adapter, where row 0 is the header, the last row holds the vote button and the
 * rows in between are choices. Tests that vote call Harness.logInNewUser first; the logged-out
 * test does not.
 */
package com.belvenix.mobile.zscityclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.activity.LoginActivity;
import com.belvenix.mobile.zscityclient.activity.MainActivity;
import com.belvenix.mobile.zscityclient.activity.ServiceListActivity;
import com.belvenix.mobile.zscityclient.activity.VoteActivity;
import com.belvenix.mobile.zscityclient.activity.WebDetailActivity;
import com.belvenix.mobile.zscityclient.model.info.VoteDetailInfo;
import com.belvenix.mobile.zscityclient.model.info.VoteInfo;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.widget.VoteView;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Services grid (home icon bianmin) and polls (home icon toupiao) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServiceVoteTest {

	@Test
	public void servicesGridOpensTheServicePage() {
		// Home icon 5 opens the services list; Harness.next returns the activity the tap started,
		// typed as ServiceListActivity.
		ServiceListActivity services = Harness.next(Harness.tapIcon(Harness.home(), 5), ServiceListActivity.class);
		// The grid's first child holds the loaded rows, which arrive asynchronously, so the test
		// waits until exactly one row exists.
		ViewGroup rows = (ViewGroup) ((ViewGroup) services.findViewById(R.id.tgv)).getChildAt(0);
		Harness.waitUntil(() -> rows.getChildCount() == 1);
		ViewGroup row = (ViewGroup) rows.getChildAt(0);
		assertEquals("水电缴费", ((TextView) row.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
		// Cell 2's thumbnail is fetched asynchronously, so only a non-null drawable shows it has
		// loaded.
		Harness.waitUntil(() -> ((ImageView) row.getChildAt(2).findViewById(R.id.iv_thumb)).getDrawable() != null);
		row.getChildAt(1).performClick();
		// The click starts no activity for real; the shadow records the intent, which is read back
		// here.
		Intent web = shadowOf(services).getNextStartedActivity();
		assertEquals(WebDetailActivity.class.getName(), web.getComponent().getClassName());
		// The URL is passed as the message so a failing suffix check prints it.
		assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/pages/water.html"));
	}

	@Test
	public void votesPageThroughThePollsAndShowEach() {
		VoteActivity votes = openVotes();
		List<String> texts = new ArrayList<String>();
		// collectTexts gathers texts in view order, so the screen title comes first.
		AppStartTest.collectTexts(votes.getWindow().getDecorView(), texts);
		assertEquals("投票", texts.get(0));
		VoteView vv = poll(votes, 0);
		// Six rows are the header, four choices and the button row (6 - 2 = 4 choices).
		assertEquals(6, vv.getAdapter().getCount());
		assertEquals("您最常用的出行方式 进行中 最多选择1项", header(vv));
		assertEquals("4人已投", Harness.text(row(vv, 0), R.id.tv_voters_vote_ohter));
		View first = row(vv, 1);
		assertEquals("1.公交", Harness.text(first, R.id.tv_vote_item));
		assertEquals("50.0%", Harness.text(first, R.id.tv_vote_numb));
		assertEquals(View.VISIBLE, first.findViewById(R.id.cb_vote_item).getVisibility());
		// Row 3 has no picture, so its image view is GONE, while row 1's image is loaded below.
		assertEquals(View.GONE, row(vv, 3).findViewById(R.id.iv_vote_thumb).getVisibility());
		Harness.waitUntil(() -> ((ImageView) row(vv, 1).findViewById(R.id.iv_vote_thumb)).getDrawable() != null
				&& ((ImageView) row(vv, 0).findViewById(R.id.iv_thumb_vote_other)).getDrawable() != null);

		VoteView hidden = poll(votes, 1);
		assertEquals("最想增加的公共设施 进行中 最多选择2项", header(hidden));
		// Poll 1 keeps its results INVISIBLE before a vote; anOkVoteIsCountedAndTheButtonStaysOff
		// shows them turning VISIBLE afterwards.
		assertEquals(View.INVISIBLE, row(hidden, 1).findViewById(R.id.ll_vote_numb).getVisibility());

		VoteView expired = poll(votes, 2);
		// Tapping tab 2 in poll() must also move the pager to page 2.
		assertEquals(2, ((ViewPager) votes.findViewById(R.id.vp)).getCurrentItem());
		assertEquals("已过期", Harness.text(row(expired, 0), R.id.tv_stutas_vote_other));
		assertEquals("投票已过期", button(expired).getText().toString());
		assertFalse(button(expired).isEnabled());
		// A tap on a choice of an expired poll must leave its checkbox unchecked.
		tapRow(expired, 1);
		assertFalse(((CheckBox) row(expired, 1).findViewById(R.id.cb_vote_item)).isChecked());
	}

	@Test
	public void noMoreChoicesThanAllowed() {
		// Poll 1 allows at most two choices. The third tap is refused with a toast. Unchecking row
		// 1 frees a slot, so row 3 can then be checked.
		VoteView vv = poll(openVotes(), 1);
		tapRow(vv, 1);
		tapRow(vv, 2);
		tapRow(vv, 3);
		assertEquals("最多选择2项", ShadowToast.getTextOfLatestToast());
		assertFalse(checked(vv, 3));
		tapRow(vv, 1);
		tapRow(vv, 3);
		assertTrue(!checked(vv, 1) && checked(vv, 2) && checked(vv, 3));
	}

	@Test
	public void voteWhenLoggedOutOpensLogin() {
		// No user is logged in here, so the vote button sends the user to LoginActivity.
		VoteActivity votes = openVotes();
		VoteView vv = poll(votes, 0);
		tapRow(vv, 2);
		button(vv).performClick();
		Intent login = shadowOf(votes).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
	}

	@Test
	public void nothingCheckedOrARefusedVoteLeavesTheButtonWorking() {
		int uid = Harness.logInNewUser();
		VoteView vv = poll(openVotes(), 1);
		// With nothing checked, the refusal comes with a toast, and the button keeps both its
		// enabled state and its click listener.
		button(vv).performClick();
		Harness.settle();
		assertEquals("投票不能为空！", ShadowToast.getTextOfLatestToast());
		assertTrue(button(vv).isEnabled() && button(vv).hasOnClickListeners());

		tapRow(vv, 4);
		// The user votes on tid 3002, page 1's poll, directly through WAPI first, so the later
		// button click is refused and the button must still stay usable.
		VoteDetailInfo elsewhere = new VoteDetailInfo();
		elsewhere.tid = "3002";
		WAPI.get_user_vote_result("30021", uid + "", "voter", elsewhere, "zssz");
		assertEquals("ok", elsewhere.status);
		button(vv).performClick();
		Harness.settle();
		assertEquals("您已经投过票了", ShadowToast.getTextOfLatestToast());
		assertTrue(button(vv).isEnabled() && button(vv).hasOnClickListeners());
	}

	@Test
	public void anOkVoteIsCountedAndTheButtonStaysOff() {
		int uid = Harness.logInNewUser();
		// main is kept so the poll screen can be opened a second time from the same home screen.
		MainActivity main = Harness.home();
		VoteView vv = poll(Harness.next(Harness.tapIcon(main, 8), VoteActivity.class), 1);
		tapRow(vv, 2);
		tapRow(vv, 4);
		button(vv).performClick();
		Harness.settle();
		assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
		assertFalse(button(vv).isEnabled() || button(vv).hasOnClickListeners());
		// After the two-choice vote, the server's poll list for this user reports a votecount of
		// 2.
		assertEquals(2, WAPI.get_votes_list(new VoteInfo(), "zssz", "3002", uid).votecount);

		// A freshly opened poll screen shows the voted state: a changed, disabled button, visible
		// results and hidden checkboxes.
		VoteView again = poll(Harness.next(Harness.tapIcon(main, 8), VoteActivity.class), 1);
		assertEquals("您已投过票", button(again).getText().toString());
		assertFalse(button(again).isEnabled());
		assertEquals(View.VISIBLE, row(again, 2).findViewById(R.id.ll_vote_numb).getVisibility());
		assertEquals(View.INVISIBLE, row(again, 2).findViewById(R.id.cb_vote_item).getVisibility());
	}

	@Test
	public void pollsLoadWhenTheSystemRecreatesTheScreen() {
		// The intent the home tap started builds the activity, which is then recreated. After
		// recreate, FragmentManager restores the pager's fragments under FragmentPagerAdapter's
		// "android:switcher:<pager id>:<position>" tag, so the page is looked up by that tag.
		VoteActivity votes = Robolectric.buildActivity(VoteActivity.class,
				Harness.started(Harness.tapIcon(Harness.home(), 8), VoteActivity.class)).setup().recreate().get();
		Fragment first = votes.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":0");
		VoteView vv = (VoteView) first.getView().findViewById(R.id.vv_vote);
		Harness.waitUntil(() -> vv.getAdapter() != null);
		assertEquals("您最常用的出行方式 进行中 最多选择1项", header(vv));
	}

	private static VoteActivity openVotes() {
		return Harness.next(Harness.tapIcon(Harness.home(), 8), VoteActivity.class);
	}

	/** Taps the poll's tab in the LineController and waits for its VoteView to be loaded. */
	private static VoteView poll(VoteActivity votes, int page) {
		ViewPager vp = (ViewPager) votes.findViewById(R.id.vp);
		ViewGroup tc = (ViewGroup) votes.findViewById(R.id.tc);
		// Both the pager adapter and the single tab strip inside tc appear only after the poll
		// list loads.
		Harness.waitUntil(() -> vp.getAdapter() != null && tc.getChildCount() == 1);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) tc.getChildAt(0)).getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		tabs.getChildAt(page).performClick();
		// The extra second of clock time lets the page change that the tab click starts run to its
		// end.
		Harness.advance(1000);
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) vp.getAdapter();
		Harness.waitUntil(() -> adapter.getItem(page).getView() != null);
		VoteView vv = (VoteView) adapter.getItem(page).getView().findViewById(R.id.vv_vote);
		// The VoteView gets its adapter only after the page's poll detail has loaded.
		Harness.waitUntil(() -> vv.getAdapter() != null);
		Harness.settle();
		return vv;
	}

	private static View row(VoteView vv, int position) {
		// No recycled view is passed, so each call builds the row from the adapter rather than
		// reading a child on screen.
		return vv.getAdapter().getView(position, null, vv);
	}

	private static void tapRow(VoteView vv, int position) {
		// The position is also passed as the item id.
		vv.performItemClick(row(vv, position), position, position);
	}

	private static boolean checked(VoteView vv, int position) {
		return ((CheckBox) row(vv, position).findViewById(R.id.cb_vote_item)).isChecked();
	}

	private static Button button(VoteView vv) {
		// The vote button is the first child of the last row.
		return (Button) ((ViewGroup) row(vv, vv.getAdapter().getCount() - 1)).getChildAt(0);
	}

	/**
	 * Joins the title, status and choice-limit labels with single spaces, matching the strings the
	 * tests compare against.
	 */
	private static String header(VoteView vv) {
		View h = row(vv, 0);
		return Harness.text(h, R.id.tv_title_vote_other) + " " + Harness.text(h, R.id.tv_stutas_vote_other) + " "
				+ Harness.text(h, R.id.tv_counts_vote_other);
	}
}
