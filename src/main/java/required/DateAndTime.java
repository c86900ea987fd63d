package required;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;

/** A library of functions related to date 
 *  and time that provides an encapsulation
 *  layer to the base Java libraries.
 */

public class DateAndTime {

	public enum Elements {
		YEAR, MONTH, DAY
	}

	private static final int YEAR_INDEX = 0;
	private static final int MONTH_INDEX = 1;
	private static final int DAY_INDEX = 2;

	private static final int MILLISECONDS_PER_SECOND = 1000;
	private static final int SECONDS_PER_MINUTE = 60;
	private static final int MINUTES_PER_HOUR = 60;
	private static final int HOURS_PER_DAY = 24;
	private static final int DAYS_IN_WEEK = 7;
	private static final int DAYS_IN_YEAR = 365;
	private static final int WEEKS_IN_YEAR = 52;
	private static final int MONTHS_IN_YEAR = 12;
	private static final int FORTNIGHTS_IN_YEAR = 26;

	private static java.util.Calendar now = java.util.Calendar.getInstance();
	private static short counterHours;
	private static short counterMinutes;
	private static short counterSeconds;
	private static short counterMilliseconds;

	/*
	 * a DateAndTime object is not required
	 */
	private DateAndTime() {
		super();
	}

	/**
	 * @param dateValue1 first date value
	 * @param dateValue2 second date value
	 */
	public static boolean dateComparison(String dateValue1, String dateValue2) {

		// Dates are expected as "yyyy-MM-dd"; the bracket holds the hyphen as a regular expression
		// character class.
		String separationChar = "[-]";

		String[] dateSplit1 = dateValue1.split(separationChar, 0);
		String[] dateSplit2 = dateValue2.split(separationChar, 0);

		int day1 = Integer.parseInt(dateSplit1[2]);
		int month1 = Integer.parseInt(dateSplit1[1]);
		int year1 = Integer.parseInt(dateSplit1[0]);

		int day2 = Integer.parseInt(dateSplit2[2]);
		int month2 = Integer.parseInt(dateSplit2[1]);
		int year2 = Integer.parseInt(dateSplit2[0]);

		// True when the second date is the same as or later than the first.
		return DateAndTime.compareDates(day1, month1, year1, day2, month2,
				year2);

	}

	/**
	 * @param day1 first day value
	 * @param month1 first month value
	 * @param year1 first year value
	 * @param day2 second day value
	 * @param month2 second month value
	 * @param year2 second year value
	 */
	public static boolean compareDates(int day1, int month1, int year1,
			int day2, int month2, int year2) {

		// a time point's year is valid when it is after the first date
		if (year2 > year1) {

			return true;

		}

		// a time point's year is invalid if it is before the first date
		if (year2 < year1) {

			return false;

		}

		// years are the same
		// check month validity
		if (month2 > month1) {

			return true;

		}

		// a time point's month is invalid if it is before the first date's
		if (month2 < month1) {

			return false;

		}

		// month are the same
		// check day validity
		if (day2 >= day1) {

			return true;

		}

		return false;
	}

	/**
	 * @param hourCheck time arguments: hours
	 * @param minuteCheck time arguments: minutes
	 * @param secondCheck time arguments: seconds
	 */
	public static boolean isBeforeCurrentTime(int hourCheck, int minuteCheck,
			int secondCheck) {

		// Returns true only when the current time is strictly later than the given time; equal
		// seconds give false.
		if (returnHour() > hourCheck) {

			return true;

		}

		if (returnHour() < hourCheck) {

			return false;

		}

		if (returnMinute() > minuteCheck) {

			return true;

		}

		if (returnMinute() < minuteCheck) {

			return false;

		}

		if (returnSecond() > secondCheck) {

			return true;

		}

		return false;
	}

