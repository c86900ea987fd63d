/*
 * Each test builds a new applet as a visitor, with no id or password, in the JNLP-sized frame, and
 * closes it afterwards. No web site is needed. Tests drive the controls through AppletHost on the
 * event thread and check the week, month, year and day displays, which note areas are enabled, the
 * header and title styles, and the hiding at small sizes. weekOf counts weeks independently, so
 * the expected numbers for today and for the year's last day hold whatever the current year is.
 */
package main;

import static main.AppletHost.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.StyleConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import required.DateAndTime;

/** The diary's own jobs, through the applet as init() builds it for a visitor. */
public class NavigationTest {

	/**
	 * The applet's field names for the seven note areas, Monday first. Each day's name plus
	 * "Border" gives its TitledBorder field.
	 */
	private static final String[] DAYS = { "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday" };

	private PersonalDiaryGui gui;

	@Before
	public void startApplet() throws Exception {
		gui = new PersonalDiaryGui();
		assertEquals(List.of(), start(gui, params(), "http://localhost/"));
	}

	@After
	public void closeApplet() throws Exception {
		close(gui);
	}

	@Test
	public void backAndNextMoveOneWeekStopAtTheEndsAndKeepTheNotes() throws Exception {
		// Back at week 1 stays at week 1.
		click(gui, "diaryBack");
		assertEquals("Week 1", text(gui, "weekDisplay"));

		click(gui, "diaryNext");
		assertEquals("Week 2", text(gui, "weekDisplay"));
		setText(gui, "monday", "first line\nsecond line");
		click(gui, "diaryNext");
		assertEquals("Week 3", text(gui, "weekDisplay"));
		// Notes belong to their week, so week 3 starts with an empty Monday.
		assertEquals("", text(gui, "monday"));
		click(gui, "diaryBack");
		assertEquals("Week 2", text(gui, "weekDisplay"));
		assertEquals("first line\nsecond line", text(gui, "monday"));

		// 60 clicks exceed the weeks of any year, so Next must stop at the last week. For 2025:
		// Monday 2024-12-30 to 2025-12-31 is 366 days, 366 / 7 = 52, plus 1 gives week 53.
		int lastWeek = weekOf(LocalDate.of(DateAndTime.returnYear(), 12, 31));
		for (int i = 0; i < 60; i++) {
			click(gui, "diaryNext");
		}
		assertEquals("Week " + lastWeek, text(gui, "weekDisplay"));
		assertEquals("December", text(gui, "monthDisplay"));

		for (int i = 0; i < 60; i++) {
			click(gui, "diaryBack");
		}
		// Back stops at week 1, and the week 2 note survives the whole round trip.
		assertEquals("Week 1", text(gui, "weekDisplay"));
		click(gui, "diaryNext");
		assertEquals("first line\nsecond line", text(gui, "monday"));
	}

	@Test
	public void theDateBoxMovesToTheWeekOfTheChosenDate() throws Exception {
		// The date box lists only the selected year's dates, so 2025 must be chosen before any
		// 2025 date can be selected.
		select(gui, "yearBox", "2025");
		select(gui, "dateBox", "2025-03-10");
		// From Monday 2024-12-30 to 2025-03-10 is 70 days; 70 / 7 = 10, plus 1 gives week 11.
		assertEquals("Week 11", text(gui, "weekDisplay"));
		assertEquals("March", text(gui, "monthDisplay"));

		select(gui, "dateBox", "2025-04-30");
		// 2025-04-30 is 121 days after 2024-12-30, which gives week 18. That week runs from Monday
		// 28 April to Sunday 4 May, so the header names both months.
		assertEquals("Week 18", text(gui, "weekDisplay"));
		assertEquals("April - May", text(gui, "monthDisplay"));
	}

	@Test
	public void theYearBoxLoadsTheYearOnItsWeekOne() throws Exception {
		select(gui, "yearBox", "2024");
		JComboBox<?> dateBox = field(gui, "dateBox");
		// 2024 is a leap year, and the list has no heading item, so it holds 366 dates starting at
		// January 1.
		assertEquals(366, (int) onSwing(dateBox::getItemCount));
		assertEquals("2024-01-01", onSwing(() -> dateBox.getItemAt(0)));
		assertEquals("2024", text(gui, "yearDisplay"));
		assertEquals("Week 1", text(gui, "weekDisplay"));
		assertEquals("January", text(gui, "monthDisplay"));
		assertTrue(enabled("monday"));
		// The current-week button is disabled for any other year and enabled again when the
		// current year is chosen.
		assertFalse(enabled("currentPage"));

		click(gui, "diaryBack");
		assertEquals("Week 1", text(gui, "weekDisplay"));
		click(gui, "diaryNext");
		assertEquals("Week 2", text(gui, "weekDisplay"));

		select(gui, "yearBox", Integer.toString(DateAndTime.returnYear()));
		assertEquals("Week 1", text(gui, "weekDisplay"));
		assertTrue(enabled("currentPage"));
	}

	@Test
	public void skipToTheCurrentWeekMovesToTheWeekOfToday() throws Exception {
		click(gui, "currentPage");
		// Relies on a visitor starting in the current year, so today falls within the list.
		assertEquals("Week " + weekOf(LocalDate.now()), text(gui, "weekDisplay"));
	}

