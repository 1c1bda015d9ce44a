package com.dornenex.healthu.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.home.Measurements;
import com.dornenex.healthu.home.SignedIn;
import com.dornenex.healthu.ui.activity.CurveActivity;
import com.dornenex.healthu.ui.activity.CurveHorizontalActivity;
import com.dornenex.healthu.ui.activity.HistoryActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.ToDoubleFunction;

/**
 * The progress curves: a metric over the last records, and the full-screen variant.
 */
@RunWith(RobolectricTestRunner.class)
public class CurveTest {
    static {
        TestEnv.start();
    }

    private Application app;
    private List<BodyFat> records;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestEnv.dropSingletons();
        // as in a new process: weight over the last 7 records
        CurveHorizontalActivity.bType = 0;
        CurveHorizontalActivity.dateType = 0;
        String uid = SignedIn.login(SignedIn.email("curve"), 1, 175, 30, 70);
        records = new ArrayList<>();
        long start = System.currentTimeMillis() - 10 * 86400000L;
        for (int i = 0; i < 10; i++) {
            BodyFat b = Measurements.reading(uid, 70.0 + i / 10.0, 500, start + i * 86400000L);
            b.setFlag(1);
            DBManager.insertBodyFat(b);
            records.add(b);
        }
    }

    @After
    public void tearDown() {
        CurveHorizontalActivity.bType = 0;
        CurveHorizontalActivity.dateType = 0;
        TestEnv.dropSingletons();
    }

    /** The y values the chart shows, in order. */
    private static List<Float> shown(LineChart chart) {
        List<Float> ys = new ArrayList<>();
        if (chart.getData() == null) return ys;
        for (Entry e : chart.getData().getDataSets().get(0).getEntries()) ys.add(e.getY());
        return ys;
    }

    /** The values of the last n records for one metric. */
    private List<Float> expected(int n, ToDoubleFunction<BodyFat> metric) {
        List<Float> ys = new ArrayList<>();
        for (BodyFat b : records.subList(records.size() - n, records.size())) ys.add((float) metric.applyAsDouble(b));
        return ys;
    }

    /**
     * Waits until the chart shows these values and still shows them a little later (each reload
     * draws from its own worker thread, so an earlier reload may land last).
     */
    private static void assertShows(List<Float> values, LineChart chart) {
        TestEnv.waitFor(() -> shown(chart).equals(values), 3000);
        TestEnv.waitFor(() -> false, 300);
        assertEquals(values, shown(chart));
    }

    /** Taps the view and lets the main looper run what is due. */
    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Weight over the last 7 records first; a metric and a range button change what is drawn. */
    @Test
    public void showsChosenMetricOverChosenRange() {
        ActivityController<CurveHorizontalActivity> controller = Robolectric.buildActivity(CurveHorizontalActivity.class,
                new Intent(app, CurveHorizontalActivity.class)).setup();
        CurveHorizontalActivity curves = controller.get();
        LineChart chart = curves.findViewById(R.id.char_view);
        assertShows(expected(7, BodyFat::getWeightKg), chart);
        assertTrue(curves.findViewById(R.id.tv_day).isSelected());

        click(curves.findViewById(R.id.rb_bmi));
        assertShows(expected(7, BodyFat::getBmi), chart);
        click(curves.findViewById(R.id.tv_week));
        assertShows(expected(10, BodyFat::getBmi), chart);
        assertEquals(curves.getString(R.string.bmi), ((TextView) curves.findViewById(R.id.tv_weight)).getText().toString());
        assertTrue(curves.findViewById(R.id.tv_week).isSelected());

        click(curves.findViewById(R.id.iv_title_share));
        assertEquals(HistoryActivity.class.getName(), shadowOf(curves).getNextStartedActivity().getComponent().getClassName());

        // left and opened again: weight, over the range of the highlighted tab (week: 15 records)
        click(curves.findViewById(R.id.tv_loginBack));
        controller.pause().stop().destroy();
        CurveHorizontalActivity again = Robolectric.buildActivity(CurveHorizontalActivity.class,
                new Intent(app, CurveHorizontalActivity.class)).setup().get();
        LineChart chart2 = again.findViewById(R.id.char_view);
        assertShows(expected(10, BodyFat::getWeightKg), chart2);
        assertTrue(again.findViewById(R.id.tv_week).isSelected());
        assertFalse(again.findViewById(R.id.tv_day).isSelected());
    }

    /**
     * The averages by day end with today's latest weighing, and those by week keep the same week
     * of two years apart.
     */
    @Test
    public void averagesTakeTodaysLatestAndKeepYearsApart() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 1);
        today.set(Calendar.MINUTE, 0);
        // today's weighings stored in the order they were taken
        for (int hour : new int[]{1, 2, 3}) {
            DBManager.insertBodyFat(Measurements.reading("days", 69 + hour, 500, today.getTimeInMillis() + hour * 3600000L));
        }
        List<BodyFat> days = DBManager.queryBodyFatAll("days", 0);
        assertEquals(72, days.get(days.size() - 1).getWeightKg(), 0.01);

        // Saturday 8 March 2025 and Saturday 7 March 2026 both lie in week 9
        DBManager.insertBodyFat(Measurements.reading("weeks", 70, 500, new GregorianCalendar(2025, Calendar.MARCH, 8, 12, 0).getTimeInMillis()));
        DBManager.insertBodyFat(Measurements.reading("weeks", 80, 500, new GregorianCalendar(2026, Calendar.MARCH, 7, 12, 0).getTimeInMillis()));
        List<BodyFat> weeks = DBManager.queryBodyFatAll("weeks", 1);
        assertEquals(2, weeks.size());
        assertEquals(80, weeks.get(1).getWeightKg(), 0.01);
    }

    /** Full screen opens on the same choice and brings the one made there back. */
    @Test
    public void fullScreenTakesChoiceBothWays() {
        CurveHorizontalActivity curves = Robolectric.buildActivity(CurveHorizontalActivity.class,
                new Intent(app, CurveHorizontalActivity.class)).setup().get();
        LineChart chart = curves.findViewById(R.id.char_view);
        click(curves.findViewById(R.id.rb_bmi));
        assertShows(expected(7, BodyFat::getBmi), chart);
        click(curves.findViewById(R.id.iv_screen_transfer));
        Intent open = shadowOf(curves).getNextStartedActivity();
        assertEquals(CurveActivity.class.getName(), open.getComponent().getClassName());

        CurveActivity full = Robolectric.buildActivity(CurveActivity.class, open).setup().get();
        assertTrue(((RadioButton) full.findViewById(R.id.rb_bmi)).isChecked());
        LineChart fullChart = full.findViewById(R.id.lc_lineChart);
        assertShows(expected(7, BodyFat::getBmi), fullChart);
        click(full.findViewById(R.id.rb_fat));
        assertShows(expected(7, BodyFat::getFat), fullChart);
        click(full.findViewById(R.id.tv_month));
        assertShows(expected(10, BodyFat::getFat), fullChart);
        click(full.findViewById(R.id.iv_quanping));
        assertTrue(full.isFinishing());

        shadowOf(curves).receiveResult(open, shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        assertTrue(((RadioButton) curves.findViewById(R.id.rb_fat)).isChecked());
        assertTrue(curves.findViewById(R.id.tv_month).isSelected());
        assertShows(expected(10, BodyFat::getFat), chart);
    }
}
