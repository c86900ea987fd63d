/*
 * Runs the applet as a member against the local web site over HTTPS, then checks what the bridge
 * scripts stored by calling Portal.phpToJavaGate directly. Each test makes its member id unique
 * with System.nanoTime, so rows from earlier runs or from other tests do not interfere. The site
 * is started once, before any test in the class. A "table" read returns the eight settings as
 * lines, and an "entry" read returns date and text pairs.
 */
package main;

import static main.AppletHost.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.BeforeClass;
import org.junit.Test;

import required.DateAndTime;
import required.Portal;

/** Member mode: the File menu, Portal and the stand-in web site over HTTPS, as the applet joins them. */
public class MemberTest {

	/**
	 * A table name and "-read.php" or "-write.php" are appended to this prefix to address a bridge
	 * script.
	 */
	private static final String SITE = "https://localhost/bridge/personal-diary-";

	@BeforeClass
	public static void startTheSite() throws Exception {
		startSite();
	}

	@Test
	public void saveSendsTheNotesAnErasedOneEmptyAndTheEightSettingsInOrder() throws Exception {
		String member = "member-save-" + System.nanoTime();
		PersonalDiaryGui gui = startMember(member, "secret");
		try {
			select(gui, "yearBox", "2025");
			select(gui, "dateBox", "2025-03-10");
			setText(gui, "monday", "first\nsecond");
			select(gui, "dateBox", "2025-06-20");
			setText(gui, "friday", "third");
			click(menuItem(gui, "File", "Save Workspace"));

			// Compared in order, so any change in the order the applet writes its settings fails
			// here. The selected year and the last chosen date come last.
			assertEquals(List.of("0", "1", "1", "RED", "GREEN", "0", "2025", "2025-06-20"), read("table", member, "secret"));
			// Stored text has each newline replaced by "~", so "first\nsecond" comes back as
			// "first~second". notes drops the dates whose text is empty.
			assertEquals(List.of("2025-03-10", "first~second", "2025-06-20", "third"), notes(read("entry", member, "secret")));

			setText(gui, "friday", "");
			click(menuItem(gui, "File", "Save Workspace"));
			List<String> entries = read("entry", member, "secret");
			// After the Friday note is erased and saved again, its date is still stored, with an
			// empty text rather than being removed.
			assertEquals("", entries.get(entries.indexOf("2025-06-20") + 1));
			assertEquals(List.of("2025-03-10", "first~second"), notes(entries));
		} finally {
			close(gui);
		}
	}

	@Test
	public void aNewStartRestoresTheSavedDiary() throws Exception {
		String member = "member-restore-" + System.nanoTime();
		PersonalDiaryGui gui = startMember(member, "secret");
		try {
			click(gui, "currentPage");
			select(gui, "yearBox", "2025");
			select(gui, "dateBox", "2025-03-10");
			setText(gui, "monday", "first\nsecond");
			select(gui, "dateBox", "2025-11-05");
			setText(gui, "wednesday", "third");
			// Under Line and Italic Font toggle from the defaults, so the restored header below is
			// underlined and no longer italic, while bold is untouched.
			click(menuItem(gui, "Display", "Header Text  ", "Under Line"));
			click(menuItem(gui, "Display", "Header Text  ", "Italic Font"));
			click(menuItem(gui, "Display", "Header Text  ", "Color Blue"));
			click(menuItem(gui, "Display", "Title Text  ", "Color Red"));
			click(menuItem(gui, "File", "Save Workspace"));
		} finally {
			close(gui);
		}

		// A second applet for the same member must rebuild everything from the site alone.
		PersonalDiaryGui again = startMember(member, "secret");
		try {
			assertEquals("2025", text(again, "yearDisplay"));
			// The restored date box shows the last date chosen before the save, and the week
			// display shows week 45 to match it.
			assertEquals("2025-11-05", onSwing(() -> ((JComboBox<?>) field(again, "dateBox")).getSelectedItem()));
			assertEquals("Week 45", text(again, "weekDisplay"));
			assertEquals("third", text(again, "wednesday"));
			AttributeSet header = header(again, "monthDisplay");
			assertTrue(StyleConstants.isUnderline(header));
			assertFalse(StyleConstants.isItalic(header));
			assertTrue(StyleConstants.isBold(header));
			assertEquals(Color.blue, StyleConstants.getForeground(header));
			assertEquals(Color.red, ((TitledBorder) field(again, "mondayBorder")).getTitleColor());
			assertTrue(onSwing(((AbstractButton) field(again, "currentPage"))::isSelected));

			// The March note is restored as well, with "~" turned back into a newline.
			select(again, "dateBox", "2025-03-10");
			assertEquals("first\nsecond", text(again, "monday"));
		} finally {
			close(again);
		}
	}

