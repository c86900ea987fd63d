/*
 * Lets the tests run the applet without a browser. The parameters come from the JNLP file, and an
 * anonymous AppletStub answers getParameter and the document base. start puts the applet in a
 * frame and calls init on the Swing event thread. The other helpers reach the applet's private
 * fields by reflection and read or drive them only through onSwing, so each test step runs on the
 * event thread and has finished before the test goes on. closeMessages is how a test waits for
 * queued work and collects the message dialogs it raised. startSite launches the web site process
 * at most once per JVM, for the tests that talk to the bridge scripts.
 */
package main;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Window;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.JTextComponent;

/** Plays the host's part for the tests: an AppletStub with the JNLP's parameters and a
 *  document base, the applet in a frame on the Swing thread, and the stand-in web site. */
public class AppletHost {

	/**
	 * The path is relative, so the tests must run with the project root as the working directory.
	 */
	public static final String JNLP = "src/main/jnlp/personal-diary.jnlp";

	/**
	 * Holds the process started by startSite and stays set afterwards, so a later call does not
	 * start a second one.
	 */
	private static Process site;

	/** The copyright parameter that the JNLP file hands to the applet. */
	public static String jnlpCopyright() throws Exception {
		Matcher m = Pattern.compile("name=\"copyright\" value=\"([^\"]*)\"").matcher(Files.readString(Path.of(JNLP)));
		// The result of find() is not checked: if nothing matched, group(1) throws
		// IllegalStateException, and so does every caller of params.
		m.find();
		return m.group(1);
	}