	@Test
	public void aNoteTakingTheFocusShowsItsDayOfTheMonth() throws Exception {
		select(gui, "yearBox", "2025");
		select(gui, "dateBox", "2025-03-10");
		JTextArea wednesday = field(gui, "wednesday");
		onSwing(() -> {
			// The frame is brought to the front because focus requests in a window that is not
			// active may not be granted.
			SwingUtilities.getWindowAncestor(gui).toFront();
			return wednesday.requestFocusInWindow();
		});
		// Focus arrives asynchronously, so the loop polls up to 50 times at 100 ms until the day
		// display fills. 2025-03-10 is a Monday, which makes Wednesday the 12th.
		for (int i = 0; i < 50 && text(gui, "dayDisplay").isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals("12", text(gui, "dayDisplay"));
	}

	@Test
	public void daysOfTheWeekOutsideTheYearAreDisabled() throws Exception {
		// 2025 begins on a Wednesday and ends on a Wednesday
		select(gui, "yearBox", "2025");
		// The positions run Monday to Sunday. 2025 starts on a Wednesday, so Monday and Tuesday of
		// week 1 fall in 2024; it ends on a Wednesday, so Thursday to Sunday of the last week fall
		// in 2026.
		assertArrayEquals(new boolean[] { false, false, true, true, true, true, true }, daysEnabled());
		select(gui, "dateBox", "2025-12-31");
		assertArrayEquals(new boolean[] { true, true, true, false, false, false, false }, daysEnabled());
	}

	@Test
	public void theDisplayMenuSetsTheHeaderAndTitleStyles() throws Exception {
		// the defaults: italic and bold, red header, green titles
		assertTrue(StyleConstants.isItalic(header(gui, "monthDisplay")));
		assertTrue(StyleConstants.isBold(header(gui, "yearDisplay")));
		assertFalse(StyleConstants.isUnderline(header(gui, "monthDisplay")));

		// Each item toggles its style, turning underline on and italic and bold off. Both header
		// panes change together.
		click(menuItem(gui, "Display", "Header Text  ", "Under Line"));
		click(menuItem(gui, "Display", "Header Text  ", "Italic Font"));
		click(menuItem(gui, "Display", "Header Text  ", "Bold Font"));
		click(menuItem(gui, "Display", "Header Text  ", "Color Blue"));
		for (String name : new String[] { "monthDisplay", "yearDisplay" }) {
			assertTrue(StyleConstants.isUnderline(header(gui, name)));
			assertFalse(StyleConstants.isItalic(header(gui, name)));
			assertFalse(StyleConstants.isBold(header(gui, name)));
			assertEquals(Color.blue, StyleConstants.getForeground(header(gui, name)));
		}

		// A single title colour applies to the borders of all seven days.
		click(menuItem(gui, "Display", "Title Text  ", "Color Orange"));
		for (String day : DAYS) {
			assertEquals(Color.orange, ((TitledBorder) field(gui, day + "Border")).getTitleColor());
		}
	}

	@Test
	public void aSmallAppletHidesItsContentAndWarnsOnce() throws Exception {
		Container content = field(gui, "contentPane");
		Window frame = SwingUtilities.getWindowAncestor(gui);

		// 500 by 400 hides both the content and the menu bar, and raises exactly one dialog whose
		// collected entry starts with "Browser zoom setting: ".
		onSwing(() -> { frame.setSize(500, 400); return null; });
		List<String> messages = closeMessages();
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).startsWith("Browser zoom setting: "));
		assertFalse(content.isVisible());
		assertFalse(gui.getJMenuBar().isVisible());

		// Resizing again while still too small raises no second message.
		onSwing(() -> { frame.setSize(520, 420); return null; });
		assertEquals(List.of(), closeMessages());

		// Returning to the full size shows the content and the menu bar again.
		onSwing(() -> { frame.setSize(700, 650); return null; });
		closeMessages();
		assertTrue(content.isVisible());
		assertTrue(gui.getJMenuBar().isVisible());

		// Hiding the applet itself also hides its content, and showing the applet restores both.
		onSwing(() -> { gui.setVisible(false); return null; });
		closeMessages();
		assertFalse(content.isVisible());
		onSwing(() -> { gui.setVisible(true); return null; });
		closeMessages();
		assertTrue(content.isVisible());
		assertTrue(gui.getJMenuBar().isVisible());
	}

	// the week of a date, weeks running Monday to Sunday and week 1 holding the first of January
	private static int weekOf(LocalDate date) {
		// Counts whole weeks from the Monday on or before January 1. For example, 2025-01-01 is a
		// Wednesday, so the first Monday is 2024-12-30; that is 2 days, so 2 / 7 = 0, plus 1 gives
		// week 1.
		LocalDate firstMonday = date.withDayOfYear(1).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		return (int) (ChronoUnit.DAYS.between(firstMonday, date) / 7) + 1;
	}

	private boolean enabled(String name) throws Exception {
		java.awt.Component component = field(gui, name);
		// Reads the enabled state on the event thread.
		return onSwing(component::isEnabled);
	}

	private boolean[] daysEnabled() throws Exception {
		boolean[] enabled = new boolean[DAYS.length];
		for (int i = 0; i < DAYS.length; i++) {
			enabled[i] = enabled(DAYS[i]);
		}
		return enabled;
	}
}