	@Test
	public void clearEmptiesTheMembersData() throws Exception {
		String member = "member-clear-" + System.nanoTime();
		PersonalDiaryGui gui = startMember(member, "secret");
		try {
			// Moves to week 2 first, so the note goes on that week's Monday.
			click(gui, "diaryNext");
			setText(gui, "monday", "gone");
			click(menuItem(gui, "Display", "Header Text  ", "Color Blue"));
			click(menuItem(gui, "File", "Save Workspace"));
			// One note gives two lines: its date and its text.
			assertEquals(2, notes(read("entry", member, "secret")).size());

			click(menuItem(gui, "File", "Clear Workspace"));
			assertEquals(List.of(), read("table", member, "secret"));
			assertEquals(List.of(), read("entry", member, "secret"));
		} finally {
			close(gui);
		}

		PersonalDiaryGui again = startMember(member, "secret");
		try {
			// After the clear, a new start for the member shows the same defaults as a visitor.
			assertShowsTheDefaults(again);
		} finally {
			close(again);
		}
	}

	@Test
	public void aVisitorOrTheSandboxHasNoFileMenuAndCallsNoBridge() throws Exception {
		// Stores non-default settings and a note dated January 5 of the current year for both ids.
		// If the applet read them, the defaults check in assertVisitor would fail.
		for (String[] user : new String[][] { { "NON_MEMBER", "secret" }, { "member-sandbox", "secret" } }) {
			Portal.javaToPhpGate(SITE + "table-write.php", user[0], user[1], new ArrayList<String>(List.of("1", "0", "0", "BLUE", "RED", "0", "2025", "2025-03-10")));
			Portal.javaToPhpGate(SITE + "entry-write.php", user[0], user[1], new ArrayList<String>(List.of(DateAndTime.returnYear() + "-01-05", "saved")));
		}

		assertVisitor(params());
		assertVisitor(params("NON_MEMBER", "secret"));
		// This is a static flag, so it is reset in finally to keep later tests in the same JVM
		// unrestricted.
		PersonalDiaryGui.runRestricted = true;
		try {
			assertVisitor(params("member-sandbox", "secret"));
		} finally {
			PersonalDiaryGui.runRestricted = false;
		}
	}

	private void assertVisitor(java.util.Map<String, String> params) throws Exception {
		PersonalDiaryGui gui = new PersonalDiaryGui();
		// Starting as a visitor must raise no message dialog.
		assertEquals(List.of(), start(gui, params, "http://localhost/"));
		try {
			assertFalse(menuItem(gui, "File", "Save Workspace").isEnabled());
			assertFalse(menuItem(gui, "File", "Clear Workspace").isEnabled());
			assertShowsTheDefaults(gui);
		} finally {
			close(gui);
		}
	}

	private void assertShowsTheDefaults(PersonalDiaryGui gui) throws Exception {
		// The defaults are the current year, week 1, an italic red header that is not underlined,
		// and an empty Monday in week 2.
		assertEquals(Integer.toString(DateAndTime.returnYear()), text(gui, "yearDisplay"));
		assertEquals("Week 1", text(gui, "weekDisplay"));
		AttributeSet header = header(gui, "monthDisplay");
		assertFalse(StyleConstants.isUnderline(header));
		assertTrue(StyleConstants.isItalic(header));
		assertEquals(Color.red, StyleConstants.getForeground(header));
		click(gui, "diaryNext");
		assertEquals("", text(gui, "monday"));
	}

	private static PersonalDiaryGui startMember(String id, String pw) throws Exception {
		PersonalDiaryGui gui = new PersonalDiaryGui();
		// A member start must raise no message and must leave Save Workspace enabled.
		assertEquals(List.of(), start(gui, params(id, pw), "http://localhost/"));
		assertTrue(menuItem(gui, "File", "Save Workspace").isEnabled());
		return gui;
	}

	/** The dates and texts of the entries that are not empty. */
	private static List<String> notes(List<String> entries) {
		List<String> notes = new ArrayList<String>();
		// Reads the list as date and text pairs, keeping only pairs whose text is not empty. For
		// example, ["d1", "", "d2", "x"] gives ["d2", "x"]. A list with an odd count throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < entries.size(); i += 2) {
			if (!entries.get(i + 1).isEmpty()) {
				notes.addAll(entries.subList(i, i + 2));
			}
		}
		return notes;
	}

	private static List<String> read(String table, String id, String pw) {
		// Passing null as data sends only the id and pw fields.
		return Portal.phpToJavaGate(SITE + table + "-read.php", id, pw, null);
	}

}