	/**
	 * Returns a new mutable HashMap on each call, so a test can put or remove entries. id and pw
	 * are added only when exactly two values are passed; params() and any other count give a
	 * visitor.
	 */
	public static Map<String, String> params(String... idAndPw) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("copyright", jnlpCopyright());
		if (idAndPw.length == 2) {
			params.put("id", idAndPw[0]);
			params.put("pw", idAndPw[1]);
		}
		return params;
	}

	/** Starts the applet as the host does, in a frame of the JNLP's size; returns the messages shown. */
	public static List<String> start(PersonalDiaryGui gui, Map<String, String> params, String documentBase) throws Exception {
		// The same URL serves as the document base and the code base. StartTest passes a different
		// host here to get the Unauthorised Applet Use message.
		URL base = new URL(documentBase);
		gui.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return params.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		// Frame creation and init() are only queued here, so the test thread goes straight on to
		// closeMessages, and its loop can dismiss any modal dialog that init shows.
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame();
			frame.add(gui);
			// The small-applet test shrinks the frame from this size and later returns it to this
			// size.
			frame.setSize(700, 650);
			frame.setVisible(true);
			gui.init();
		});
		return closeMessages();
	}

	/** Waits for the Swing thread to settle, closing each modal message shown meanwhile. */
	public static List<String> closeMessages() throws Exception {
		List<String> messages = new ArrayList<String>();
		// Set by a runnable queued on the event thread. That runnable runs only after the events
		// queued before it, so seeing true means the earlier queue has been processed.
		AtomicReference<Boolean> idle = new AtomicReference<Boolean>(false);
		// After 10 seconds the loop stops and returns what it has collected. Callers assert on the
		// list, not on a timeout.
		long end = System.currentTimeMillis() + 10000;
		while (!idle.get() && System.currentTimeMillis() < end) {
			SwingUtilities.invokeLater(() -> idle.set(true));
			// Each pass queues the runnable again, then waits 200 ms so that a dialog has time to
			// appear before the scan.
			Thread.sleep(200);
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					// Assumes that every showing JDialog was built by JOptionPane, which puts its
					// option pane first in the dialog's content pane. Any other dialog would fail
					// this cast.
					JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
					messages.add(((JDialog) window).getTitle() + ": " + pane.getMessage());
					// Disposing the modal dialog ends the blocking call that showed it, so the
					// event thread can go on and run the idle runnable.
					window.dispose();
				}
			}
		}
		return messages;
	}

	/**
	 * Runs call on the event thread and waits for it. An Exception it throws is kept and rethrown
	 * on the test thread; an Error, such as a failed assertion, reaches invokeAndWait instead and
	 * comes out as InvocationTargetException.
	 */
	public static <T> T onSwing(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	/**
	 * getDeclaredField searches only the owner's own class, not its superclasses. The cast is
	 * unchecked, so a wrong type shows up as a ClassCastException where the caller assigns the
	 * result. The field is read on the calling thread.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/** A menu item of the applet's menu bar, as the user finds it: menu, submenus, item. */
	public static JMenuItem menuItem(PersonalDiaryGui gui, String... path) {
		MenuElement menu = gui.getJMenuBar();
		for (String name : path) {
			MenuElement found = null;
			// The menu bar's sub-elements are its JMenus; for a JMenu, the search goes down into
			// its popup menu's elements. Names must match exactly, including trailing spaces such
			// as "Header Text  ", and when two items share a name the last one wins.
			for (MenuElement item : (menu instanceof JMenu ? ((JMenu) menu).getPopupMenu() : menu).getSubElements()) {
				if (item instanceof JMenuItem && ((JMenuItem) item).getText().equals(name)) {
					found = item;
				}
			}
			if (found == null) {
				throw new AssertionError("no menu item " + name);
			}
			menu = found;
		}
		return (JMenuItem) menu;
	}

	public static String text(PersonalDiaryGui gui, String name) throws Exception {
		// The component is looked up on the test thread; only getText runs on the event thread.
		JTextComponent component = field(gui, name);
		return onSwing(component::getText);
	}

	public static void setText(PersonalDiaryGui gui, String name, String text) throws Exception {
		JTextComponent component = field(gui, name);
		onSwing(() -> { component.setText(text); return null; });
	}

	/** The character attributes of a header, the month or the year. */
	public static AttributeSet header(PersonalDiaryGui gui, String name) throws Exception {
		JTextPane pane = field(gui, name);
		// Reads only the attributes of the character at offset 0, so it reports the style of the
		// first character of the header.
		return onSwing(() -> pane.getStyledDocument().getCharacterElement(0).getAttributes());
	}

	public static void click(AbstractButton button) throws Exception {
		// doClick(0) fires the button's listeners on the event thread before onSwing returns.
		onSwing(() -> { button.doClick(0); return null; });
	}

	public static void click(PersonalDiaryGui gui, String name) throws Exception {
		click((AbstractButton) field(gui, name));
	}

	public static void select(PersonalDiaryGui gui, String name, String item) throws Exception {
		JComboBox<?> box = field(gui, name);
		// setSelectedItem fires the box's action listeners as a user choice would. For a box that
		// is not editable, an item missing from its list leaves the selection unchanged.
		onSwing(() -> { box.setSelectedItem(item); return null; });
	}

	public static void close(PersonalDiaryGui gui) throws Exception {
		onSwing(() -> {
			// Disposes the frame that start created. The applet has no window ancestor if it was
			// never placed in one.
			Window window = SwingUtilities.getWindowAncestor(gui);
			if (window != null) {
				window.dispose();
			}
			return null;
		});
	}

	/** Starts the stand-in web site of stubs/, unless its bridge already answers on port 443. */
	public static synchronized void startSite() throws Exception {
		// Counts the site as running if this JVM already started it or if anything at all accepts
		// connections on localhost port 443.
		if (site != null || answers()) {
			return;
		}
		// Uses the java launcher of the running JDK, so DiarySite.java runs as a single source
		// file with the argument "target". inheritIO sends its output to the test console.
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		site = new ProcessBuilder(java, "stubs/DiarySite.java", "target").inheritIO().start();
		// The shutdown hook kills the site when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(site::destroy));
		// Polls every 200 ms for up to 30 seconds, and gives up early if the process has already
		// exited.
		long end = System.currentTimeMillis() + 30000;
		while (!answers()) {
			if (System.currentTimeMillis() > end || !site.isAlive()) {
				throw new IllegalStateException("the stand-in web site did not start on port 443");
			}
			Thread.sleep(200);
		}
	}

	private static boolean answers() {
		// Reports true as soon as a TCP connection opens; it does not check what is serving on the
		// port.
		try (Socket socket = new Socket("localhost", 443)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
