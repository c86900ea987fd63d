package required;

/** A library of general helper functions.
 */

public class Tools {

	private Tools() {
		super();
	}

	/**
	 * @param lines the number of newline characters to return
	 */
	public static String returnNewline(int lines) {

		String newline = "";

		// A count of zero or less returns the empty string.
		for (int i = 0; i < lines; i++) {

			newline += "\n";

		}

		return newline;
	}

}