	/**
	 * @param hourCheck time arguments: hours to check
	 * @param minuteCheck time arguments: minutes to check
	 * @param secondCheck time arguments: seconds to check
	 * @param hourCheckAgainst time arguments: hours to check against
	 * @param minuteCheckAgainst time arguments: minutes to check against
	 * @param secondCheckAgainst time arguments: seconds to check against
	 */
	public static boolean isAfterReferenceTime(int hourCheck, int minuteCheck,
			int secondCheck, int hourCheckAgainst, int minuteCheckAgainst,
			int secondCheckAgainst) {

		// new time is after previous time entry
		if (hourCheck < hourCheckAgainst) {

			return true;

		}

		// new time is before previous time entry
		if (hourCheck > hourCheckAgainst) {

			return false;

		}

		if (minuteCheck < minuteCheckAgainst) {

			return true;

		}

		if (minuteCheck > minuteCheckAgainst) {

			return false;

		}

		if (secondCheck < secondCheckAgainst) {

			return true;

		}

		return false;
	}

	/**
	 * @param hour1 first time value
	 * @param minute1 first time value
	 * @param hour2 second time value
	 * @param minute2 second time value
	 */
	public static double timeDifferenceHours(int hour1, int minute1,
			int hour2, int minute2) {

		int totalMinutes2 = (hour2 * MINUTES_PER_HOUR) + minute2;
		int totalMinutes1 = (hour1 * MINUTES_PER_HOUR) + minute1;

		double timeDifference = totalMinutes2 - totalMinutes1;

		// Result in hours, negative when the second time is earlier: 9:00 to 10:30 gives 90 / 60 =
		// 1.5.
		timeDifference /= MINUTES_PER_HOUR;

		return timeDifference;
	}

	// start & end
	/**
	 * @param hourStart start time values: hours
	 * @param minuteStart start time values: minutes
	 * @param secondStart start time values: seconds
	 * @param hourEnd end time values: hours
	 * @param minuteEnd end time values: minutes
	 * @param secondEnd end time values: seconds
	 * @param hourTest test start time values: hours
	 * @param minuteTest test start time values: minutes
	 * @param secondTest test start time values: seconds
	 * @param entries the number of time slots that require checking
	 */
	public static boolean isOverlapped(ArrayList<Integer> hourStart,
			ArrayList<Integer> minuteStart, ArrayList<Integer> secondStart,
			ArrayList<Integer> hourEnd, ArrayList<Integer> minuteEnd,
			ArrayList<Integer> secondEnd, int hourTest, int minuteTest,
			int secondTest, int entries) {

		boolean overlap = false;

		// entries must not exceed the size of any list; a slot matches when the test time is at or
		// after its start and not after its end.
		for (int i = 0; i < entries; i++) {

			if (!isAfterReferenceTime(hourTest, minuteTest, secondTest,
					hourStart.get(i), minuteStart.get(i), secondStart.get(i))
					&& !isAfterReferenceTime(hourEnd.get(i), minuteEnd.get(i),
							secondEnd.get(i), hourTest, minuteTest, secondTest)) {

				overlap = true;

			}

		}

		return overlap;
	}

	/**
	 * @param year year to check leap year
	 */
	public static boolean isLeapYear(int year) {

		boolean leapYear = false;

		// Gregorian rule: 2000 is a leap year, 1900 is not, 2024 is.
		if (year % 4 == 0) {
			if (year % 100 != 0)
				leapYear = true;
			if (year % 100 == 0 && year % 400 == 0)
				leapYear = true;
		}

		return leapYear;
	}

	/**
	 * @param includeTimeOfDay include time of day
	 */
	public static String returnTodaysDate(boolean includeTimeOfDay) {

		// variable declarations
		String todaysDate = "";

		// update the calendar instance
		refreshCalendar();

		// get the date
		now.getTime();

		// format in which time is displayed
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// apply the format to the time
		if (includeTimeOfDay) {
			todaysDate = dateFormat.format(now.getTime()) + " " + new SimpleDateFormat("HH:mm:ss").format(now.getTime());
		} else {
			todaysDate = dateFormat.format(now.getTime());
		}

		return todaysDate;
	}

