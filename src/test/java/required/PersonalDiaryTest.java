/*
 * Tests that Calendar numbers weeks Monday to Sunday with 1 January in week 1, so the first and
 * last weeks can be cut short at the year's edges. They also test that PersonalDiary moves its
 * current week within the year, labels weeks by month, and stores an entry by week and day or by
 * date.
 */
package required;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

/** Calendar's week numbering and PersonalDiary's weeks and entries. */
public class PersonalDiaryTest {

	@Test
	public void weeksRunMondayToSundayWithTheFirstOfJanuaryInWeekOne() {
		// 2026 begins on a Thursday, 2024 on a Monday
		Calendar calendar = new Calendar(2026);
		assertEquals("1", calendar.getWeek("2026-01-01"));
		assertEquals("1", calendar.getWeek("2026-01-04"));
		assertEquals("2", calendar.getWeek("2026-01-05"));
		// Week 2 starts on 5 January and 28 December is 51 weeks later, so 31 December falls in
		// week 53.
		assertEquals("53", calendar.getWeek("2026-12-31"));
		assertNull(calendar.getWeek("2025-12-31"));

		Calendar leap = new Calendar(2024);
		assertEquals("1", leap.getWeek("2024-01-01"));
		assertEquals("1", leap.getWeek("2024-01-07"));
		assertEquals("2", leap.getWeek("2024-01-08"));
		assertEquals("53", leap.getWeek("2024-12-31"));
	}

	@Test
	public void theDatesOfAWeekAndTheDaysOutsideTheYear() {
		Calendar calendar = new Calendar(2026);
		// day 1 is Sunday, day 2 Monday
		assertEquals("2026-01-04", calendar.getDate(1, 1));
		assertEquals("2026-01-05", calendar.getDate(2, 2));
		// Monday of week 1 would be 2025-12-29, outside the year, so null; by the same rule day 4
		// is 31 December and day 5 is 1 January.
		assertNull(calendar.getDate(1, 2));
		assertFalse(calendar.isValid(1, 4));
		assertTrue(calendar.isValid(1, 5));
		assertTrue(calendar.isValid(53, 5));
		assertFalse(calendar.isValid(53, 6));
		assertEquals(List.of("2026-01-01", "2026-01-04"), calendar.spanOfDates(1));
		assertEquals(List.of("2026-12-28", "2026-12-31"), calendar.spanOfDates(53));
	}

	@Test
	public void theDiaryMovesWithinTheWeeksOfItsYear() {
		PersonalDiary diary = new PersonalDiary(2026);
		assertEquals(53, diary.getWeekTotal());
		// Here the current week stays at 1 on a step down and stops at getWeekTotal on steps up.
		diary.decrementWeek();
		assertEquals(1, diary.getCurrentWeek());
		for (int i = 0; i < 60; i++) {
			diary.incrementWeek();
		}
		assertEquals(53, diary.getCurrentWeek());
		diary.setSpecifiedWeek("2026-03-11");
		// Monday 9 March is 9 weeks after week 2 begins, so it falls in week 11.
		assertEquals(11, diary.getCurrentWeek());

		assertEquals("January", diary.getMonth(1));
		// Week 5 runs from 26 January to 1 February, so its label names both months.
		assertEquals("January - February", diary.getMonth(5));
		assertEquals("5", diary.getDayOfMonth(2, 2));
	}

	@Test
	public void entriesAreSetAndReadBackByWeekAndDayOrByDate() {
		PersonalDiary diary = new PersonalDiary(2024);
		diary.insertEntry(2, 2, "monday~note");
		diary.setEntry("2024-03-13", "by date");
		assertEquals("monday~note", diary.retrieveEntry(2, 2));
		assertEquals("by date", diary.retrieveEntry(11, 4));
		assertNull(diary.retrieveEntry(2, 3));

		String[][] records = diary.getRecords();
		// There is one record per day of the leap year, so index 72 is the 73rd day: 31 + 29 + 13
		// gives 13 March.
		assertEquals(366, records.length);
		assertArrayEquals(new String[] { "2024-01-08", "monday~note" }, records[7]);
		assertArrayEquals(new String[] { "2024-03-13", "by date" }, records[72]);
	}
}
