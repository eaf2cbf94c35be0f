/*
 * Opens the settings root and its list screens as activities and drives them with taps, swipes and
 * long-press drags. After each action the tests compare the rows on screen with what the database
 * and the action facade return. WidgetIdHost replaces the platform widget host: it hands out ids
 * counting up from 40 and records each id deleted. Its static state is reset before every test, so
 * widget ids are predictable. The helpers at the end open screens, pick entries from the add
 * dialogs and read row labels in on-screen order.
 */
package com.shiftlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.actions.Action;
import com.actions.ActionFacade;
import com.database.GeneralDatabaseAccess;
import com.jalneto.Playground;
import com.jalneto.shortcut_widgets.WidgetContainer;
import com.velverex.appearance_settings.root.AppearanceSettingsActivity;
import com.velverex.hidden_apps.HiddenApps;
import com.velverex.root_settings.RootSettingsActivity;
import com.velverex.settings_fav_app.FavoriteAppSettings;
import com.velverex.widgets.WidgetSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetHost;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The settings root and its widget, favourite-app and hidden-app lists, driven by
 * clicks, swipes and long-press drags, and what each list leaves in the database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsListsTest.WidgetIdHost.class)
public class SettingsListsTest extends LauncherTestSupport {

    /** A widget host that hands out distinct ids and notes the deleted ones. */
    @Implements(AppWidgetHost.class)
    public static class WidgetIdHost extends ShadowAppWidgetHost {
        /**
         * Static, so every host instance in a test shares one counter. resetWidgetIds puts it back
         * to 40 before each test.
         */
        static int nextId = 40;
        /**
         * Holds deleted ids in the order the deletions happened.
         */
        static final List<Integer> deleted = new ArrayList<>();

        @Implementation
        protected int allocateAppWidgetId() {
            // Post-increment: the first widget gets 40, the next 41, and so on.
            return nextId++;
        }

        @Implementation
        protected void deleteAppWidgetId(int id) {
            // Only records the id, so a test can assert which widget's id was released.
            deleted.add(id);
        }
    }

    @Before
    public void resetWidgetIds() {
        WidgetIdHost.nextId = 40;
        WidgetIdHost.deleted.clear();
    }

