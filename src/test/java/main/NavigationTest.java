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

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyleConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import required.DateAndTime;

/** The diary's own jobs, through the applet as init() builds it for a visitor. */
public class NavigationTest {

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
		click("diaryBack");
		assertEquals("Week 1", text("weekDisplay"));

		click("diaryNext");
		assertEquals("Week 2", text("weekDisplay"));
		setText("monday", "first line\nsecond line");
		click("diaryNext");
		assertEquals("Week 3", text("weekDisplay"));
		assertEquals("", text("monday"));
		click("diaryBack");
		assertEquals("Week 2", text("weekDisplay"));
		assertEquals("first line\nsecond line", text("monday"));

		int lastWeek = weekOf(LocalDate.of(DateAndTime.returnYear(), 12, 31));
		for (int i = 0; i < 60; i++) {
			click("diaryNext");
		}
		assertEquals("Week " + lastWeek, text("weekDisplay"));
		assertEquals("December", text("monthDisplay"));

		for (int i = 0; i < 60; i++) {
			click("diaryBack");
		}
		assertEquals("Week 1", text("weekDisplay"));
		click("diaryNext");
		assertEquals("first line\nsecond line", text("monday"));
	}

	@Test
	public void theDateBoxMovesToTheWeekOfTheChosenDate() throws Exception {
		select("yearBox", "2025");
		select("dateBox", "2025-03-10");
		assertEquals("Week 11", text("weekDisplay"));
		assertEquals("March", text("monthDisplay"));

		select("dateBox", "2025-04-30");
		assertEquals("Week 18", text("weekDisplay"));
		assertEquals("April - May", text("monthDisplay"));
	}

	@Test
	public void theYearBoxLoadsTheYearOnItsWeekOne() throws Exception {
		select("yearBox", "2024");
		JComboBox<?> dateBox = field(gui, "dateBox");
		assertEquals(366, (int) onSwing(dateBox::getItemCount));
		assertEquals("2024-01-01", onSwing(() -> dateBox.getItemAt(0)));
		assertEquals("2024", text("yearDisplay"));
		assertEquals("Week 1", text("weekDisplay"));
		assertEquals("January", text("monthDisplay"));
		assertTrue(enabled("monday"));
		assertFalse(enabled("currentPage"));

		click("diaryBack");
		assertEquals("Week 1", text("weekDisplay"));
		click("diaryNext");
		assertEquals("Week 2", text("weekDisplay"));

		select("yearBox", Integer.toString(DateAndTime.returnYear()));
		assertEquals("Week 1", text("weekDisplay"));
		assertTrue(enabled("currentPage"));
	}

	@Test
	public void skipToTheCurrentWeekMovesToTheWeekOfToday() throws Exception {
		click("currentPage");
		assertEquals("Week " + weekOf(LocalDate.now()), text("weekDisplay"));
	}

	@Test
	public void aNoteTakingTheFocusShowsItsDayOfTheMonth() throws Exception {
		select("yearBox", "2025");
		select("dateBox", "2025-03-10");
		JTextArea wednesday = field(gui, "wednesday");
		onSwing(() -> {
			SwingUtilities.getWindowAncestor(gui).toFront();
			return wednesday.requestFocusInWindow();
		});
		for (int i = 0; i < 50 && text("dayDisplay").isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals("12", text("dayDisplay"));
	}

	@Test
	public void daysOfTheWeekOutsideTheYearAreDisabled() throws Exception {
		// 2025 begins on a Wednesday and ends on a Wednesday
		select("yearBox", "2025");
		assertArrayEquals(new boolean[] { false, false, true, true, true, true, true }, daysEnabled());
		select("dateBox", "2025-12-31");
		assertArrayEquals(new boolean[] { true, true, true, false, false, false, false }, daysEnabled());
	}

	@Test
	public void theDisplayMenuSetsTheHeaderAndTitleStyles() throws Exception {
		// the defaults: italic and bold, red header, green titles
		assertTrue(StyleConstants.isItalic(header("monthDisplay")));
		assertTrue(StyleConstants.isBold(header("yearDisplay")));
		assertFalse(StyleConstants.isUnderline(header("monthDisplay")));

		clickMenu("Under Line");
		clickMenu("Italic Font");
		clickMenu("Bold Font");
		clickMenu("Color Blue");
		for (String name : new String[] { "monthDisplay", "yearDisplay" }) {
			assertTrue(StyleConstants.isUnderline(header(name)));
			assertFalse(StyleConstants.isItalic(header(name)));
			assertFalse(StyleConstants.isBold(header(name)));
			assertEquals(Color.blue, StyleConstants.getForeground(header(name)));
		}

		clickMenu("Title Text  ", "Color Orange");
		for (String day : DAYS) {
			assertEquals(Color.orange, ((TitledBorder) field(gui, day + "Border")).getTitleColor());
		}
	}

	@Test
	public void aSmallAppletHidesItsContentAndWarnsOnce() throws Exception {
		Container content = field(gui, "contentPane");
		Window frame = SwingUtilities.getWindowAncestor(gui);

		onSwing(() -> { frame.setSize(500, 400); return null; });
		List<String> messages = closeMessages();
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).startsWith("Browser zoom setting: "));
		assertFalse(content.isVisible());
		assertFalse(gui.getJMenuBar().isVisible());

		onSwing(() -> { frame.setSize(520, 420); return null; });
		assertEquals(List.of(), closeMessages());

		onSwing(() -> { frame.setSize(700, 650); return null; });
		closeMessages();
		assertTrue(content.isVisible());
		assertTrue(gui.getJMenuBar().isVisible());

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
		LocalDate firstMonday = date.withDayOfYear(1).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		return (int) (ChronoUnit.DAYS.between(firstMonday, date) / 7) + 1;
	}

	private String text(String name) throws Exception {
		JTextComponent component = field(gui, name);
		return onSwing(component::getText);
	}

	private void setText(String name, String text) throws Exception {
		JTextComponent component = field(gui, name);
		onSwing(() -> { component.setText(text); return null; });
	}

	private boolean enabled(String name) throws Exception {
		java.awt.Component component = field(gui, name);
		return onSwing(component::isEnabled);
	}

	private boolean[] daysEnabled() throws Exception {
		boolean[] enabled = new boolean[DAYS.length];
		for (int i = 0; i < DAYS.length; i++) {
			enabled[i] = enabled(DAYS[i]);
		}
		return enabled;
	}

	private AttributeSet header(String name) throws Exception {
		JTextPane pane = field(gui, name);
		return onSwing(() -> pane.getStyledDocument().getCharacterElement(0).getAttributes());
	}

	private void click(String name) throws Exception {
		AbstractButton button = field(gui, name);
		onSwing(() -> { button.doClick(0); return null; });
	}

	private void select(String name, String item) throws Exception {
		JComboBox<?> box = field(gui, name);
		onSwing(() -> { box.setSelectedItem(item); return null; });
	}

	private void clickMenu(String item) throws Exception {
		clickMenu("Header Text  ", item);
	}

	private void clickMenu(String submenu, String item) throws Exception {
		onSwing(() -> {
			javax.swing.JMenu menu = (javax.swing.JMenu) menuItem(gui, "Display", submenu);
			for (int i = 0; i < menu.getItemCount(); i++) {
				if (menu.getItem(i) != null && menu.getItem(i).getText().equals(item)) {
					menu.getItem(i).doClick(0);
				}
			}
			return null;
		});
	}
}