	/**
	 * @param data  date entry to split
	 * @param element parts of the date that are to split
	 */
	public static String returnSplitDate(String data, Elements element) {

		// split character
		String separationChar = "-";
		// A missing part, such as a string without hyphens, raises ArrayIndexOutOfBoundsException
		// for MONTH or DAY.
		String[] dateSplit = data.split(separationChar);

		// placer
		String returnElement = null;

		// select the required element to return
		if (element.equals(Elements.YEAR)) {
			returnElement = dateSplit[YEAR_INDEX];
		}

		if (element.equals(Elements.MONTH)) {
			returnElement = dateSplit[MONTH_INDEX];
		}

		if (element.equals(Elements.DAY)) {
			returnElement = dateSplit[DAY_INDEX];
		}

		return returnElement;
	}

	/**
	 * @param month return an integer as the month name
	 */
	public static String returnMonthName(int month) {

		String monthName = null;

		switch (month) {

		case 1:
			monthName = "January";
			break;

		case 2:
			monthName = "February";
			break;

		case 3:
			monthName = "March";
			break;

		case 4:
			monthName = "April";
			break;

		case 5:
			monthName = "May";
			break;

		case 6:
			monthName = "June";
			break;

		case 7:
			monthName = "July";
			break;

		case 8:
			monthName = "August";
			break;

		case 9:
			monthName = "September";
			break;

		case 10:
			monthName = "October";
			break;

		case 11:
			monthName = "November";
			break;

		case 12:
			monthName = "December";
			break;

		default:
			monthName = "Invalid Input";
			break;

		}

		return monthName;
	}

	/**
	 * @param year required for list of dates
	 * @param headingTop optional heading placed at the top of the list
	 */
	public static String[] returnDateList(int year, String headingTop) {

		ArrayList<String> placer = new ArrayList<String>();

		final int JANUARY = 1;
		final int DECEMBER = 12;

		// add heading to top of list
		if (headingTop != null) {

			placer.add(headingTop);

		}

		for (int month = JANUARY; month <= DECEMBER; month++) {

			// Returns 28 for February; the caller adds the leap day.
			int day = returndaysInMonth(month);

			// february may have an extra day
			if (isLeapYear(year) && month == 2) {

				day++;

			}

			for (int dayNumber = 1; dayNumber <= day; dayNumber++) {

				// year-month-day
				String placerDate = year + "-"
						+ returnDigitMask(month, 2) + "-"
						+ returnDigitMask(dayNumber, 2);

				placer.add(placerDate);

			}

		}

		// return an array from the list
		String date[] = new String[placer.size()];

		// Entries are built in order, so the first date is the first of January, or the heading
		// when one is given.
		date = placer.toArray(date);

		return date;

	}

	/**
	 * @param month returns number of days in month
	 */
	public static int returndaysInMonth(int month) {
		
		final int INVALID = -1;
		int days;

		switch (month) {

		case 1:
			days = 31;
			break;

		// february may have an extra day
		// January as 1, February as 2, etc.
		case 2:
			days = 28;
			break;

		case 3:
			days = 31;
			break;

		case 4:
			days = 30;
			break;

		case 5:
			days = 31;
			break;

		case 6:
			days = 30;
			break;

		case 7:
			days = 31;
			break;

		case 8:
			days = 31;
			break;

		case 9:
			days = 30;
			break;

		case 10:
			days = 31;
			break;

		case 11:
			days = 30;
			break;

		case 12:
			days = 31;
			break;
		
		default:
			// -1 for any month outside 1 to 12.
			return (INVALID);

		}
		
		return days;

	}

	/**
	 * @param initialNumber the initial number
	 * @param digits the digit mask to apply
	 */
	public static String returnDigitMask(int initialNumber, int digits) {

		// string conversion of the initial number
		String convertedNumber = Integer.toString(initialNumber);

		// place holder
		String digitMask = "";

		// ensure new digit is required
		if (convertedNumber.length() == digits) {

			return convertedNumber;

		}

		// Pads with leading zeros and never truncates: 7 with 2 digits gives "07", and 123 stays
		// "123".
		for (int i = convertedNumber.length(); i < digits; i++) {

			digitMask += "0";

		}

		// new digit are added before the initial number
		digitMask += convertedNumber;

		return digitMask;

	}

