/*
 * Checks the DateAndTime helpers behind the diary's calendar: leap years and day counts, a year's
 * list of dates, weekday numbers counted from Sunday as 1, month names and date parts, date
 * ordering, zero padding, the year choices, today's date, and whether a time falls within one of
 * several slots. Fixed years such as 2024 and 2025 are used where possible; expectations tied to
 * the clock are computed at run time.
 */
package required;

import static org.junit.Assert.*;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DateAndTimeTest {

	@Test
	public void leapYearsFollowTheGregorianRule() {
		// 2000 is divisible by 400; 1900 is divisible by 100 but not by 400.
		assertTrue(DateAndTime.isLeapYear(2000));
		assertFalse(DateAndTime.isLeapYear(1900));
		assertTrue(DateAndTime.isLeapYear(2024));
		assertFalse(DateAndTime.isLeapYear(2025));
		assertEquals(366, DateAndTime.returnDays(2024));
		assertEquals(365, DateAndTime.returnDays(2025));
	}

	@Test
	public void dateListsHoldEveryDayOfTheYearAfterAnOptionalHeading() {
		String[] leap = DateAndTime.returnDateList(2024, null);
		assertEquals(366, leap.length);
		assertEquals("2024-01-01", leap[0]);
		// Index 59 comes after the 31 days of January and 28 days of February, so it is February
		// 29 in a leap year.
		assertEquals("2024-02-29", leap[59]);
		assertEquals("2024-12-31", leap[365]);

		// The heading takes index 0 and shifts every date up by one, so 2025's 365 days give 366
		// entries, and index 60 is March 1.
		String[] headed = DateAndTime.returnDateList(2025, "Date");
		assertEquals(366, headed.length);
		assertEquals("Date", headed[0]);
		assertEquals("2025-03-01", headed[60]);

		// Only a month is passed, so February gives 28 here; a month outside 1 to 12 gives -1.
		assertEquals(28, DateAndTime.returndaysInMonth(2));
		assertEquals(30, DateAndTime.returndaysInMonth(11));
		assertEquals(-1, DateAndTime.returndaysInMonth(13));
	}

	@Test
	public void daysOfTheWeekRunFromSundayOne() {
		// Sunday is 1: 2024 starts on a Monday, giving 2, and 2026 starts on a Thursday, giving 5.
		assertEquals(2, DateAndTime.returnStartDayAsInt(2024));
		assertEquals(5, DateAndTime.returnStartDayAsInt(2026));
		// 2025 ends on a Wednesday, giving 4. 2025-03-10 is a Monday, giving 2, and 2025-12-28 is
		// a Sunday, giving 1.
		assertEquals(4, DateAndTime.returnEndDayAsInt(2025));
		assertEquals(2, DateAndTime.returnDayOfWeekAsInt(2025, 3, 10));
		assertEquals(1, DateAndTime.returnDayOfWeekAsInt(2025, 12, 28));
		assertEquals(-1, DateAndTime.returnDayOfWeekAsInt(2025, 13, 1));
	}

	@Test
	public void monthNamesAndDateParts() {
		assertEquals("January", DateAndTime.returnMonthName(1));
		assertEquals("December", DateAndTime.returnMonthName(12));
		// A month outside the range gives the text "Invalid Input".
		assertEquals("Invalid Input", DateAndTime.returnMonthName(0));
		assertEquals("2025", DateAndTime.returnSplitDate("2025-03-09", DateAndTime.Elements.YEAR));
		// Parts come back as strings with their leading zeros kept.
		assertEquals("03", DateAndTime.returnSplitDate("2025-03-09", DateAndTime.Elements.MONTH));
		assertEquals("09", DateAndTime.returnSplitDate("2025-03-09", DateAndTime.Elements.DAY));
	}

	@Test
	public void aDateComparesTrueWhenTheSecondIsTheSameOrLater() {
		assertTrue(DateAndTime.dateComparison("2025-03-10", "2025-03-10"));
		assertFalse(DateAndTime.dateComparison("2025-03-10", "2025-03-09"));
		// The whole date is compared, so crossing into a new month or a new year keeps the order.
		assertTrue(DateAndTime.dateComparison("2025-03-31", "2025-04-01"));
		assertFalse(DateAndTime.dateComparison("2025-04-01", "2025-03-31"));
		assertTrue(DateAndTime.dateComparison("2024-12-31", "2025-01-01"));
		assertFalse(DateAndTime.dateComparison("2025-01-01", "2024-12-31"));
	}

	@Test
	public void theDigitMaskPadsWithZerosAndNeverTruncates() {
		assertEquals("07", DateAndTime.returnDigitMask(7, 2));
		assertEquals("12", DateAndTime.returnDigitMask(12, 2));
		assertEquals("0005", DateAndTime.returnDigitMask(5, 4));
		// A number wider than the mask is not cut.
		assertEquals("123", DateAndTime.returnDigitMask(123, 2));
	}

	@Test
	public void yearChoicesRunFromTheFirstChoiceToTheCurrentYear() {
		int year = DateAndTime.returnYear();
		String now = Integer.toString(year);
		// The list runs from the given first choice to the current year, both included.
		assertArrayEquals(new String[] { now }, DateAndTime.returnYearChoices(year));
		assertArrayEquals(new String[] { Integer.toString(year - 2), Integer.toString(year - 1), now },
				DateAndTime.returnYearChoices(year - 2));
		// A first choice after the current year still puts the current year first.
		assertArrayEquals(new String[] { now, Integer.toString(year + 1) }, DateAndTime.returnYearChoices(year + 1));
	}

	@Test
	public void todaysDateIncludesTheTimeOfDayWhenAsked() {
		// The date-only form matches LocalDate's ISO text, yyyy-MM-dd.
		assertEquals(LocalDateTime.now().toLocalDate().toString(), DateAndTime.returnTodaysDate(false));
		LocalDateTime stamp = LocalDateTime.parse(DateAndTime.returnTodaysDate(true),
				DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		// The stamp must parse with the seconds pattern and lie within 5 seconds of now.
		assertTrue(Duration.between(stamp, LocalDateTime.now()).abs().getSeconds() < 5);
	}

	@Test
	public void aSlotOverlapsFromItsStartToItsEndInclusive() {
		// slots 9:00:00 to 10:00:00 and 13:30:00 to 14:00:00
		List<Integer> hourStart = List.of(9, 13), minuteStart = List.of(0, 30), secondStart = List.of(0, 0);
		// The slots are parallel lists that share an index, and the final argument 2 is their
		// count. Ends are inclusive, so 10:00:00 overlaps, while 10:00:01 and 12:00:00 between the
		// slots do not. Each call gets fresh ArrayList copies of the lists.
		List<Integer> hourEnd = List.of(10, 14), minuteEnd = List.of(0, 0), secondEnd = List.of(0, 0);
		int[][] times = { { 9, 0, 0 }, { 10, 0, 0 }, { 8, 59, 59 }, { 10, 0, 1 }, { 13, 45, 0 }, { 12, 0, 0 } };
		boolean[] overlaps = { true, true, false, false, true, false };
		for (int i = 0; i < times.length; i++) {
			assertEquals("time " + i, overlaps[i], DateAndTime.isOverlapped(new ArrayList<>(hourStart),
					new ArrayList<>(minuteStart), new ArrayList<>(secondStart), new ArrayList<>(hourEnd),
					new ArrayList<>(minuteEnd), new ArrayList<>(secondEnd), times[i][0], times[i][1], times[i][2], 2));
		}
	}
}
