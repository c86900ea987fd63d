package required;

import java.util.ArrayList;

/**  Creates a calendar object containing a correlation
 * between the regular date format and a time period 
 * beginning from the start of the week that the 
 * first day of the specified year falls on. */

public class Calendar {

	/**@param year refers to year to create calendar for*/
	public Calendar(int year) {
		
		// Runs before the initialisers so that re-initialising never appends a second year's
		// entries to the same lists.
		clearLists();
		
		initialiseDateArray(year);
		
		// The date, week and day lists are read index by index as parallel columns, so each
		// initialiser must add exactly one entry per day of the year, in date order.
		initialiseWeekArray(year);
		
		initialiseDayArray(year);
		
	}

	// clears all existing lists from a previous calendar (if required)
	private void clearLists(){
		this.date.clear();
		this.week.clear();
		this.day.clear();
	}
	
	/** initialises the array of dates
	 * @param year refers to year to initialise for*/
	public void initialiseDateArray(int year){
		
		// length of calendar
		int size = DateAndTime.returnDateList(year, null).length;
		

		for(int i = 0; i < size; i++){
			
			// returnDateList is called with a null heading, so index 0 is the first of January
			// rather than a heading row.
			date.add(DateAndTime.returnDateList(year, null)[i]);
			
		}
		
	}
	
	/** initialises the array of weeks
	 * @param year refers to year to initialise for*/
	public void initialiseWeekArray(int year){
		
		// value used to start week count again
		final int NEW_WEEK = 2;
		// value of first week (starts at 1)
		int weekCount = 1;
		// entries counted
		int entries = 0;
		// the total number of valid days in the year
		int dayNumber = DateAndTime.returnDays(year);
		// day of week start with (monday = 2)
		int day = DateAndTime.returnStartDayAsInt(year);
		
		// Day numbers follow java.util.Calendar, 1 for Sunday through 7 for Saturday, so a week
		// here runs Monday to Sunday.
		for ( ;day <= DateAndTime.getDaysInWeek() ; day++) {
			
			// a new week shall begin
			if(day == NEW_WEEK && entries != 0){
				weekCount++;
			}
			// wrap round after the last day of the week
			if(day == DateAndTime.getDaysInWeek()){
				// Set to 0 so the loop's day++ makes the next value 1 (Sunday); the loop therefore
				// only ends through the break on entries.
				day = 0;
			}
			
			week.add(Integer.toString(weekCount));
			
			entries++;

			// Stops after 365 or 366 entries, matching the length of the date list.
			if(entries == dayNumber){
				break;
			}
		
		}
		
	}
	
	/** initialises the array of days of the week
	 * @param year refers to year to initialise for*/
	public void initialiseDayArray(int year){
		
		// entries counted
		int entries = 0;
		// total number of valid days in the year
		int dayNumber = DateAndTime.returnDays(year);
		// day of week start with (monday = 2)
		int day = DateAndTime.returnStartDayAsInt(year);
		
		for ( ;day <= DateAndTime.getDaysInWeek() ; day++) {
			
			// The value is added before the wrap, so Saturday is stored as "7" and the next entry
			// is "1".
			this.day.add(Integer.toString(day));
			
			entries++;
			
			if(day == DateAndTime.getDaysInWeek()){
				day = 0;
			}
			
			if(entries == dayNumber){
				break;
			}
		
		}
		
	}
	
	
	// ---------------------------------------------------------------------
	// check a given date is valid
	public boolean isValid(int weekNumber, int dayNumber){
		
		boolean valid = false;
		
		// Scans all entries without stopping early; weeks and days are compared as strings.
		for(int i = 0;  i < week.size(); i++){
				
			if(week.get(i).equals(Integer.toString(weekNumber)) && 
					day.get(i).equals(Integer.toString(dayNumber))){
				
				valid = true;
				
			}
				
		}
		
		return valid;
	}
	
	
	// retrieve date from a given week & day
	public String getDate(int weekNumber, int dayNumber){
		
		String date_ = null;
		
		for(int i = 0;  i < date.size(); i++){
				
			// Loops over the size of date but indexes week and day too, relying on all three lists
			// having equal length.
			if(week.get(i).equals(Integer.toString(weekNumber)) && 
					day.get(i).equals(Integer.toString(dayNumber))){
				
				// Week and day pairs are unique within a year, so at most one date matches; null
				// is returned when none does.
				date_ = date.get(i);
				
			}
				
		}
		
		return date_;
		
	}

	
	// retrieve a week number from a given date
	public String getWeek(String date_){
		
		String weekNumber = null;
		
		for(int i = 0;  i < date.size(); i++){
				
			// The date must match the "yyyy-MM-dd" form from returnDateList exactly; otherwise
			// null is returned.
			if(date.get(i).equals(date_)){
				
				weekNumber = week.get(i);
		
			}
				
		}
		
		return weekNumber;
		
	}
	
	
	// return a list containing the first and last dates of a given week
	public ArrayList<String> spanOfDates(int weekNumber){
		
		// the return variable
		ArrayList<String> dates = new ArrayList<String>();
		
		// first date of week
		for(int i = 0;  i < week.size(); i++){
				
			// Forward scan finds the first date carrying this week number.
			if(week.get(i).equals(Integer.toString(weekNumber))){
				
				dates.add(date.get(i));
				break;
		
			}
				
		}
		
		//last date of week
		for(int i = week.size() - 1; i >= 0;  i--){
			
			if(week.get(i).equals(Integer.toString(weekNumber))){
				
				dates.add(date.get(i));
				break;
		
			}
				
		}
		
		return dates;
		
	}
	

	// .......................................................
	
	ArrayList<String> date = new ArrayList<String>();
	ArrayList<String> week = new ArrayList<String>();
	ArrayList<String> day = new ArrayList<String>();
	
}