	/**
	 * @param counterSize the number of intervals to count
	 * @param useMilliseconds milliseconds are included in the display
	 */
	public static String returnCounterTime(long counterSize,
			boolean useMilliseconds) {

		String counterTime = "";
		String counterMillis = "";

		// start counter again (use static variables)
		setCounterHours((short) 0);
		setCounterMinutes((short) 0);
		setCounterSeconds((short) 0);
		setCounterMilliseconds((short) 0);

		// counter cycles
		for (int i = 0; i < counterSize; i++) {

			// increment the millisecond digit by 1
			if (useMilliseconds) {

				counterMilliseconds++;

			}

			// increment each second
			else {

				counterSeconds++;

			}

			// reset after 1,000 milliseconds are up
			if (counterMilliseconds == MILLISECONDS_PER_SECOND) {

				setCounterMilliseconds((short) 0);

				counterSeconds++;

			}

			// reset after 60 seconds are up
			if (counterSeconds == SECONDS_PER_MINUTE) {

				setCounterSeconds((short) 0);

				counterMinutes++;

			}

			// reset after 60 minutes are up
			if (counterMinutes == MINUTES_PER_HOUR) {

				setCounterMinutes((short) 0);

				counterHours++;

			}

		}

		// include tenths of a second
		if (useMilliseconds) {

			// Shows tenths only: 450 ms gives ":4".
			counterMillis = ":" + (int) Math.floor(getCounterMilliseconds() / 100.);

		}

		// print the desired hours, minutes, seconds format
		counterTime = returnDigitMask(getCounterHours(), 2) + ":"
				+ returnDigitMask(getCounterMinutes(), 2) + ":"
				+ returnDigitMask(getCounterSeconds(), 2)
				+ counterMillis;

		// total time that has passed since the start of the counter
		return counterTime;

	}

	/**
	 * @param use24HourClock use 24 hour time-format
	 */
	public static String returnFormattedTime(boolean use24HourClock) {

		// the time in either 12 hour or 24 hour format
		// update the calendar instance
		refreshCalendar();

		// variable declarations
		String timeAsString = "";

		// 24 hour time-format
		DateFormat TWENTYFOUR_HOUR_FORMAT = new SimpleDateFormat(
				"HH:mm:ss");

		// 12 hour time-format
		DateFormat TWELVE_HOUR_FORMAT = new SimpleDateFormat("h:mm:ss");

		// apply time format the calendar instance
		if (use24HourClock) {

			timeAsString = TWENTYFOUR_HOUR_FORMAT.format(now.getTime());

		}

		else {

			// The 12-hour format has no AM/PM marker; returnAmOrPm supplies it separately.
			timeAsString = TWELVE_HOUR_FORMAT.format(now.getTime());

		}

		return timeAsString;
	}

	/**
	 * @param year return the day of the week
	 * Day 2 of the week is Monday, day 3 is Tuesday, etc.
	 */
	public static int returnStartDayAsInt(int year) {

		// function to return the day of the week a date falls
		// month index: January is 0, December is 11

		return new GregorianCalendar(year, 0, 1).get(java.util.Calendar.DAY_OF_WEEK);

	}

	/**
	 * @param year return the day of the week for the last day of the year
	 * Day 2 of the week is Monday, day 3 is Tuesday, etc.
	 */
	public static int returnEndDayAsInt(int year) {

		// function to return the day of the week a date falls
		// month index: January is 0, December is 11

		return new GregorianCalendar(year, 11, 31).get(java.util.Calendar.DAY_OF_WEEK);

	}

