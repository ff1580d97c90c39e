/*
 * Robolectric tests walk the channel screens through real activity lifecycles and check what they
 * show, store and start next. setUp routes AsyncTask work onto a paused executor, so background
 * loads stay queued until runTasks drains them together with the main looper. setUp also clears
 * the active network, so loads fail at once. Each test seeds state through ChannelsOperations,
 * PreferenceOperations or shared preferences before building a screen, then takes the intent that
 * screen started and builds the next activity from it. The open, runTasks, find and tap helpers
 * keep the build, drain and look-up steps the same across tests.
 */
package com.bellarel.activities.channels;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellarel.InstalledApp;
import com.bellarel.activities.AuthorPostsActivity;
import com.bellarel.activities.AuthorsActivity;
import com.bellarel.activities.MainTestData;
import com.bellarel.activities.BrandsActivity;
import com.bellarel.activities.MainActivity;
import com.bellarel.activities.channels.type3.AllCategoriesType3Activity;
import com.bellarel.activities.channels.type3.VacancyActivity;
import com.bellarel.activities.channels.type3.filters.VacancyFilterActivity;
import com.bellarel.fragments.AuthorPostsFragment;
import com.bellarel.models.dao.AuthorDAOList;
import com.bellarel.models.dao.CategoryDAOList;
import com.bellarel.models.dao.RegionDAOList;
import com.bellarel.models.dao.brands.BrandDAO;
import com.bellarel.models.dynamic.VacancyUserFilterListDAO;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.ObjectConverter;
import com.bellarel.operations.PreferenceOperations;
import com.bellarel.operations.Utility;
import com.bellarel.services.CategoriesSyncService;
import com.zennovex.mobilechannel.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Channel screens (types 1, 2 and 3, authors, brands), each opened from its real starter with
 * data stored the way the app stores it. No server is reachable: the network is off, so every
 * request ends on the app's own error path.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelScreensTest {

	/**
	 * Channel 1 with category 11 followed and 12 not, both with language 2 text; tests parse it
	 * into a CategoryDAOList and store it before a screen reads it.
	 */
	private static final String CATEGORIES = "{\"chanId\":1,\"catList\":["
			+ "{\"chanId\":1,\"catId\":11,\"checked\":true,\"follow\":5,\"catLangs\":[{\"langId\":2,\"catText\":\"Sport\"}]},"
			+ "{\"chanId\":1,\"catId\":12,\"checked\":false,\"catLangs\":[{\"langId\":2,\"catText\":\"Music\"}]}]}";
	/**
	 * Two regions with ids 1 and 2, which line up with the locationId values in AUTHORS; the
	 * authors screen and the type 2 add screen build one tab per region.
	 */
	private static final String REGIONS = "{\"regionDAOs\":[{\"region\":1,\"name\":\"Azerbaijan\"},{\"region\":2,\"name\":\"Turkey\"}]}";
	/**
	 * Two authors of category 11, Ann in region 1 and Bob in region 2, both with selected language
	 * 2, which the posts intent later carries.
	 */
	private static final String AUTHORS = "{\"catId\":11,\"authList\":["
			+ "{\"authorId\":101,\"authorName\":\"Ann\",\"locationId\":1,\"selectedLangId\":2,\"authorRss\":[{\"langId\":2,\"lang\":\"en\"}]},"
			+ "{\"authorId\":102,\"authorName\":\"Bob\",\"locationId\":2,\"selectedLangId\":2,\"authorRss\":[{\"langId\":2,\"lang\":\"en\"}]}]}";

	/**
	 * Queued AsyncTask work runs only when runAll is called, which lets a test pause or recreate a
	 * screen while its load is still pending.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();
	/**
	 * The Robolectric application, used as the context for every store and preference read in the
	 * tests.
	 */
	private Application app;

	@Before
	public void setUp() {
		// Taken fresh per test so stores and preferences start from Robolectric's empty
		// application state.
		app = RuntimeEnvironment.getApplication();
		// Must happen before any activity is built, or its AsyncTasks would not be queued on this
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		InstalledApp.sign();
		// A null active network makes the app see no connection, which is where the
		// internet-connection toasts checked later come from.
		shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@After
	public void tearDown() {
		// Drops whatever is still queued so leftover tasks do not run after the test ends.
		executor.shutdownNow();
	}

	@Test
	public void channelListOpensTheScreenOfEachChannelType() {
		// setup drives create, start and resume, so the main screen's views exist before the tab
		// click.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.buttonMainTabChannels).performClick();
		// The channel list is filled by queued work, so it must be drained before rows are
		// clicked.
		runTasks();
		ListView channels = (ListView) main.findViewById(R.id.listViewFragmentChannels);

		// Each call consumes one started intent, so the four checks run in click order; list
		// positions 0, 5, 6 and 7 open channel ids 1, 6, 7 and 8.
		assertOpens(main, channels, 0, CategoriesType1Activity.class, 1, R.string.channel_interests);
		assertOpens(main, channels, 5, CategoriesType2Activity.class, 6, R.string.channel_brands);
		assertOpens(main, channels, 6, VacancyActivity.class, 7, R.string.channel_vacancy);
		assertOpens(main, channels, 7, AllCategoriesType3Activity.class, 8, R.string.channel_estate);
	}

	@Test
	public void type1ShowsFollowedCategoriesWithTheAddTileAndPromptsGuestsToSignIn() throws Exception {
		// Seeded before the screen is built so its first load reads these two categories.
		new ChannelsOperations(app).saveChannelCategories(convert(CATEGORIES, CategoryDAOList.class));

		// No sign-in flag is stored yet, so the screen opens for a guest.
		ActivityController<CategoriesType1Activity> guest = Robolectric.buildActivity(CategoriesType1Activity.class,
				channelExtras(1, R.string.channel_interests).setClass(app, CategoriesType1Activity.class)).setup();
		View logIn = guest.get().findViewById(R.id.textViewActivityCategoriesLogIn);
		assertEquals(View.VISIBLE, logIn.getVisibility());
		logIn.performClick();
		runTasks();
		// The sign-in dialog is found by the fragment tag the screen adds it under.
		assertNotNull(guest.get().getSupportFragmentManager().findFragmentByTag("login_dialog_fragment"));
		// A guest who leaves and comes back still gets the sign-in link, and no list to reload.
		guest.pause().stop().restart().start().resume();
		// Drains anything the resume queued, so the visibility check sees the state after the
		// reload step.
		runTasks();
		assertEquals(View.VISIBLE, logIn.getVisibility());

		// From here the flag is set, so the next screen opens for a signed-in user.
		logIn();
		// A followed category without an id gets a hidden row, whose view a category may reuse.
		new ChannelsOperations(app).saveChannelCategories(convert(CATEGORIES.replace("]}]}", "]},{\"chanId\":1,\"checked\":true}]}"), CategoryDAOList.class));
		GridView grid = (GridView) open(CategoriesType1Activity.class, channelExtras(1, R.string.channel_interests))
				.findViewById(R.id.gridViewActivityCategories);
		// Two followed categories (Sport and the id-less one) plus the add tile give 3 grid items;
		// Music is left out as unfollowed.
		assertEquals(3, grid.getAdapter().getCount());
		View sport = grid.getAdapter().getView(0, null, grid);
		assertEquals("Sport", ((TextView) sport.findViewById(R.id.textViewChannelCheckedCategoryItemName)).getText().toString());
		View hidden = grid.getAdapter().getView(1, null, grid);
		assertEquals(View.GONE, hidden.getVisibility());
		// Passing the hidden row as convertView for Sport still yields a visible view, so the
		// adapter must restore visibility when it reuses a row.
		assertEquals(View.VISIBLE, grid.getAdapter().getView(0, hidden, grid).getVisibility());
		// View type 1 marks the add tile, which sits after the followed categories at position 2.
		assertEquals(1, grid.getAdapter().getItemViewType(2));
	}

	@Test
	public void type1AddScreenListsAllCategoriesAndSavesTheFollowedOnesOnLeavingDuringASearch() throws Exception {
		new ChannelsOperations(app).saveChannelCategories(convert(CATEGORIES, CategoryDAOList.class));
		logIn();
		Activity categories = open(CategoriesType1Activity.class, channelExtras(1, R.string.channel_interests));
		// The add menu item starts the add screen; its started intent is what the next build uses.
		shadowOf(categories).clickMenuItem(R.id.activity_categories_type_1_add);
		ActivityController<AddCategoriesType1Activity> add = Robolectric.buildActivity(AddCategoriesType1Activity.class,
				shadowOf(categories).getNextStartedActivity()).setup();
		// Left and come back to before its load ends, the screen keeps the stored categories.
		add.pause().resume();
		runTasks();

		RecyclerView grid = (RecyclerView) add.get().findViewById(R.id.gridViewActivityAddCategoriesType1);
		// The add screen lists every stored category, followed or not, so both Sport and Music
		// appear.
		assertEquals(2, grid.getAdapter().getItemCount());
		View music = grid.findViewHolderForAdapterPosition(1).itemView;
		assertEquals("Music", ((TextView) music.findViewById(R.id.textViewAddChannelType2CategoryItem)).getText().toString());
		// Tapping Music's card follows it, so after the save both categories are followed.
		music.findViewById(R.id.cardViewListItemChannelType2Categories).performClick();
		// Left while a search shows Sport alone, the screen still saves every category.
		add.get().findViewById(R.id.action_search).performClick();
		runTasks();
		// setQuery with submit false only filters: "spo" matches Sport alone, leaving 1 item in
		// the grid.
		find(add.get().getWindow().getDecorView(), SearchView.class).setQuery("spo", false);
		assertEquals(1, grid.getAdapter().getItemCount());
		// Pausing is what triggers the save here, while the filtered list is still on screen.
		add.pause();

		CategoryDAOList stored = new ChannelsOperations(app).loadCheckedCategories(1);
		// Both categories come back followed, so the save used the full list and not the one-item
		// search result.
		assertEquals(2, stored.getCatList().size());
		// The test expects saving to set the sync status to 0 and start CategoriesSyncService.
		assertEquals(0, prefs().getInt(app.getString(R.string._SP_CHANNEL_SYNC_STATUS), -1));
		assertEquals(CategoriesSyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void authorsOfACategoryAreFollowedInRegionTabsAndOpenTheirPosts() throws Exception {
		new ChannelsOperations(app).saveChannelCategories(convert(CATEGORIES, CategoryDAOList.class));
		new ChannelsOperations(app).saveChannelAuthors(convert(AUTHORS, AuthorDAOList.class));
		logIn();
		// Set to 1 first, so the 0 read at the end shows that the authors screen reset it.
		prefs().edit().putInt(app.getString(R.string._SP_CHANNEL_SYNC_STATUS), 1).commit();
		Activity categories = open(CategoriesType1Activity.class, channelExtras(1, R.string.channel_interests));
		// Regions are stored after the categories screen opened but before the authors screen is
		// built, which is when that screen reads them.
		new PreferenceOperations(categories).setRegionDAOList(convert(REGIONS, RegionDAOList.class));
		GridView grid = (GridView) categories.findViewById(R.id.gridViewActivityCategories);
		// Item 0 is Sport (catId 11), so the authors screen opens for category 11.
		grid.performItemClick(null, 0, 0);

		ActivityController<AuthorsActivity> authors = Robolectric.buildActivity(AuthorsActivity.class,
				shadowOf(categories).getNextStartedActivity()).setup();
		runTasks();
		TabLayout tabs = (TabLayout) authors.get().findViewById(R.id.tabLayoutFragmentAuthorsSlidingTabs);
		// One tab per stored region; index 1 holds Turkey, region 2.
		assertEquals(2, tabs.getTabCount());
		assertEquals("Turkey", tabs.getTabAt(1).getText().toString());
		RecyclerView list = (RecyclerView) authors.get().findViewById(R.id.recyclerViewFragmentAuthors);
		View ann = list.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("Ann", ((TextView) ann.findViewById(R.id.textViewNameListItemChanelLogoFragmentAuthors)).getText().toString());
		View checkBox = ann.findViewById(R.id.checkBoxListItemChanelLogoFragmentAuthors);
		// The checkbox's parent carries a TouchDelegate whose area reaches 250 px left of the
		// checkbox, widening where a tap still toggles it.
		Rect touchArea = ((View) checkBox.getParent()).getTouchDelegate().getTouchDelegateInfo().getRegionAt(0).getBounds();
		assertEquals(checkBox.getLeft() - 250, touchArea.left);
		// Follows Ann only; Bob stays unfollowed, as the stored list shows after destroy.
		checkBox.performClick();

		// A recreated screen shows the same tabs and authors.
		authors.recreate();
		runTasks();
		list = (RecyclerView) authors.get().findViewById(R.id.recyclerViewFragmentAuthors);
		ann = list.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("Ann", ((TextView) ann.findViewById(R.id.textViewNameListItemChanelLogoFragmentAuthors)).getText().toString());

		// The row's click area opens Ann's posts; the extras carry author 101, category 11, her
		// selected language 2 and her name.
		ann.findViewById(R.id.linearLayoutListItemClickAreaFragmentAuthors).performClick();
		Intent posts = shadowOf(authors.get()).getNextStartedActivity();
		assertEquals(101, posts.getIntExtra(app.getString(R.string._B_AUTHOR), 0));
		assertEquals(11, posts.getIntExtra(app.getString(R.string._B_CATEGORY), 0));
		assertEquals(2, posts.getIntExtra(app.getString(R.string._B_LANG), 0));
		assertEquals("Ann", posts.getStringExtra(app.getString(R.string._B_NAME)));

		// The followed authors are read back only after destroy, so the test expects them to be
		// stored by the end of the lifecycle.
		authors.pause().stop().destroy();
		// Authors are stored per category, so category 11 is read back.
		AuthorDAOList stored = new ChannelsOperations(app).getAuthors(11);
		assertTrue(stored.getAuthList().get(0).isChecked());
		assertFalse(stored.getAuthList().get(1).isChecked());
		assertEquals(0, prefs().getInt(app.getString(R.string._SP_CHANNEL_SYNC_STATUS), -1));
		assertEquals(CategoriesSyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// The posts screen is built from the very intent the authors row started.
		AppCompatActivity authorPosts = Robolectric.buildActivity(AuthorPostsActivity.class, posts).setup().get();
		runTasks();
		assertTrue(authorPosts.getSupportFragmentManager().findFragmentById(R.id.sample_content_fragment) instanceof AuthorPostsFragment);
		assertEquals("Ann", authorPosts.getSupportActionBar().getTitle().toString());
		// With the network off, the first posts load ends on the connection-problem toast.
		assertEquals(app.getString(R.string.message_internet_connection_problem), MainTestData.latestToastText());
		// Pulling up past the loading row asks for more and ends on the same message.
		ShadowToast.reset();
		MainTestData.pullUp(authorPosts, R.id.listViewAuthorPostsFragmentList);
		runTasks();
		assertEquals(app.getString(R.string.message_internet_connection_problem), MainTestData.latestToastText());
	}

	@Test
	public void authorsLeftBeforeTheirLoadAreShownOnReturnAndAnUnreadableListIsTold() throws Exception {
		new ChannelsOperations(app).saveChannelCategories(convert(CATEGORIES, CategoryDAOList.class));
		new ChannelsOperations(app).saveChannelAuthors(convert(AUTHORS, AuthorDAOList.class));
		logIn();
		Activity categories = open(CategoriesType1Activity.class, channelExtras(1, R.string.channel_interests));
		new PreferenceOperations(categories).setRegionDAOList(convert(REGIONS, RegionDAOList.class));
		((GridView) categories.findViewById(R.id.gridViewActivityCategories)).performItemClick(null, 0, 0);
		Intent sport = shadowOf(categories).getNextStartedActivity();

		ActivityController<AuthorsActivity> authors = Robolectric.buildActivity(AuthorsActivity.class, sport).setup();
		// State is saved while the first load is still queued; runTasks then finishes the load
		// while the screen is stopped.
		authors.pause().stop().saveInstanceState(new Bundle());
		runTasks();
		authors.restart().start().resume();
		runTasks();
		// Both region tabs are present after the return, so results that arrive while stopped
		// still reach the screen.
		assertEquals(2, ((TabLayout) authors.get().findViewById(R.id.tabLayoutFragmentAuthorsSlidingTabs)).getTabCount());
		authors.pause().stop().destroy();

		// The next visit cannot read the stored authors, and says so.
		prefs().edit().putString(app.getString(R.string._SP_CHANNEL_AUTHORS) + 11, "unreadable").commit();
		// The earlier Sport intent is reused for the second visit.
		Robolectric.buildActivity(AuthorsActivity.class, sport).setup();
		runTasks();
		// A failed read of the stored authors shows the general exception message as a toast.
		assertEquals(app.getString(R.string.message_exception), MainTestData.latestToastText());
	}

	@Test
	public void type2AddScreenShowsRegionTabsWhoseSearchTheSearchViewDrives() throws Exception {
		logIn();
		CategoriesType2Activity brands = open(CategoriesType2Activity.class, channelExtras(6, R.string.channel_brands));
		new PreferenceOperations(brands).setRegionDAOList(convert(REGIONS, RegionDAOList.class));
		// With no network, the brands progress bar ends hidden once the screen's work is drained.
		assertEquals(View.GONE, brands.findViewById(R.id.progressBarFragmentBrands).getVisibility());
		shadowOf(brands).clickMenuItem(R.id.activity_categories_type_2_add);
		Intent intent = shadowOf(brands).getNextStartedActivity();
		assertEquals(AddCategoriesType2Activity.class.getName(), intent.getComponent().getClassName());
		// The add screen is asked for a grid of 3 columns.
		assertEquals(3, intent.getIntExtra(app.getString(R.string._B_CHANNEL_GRID_VIEW_COL), 0));

		// Built from the started intent, so it receives the column count and channel extras.
		Activity add = Robolectric.buildActivity(AddCategoriesType2Activity.class, intent).setup().get();
		runTasks();
		TabLayout tabs = (TabLayout) add.findViewById(R.id.tabLayoutActivityAddCategoriesType2);
		assertEquals(2, tabs.getTabCount());
		// Tabs follow the stored region order, so region 1 comes first.
		assertEquals("Azerbaijan", tabs.getTabAt(0).getText().toString());
		assertEquals(View.GONE, add.findViewById(R.id.progressBarFragmentBrands).getVisibility());

		RecyclerView grid = (RecyclerView) add.findViewById(R.id.recyclerViewFragmentBrands);
		// The adapter is kept before the search to compare instances afterwards.
		RecyclerView.Adapter all = grid.getAdapter();
		add.findViewById(R.id.action_search).performClick();
		runTasks();
		SearchView searchView = find(add.getWindow().getDecorView(), SearchView.class);
		searchView.setQuery("co", false);
		// A different adapter instance shows the search swaps the grid's adapter rather than
		// filtering the old one in place.
		assertNotSame(all, grid.getAdapter());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aBrandTapOpensBrandsActivity() throws Exception {
		logIn();
		CategoriesType2Activity brands = open(CategoriesType2Activity.class, channelExtras(6, R.string.channel_brands));
		// No server answers, so one brand is put into the grid's list as a reply would put it.
		Field field = CategoriesType2Activity.class.getDeclaredField("brandsDAOs");
		field.setAccessible(true);
		BrandDAO brand = convert("{\"id\":5,\"brandName\":\"Cola\"}", BrandDAO.class);
		((ArrayList<BrandDAO>) field.get(brands)).add(brand);
		RecyclerView grid = (RecyclerView) brands.findViewById(R.id.gridViewActivityCategoriesType2);
		// The adapter must be told of the added brand, and runTasks then lets the grid lay out its
		// first child.
		grid.getAdapter().notifyDataSetChanged();
		runTasks();

		// Motion events are sent through the grid, not performClick, so a click handled from the
		// RecyclerView's touch stream is exercised.
		tap(grid, grid.getChildAt(0));
		Intent intent = shadowOf(brands).getNextStartedActivity();
		assertEquals(BrandsActivity.class.getName(), intent.getComponent().getClassName());
		// The brand travels as a Serializable extra under _B_CHANNEL_CATEGORY_OBJECT.
		assertEquals("Cola", ((BrandDAO) intent.getSerializableExtra(app.getString(R.string._B_CHANNEL_CATEGORY_OBJECT))).getBrandName());
		assertNotNull(Robolectric.buildActivity(BrandsActivity.class, intent).setup().get());
	}

	@Test
	public void type3ScreensShowTheirListsAndTheLocationSearch() throws Exception {
		RecyclerView dynamic = (RecyclerView) open(AllCategoriesType3Activity.class, channelExtras(8, R.string.channel_estate))
				.findViewById(R.id.gridViewActivityCategoriesType3);
		// With no stored data and no network, the estate list stays empty.
		assertEquals(0, dynamic.getAdapter().getItemCount());

		// The vacancy screen reads its filter list from preferences under the key
		// "VacancyActivity"; two empty filter entries give two grid items.
		prefs().edit().putString("VacancyActivity", new ObjectConverter<VacancyUserFilterListDAO>().getClassString(
				convert("{\"messageId\":1,\"vacancyUserFilterListDAOs\":[{},{}]}", VacancyUserFilterListDAO.class))).commit();
		Activity vacancy = open(VacancyActivity.class, channelExtras(7, R.string.channel_vacancy));
		assertEquals(2, ((RecyclerView) vacancy.findViewById(R.id.gridViewActivityCategoriesType3)).getAdapter().getItemCount());

		shadowOf(vacancy).clickMenuItem(R.id.action_vacancy_add_filter);
		// The add-filter menu item starts the filter screen; it is built from that intent.
		Activity filter = Robolectric.buildActivity(VacancyFilterActivity.class, shadowOf(vacancy).getNextStartedActivity()).setup().get();
		runTasks();
		AppCompatSpinner location = (AppCompatSpinner) filter.findViewById(R.id.appCompatSpinnerVacancyLocation);
		// The location spinner starts on "Baku, Azerbaijan" when nothing else is chosen.
		assertEquals("Baku, Azerbaijan", location.getSelectedItem().toString());
		assertNotNull(location.getSelectedView());
	}

	/**
	 * Clicks the row at position, passing the position as the row id too, then checks the started
	 * screen and the channel id and name resource it received.
	 */
	private void assertOpens(Activity main, ListView channels, int position, Class<?> screen, int channelId, int nameResourceId) {
		channels.performItemClick(null, position, position);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(channelId, intent.getIntExtra(app.getString(R.string._B_CHANNEL_ID), 0));
		assertEquals(nameResourceId, intent.getIntExtra(app.getString(R.string._B_CHANNEL_NAME_RESOURCE_ID), 0));
	}

	/**
	 * Returns an intent with no target class; callers set the class themselves.
	 */
	private Intent channelExtras(int channelId, int nameResourceId) {
		return new Intent().putExtra(app.getString(R.string._B_CHANNEL_ID), channelId)
				.putExtra(app.getString(R.string._B_CHANNEL_NAME_RESOURCE_ID), nameResourceId);
	}

	/**
	 * Points the intent at the screen, builds it through resume, then drains queued work so its
	 * first load has finished.
	 */
	private <T extends Activity> T open(Class<T> screen, Intent extras) {
		T activity = Robolectric.buildActivity(screen, extras.setClass(app, screen)).setup().get();
		runTasks();
		return activity;
	}

	/**
	 * Only writes the signed-in flag; no sign-in request is made.
	 */
	private void logIn() {
		prefs().edit().putBoolean(app.getString(R.string._SP_IS_USER_LOGED_IN), true).commit();
	}

	/**
	 * The same preferences the app reads, obtained through Utility.
	 */
	private SharedPreferences prefs() {
		return Utility.getSharedPreferences(app);
	}

	/**
	 * Parses with the app's own ObjectConverter, so test data goes through the same JSON mapping
	 * the app uses.
	 */
	private static <T> T convert(String json, Class<T> type) throws Exception {
		return new ObjectConverter<T>().getClassObject(json, type);
	}

	/**
	 * Runs the queued background work and what it posts back, until nothing is left.
	 */
	private void runTasks() {
		// Each pass idles the main looper for 100 ms of clock time, then runs every queued task;
		// it repeats while runAll ran anything, because work posted back to the main thread can
		// queue more tasks.
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		} while (executor.runAll() > 0);
		// One more idle delivers what the last tasks posted to the main thread.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static void tap(ViewGroup parent, View child) {
		// Down and up share a down time, with up 10 ms later, so the pair reads as one short tap.
		long now = SystemClock.uptimeMillis();
		// getLeft and getTop are relative to the parent, so x and y hit the child's centre in the
		// coordinates dispatchTouchEvent expects.
		float x = child.getLeft() + child.getWidth() / 2f;
		float y = child.getTop() + child.getHeight() / 2f;
		parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Depth-first search of the view tree that returns the first view of the type, or null if
	 * there is none.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
