package required;

import javax.swing.JOptionPane;

/** Shows the user a message in a dialog.
 */

public class Message {

	private Message() {
		super();
	}

	/**
	 * @param message the text of the message
	 * @param title the title of the dialog
	 * @param type "warning", "error" or otherwise plain information
	 */
	public static void showMessage(String message, String title, String type) {

		int messageType = JOptionPane.INFORMATION_MESSAGE;

		// Matching is exact and case-sensitive, so "Warning" shows as plain information. A null
		// type throws NullPointerException.
		if (type.equals("warning")) {

			messageType = JOptionPane.WARNING_MESSAGE;

		}

		if (type.equals("error")) {

			messageType = JOptionPane.ERROR_MESSAGE;

		}

		// A null parent centres the dialog on the screen, and the call blocks until the user
		// closes it.
		JOptionPane.showMessageDialog(null, message, title, messageType);
	}

}
