/*
 * Checks the city picker: typed text filters the list, a clicked row is returned and stored, and a
 * saved city heads the list. search() types into the box and treats the search as finished once
 * the list's adapter object has been replaced. The first test reads the choice back from the
 * result intent, AppHolder and Arad.preferences; the third seeds those preferences before the
 * screen is built.
 */
package com.welratec.yrhy.ui;

import static com.welratec.yourong.Screens.type;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.welratec.arad.Arad;
import com.welratec.arad.indexableListView.widget.ContactItemInterface;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CityListTest {

	/** the list once the search for the typed text has finished */
	private ListView search(Activity cities, String text) throws InterruptedException {
		ListView list = (ListView) cities.findViewById(R.id.listview);
		// A finished search is detected by identity: the adapter must become a different object
		// from the one held before typing, so a search that kept the same adapter would never end
		// this wait.
		Object before = list.getAdapter();
		type(cities, R.id.input_search_query, text);
		waitFor("the search", () -> list.getAdapter() != before);
		return list;
	}

	private String city(ListView list, int position) {
		// Each row is a ContactItemInterface, and its display info is the city name shown.
		return ((ContactItemInterface) list.getAdapter().getItem(position)).getDisplayInfo();
	}

	@Test
	public void aCityFoundByPinyinIsChosenAndKept() throws Exception {
		Activity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
		ListView list = search(cities, "qingd");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("青岛", city(list, 0));

		// Choosing row 0 must finish with RESULT_OK, put the name in the cityName extra, and keep
		// it both in memory and in preferences under P_CITY_NAME.
		shadowOf(list).performItemClick(0);
		assertTrue(cities.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
		assertEquals("青岛", shadowOf(cities).getResultIntent().getStringExtra("cityName"));
		assertEquals("青岛", AppHolder.getInstance().location.getCityName());
		assertEquals("青岛", Arad.preferences.getString(Constants.P_CITY_NAME, ""));
	}

	@Test
	public void theShownRowsStayUntilAFurtherSearchHasFinished() throws Exception {
		Activity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
		ListView list = search(cities, "qingd");
		// the next search runs at once; its result waits for the main thread
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		type(cities, R.id.input_search_query, "qingdx");
		// The new text is typed and its search already run, yet the old 青岛 row must still be
		// shown, because the result has not been delivered on the main thread.
		assertEquals("青岛", city(list, 0));
		// Running the main looper delivers the result; qingdx matches no city, so the adapter
		// becomes empty.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void theSavedCityComesFirstAndChineseSearchSkipsIt() throws Exception {
		// flush writes the saved city before the activity is built, so the screen can find it when
		// it starts.
		Arad.preferences.putString(Constants.P_CITY_NAME, "济南");
		Arad.preferences.flush();
		Activity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
		ListView list = (ListView) cities.findViewById(R.id.listview);
		// Before any search, the saved city is the first row.
		assertEquals("济南", city(list, 0));

		list = search(cities, "济");
		// For the Chinese query the list holds exactly two rows, 济南 then 济宁; clicking row 1 must
		// therefore return 济宁.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("济南", city(list, 0));
		assertEquals("济宁", city(list, 1));
		shadowOf(list).performItemClick(1);
		assertEquals("济宁", shadowOf(cities).getResultIntent().getStringExtra("cityName"));
	}
}
