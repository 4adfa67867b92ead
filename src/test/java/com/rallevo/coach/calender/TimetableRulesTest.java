package com.rallevo.coach.calender;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.EditText;

import com.rallevo.coach.R;
import com.rallevo.coach.StubServerTest;
import com.rallevo.coach.activity.CouroseEvalaution;
import com.rallevo.coach.activity.CourseDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import calender.SyllabusFragment;

import static com.rallevo.coach.calender.TimetableTest.TWO_DAYS_AGO;
import static com.rallevo.coach.calender.TimetableTest.click;
import static com.rallevo.coach.calender.TimetableTest.evaluation;
import static com.rallevo.coach.calender.TimetableTest.month;
import static com.rallevo.coach.calender.TimetableTest.openTimetable;
import static com.rallevo.coach.calender.TimetableTest.pickDate;
import static com.rallevo.coach.calender.TimetableTest.rows;
import static com.rallevo.coach.calender.TimetableTest.strip;
import static com.rallevo.coach.calender.TimetableTest.students;
import static com.rallevo.coach.calender.TimetableTest.swipe;
import static com.rallevo.coach.calender.TimetableTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rules the timetable jobs rest on: the week arithmetic of the strip and what an evaluation sends. */
@Config(qualifiers = "w400dp-h1200dp")
public class TimetableRulesTest extends StubServerTest {

    /**
     * From a picked date, each swipe shows the next (or previous) seven days, Sunday first, across a
     * year's end, a leap February and a month that starts on a Sunday; "今天" comes back to this week.
     */
    @Test
    public void eachSwipeMovesTheStripByOneWeek() {
        SyllabusFragment f = openTimetable();
        LocalDate sunday = LocalDate.of(2019, 12, 29);
        pickDate(f, sunday);
        assertEquals(days(sunday), days(f));
        for (int i = 0; i < 10; i++) {
            swipe(f, true);
            sunday = sunday.plusWeeks(1);
            assertEquals(sunday.toString(), days(sunday), days(f));
            assertEquals(month(sunday), text(f.getView(), R.id.tvDate));
        }
        for (int i = 0; i < 10; i++) {
            swipe(f, false);
            sunday = sunday.minusWeeks(1);
            assertEquals(sunday.toString(), days(sunday), days(f));
        }
        click(f.getView().findViewById(R.id.tv_today));
        LocalDate today = LocalDate.now();
        assertEquals(days(today.minusDays(today.getDayOfWeek().getValue() % 7)), days(f));
    }

    /**
     * The evaluation of a lesson whose attendance is done offers only the students not yet rated,
     * refuses a rating of zero, and sends each rating doubled (half stars kept) with its own comment;
     * the status labels stay those of the attendance.
     */
    @Test
    public void evaluationOffersUnratedStudentsAndSendsDoubledStars() throws Exception {
        CourseDetailActivity d = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent().putExtra("appointmentId", 3001L)).setup().get();
        waitUntil(() -> students(d).size() == 3 && d.findViewById(R.id.login).isClickable());
        click(d.findViewById(R.id.login));
        CouroseEvalaution e = Robolectric.buildActivity(CouroseEvalaution.class, shadowOf(d).getNextStartedActivity()).setup().get();
        View ev = e.getWindow().getDecorView();
        assertEquals("张丽", text(ev, R.id.cades_name));
        click(e.findViewById(R.id.login));
        assertEquals("评价分数不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("张丽", text(ev, R.id.cades_name));
        ((RatingBar) e.findViewById(R.id.rb_normal)).setRating(3.5f);
        click(e.findViewById(R.id.login));
        assertEquals("刘洋", text(ev, R.id.cades_name));
        ((RatingBar) e.findViewById(R.id.rb_normal)).setRating(5f);
        ((EditText) e.findViewById(R.id.text_view_content)).setText("直角转弯稳定");
        click(e.findViewById(R.id.login));
        waitUntil(e::isFinishing);
        assertEquals("7|", evaluation("4002"));
        assertEquals("10|直角转弯稳定", evaluation("4003"));
        assertEquals("8|倒车入库熟练", evaluation("4001"));
        // evaluated students (now 6 and 7) keep their attendance labels on the timetable
        SyllabusFragment f = openTimetable();
        pickDate(f, LocalDate.now().minusDays(2));
        waitUntil(() -> rows(f).equals(TWO_DAYS_AGO));
    }

    static String days(LocalDate sunday) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            s.append(i == 0 ? "" : " ").append(sunday.plusDays(i).getDayOfMonth());
        }
        return s.toString();
    }

    static String days(SyllabusFragment f) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            View cell = strip(f).getAdapter().getView(i, null, strip(f));
            s.append(i == 0 ? "" : " ").append(text(cell, R.id.day));
        }
        return s.toString();
    }
}