	/**
	 * @param year year value
	 * @param month month value
	 * @param day day value
	 */
	public static int returnDayOfWeekAsInt(int year, int month, int day) {
		
		final int INVALID = -1;

		java.util.Calendar start = null;

		// Maps a 1-based month to the 0-based month GregorianCalendar expects.
		switch (month) {

		case 1:
			start = new GregorianCalendar(year, 0, day);
			break;

		case 2:
			start = new GregorianCalendar(year, 1, day);
			break;

		case 3:
			start = new GregorianCalendar(year, 2, day);
			break;

		case 4:
			start = new GregorianCalendar(year, 3, day);
			break;

		case 5:
			start = new GregorianCalendar(year, 4, day);
			break;

		case 6:
			start = new GregorianCalendar(year, 5, day);
			break;

		case 7:
			start = new GregorianCalendar(year, 6, day);
			break;

		case 8:
			start = new GregorianCalendar(year, 7, day);
			break;

		case 9:
			start = new GregorianCalendar(year, 8, day);
			break;

		case 10:
			start = new GregorianCalendar(year, 9, day);
			break;

		case 11:
			start = new GregorianCalendar(year, 10, day);
			break;

		case 12:
			start = new GregorianCalendar(year, 11, day);
			break;
		
		default:
			
			// invalid input - January is month 1
			return (INVALID);
		
		}

		// returns an integer corresponding to the day of the week
		// (days of week 1 to 7 for Sunday to Saturday)
		return start.get(java.util.Calendar.DAY_OF_WEEK);

	}

	/**
	 * @param firstChoice range of available years for selection
	 */
	public static String[] returnYearChoices(int firstChoice) {

		// find the difference between actual year and first choice
		int difference = Math.abs(DateAndTime.returnYear() - firstChoice);

		// create a string array containing years
		String[] yearsAvailable = new String[difference + 1];

		// populate the string array with years to add to the top of combo box
		if (firstChoice <= DateAndTime.returnYear()) {

			for (int i = 0; i <= difference; i++) {

				yearsAvailable[i] = Integer.toString(firstChoice + i);

			}

		}

		if (firstChoice > DateAndTime.returnYear()) {

			for (int i = 0; i <= difference; i++) {

				yearsAvailable[i] = Integer.toString(DateAndTime.returnYear()
						+ i);

			}

		}

		return yearsAvailable;
	}

	/**
	 * @return time range of seconds from 0 to 59
	 */
	public static String[] returnSecondChoices() {

		// string array for calendar
		String[] secondChoices = new String[SECONDS_PER_MINUTE];

		// populate array with seconds
		for (int i = 0; i < SECONDS_PER_MINUTE; i++) {

			secondChoices[i] = Integer.toString(i);

		}

		return secondChoices;
	}

	/**
	 * @return time range of minutes from 0 to 59
	 */
	public static String[] returnMinuteChoices() {

		// string array for calendar
		String[] minuteChoices = new String[MINUTES_PER_HOUR];

		// populate array with minutes
		for (int i = 0; i < MINUTES_PER_HOUR; i++) {

			minuteChoices[i] = Integer.toString(i);

		}

		return minuteChoices;
	}

	/**
	 * @return time range of hours from 0 to 23
	 */
	public static String[] returnHourChoices() {

		// string array for calendar
		String[] hourChoices = new String[HOURS_PER_DAY];

		// populate array with hours
		for (int i = 0; i < HOURS_PER_DAY; i++) {

			hourChoices[i] = Integer.toString(i);

		}

		return hourChoices;
	}

	// -----------------------------------------------------------------
	/**
	 * @return year today
	 */
	public static int returnYear() {

		// update the calendar object to current time
		refreshCalendar();

		return now.get(java.util.Calendar.YEAR);

	}

	/**
	 * @return month today
	 */
	public static int returnMonth() {

		// update the calendar object to current time
		refreshCalendar();

		// the calendar months index starts as January = 0, etc.
		return now.get(java.util.Calendar.MONTH) + 1;

	}

	/**
	 * @return day today
	 */
	public static int returnDay() {

		// update the calendar object to current time
		refreshCalendar();

		return now.get(java.util.Calendar.DAY_OF_MONTH);

	}

	// return hour using 2 digits
	/**
	 * @return the current hour using 2 digits
	 */
	public static String returnHourDouble() {

		return returnDigitMask(returnHour(), 2);

	}

	// return minute using 2 digits
	/**
	 * @return the current minute using 2 digits
	 */
	public static String returnMinuteDouble() {

		return returnDigitMask(returnMinute(), 2);

	}

	// return second using 2 digits
	/**
	 * @return the current second using 2 digits
	 */
	public static String returnSecondDouble() {

		return returnDigitMask(returnSecond(), 2);

	}