    @Test
    public void sGestureActionOpensTheRootWhoseEntriesOpenTheFourScreens() {
        Playground playground = startPlayground().get();
        // Runs the same action the S gesture triggers and takes the intent it started.
        ActionFacade.getObject(playground).getOpenSettingsAction().act();
        Intent open = shadowOf(playground).getNextStartedActivity();
        RootSettingsActivity root = Robolectric.buildActivity(RootSettingsActivity.class, open).setup().get();
        idle();
        PreferenceScreen screen = ((PreferenceFragment) root.getFragmentManager()
                .findFragmentById(android.R.id.content)).getPreferenceScreen();

        String[] keys = {"customization_widgets", "customization_app_fav", "customization_appearance",
                "customization_hidden_apps"};
        Class<?>[] screens = {WidgetSettings.class, FavoriteAppSettings.class,
                AppearanceSettingsActivity.class, HiddenApps.class};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], screen.getPreference(i).getKey());
            // Simulates a tap on entry i; the parent and view are not needed, so null is passed.
            screen.onItemClick(null, null, i, 0);
            Intent started = shadowOf(root).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity shown = Robolectric.buildActivity((Class<Activity>) screens[i], started).setup().get();
            idle();
            // The third screen, appearance, shows a plain list under android.R.id.list; the other
            // three use R.id.settings_list.
            assertNotNull(shown.findViewById(i == 2 ? android.R.id.list : R.id.settings_list));
        }
    }

    @Test
    public void widgetsArePickedFromTheProvidersReorderedRemovedAndSaved() {
        WidgetSettings settings = open(WidgetSettings.class);
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(settings));
        // With binding allowed, each pick binds straight away with no request screen. Ids are then
        // handed out in pick order: Clock 40, Notes 41, Radio 42.
        manager.setAllowedToBindAppWidgets(true);
        for (String label : new String[] {"Clock", "Notes", "Radio"}) {
            manager.addInstalledProvider(provider(label));
            pickWidget(settings, label);
        }
        assertEquals(Arrays.asList("Clock", "Notes", "Radio"), rows(settings));

        // Row 2 (Radio) moves to the top. The swipe then removes row 1, Clock, whose id 40 must be
        // released.
        drag(list(settings), 2, 0);
        assertEquals(Arrays.asList("Radio", "Clock", "Notes"), rows(settings));
        swipe(list(settings), 1);
        assertEquals(Arrays.asList("Radio", "Notes"), rows(settings));
        assertEquals(Arrays.asList(40), WidgetIdHost.deleted);

        // The database keeps rows in list order, so after the swipe the ids read Radio 42, then
        // Notes 41.
        assertEquals(Arrays.asList(42, 41), new GeneralDatabaseAccess(settings).getWidgetAccess()
                .getWidgets().stream().map(widget -> widget.id).collect(Collectors.toList()));
        assertEquals(Arrays.asList("Radio", "Notes"), rows(open(WidgetSettings.class)));
    }

    @Test
    public void aWidgetThatNeedsPermissionIsAddedOnlyWhenTheSystemGrantsIt() {
        WidgetSettings settings = open(WidgetSettings.class);
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(settings));
        AppWidgetProviderInfo clock = provider("Clock");
        manager.addInstalledProvider(clock);

        // Binding is not allowed here, so the pick starts the system's bind request for a result.
        // The first request is cancelled and must add no row.
        pickWidget(settings, "Clock");
        Intent refused = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(refused, Activity.RESULT_CANCELED, null);
        assertEquals(0, list(settings).getChildCount());

        pickWidget(settings, "Clock");
        Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, request.getAction());
        assertEquals(clock.provider, request.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER));
        int id = request.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The test binds the id itself before replying RESULT_OK with an empty intent.
        manager.bindAppWidgetId(id, clock.provider); // what the system's bind screen does
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, new Intent());
        idle();

        assertEquals(Arrays.asList("Clock"), rows(settings));
        WidgetContainer saved = new GeneralDatabaseAccess(settings).getWidgetAccess().getWidgets().get(0);
        assertEquals(id, saved.id);
        assertEquals(clock.provider, saved.name);
    }

    @Test
    public void aWidgetGrantedWhileTheScreenIsRecreatedIsAdded() {
        ActivityController<WidgetSettings> controller = Robolectric.buildActivity(WidgetSettings.class).setup();
        idle();
        AppWidgetProviderInfo clock = provider("Clock");
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(clock);
        pickWidget(controller.get(), "Clock");
        Intent request = shadowOf(controller.get()).getNextStartedActivityForResult().intent;

        // The result arrives at the recreated activity, which controller.get() now returns. The
        // widget is still expected to be added.
        controller.recreate(); // a rotation while the system asks
        idle();
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(
                request.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1), clock.provider);
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(Arrays.asList("Clock"), rows(controller.get()));
    }

    @Test
    public void favouriteAppsArePickedFromTheGridReorderedRemovedAndReachTheCircle() {
        installApps("Alpha", "Beta", "Gamma");
        FavoriteAppSettings settings = open(FavoriteAppSettings.class);
        for (String label : new String[] {"Gamma", "Alpha", "Beta"}) {
            pickApp(settings, label);
        }
        assertEquals(Arrays.asList("Gamma", "Alpha", "Beta"), rows(settings));

        // Row 0, Gamma, is dragged to the end: Alpha, Beta, Gamma. Swiping row 1 then removes
        // Beta.
        drag(list(settings), 0, 2);
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), rows(settings));
        swipe(list(settings), 1);
        assertEquals(Arrays.asList("Alpha", "Gamma"), rows(settings));

        // The facade's favourites and a freshly opened screen must both match the rows.
        assertEquals(Arrays.asList("Alpha", "Gamma"),
                labels(Arrays.asList(settings.getActionFacade().getFavoriteFolderElements())));
        assertEquals(Arrays.asList("Alpha", "Gamma"), rows(open(FavoriteAppSettings.class)));
    }

    @Test
    public void aSaveStillWaitingForTheBackgroundWritesTheListAsItWasThen() {
        installApps("Alpha", "Beta", "Gamma");
        FavoriteAppSettings settings = open(FavoriteAppSettings.class);
        for (String label : new String[] {"Alpha", "Beta", "Gamma"})
            pickApp(settings, label);
        List<Runnable> saves = new ArrayList<>();
        // Queues each background save instead of running it. The base class restores immediate
        // running before the next test.
        ShadowPausedAsyncTask.overrideExecutor(saves::add); // the background thread is busy
        swipe(list(settings), 0);
        drag(list(settings), 1, 0);

        // The swipe queued a save of Beta, Gamma, and the drag then queued Gamma, Beta. Running
        // the first save after the drag must still write the list as it stood at the swipe.
        saves.get(0).run();
        assertEquals(Arrays.asList("Beta", "Gamma"),
                labels(Arrays.asList(settings.getActionFacade().getFavoriteFolderElements())));
        saves.get(1).run();
        assertEquals(Arrays.asList("Gamma", "Beta"),
                labels(Arrays.asList(settings.getActionFacade().getFavoriteFolderElements())));
    }

    @Test
    public void aTapOnARowAfterASwipeDoesNothing() {
        installApps("Alpha", "Beta", "Gamma", "Delta");
        FavoriteAppSettings settings = open(FavoriteAppSettings.class);
        for (String label : new String[] {"Alpha", "Beta", "Gamma", "Delta"})
            pickApp(settings, label);
        // Removes Alpha, leaving Beta, Gamma and Delta.
        swipe(list(settings), 0);

        View last = list(settings).getChildAt(2);
        // A single point makes stroke send a down and an up at the same spot, which is a tap on
        // Delta's row.
        stroke(list(settings), 20, (last.getTop() + last.getBottom()) / 2f);
        idle();
        assertEquals(Arrays.asList("Beta", "Gamma", "Delta"), rows(settings));
    }

    @Test
    public void theLastOfMoreFavouritesThanFitIsScrolledToDraggedAndSwipedAway() {
        List<String> labels = new ArrayList<>();
        for (char letter = 'A'; letter <= 'J'; letter++)
            labels.add("App " + letter);
        installApps(labels.toArray(new String[0]));
        FavoriteAppSettings settings = open(FavoriteAppSettings.class);
        for (String label : labels)
            pickApp(settings, label);
        RecyclerView list = list(settings);
        View last = list.getChildAt(9);
        // Ten rows are laid out, but the tenth starts below the list's bottom edge.
        assertTrue(last.getTop() > list.getHeight()); // cut off below the list

        // Each stroke flicks upward from near the bottom to near the top. The loop stops once the
        // last row is fully visible, or after four tries.
        for (int i = 0; i < 4 && last.getBottom() > list.getHeight(); i++)
            stroke(list, 20, list.getHeight() - 10, 20, list.getHeight() / 2f, 20, 10);
        assertEquals(list.getHeight(), last.getBottom()); // no further than the last row
        // Row 9, App J, moves above App I, so the swipe on row 9 removes App I, leaving A to H,
        // then J.
        drag(list, 9, 8);
        swipe(list, 9); // App I, moved below App J
        labels.remove("App I");
        assertEquals(labels, rows(settings));
        assertEquals(labels, labels(Arrays.asList(settings.getActionFacade().getFavoriteFolderElements())));
    }

    @Test
    public void aHiddenAppLeavesTheAppListUntilItIsRemovedFromTheHiddenList() {
        installApps("Alpha", "Beta");
        HiddenApps settings = open(HiddenApps.class);
        pickApp(settings, "Beta");
        assertEquals(Arrays.asList("Beta"), rows(settings));
        // The hidden app disappears from the facade's app list.
        assertEquals(Arrays.asList("Alpha"), labels(settings.getActionFacade().getAllApps()));

        HiddenApps again = open(HiddenApps.class);
        assertEquals(Arrays.asList("Beta"), rows(again));
        swipe(list(again), 0);
        assertEquals(0, list(again).getChildCount());
        // The first screen's facade sees the change made on the second screen.
        assertEquals(Arrays.asList("Alpha", "Beta"), labels(settings.getActionFacade().getAllApps()));
    }

    @Test
    public void aFavouriteWhoseAppWasUninstalledIsLeftOutAndTheOthersKept() {
        installApps("Alpha", "Beta", "Gamma");
        FavoriteAppSettings settings = open(FavoriteAppSettings.class);
        pickApp(settings, "Alpha");
        pickApp(settings, "Beta");
        // Both the launcher filter and the package go, so Alpha is no longer installed.
        shadowOf(app.getPackageManager()).clearIntentFilterForActivity(
                new ComponentName("com.example.alpha", "com.example.alpha.Main"));
        shadowOf(app.getPackageManager()).removePackage("com.example.alpha");

        FavoriteAppSettings again = open(FavoriteAppSettings.class);
        assertEquals(Arrays.asList("Beta"), rows(again));
        pickApp(again, "Gamma");
        // The save that follows the pick keeps Beta, and Alpha does not come back.
        assertEquals(Arrays.asList("Beta", "Gamma"), rows(open(FavoriteAppSettings.class)));
    }

    // ---- helpers ----

    private void installApps(String... labels) {
        // Alpha becomes package com.example.alpha, whose launchable activity is
        // com.example.alpha.Main.
        for (String label : labels)
            InstalledApps.install(app, "com.example." + label.toLowerCase(), label);
    }

    /**
     * Every provider shares the package com.example.widgets with one class per label. The
     * registered receiver's label is the text the chooser shows.
     */
    private AppWidgetProviderInfo provider(String label) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.example.widgets", "com.example.widgets." + label);
        info.providerInfo = shadowOf(app.getPackageManager()).addReceiverIfNotPresent(info.provider);
        info.providerInfo.nonLocalizedLabel = label;
        return info;
    }

    /** Taps the add button, then the provider with this label in the chooser dialog. */
    private static void pickWidget(Activity activity, String label) {
        // The chooser's content view holds the list of providers as its first child.
        activity.findViewById(R.id.list_entry_add_button).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        pick((AdapterView<?>) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0),
                R.id.widget_label_text_view, label);
        // Choosing a provider must close the chooser.
        assertFalse(chooser.isShowing());
    }

    /** Taps the add button, then the app with this label in the grid dialog. */
    private static void pickApp(Activity activity, String label) {
        activity.findViewById(R.id.list_entry_add_button).performClick();
        // The app grid is the alert dialog's own view.
        pick((GridView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), R.id.tv_appLabel, label);
    }

    private static void pick(AdapterView<?> choices, int labelId, String label) {
        // Each row is built fresh from the adapter, so entries are found even if no view for them
        // is attached. The first row whose label matches gets the tap.
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            View choice = choices.getAdapter().getView(i, null, choices);
            if (label.contentEquals(((TextView) choice.findViewById(labelId)).getText())) {
                choices.performItemClick(choice, i, 0);
                idle();
                return;
            }
        }
        // Fails the test when no row matches the label.
        fail(label + " is not offered");
    }

    private static List<String> labels(List<Action> actions) {
        return actions.stream().map(Action::getLabel).collect(Collectors.toList());
    }

    /**
     * Each call builds a new activity with no intent, so it shows only what was saved.
     */
    private static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle(); // the list gets its adapter and rows on the first layout pass
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.settings_list);
    }

    private static List<String> rows(Activity activity) {
        List<String> labels = new ArrayList<>();
        // Reads only the attached child rows, in their on-screen order, so rows scrolled out of
        // view are not listed.
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            View row = list(activity).getChildAt(i);
            labels.add(((TextView) row.findViewById(R.id.text_view_list_entry)).getText().toString());
        }
        return labels;
    }
}
