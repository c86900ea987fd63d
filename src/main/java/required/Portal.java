package required;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** The gate between the applets and the bridge
 *  scripts of the web site.
 *
 *  Each call posts the member's id and password,
 *  and the data values as "data[]" in their order.
 */

public class Portal {

	private Portal() {
		super();
	}

	/**
	 * @param address the address of the bridge script
	 * @param id the member's id
	 * @param pw the member's password
	 * @param data the values to send, or null
	 * @return the lines of the answer; empty when the connection fails
	 */
	public static ArrayList<String> phpToJavaGate(String address, String id, String pw, ArrayList<String> data) {

		ArrayList<String> lines = new ArrayList<String>();

		// Every value is form-encoded in UTF-8, so an "&", "=" or space in a password or note
		// cannot split the query.
		String query = "id=" + encode(id) + "&pw=" + encode(pw);

		if (data != null) {

			for (String value : data) {

				// The repeated name keeps each value as its own field, in the order of the list.
				query += "&data[]=" + encode(value);

			}

		}

		try {

			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			OutputStream output = connection.getOutputStream();
			// The body must be written before getInputStream, which sends the request and waits
			// for the answer.
			output.write(query.getBytes(StandardCharsets.UTF_8));
			output.close();

			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));

			for (String line = reader.readLine(); line != null; line = reader.readLine()) {

				lines.add(line);

			}

			reader.close();

		}

		catch (IOException e) {

			// the diary stays as it is
			lines.clear();

		}

		// An empty list stands both for a failed connection and for an answer with no lines. A
		// failure part way through the reading also gives an empty list, never a partial answer.
		return lines;
	}

	// send data to the web site
	public static void javaToPhpGate(String address, String id, String pw, ArrayList<String> data) {

		// The answer is read and dropped, so callers learn nothing of a failure.
		phpToJavaGate(address, id, pw, data);

	}

	// clear the member's data from the web site
	public static void clearFromDatabase(String address, String id, String pw, ArrayList<String> data) {

		phpToJavaGate(address, id, pw, data);

	}

	private static String encode(String value) {

		// String.valueOf turns a null value into the text "null" rather than throwing.
		return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);

	}

}
