package required;

/** The web site that serves the applets
 *  and answers their bridge scripts.
 */

public class Domain {

	// the host name of the web site
	private static final String DOMAIN = "localhost";

	// appended after the path of a bridge script
	private static final String PORT = "";

	/**
	 * No instances are made; the two values are read only through the static getters.
	 */
	private Domain() {
		super();
	}

	/**
	 * @return the host name of the web site
	 */
	public static String getDomain() {
		return DOMAIN;
	}

	/**
	 * @return the text that follows a bridge script's path
	 */
	public static String getPort() {
		return PORT;
	}

}
