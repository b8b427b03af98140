/*
 * Robolectric tests of setting a caller tune. Each test starts the home screen, waits until the
 * caller-tune list for track 5015 is stored, and taps a row's caller-tune button, either in the
 * home RecyclerView or in the player-queue ListView. The helpers read the operator dialog's
 * entries, pick one, and return the tel: URI of any ACTION_CALL that was started, or null when
 * none was. setNumber edits track 5001's stored numbers in the database to choose whether the
 * number comes from the stored list or from the server.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Setting a caller tune from a song row: the operator dialog, the number, the call and its count
@RunWith(RobolectricTestRunner.class)
public class CallerTuneTest {
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		main = StartTest.startHome();
		// the start stores the content server's caller-tune list
		TestApp.waitUntil(() -> CommonMethods.getCRBTListFromDb(main, "5015") != null);
	}

	@Test
	public void homeRowCallerTuneCallsTheOperatorsNumberAndCountsIt() throws Exception {
		RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerList);
		list.getChildAt(0).findViewById(R.id.btn_caller_container).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Set \"Kadhal Mazhai...\" Song as your caller tune", ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString());
		assertEquals(Arrays.asList("Airtel", "IDEA", "Uninor"), operators());
		assertEquals("tel:5900050001", pick("Uninor"));
		// Waits until the server has recorded a counter call before reading its command and
		// parameters.
		TestApp.waitUntil(() -> !TestApp.server.counterCalls().isEmpty());
		assertEquals("UCRBT", TestApp.server.counterCalls().get(0).command());
		// The "m::p4" parameter joins the chosen operator and the song title with "::".
		assertEquals("Uninor::Kadhal Mazhai", TestApp.server.counterCalls().get(0).params().get("m::p4"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void queueRowsOfferOnlyTheOperatorsWithANumber() throws Exception {
		// The queue rows follow the given order: row 0 is 5015, row 1 is 5002 and row 2 is 5001.
		ListView queue = openQueue("5015", "5002", "5001");
		queue.getChildAt(0).findViewById(R.id.btn_caller_container).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Arrays.asList("Docomo", "Reliance", "MTS"), operators());
		dialog.dismiss();
		queue.getChildAt(1).findViewById(R.id.btn_caller_container).performClick();
		// Identity shows that no new dialog opened: the latest dialog is still the one dismissed
		// above.
		assertSame("a song without caller tune opens no dialog", dialog, ShadowAlertDialog.getLatestAlertDialog());
		queue.getChildAt(2).findViewById(R.id.btn_caller_container).performClick();
		assertEquals(Arrays.asList("Airtel", "IDEA", "Uninor"), operators());
	}

	@Test
	public void numberComesFromTheDatabaseElseFromTheServer() throws Exception {
		// the stored list has a blank Vodafone number for 5001, which the server has none for
		setNumber("Vodafone", " ");
		ListView queue = openQueue("5001");
		queue.getChildAt(0).findViewById(R.id.btn_caller_container).performClick();
		// A blank stored number still lists its operator. Picking that operator starts no call and
		// shows the toast instead.
		assertEquals(Arrays.asList("Airtel", "Vodafone", "IDEA", "Uninor"), operators());
		assertNull(pick("Vodafone"));
		assertEquals("Sorry...This song is not for CallBack Tune.", ShadowToast.getTextOfLatestToast());

		setNumber("Airtel", "5000000001");
		setNumber("IDEA", " ");
		// Once a stored number is present it wins. A blank stored number falls back to the
		// server's number.
		assertEquals("the stored number first", "tel:5000000001", pick("Airtel"));
		assertEquals("else the server's", "tel:5678900001", pick("IDEA"));

		// With no active network, the server fallback starts no call and shows the network alert
		// instead.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertNull(pick("IDEA"));
		assertEquals("Network not available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void aSongWithoutNumberCallsNoNumberLeftFromAnEarlierOne() throws Exception {
		// the server has no Vodafone number for 5001; a stored number "0" is none either
		setNumber("Vodafone", " ");
		RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerList);
		list.getChildAt(0).findViewById(R.id.btn_caller_container).performClick();
		// Checked once from the home row, then again from the queue row after a number is stored,
		// so a failed pick must not reuse the number of the previous pick.
		assertNoEarlierNumber();
		ListView queue = openQueue("5001");
		setNumber("Uninor", "5900050001");
		queue.getChildAt(0).findViewById(R.id.btn_caller_container).performClick();
		assertNoEarlierNumber();
	}

	void assertNoEarlierNumber() throws Exception {
		assertEquals("tel:5900050001", pick("Uninor"));
		assertNull(pick("Vodafone"));
		assertEquals("Sorry...This song is not for CallBack Tune.", ShadowToast.getTextOfLatestToast());
		// After the failed pick, the same operator must still call its own number. A stored "0"
		// then counts as no number.
		assertEquals("tel:5900050001", pick("Uninor"));
		setNumber("Uninor", "0");
		assertNull(pick("Uninor"));
		assertEquals("Sorry...This song is not for CallBack Tune.", ShadowToast.getTextOfLatestToast());
	}

	// Puts the songs in the player queue and opens it from the options menu
	ListView openQueue(String... astrTrackIds) throws Exception {
		for (String strTrackId : astrTrackIds)
			Constants.player_queue.add(new CommonMethods().getSongFromTackId(main, strTrackId));
		main.findViewById(R.id.options_btn).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// Menu item 1 opens the player queue, as MainActivity.showOptions sets it up.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
		TestApp.waitUntil(() -> true);
		return (ListView) main.findViewById(R.id.playlistListView);
	}

	static void setNumber(String strOperator, String strNumber) throws Exception {
		// The operator name forms part of the column name, while the number is bound as a
		// parameter. Only the row for track 5001 changes.
		DataBaseHelper.getSingleTonDatabase(RuntimeEnvironment.getApplication()).getCrbtTableDao()
				.executeRaw("UPDATE CrbtTable SET CRBT_" + strOperator + " = ? WHERE trackid = '5001'", strNumber);
	}

	static ListView operatorList() {
		return (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_operator);
	}

	static List<String> operators() {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < operatorList().getAdapter().getCount(); i++)
			l.add((String) operatorList().getAdapter().getItem(i));
		return l;
	}

	// Picks the operator in the caller-tune dialog; returns the number the phone is asked to call
	String pick(String strOperator) throws Exception {
		ListView list = operatorList();
		int i = operators().indexOf(strOperator);
		list.performItemClick(list.getChildAt(i), i, i);
		TestApp.waitUntil(() -> true);
		// getNextStartedActivity removes the intent from Robolectric's record, so a later pick
		// does not see it again.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Any activity that was started must be a call.
		assertTrue(call == null || Intent.ACTION_CALL.equals(call.getAction()));
		return call == null ? null : call.getDataString();
	}
}
