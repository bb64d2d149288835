/*
 * Checks the launcher's weather feature under Robolectric against the server held in the inherited
 * server field. It covers the home screen widget, the weather page in settings, the town search
 * dialog, the town check model and the country list. Tests drive the launcher through the
 * inherited home activity's views and read or write settings through the AppStorige singleton. The
 * @Before step makes every test start only after the first fetch has put London's Celsius value on
 * the widget. Waits use LauncherHost.settleUntil, which moves real time and the main looper's
 * clock together, because answers come back from other threads.
 */
package com.app.ugooslauncher;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ugooslauncher.adapters.CountryAdapter;
import com.app.ugooslauncher.controllers.CkeckingTownModel;
import com.app.ugooslauncher.fragments.UgoosRefreshingSystem;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.models.CountriesModelXN;
import com.app.ugooslauncher.models.WeatherNewModel;
import com.app.ugooslauncher.utils.DBCountry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stubs.LauncherHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherTest extends LauncherTestCase {
    /**
     * Index passed to openSection to reach the weather page of settings.
     */
    private static final int WEATHER = 3;
    /**
     * London in the stand-in: a high of 7 °C, 45 °F today; the default unit is C.
     */
    private static final String LONDON_F = "45°";
    private static final String LONDON_C = "7°";

    @Before
    public void fetched() {
        // Gives the launcher up to five seconds to answer its first fetch, so each test can treat
        // LONDON_C as the widget's starting state.
        waitForTemperature(LONDON_C);
    }

    private void waitForTemperature(String expected) {
        // The boolean that settleUntil returns is ignored: on a timeout the caller's next
        // assertEquals fails and shows the text actually on the widget.
        LauncherHost.settleUntil(() -> temperature().equals(expected), 5000);
    }

    private String temperature() {
        return home.<TextView>findViewById(R.id.weatherTemp).getText().toString();
    }

    /**
     * Casts the page view to TextView, so an id of any other kind of view throws
     * ClassCastException.
     */
    private String pageText(int id) {
        return ((TextView) pageView(id)).getText().toString();
    }

    /**
     * Lets the stored update interval pass, and then the answer come.
     */
    private void waitForUpdate(String expected) {
        // The stored interval is in seconds, so advancing the main looper's clock by it makes a
        // refetch posted there for that interval come due; waitForTemperature then gives its
        // answer real time to arrive.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(AppStorige.getInstance().getWeatherUpdate()));
        waitForTemperature(expected);
    }

    @Test
    public void theHomeWidgetShowsTodayAndFetchesAgainAtTheInterval() {
        assertEquals(LONDON_C, temperature());
        ImageView icon = home.findViewById(R.id.weatherImg);
        // The icon is filled in separately from the text, so it gets its own wait before it is
        // checked.
        LauncherHost.settleUntil(() -> icon.getDrawable() != null, 5000);
        assertNotNull(icon.getDrawable());
        assertEquals(View.VISIBLE, home.findViewById(R.id.weatherTemp).getVisibility());

        // Only the unit changes here; the Fahrenheit value is expected once the next timed fetch
        // has been answered.
        AppStorige.getInstance().setCurWeatherSystem(AppStorige.FTemp);
        waitForUpdate(LONDON_F);
        assertEquals(LONDON_F, temperature());
    }

    @Test
    public void weatherOffHidesTheWidgetAndFetchesNothing() {
        AppStorige.getInstance().setWeatherIsOn(false);
        home.getmHomePresenter().restartWeatherWidget();
        AppStorige.getInstance().setCurWeatherSystem(AppStorige.FTemp);
        // A full interval passes with the unit switched to Fahrenheit, so a fetch in that time
        // would turn the text into LONDON_F.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(AppStorige.getInstance().getWeatherUpdate()));
        // Gives any request already on its way real time to be answered before the checks.
        LauncherHost.settle(500);

        assertEquals(View.GONE, home.findViewById(R.id.weatherImg).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.weatherTemp).getVisibility());
        // The hidden text still reads Celsius, which shows that no fetch ran while weather was
        // off.
        assertEquals(LONDON_C, temperature());
    }

    @Test
    public void aFailedFetchLeavesTheWidgetAsItWas() {
        // With the server closed, the restarted widget's request cannot be answered, and the
        // widget keeps its value.
        server.close();
        home.getmHomePresenter().restartWeatherWidget();
        LauncherHost.settle(500);
        assertEquals(LONDON_C, temperature());
    }

    @Test
    public void theWeatherPageStoresTheIntervalAndUnitAndShowsFiveDays() {
        openSettings();
        openSection(WEATHER);
        pageView(R.id.rr30Min).performClick();
        // Thirty minutes is stored in seconds: 30 × 60 = 1800.
        assertEquals(1800, AppStorige.getInstance().getWeatherUpdate());
        assertEquals(UgoosApplication.getApplication().getCurrentTheme().getmColor(),
                ((ColorDrawable) pageView(R.id.rr30Min).findViewById(R.id.tvChecking).getBackground()).getColor());

        pageView(R.id.rlSwither).performClick();
        assertEquals(AppStorige.FTemp, AppStorige.getInstance().getCurWeatherSystem());
        // The unit switch on the page brings the Fahrenheit value without waiting out an interval.
        waitForTemperature(LONDON_F);
        assertEquals(LONDON_F, temperature());

        assertEquals(View.VISIBLE, pageView(R.id.rrWeatherShow).getVisibility());
        // The page puts a plus sign in front of the value that the widget shows.
        assertEquals("+" + LONDON_F, pageText(R.id.tvTemp));
        DateTimeFormatter date = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
        // Dates come from the test machine's clock and are formatted in English: tomorrow is today
        // plus one day and the fourth day is today plus four.
        assertEquals(date.format(LocalDate.now().plusDays(1)), pageText(R.id.tvTommorowTitle));
        assertEquals(date.format(LocalDate.now().plusDays(4)), pageText(R.id.tvFourthDayTitle));
        // The expected value is read from the model's static weatherDatas at index 4, and any plus
        // sign on the page is stripped before comparing.
        assertEquals(WeatherNewModel.weatherDatas.getWeatherData(4).temp + "°", pageText(R.id.tvFourthDayValue).replace("+", ""));
    }

    @Test
    public void theWeatherPageSaysWhenThereIsNoConnectionOrNoData() {
        // No active network makes the page hide the forecast and show the no-connection message.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openSettings();
        openSection(WEATHER);
        assertEquals(View.GONE, pageView(R.id.rrWeatherShow).getVisibility());
        assertEquals(string(R.string.weather_no_connection), pageText(R.id.tvWeatherWithoutInternet));

        // Replaces the fetched data with a newly built WeatherDataArray(10); refresh() on the page
        // is then expected to report a failed fetch instead.
        WeatherNewModel.weatherDatas = new WeatherDataArray(10);
        ((UgoosRefreshingSystem) page()).refresh();
        assertEquals(string(R.string.weather_getting_fail), pageText(R.id.tvWeatherWithoutInternet));
    }

    private Dialog townDialog() {
        openSettings();
        openSection(WEATHER);
        pageView(R.id.etSearching).performClick();
        // Relies on the click having shown the dialog by the time it returns, since the latest
        // dialog is taken at once.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Searches and waits until the dialog closes or says why not.
     */
    private void searchTown(Dialog dialog, String town) {
        // Clears earlier toasts so that an old one cannot end the wait below.
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.town_name)).setText(town);
        dialog.findViewById(R.id.bTownSave).performClick();
        // The wait ends when the dialog closes because the town was accepted, or when a toast says
        // why it was refused, or after five seconds.
        LauncherHost.settleUntil(() -> !dialog.isShowing() || ShadowToast.getLatestToast() != null, 5000);
    }

    @Test
    public void aTownFoundIsStoredShownAndItsWeatherFetched() {
        Dialog dialog = townDialog();
        // two places are called Paris: the first is taken
        searchTown(dialog, "Paris");
        // The widget reaching 9° shows that the fetch for the new town has been answered.
        waitForTemperature("9°");

        assertEquals(615702, AppStorige.getInstance().getWOEID());
        assertEquals("Paris", AppStorige.getInstance().getWeatherTown());
        assertEquals("Paris", pageText(R.id.nameTown));
        assertFalse(dialog.isShowing());
        assertEquals("9°", temperature());

        pageView(R.id.etSearching).performClick();
        // The first dialog closed, so the second search uses the new dialog that this click shows.
        dialog = ShadowDialog.getLatestDialog();
        searchTown(dialog, "New York");
        assertFalse(dialog.isShowing());
        assertEquals("New York", AppStorige.getInstance().getWeatherTown());
        assertEquals(2459115, AppStorige.getInstance().getWOEID());
    }

    @Test
    public void anUnknownOrEmptyTownIsRefusedAndTheDialogStays() {
        Dialog dialog = townDialog();
        searchTown(dialog, "");
        assertEquals(string(R.string.dialog_town_name_error_empty), ShadowToast.getTextOfLatestToast());
        searchTown(dialog, "Atlantis");
        assertEquals(string(R.string.error_searching_town), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // After both refusals the stored WOEID must still read 44418 and the dialog must stay
        // open.
        assertEquals(44418, AppStorige.getInstance().getWOEID());
    }

    @Test
    public void theTownCheckGivesTheServicesNameOrError() {
        // checking returns the name as the service spells it, "london" giving "London"; for a town
        // the service does not know it returns the literal "Error!".
        assertEquals("London", new CkeckingTownModel().checking("london"));
        assertEquals("New York", new CkeckingTownModel().checking("New York"));
        assertEquals("Error!", new CkeckingTownModel().checking("Atlantis"));
    }

    @Test
    public void theCountryListComesFromTheAssetsAndNamesTheStoredCountry() {
        CountriesModelXN model = new CountriesModelXN(home);
        List<DBCountry> countries = model.getCountries();
        assertEquals(Arrays.asList("United Kingdom", "United States", "Germany", "France", "Russia"), model.getCommonNames());
        assertEquals("DE", countries.get(2).getmCode());

        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        CountryAdapter adapter = new CountryAdapter(home, countries);
        list.setAdapter(adapter);
        // Laying the list out at 400 by 400 pixels makes it create row views, so that the third
        // row, index 2, can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        assertEquals("Germany", ((TextView) list.getChildAt(2).findViewById(R.id.country_name)).getText().toString());

        // the stored "en" is no country code: the first country is named
        assertEquals("United Kingdom", adapter.getCurCountryName());
        // The adapter picks up the newly stored code without being rebuilt.
        AppStorige.getInstance().setCurWeatherCountry("FR");
        assertEquals("France", adapter.getCurCountryName());
    }
}
