package required;

/**  A diary program.
 * 
 *  The user can record text or come back
 *  to correct/change it between any date
 *  within a year.
 */

public class PersonalDiary {

	private int days;

	/**
	 * Week numbers start at 1 as in Calendar.
	 */
	private int currentWeek = 1;

	// the number of dimensions, date and text
	private static final int ARRAY_DIMENSION = 2;

	// record[days][0] = date_number
	// record[days][1] = text
	private String[][] record;

	private Calendar calendar;

	/** @param year year to create diary entries for */
	public PersonalDiary(int year) {

		// construct the calendar
		calendar = new Calendar(year);

		// the total number of valid date for the given year
		days = DateAndTime.returnDays(year);

		// days in year || DATE & TEXT
		record = new String[days][ARRAY_DIMENSION];

		// add dates to array
		addDates();
	}

	// ---------------------------------------------------------------------

	// increase the return date to the next week
	public void incrementWeek() {

		// Bounded by the last week number, so the week never moves past the end of the year.
		if (currentWeek != this.getWeekTotal()) {

			currentWeek++;

		}
	}

	// decrease the return date to the last week
	public void decrementWeek() {

		if (currentWeek != 1) {

			currentWeek--;

		}
	}

	// use the current system date to return
	public void setCurrentWeek() {

		// Today's date must fall in the calendar's year; otherwise getWeek returns null and
		// parseInt fails.
		currentWeek = Integer.parseInt(calendar.getWeek(DateAndTime
				.returnTodaysDate(false)));

	}

	// get entries for a specified week
	public void setSpecifiedWeek(String date) {

		currentWeek = Integer.parseInt(calendar.getWeek(date));

	}

	// ---------------------------------------------------------------------
	// ---------------------------------------------------------------------

	// add or correct an entry
	public void insertEntry(int weekNumber, int day, String entry) {

		// day date to string elements
		String d = calendar.getDate(weekNumber, day);

		// A date that is not in the calendar makes d null, and no record matches it.
		for (int i = 0; i < days; i++) {

			if (record[i][0].equals(d)) {

				// record text
				record[i][1] = entry;

			}

		}

	}

	public void setEntry(String d, String entry) {

		for (int i = 0; i < record.length; i++) {

			if (record[i][0].equals(d)) {

				// record text
				record[i][1] = entry;

			}

		}

	}

	// check date entered is valid
	public boolean isValidDayOfWeek(int weekNumber, int day) {

		return calendar.isValid(weekNumber, day);

	}

	// get entry from set date
	public String retrieveEntry(int weekNumber, int day) {

		String entry = null;

		// day date to string elements
		String d = calendar.getDate(weekNumber, day);

		for (int i = 0; i < days; i++) {

			if (record[i][0].equals(d)) {

				// record text
				entry = record[i][1];

			}

		}

		return entry;

	}

	// ---------------------------------------------------------------------
	// ---------------------------------------------------------------------

	// months for a specified week
	public String getMonth(int weekNumber) {

		// return variable
		String monthName = null;

		// number of boundary dates found for the week
		int boundaryDateCount = calendar.spanOfDates(weekNumber).size();

		String firstMonth = DateAndTime.returnSplitDate(calendar
				.spanOfDates(weekNumber).get(0), DateAndTime.Elements.MONTH);

		String lastMonth = DateAndTime.returnSplitDate(calendar
				.spanOfDates(weekNumber).get(boundaryDateCount - 1), DateAndTime.Elements.MONTH);

		// month name is the same for the whole week
		if (firstMonth.equals(lastMonth)) {

			monthName = DateAndTime.returnMonthName(Integer.parseInt(firstMonth));

		}

		// the week covers two months
		if (!firstMonth.equals(lastMonth)) {

			monthName = DateAndTime.returnMonthName(Integer.parseInt(firstMonth))
					+ " - "
					+ DateAndTime.returnMonthName(Integer.parseInt(lastMonth));

		}

		return monthName;

	}

	// day's day of the month
	public String getDayOfMonth(int weekNumber, int dayNumber) {

		String date = calendar.getDate(weekNumber, dayNumber);

		int day = Integer.parseInt(DateAndTime.returnSplitDate(date,
				DateAndTime.Elements.DAY));

		return Integer.toString(day);
	}

	// ---------------------------------------------------------------------
	// ---------------------------------------------------------------------

	// returns equivalent to total number of weeks in the current year
	public int getWeekTotal() {

		// The week list is in date order, so its last entry holds the highest week number.
		return Integer.parseInt(calendar.week.get(calendar.week.size() - 1));

	}

	// returns selected week
	public int getCurrentWeek() {

		return currentWeek;

	}

	// get and set
	public String[][] getRecords() {

		// clone is shallow: the inner rows are shared, so callers can change stored entries.
		return record.clone();

	}

	// ---------------------------------------------------------------------

	// create entry array
	private void addDates() {

		// Row i takes the i-th calendar date, so records stay in date order and the date strings
		// match those from getDate.
		for (int i = 0; i < days; i++) {

			record[i][0] = calendar.date.get(i);

		}
	}

}
