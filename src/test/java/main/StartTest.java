package main;

import static main.AppletHost.*;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import javax.swing.JTextArea;
import javax.swing.JTextPane;

import org.junit.Test;

import required.DateAndTime;

/** The start job: init() as the host calls it with the JNLP's parameters. */
public class StartTest {

	@Test
	public void startsOnTheCurrentYearAndWeekOneWithTheJnlpParameters() throws Exception {
		PersonalDiaryGui gui = new PersonalDiaryGui();
		List<String> messages = start(gui, params(), "http://localhost/");
		try {
			assertTrue(messages.isEmpty());
			assertEquals(Integer.toString(DateAndTime.returnYear()), onSwing(() -> ((JTextPane) field(gui, "yearDisplay")).getText()));
			assertEquals("Week 1", onSwing(() -> ((JTextArea) field(gui, "weekDisplay")).getText()));
			assertEquals("January", onSwing(() -> ((JTextPane) field(gui, "monthDisplay")).getText()));
			assertNotNull(gui.getJMenuBar());
			assertEquals(2, gui.getContentPane().getComponentCount());
		} finally {
			close(gui);
		}
	}

	@Test
	public void aWrongCopyrightOrAnotherHostShowsItsMessageAndBuildsNothing() throws Exception {
		Map<String, String> wrongCopyright = params();
		wrongCopyright.put("copyright", "Copyright (c) 2012");
		assertBuildsNothing(wrongCopyright, "http://localhost/", "WARNING: Invalid Copyright");

		Map<String, String> noCopyright = params();
		// A removed entry reaches the applet as null from getParameter and gives the same warning.
		noCopyright.remove("copyright");
		assertBuildsNothing(noCopyright, "http://localhost/", "WARNING: Invalid Copyright");

		assertBuildsNothing(params(), "http://example.org/", "ERROR: Unauthorised Applet Use");
	}

	private void assertBuildsNothing(Map<String, String> params, String documentBase, String message) throws Exception {
		PersonalDiaryGui gui = new PersonalDiaryGui();
		try {
			assertEquals(List.of(message), start(gui, params, documentBase));
			// Nothing is built: no menu bar and an empty content pane.
			assertNull(gui.getJMenuBar());
			assertEquals(0, gui.getContentPane().getComponentCount());
		} finally {
			close(gui);
		}
	}
}