	/**
	 * @return the current hour of the day
	 */
	public static int returnHour() {

		refreshCalendar();

		SimpleDateFormat time24 = new SimpleDateFormat("HH");

		// "HH" gives 0 to 23 in 24-hour form.
		return Integer.parseInt(time24.format(now.getTime()));

	}

	/**
	 * @return the current minute of the hour
	 */
	public static int returnMinute() {

		refreshCalendar();

		SimpleDateFormat minute = new SimpleDateFormat("mm");

		return Integer.parseInt(minute.format(now.getTime()));

	}

	/**
	 * @return the current second of the minute
	 */
	public static int returnSecond() {

		refreshCalendar();

		SimpleDateFormat second = new SimpleDateFormat("ss");

		return Integer.parseInt(second.format(now.getTime()));

	}

	/**
	 * @return AM if the current hour is before 12 o'clock, PM otherwise
	 */
	public static String returnAmOrPm() {

		refreshCalendar();

		SimpleDateFormat amOrPm = new SimpleDateFormat("a");

		return amOrPm.format(now.getTime());

	}

	/**
	 * @param year use year of calendar
	 */
	public static int returnDays(int year) {

		// returns the total number of valid days an entered year has

		int days;

		if (DateAndTime.isLeapYear(year)) {

			days = DateAndTime.getDaysLeapYear();

		}

		else {

			days = DateAndTime.getDaysNormalYear();

		}

		return days;
	}

	// -----------------------------------------------------------------

	// update the calendar instance to sync to system
	public static void refreshCalendar() {

		// Replaces the shared instance with a new one fixed at the current moment; readers see the
		// time as of their last refresh.
		now = java.util.Calendar.getInstance();

	}

	/**
	 * @param cHours counter: hours
	 */
	public static void setCounterHours(short cHours) {
		counterHours = cHours;
	}

	/**
	 * @param cMinutes counter: minutes
	 */
	public static void setCounterMinutes(short cMinutes) {
		counterMinutes = cMinutes;
	}

	/**
	 * @param cSeconds counter: seconds
	 */
	public static void setCounterSeconds(short cSeconds) {
		counterSeconds = cSeconds;
	}

	// number of milliseconds since the last second
	/**
	 * @param cMilliseconds counter: milliseconds
	 */
	public static void setCounterMilliseconds(short cMilliseconds) {
		counterMilliseconds = cMilliseconds;
	}

	/**
	 * @return counter: hours
	 */
	public static short getCounterHours() {
		return counterHours;
	}

	/**
	 * @return counter: minutes
	 */
	public static short getCounterMinutes() {
		return counterMinutes;
	}

	/**
	 * @return counter: seconds
	 */
	public static short getCounterSeconds() {
		return counterSeconds;
	}

	/**
	 * @return counter: milliseconds
	 */
	public static short getCounterMilliseconds() {
		return counterMilliseconds;
	}

	/**
	 * @return days in week
	 */
	public static int getDaysInWeek() {
		return DAYS_IN_WEEK;
	}

	/**
	 * @return days in a non-leap year
	 */
	public static int getDaysNormalYear() {
		return DAYS_IN_YEAR;
	}


	/**
	 * @return days in a leap year
	 */
	public static int getDaysLeapYear() {
		return DAYS_IN_YEAR + 1;
	}
	
	/**
	 * @return weeks in year
	 */
	public static int getWeeksInYear() {
		return WEEKS_IN_YEAR;
	}

	/**
	 * @return fortnights in year
	 */
	public static int getFortnightsInYear() {
		return FORTNIGHTS_IN_YEAR;
	}

	/**
	 * @return month in year
	 */
	public static int getMonthsInYear() {
		return MONTHS_IN_YEAR;
	}

	/**
	 * @return seconds in one minute
	 */
	public static int getSecondsPerMinute() {
		return SECONDS_PER_MINUTE;
	}
	
	/**
	 * @return hours in 1 week
	 */
	public static int getHoursPerWeek() {
		return HOURS_PER_DAY * DAYS_IN_WEEK;
	}

}
