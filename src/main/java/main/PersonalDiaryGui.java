package main;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.security.AccessControlException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import required.DataFunctions;
import required.DateAndTime;
import required.Domain;
import required.Message;
import required.PersonalDiary;
import required.Portal;

/**
 * Listens for focus on the seven day areas to show the day of the month, and for its own show and
 * hide events to toggle the content pane and menu bar.
 */
public class PersonalDiaryGui extends JApplet implements FocusListener, ComponentListener
  {
  private static final String copyright = "Copyright (c) 2012 by Sample Author - All Rights Reserved";

  private static final long serialVersionUID = 1L;


  /**
   * Set to true in init when the clipboard probe throws AccessControlException. While true, no
   * database read runs and the save and clear menu items stay disabled. Because the field is
   * static, the flag is shared by every instance loaded by the same class loader.
   */
  public static boolean runRestricted = false;


  /**
   * Positions in the settings list from the diary-read endpoint: A underline, B italic, C bold, D
   * header colour, E title colour, F skip flag, G year, H date. transferToDatabase adds its values
   * in the same A to H order, so the two must change together.
   */
  private static final int SQL_TABLE_COLUMN_A = 0;
  private static final int SQL_TABLE_COLUMN_B = 1;
  private static final int SQL_TABLE_COLUMN_C = 2;
  private static final int SQL_TABLE_COLUMN_D = 3;
  private static final int SQL_TABLE_COLUMN_E = 4;
  private static final int SQL_TABLE_COLUMN_F = 5;
  private static final int SQL_TABLE_COLUMN_G = 6;
  private static final int SQL_TABLE_COLUMN_H = 7;


  /**
   * Passed as the flag to both the newline encoding in diaryWrite and the decoding in diaryRead,
   * so stored text only round-trips if the two sides use the same marker.
   */
  private static final String NEWLINE_FLAG = "~";


  /**
   * Default applet size set in init; appletDisplayHandler hides everything whenever either the
   * width or the height falls below these values.
   */
  private static final int FRAME_SIZE_X = 590;
  private static final int FRAME_SIZE_Y = 535;


  /**
   * First year passed to DateAndTime.returnYearChoices when the year combo box is filled.
   */
  private static final int START_YEAR = 2010;
  /**
   * Each RGB channel is set to this value in setColors, which makes the panels white.
   */
  private static final int WHITE_COMPONENT = 255;


  /**
   * Built once at class load from the Domain host with the Domain port suffix appended after the
   * script path. Clear, write and read each come as a pair: one endpoint for the settings table
   * and one for the diary entries.
   */
  private static final String DIARY_CLEAR_ADDRESS = "https://" + Domain.getDomain() + "/bridge/personal-diary-table-clear.php" + Domain.getPort();
  private static final String ENTRY_CLEAR_ADDRESS = "https://" + Domain.getDomain() + "/bridge/personal-diary-entry-clear.php" + Domain.getPort();


  private static final String DIARY_WRITE_ADDRESS = "https://" + Domain.getDomain() + "/bridge/personal-diary-table-write.php" + Domain.getPort();
  private static final String ENTRY_WRITE_ADDRESS = "https://" + Domain.getDomain() + "/bridge/personal-diary-entry-write.php" + Domain.getPort();


  private static final String DIARY_READ_ADDRESS = "https://" + Domain.getDomain() + "/bridge/personal-diary-table-read.php" + Domain.getPort();
  private static final String ENTRY_READ_ADDRESS = "https://" + Domain.getDomain() + "/bridge/personal-diary-entry-read.php" + Domain.getPort();


  public JFrame frame;
  private JMenuBar menuBar;


  /**
   * Holds every entry and the current week position. It is created for the present year in
   * initialiser and replaced whole by YearBoxHandler whenever another year is chosen.
   */
  private PersonalDiary diary;


  /**
   * Read from the applet parameters and sent with every Portal call. userId also decides member
   * mode; both are null when the parameter is absent.
   */
  private String userId;
  private String userPw;


  private Container contentPane;


  /**
   * When ticked, jumps to the current week. YearBoxHandler enables it only while the selected year
   * is the present year.
   */
  private JCheckBox currentPage;


  /**
   * Ensures the browser zoom warning is shown at most once per applet instance, however many
   * resizes follow.
   */
  private boolean zoomWarningShown;


  private JMenu headerText;
  private JMenu titleText;
  private JButton diaryBack;
  private JButton diaryNext;
  /**
   * One object reused for every GridBagLayout add. Reusing it works because GridBagLayout copies
   * the constraints when a component is added.
   */
  private GridBagConstraints constraints;
  private JComboBox<String> yearBox;
  private JComboBox<String> dateBox;
  private JTextPane monthDisplay;
  private JTextPane yearDisplay;
  private JMenuItem saveMenuItem;
  private JMenuItem clearMenuItem;


  private JScrollPane mondayScroll;
  private JScrollPane tuesdayScroll;
  private JScrollPane wednesdayScroll;
  private JScrollPane thursdayScroll;
  private JScrollPane fridayScroll;
  private JScrollPane saturdayScroll;
  private JScrollPane sundayScroll;


  private TitledBorder mondayBorder;
  private TitledBorder tuesdayBorder;
  private TitledBorder wednesdayBorder;
  private TitledBorder thursdayBorder;
  private TitledBorder fridayBorder;
  private TitledBorder saturdayBorder;
  private TitledBorder sundayBorder;


  private JCheckBoxMenuItem headerUnderlineCheck;
  private JCheckBoxMenuItem headerItalicCheck;
  private JCheckBoxMenuItem headerBoldCheck;


  private JPanel leftContainer;
  private JPanel rightContainer;
  private JPanel calendarContainer;
  private JPanel buttonContainer;
  private JPanel buttonPanel;
  private JPanel calendarControl;
  private JPanel comboPanel;
  private JPanel navigationPanel;
  private JPanel calendarDisplay;


  /**
   * Lists exchanged with Portal: writeSettings and diaryReadSettings hold the eight A to H values,
   * while the entry lists hold date and text pairs.
   */
  private ArrayList<String> writeSettings;
  private ArrayList<String> diaryReadSettings;
  private ArrayList<String> entryReadSettings;
  private ArrayList<String> entryWriteSettings;


  private JRadioButtonMenuItem headerOrangeRadio;
  private JRadioButtonMenuItem headerBlueRadio;
  private JRadioButtonMenuItem headerBlackRadio;
  private JRadioButtonMenuItem headerRedRadio;
  private JRadioButtonMenuItem headerGreenRadio;


  private JRadioButtonMenuItem titleOrangeRadio;
  private JRadioButtonMenuItem titleBlueRadio;
  private JRadioButtonMenuItem titleBlackRadio;
  private JRadioButtonMenuItem titleRedRadio;
  private JRadioButtonMenuItem titleGreenRadio;


  /**
   * Each day area maps to a fixed day index used by focusGained, validateDaysOfWeek, diaryWrite
   * and diaryRead: Sunday 1, Monday 2 through Saturday 7.
   */
  private JTextArea monday;
  private JTextArea tuesday;
  private JTextArea wednesday;
  private JTextArea thursday;
  private JTextArea friday;
  private JTextArea saturday;
  private JTextArea sunday;
  private JTextArea weekDisplay;
  private JTextArea dayDisplay;


  private class HeaderBoldHandler implements ItemListener
    {
    public void itemStateChanged(ItemEvent e)
      {
      // Runs for both ticking and unticking, and headerBold sets the bold flag explicitly either
      // way.
      headerBold();
      }
    }


  private class HeaderUnderlineHandler implements ItemListener
    {
    public void itemStateChanged(ItemEvent e)
      {
      headerUnderline();
      }
    }


  private class HeaderItalicHandler implements ItemListener
    {
    public void itemStateChanged(ItemEvent e)
      {
      headerItalic();
      }
    }


  private class CurrentPageHandler implements ItemListener
    {
    public void itemStateChanged(ItemEvent e)
      {
      // Only a tick triggers the jump; unticking leaves the diary on whatever week it shows.
      if (currentPage.isSelected())
        {
        currentPage();
        }
      }
    }


  private class HeaderRadioHandler implements ItemListener
    {
    public void itemStateChanged(ItemEvent e)
      {
      // Rewriting the month text first gives the header current content, then the four passes lay
      // underline, italic, bold and colour over it from the menu state. Switching radios inside
      // the button group fires one event for the deselected item and one for the selected item, so
      // this handler runs twice per change, with the same result each time.
      monthDisplay.setText(diary.getMonth(diary.getCurrentWeek()));
      headerUnderline();
      headerItalic();
      headerBold();
      headerRadio();
      }
    }


  private class TitleRadioHandler implements ItemListener
    {
    public void itemStateChanged(ItemEvent e)
      {
      // Fresh borders are installed on all seven scroll panes before colouring, so the colour
      // calls below act on the borders actually shown. If no title radio is selected, the new
      // borders keep their default title colour.
      reinstantiateBorders();

      if (titleOrangeRadio.isSelected())
        {
        mondayBorder.setTitleColor(Color.orange);
        tuesdayBorder.setTitleColor(Color.orange);
        wednesdayBorder.setTitleColor(Color.orange);
        thursdayBorder.setTitleColor(Color.orange);
        fridayBorder.setTitleColor(Color.orange);
        saturdayBorder.setTitleColor(Color.orange);
        sundayBorder.setTitleColor(Color.orange);
        }

      if (titleBlueRadio.isSelected())
        {
        mondayBorder.setTitleColor(Color.blue);
        tuesdayBorder.setTitleColor(Color.blue);
        wednesdayBorder.setTitleColor(Color.blue);
        thursdayBorder.setTitleColor(Color.blue);
        fridayBorder.setTitleColor(Color.blue);
        saturdayBorder.setTitleColor(Color.blue);
        sundayBorder.setTitleColor(Color.blue);
        }

      if (titleGreenRadio.isSelected())
        {
        // RGB 0,150,0 is the same green used as the starting title colour in initialiser and for
        // the green header option in headerRadio.
        mondayBorder.setTitleColor(new Color(0, 150, 0));
        tuesdayBorder.setTitleColor(new Color(0, 150, 0));
        wednesdayBorder.setTitleColor(new Color(0, 150, 0));
        thursdayBorder.setTitleColor(new Color(0, 150, 0));
        fridayBorder.setTitleColor(new Color(0, 150, 0));
        saturdayBorder.setTitleColor(new Color(0, 150, 0));
        sundayBorder.setTitleColor(new Color(0, 150, 0));
        }

      if (titleRedRadio.isSelected())
        {
        mondayBorder.setTitleColor(Color.red);
        tuesdayBorder.setTitleColor(Color.red);
        wednesdayBorder.setTitleColor(Color.red);
        thursdayBorder.setTitleColor(Color.red);
        fridayBorder.setTitleColor(Color.red);
        saturdayBorder.setTitleColor(Color.red);
        sundayBorder.setTitleColor(Color.red);
        }

      if (titleBlackRadio.isSelected())
        {
        mondayBorder.setTitleColor(Color.black);
        tuesdayBorder.setTitleColor(Color.black);
        wednesdayBorder.setTitleColor(Color.black);
        thursdayBorder.setTitleColor(Color.black);
        fridayBorder.setTitleColor(Color.black);
        saturdayBorder.setTitleColor(Color.black);
        sundayBorder.setTitleColor(Color.black);
        }
      }
    }


  public class YearBoxHandler implements ActionListener
    {
    public void actionPerformed(ActionEvent e)
      {
      // The date box is emptied and refilled for the new year. DateBoxHandler's item-count guard
      // stops it acting on the box while it is empty during this rebuild.
      dateBox.removeAllItems();

      // The year box items are year strings, so the selected item parses straight to an int.
      int year = Integer.parseInt((String) yearBox.getSelectedItem());
      int itemCount = DateAndTime.returnDateList(year, null).length;

      // The old diary object is dropped here. Anything typed for the previous year is lost locally
      // unless it was already written to the database.
      diary = new PersonalDiary(year);

      // Skipping to the current week is only possible within the current year
      if (year != DateAndTime.returnYear())
        {
        // The jump target is the present week of the present year, so the checkbox is disabled for
        // any other year.
        currentPage.setEnabled(false);
        }
      else
        {
        currentPage.setEnabled(true);
        }

      // Copies each date label of the new year into the date box in order.
      for (int i = 0; i < itemCount; i++)
        {
        dateBox.addItem(DateAndTime.returnDateList(year, null)[i]);
        }

      // The areas are emptied before diaryWrite, so the fresh diary's current week is stored as
      // empty texts rather than the previous year's text.
      clearDaysOfWeek();
      diaryWrite();

      // Same member test as in initialiser. For members, readEntriesFromDatabase loads the saved
      // entries into the new diary and refreshes the areas through diaryRead.
      if (userId != null && !userId.equals("NON_MEMBER") && !runRestricted)
        {
        readEntriesFromDatabase();
        }

      monthDisplay.setText(diary.getMonth(diary.getCurrentWeek()));
      weekDisplay.setText("Week " + diary.getCurrentWeek());
      yearDisplay.setText(Integer.toString(year));
      dayDisplay.setText("");

      // Puts every caret at position 0 so each area shows the start of its text.
      setScrollTop();

      headerUnderline();
      headerItalic();
      headerBold();
      headerRadio();
      validateDaysOfWeek();
      }
    }


  public class DateBoxHandler implements ActionListener
    {
    public void actionPerformed(ActionEvent e)
      {
      // Skips the event fired while YearBoxHandler rebuilds the list, when there is no selection
      // to act on.
      if (dateBox.getItemCount() != 0)
        {
        // The selection is captured first, but diaryWrite must run before setSpecifiedWeek. If the
        // week moved first, the texts still on screen would be stored under the newly chosen week.
        String selectedDate = (String) dateBox.getSelectedItem();
        diaryWrite();
        diary.setSpecifiedWeek(selectedDate);
        diaryRead();

        monthDisplay.setText(diary.getMonth(diary.getCurrentWeek()));
        weekDisplay.setText("Week " + diary.getCurrentWeek());
        dayDisplay.setText("");

        setScrollTop();

        headerUnderline();
        headerItalic();
        headerBold();
        headerRadio();
        validateDaysOfWeek();
        }
      }
    }


  public class DiaryBackHandler implements ActionListener
    {
    public void actionPerformed(ActionEvent e)
      {
      // Writes the visible week before moving back one week, so typed text stays in the diary
      // under the week it was typed in.
      diaryWrite();
      diary.decrementWeek();
      diaryRead();

      monthDisplay.setText(diary.getMonth(diary.getCurrentWeek()));
      weekDisplay.setText("Week " + diary.getCurrentWeek());
      dayDisplay.setText("");

      setScrollTop();

      headerUnderline();
      headerItalic();
      headerBold();
      headerRadio();
      validateDaysOfWeek();
      }
    }


  public class DiaryNextHandler implements ActionListener
    {
    public void actionPerformed(ActionEvent e)
      {
      // Same write, move, read order as DiaryBackHandler, but moving forward one week.
      diaryWrite();
      diary.incrementWeek();
      diaryRead();

      monthDisplay.setText(diary.getMonth(diary.getCurrentWeek()));
      weekDisplay.setText("Week " + diary.getCurrentWeek());
      dayDisplay.setText("");

      setScrollTop();

      headerUnderline();
      headerItalic();
      headerBold();
      headerRadio();
      validateDaysOfWeek();
      }
    }


  public void init()
    {
    // getParameter returns null when the page supplies no such parameter; the null check shows the
    // warning instead of throwing.
    String cRight = getParameter("copyright");

    if (cRight == null || !cRight.equals(copyright))
      {     
      Message.showMessage("Invalid Copyright", "WARNING", "warning");
      }
    else
      {
      // The applet only runs when served from its own domain
      if (!getDocumentBase().getHost().equals(Domain.getDomain()))
        {     
        // A host other than Domain.getDomain() only shows the error message; nothing is built, so
        // the applet stays blank.
        Message.showMessage("Unauthorised Applet Use", "ERROR", "error");
        }
      else
        {
        // Only AccessControlException is caught; the clipboard itself is never used afterwards.
        try
          {
          // Checking applet restrictions
          getToolkit().getSystemClipboard();
          }
        catch(AccessControlException e)
          {
          // Flagging that applet restrictions are in place
          runRestricted = true;
          }

        // Application properties
        userId = getParameter("id");
        // Both credentials must be set before initialiser runs, because initialiser decides member
        // mode from userId and reads from the database with them.
        userPw = getParameter("pw");

        initialiser();
        // Registered after initialiser, because the resize and show/hide handlers use contentPane
        // and menuBar, which exist only after it returns.
        includeResizeEvent();
        setJMenuBar(menuBar);
        setSize(FRAME_SIZE_X, FRAME_SIZE_Y);
        }
      }
    }


  /**
   * Builds the whole interface. The order matters: the diary comes first because the headers read
   * from it, the menus are built before their items are disabled, initialiseHeaderStyle runs after
   * the menus because it ticks their items, and readFromDatabase runs last because it drives combo
   * boxes whose handlers touch every widget.
   */
  private void initialiser()
    {
    diary = new PersonalDiary(DateAndTime.returnYear()); 

    contentPane = this.getContentPane();
    contentPane.setLayout(new GridLayout(1,2));

    Border etchedLineBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
    MatteBorder matteLineBorder = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY);

    monthDisplay = new JTextPane();
    monthDisplay.setEditable(false);
    // Both header panes use right-to-left orientation with a fixed 269 by 30 preferred size; only
    // their text and character styles change afterwards.
    monthDisplay.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT); 
    monthDisplay.setFont(new Font("Dialog", Font.PLAIN, 17));
    monthDisplay.setText(diary.getMonth(diary.getCurrentWeek()));
    monthDisplay.setPreferredSize(new Dimension(269, 30));

    yearDisplay = new JTextPane();
    yearDisplay.setEditable(false); 
    yearDisplay.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    yearDisplay.setFont(new Font("Dialog", Font.PLAIN, 17));
    yearDisplay.setText(Integer.toString(DateAndTime.returnYear()));
    yearDisplay.setPreferredSize(new Dimension(269, 30));

    // Five rows by twenty-two columns sets each area's preferred size. The areas wrap at word
    // boundaries, so the width stays fixed while the text grows downward.
    monday = new JTextArea(5,22);
    monday.addFocusListener(this);
    monday.setLineWrap(true);
    monday.setWrapStyleWord(true);
    monday.setFont(new Font("Dialog", Font.PLAIN, 12));

    tuesday = new JTextArea(5,22);
    tuesday.addFocusListener(this);
    tuesday.setLineWrap(true);
    tuesday.setWrapStyleWord(true);
    tuesday.setFont(new Font("Dialog", Font.PLAIN, 12));

    wednesday = new JTextArea(5,22);
    wednesday.addFocusListener(this);
    wednesday.setLineWrap(true);
    wednesday.setWrapStyleWord(true);
    wednesday.setFont(new Font("Dialog", Font.PLAIN, 12));

    thursday = new JTextArea(5,22);
    thursday.addFocusListener(this);
    thursday.setLineWrap(true);
    thursday.setWrapStyleWord(true);
    thursday.setFont(new Font("Dialog", Font.PLAIN, 12));

    friday = new JTextArea(5,22);
    friday.addFocusListener(this);
    friday.setLineWrap(true);
    friday.setWrapStyleWord(true);
    friday.setFont(new Font("Dialog", Font.PLAIN, 12));

    saturday = new JTextArea(5,22);
    saturday.addFocusListener(this);
    saturday.setLineWrap(true);
    saturday.setWrapStyleWord(true);
    saturday.setFont(new Font("Dialog", Font.PLAIN, 12));

    sunday = new JTextArea(5,22);
    sunday.addFocusListener(this);
    sunday.setLineWrap(true);
    sunday.setWrapStyleWord(true);
    sunday.setFont(new Font("Dialog", Font.PLAIN, 12));

    weekDisplay = new JTextArea();
    weekDisplay.setEditable(false);
    weekDisplay.setFont(new Font("Dialog", Font.PLAIN, 20));
    // Placeholder until the first navigation rewrites it as "Week " followed by the diary's
    // current week.
    weekDisplay.setText("Week 1");

    dayDisplay = new JTextArea();
    dayDisplay.setEditable(false);
    dayDisplay.setFont(new Font("Dialog", Font.PLAIN, 40));
    dayDisplay.setPreferredSize(new Dimension(130, 55));

    // MENU
    menuBar = new JMenuBar();

    // createFileMenu creates the saveMenuItem and clearMenuItem fields, so it must run before the
    // two setEnabled calls below.
    menuBar.add(createFileMenu());
    menuBar.add(createDisplayMenu());

    // Both items stay disabled unless the member test later in this method passes.
    saveMenuItem.setEnabled(false);
    clearMenuItem.setEnabled(false);

    // The vertical scrollbar is always shown and horizontal scrolling never, which together with
    // line wrap keeps every day box the same width.
    mondayScroll = new JScrollPane(monday, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    mondayBorder = new TitledBorder("Monday");
    mondayBorder.setTitleColor(new Color(0, 150, 0)); //Default Color
    mondayScroll.setBorder(mondayBorder);

    tuesdayScroll = new JScrollPane(tuesday, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    tuesdayBorder = new TitledBorder("Tuesday");
    tuesdayBorder.setTitleColor(new Color(0, 150, 0)); //Default Color
    tuesdayScroll.setBorder(tuesdayBorder);

    wednesdayScroll = new JScrollPane(wednesday, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    wednesdayBorder = new TitledBorder("Wednesday");
    wednesdayBorder.setTitleColor(new Color(0, 150, 0)); //Default Color
    wednesdayScroll.setBorder(wednesdayBorder);

    thursdayScroll = new JScrollPane(thursday, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    thursdayBorder = new TitledBorder("Thursday");
    thursdayBorder.setTitleColor(new Color(0, 150, 0)); //Default Color
    thursdayScroll.setBorder(thursdayBorder);

    fridayScroll = new JScrollPane(friday, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    fridayBorder = new TitledBorder("Friday");
    fridayBorder.setTitleColor(new Color(0, 150, 0)); //Default Color
    fridayScroll.setBorder(fridayBorder);

    saturdayScroll = new JScrollPane(saturday, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    saturdayBorder = new TitledBorder("Saturday");
    saturdayBorder.setTitleColor(new Color(0, 150, 0)); //Default Color
    saturdayScroll.setBorder(saturdayBorder);

    sundayScroll = new JScrollPane(sunday, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    sundayBorder = new TitledBorder("Sunday");
    sundayBorder.setTitleColor(new Color(0, 150, 0)); //Default Color
    sundayScroll.setBorder(sundayBorder);

    // Every image must be on the classpath. A null URL from getResource makes the ImageIcon
    // constructor fail and stops initialisation.
    ImageIcon normCal = new ImageIcon(getClass().getResource("/files/images/PersonalDiaryBackNormal.png"));
    ImageIcon rolloverCal = new ImageIcon(getClass().getResource("/files/images/PersonalDiaryBackRollover.png"));
    ImageIcon pressedCal = new ImageIcon(getClass().getResource("/files/images/PersonalDiaryBackPressed.png"));

    diaryBack = new JButton(normCal);
    diaryBack.setRolloverIcon(rolloverCal);
    diaryBack.setPressedIcon(pressedCal);
    diaryBack.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    diaryBack.addActionListener(new DiaryBackHandler());

    // The three icon variables are reused for the next button's normal, rollover and pressed
    // images.
    normCal = new ImageIcon(getClass().getResource("/files/images/PersonalDiaryNextNormal.png"));
    rolloverCal = new ImageIcon(getClass().getResource("/files/images/PersonalDiaryNextRollover.png"));
    pressedCal = new ImageIcon(getClass().getResource("/files/images/PersonalDiaryNextPressed.png"));

    diaryNext = new JButton(normCal);
    diaryNext.setRolloverIcon(rolloverCal);
    diaryNext.setPressedIcon(pressedCal);
    diaryNext.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    diaryNext.addActionListener(new DiaryNextHandler());

    // The last year choice is selected before the listener is attached, so this initial selection
    // fires no YearBoxHandler.
    yearBox = new JComboBox<String>(DateAndTime.returnYearChoices(START_YEAR)); // Derived from start year
    yearBox.setPreferredSize(new Dimension(60, 28));
    yearBox.setSelectedIndex(yearBox.getItemCount()-1);
    yearBox.addActionListener(new YearBoxHandler());
    yearBox.setMaximumRowCount(3);
    // Filled for the present year to match the diary built above. The first date is selected
    // before DateBoxHandler is attached, so no week change happens during construction.
    dateBox = new JComboBox<String>(DateAndTime.returnDateList(DateAndTime.returnYear(), null));
    dateBox.setSelectedIndex(0);
    dateBox.addActionListener(new DateBoxHandler());
    dateBox.setPreferredSize(new Dimension(60, 28));
    dateBox.setMaximumRowCount(3);

    // The checkbox starts enabled, matching the present year held by the new diary.
    currentPage = new JCheckBox("Skip To The Current Week");
    currentPage.addItemListener(new CurrentPageHandler());
    currentPage.setFocusPainted(false);


    // LAYOUT

    calendarContainer = new JPanel();
    // Two rows: the week number above the large day-of-month number.
    calendarContainer.setLayout(new GridLayout(2,1));

    buttonContainer = new JPanel();
    // Two rows: the combo boxes above the back and next buttons.
    buttonContainer.setLayout(new GridLayout(2,1));

    navigationPanel = new JPanel();
    navigationPanel.setLayout(new FlowLayout());

    buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridLayout(1,2));

    comboPanel = new JPanel();
    // Two rows: the date box above the year box.
    comboPanel.setLayout(new GridLayout(2,1));

    calendarControl = new JPanel();
    calendarControl.setLayout(new GridLayout(1,1));

    calendarDisplay = new JPanel();
    calendarDisplay.setLayout(new GridLayout(1,1));

    leftContainer = new JPanel();
    leftContainer.setLayout(new GridBagLayout());

    rightContainer = new JPanel();
    rightContainer.setLayout(new GridBagLayout());

    calendarContainer.setBorder(matteLineBorder);

    rightContainer.setBorder(etchedLineBorder);
    leftContainer.setBorder(etchedLineBorder);

    comboPanel.add(dateBox);
    comboPanel.add(yearBox);

    buttonPanel.add(diaryBack);
    buttonPanel.add(diaryNext);

    // The content pane's one-row, two-column grid splits the applet into equal left and right
    // halves.
    contentPane.add(leftContainer);
    contentPane.add(rightContainer);

    buttonContainer.add(comboPanel);
    buttonContainer.add(buttonPanel);

    calendarControl.add(weekDisplay);

    calendarDisplay.add(dayDisplay);

    navigationPanel.add(calendarContainer);
    navigationPanel.add(buttonContainer);

    calendarContainer.add(calendarControl);
    calendarContainer.add(calendarDisplay);

    // Runs after all panels exist, because it places the headers, scroll panes, checkbox and
    // navigation panel into the two GridBag containers.
    gridBagConstraints();
    setColors();
    setGraphicIcons();

    // Applying the default style of the JTextPane headers
    initialiseHeaderStyle();

    // Special operating mode is in effect if the user is logged on as a member
    if (userId != null && !userId.equals("NON_MEMBER") && !runRestricted)
      {
      // Saving and clearing need a member identity on the server, so the menu items become usable
      // only here.
      saveMenuItem.setEnabled(true);
      clearMenuItem.setEnabled(true);

      // May change the year, the date and the skip box. Those go through the combo boxes and the
      // checkbox, so their handlers move the week and reload the areas.
      readFromDatabase();
      }

    // Toggling the text fields by checking the state of each day of the week
    validateDaysOfWeek();
    }


  /**
   * Sets the same white on the panels, the checkbox and all seven scroll panes so the two halves
   * look uniform.
   */
  private void setColors()
    {
    Color white = new Color(WHITE_COMPONENT,WHITE_COMPONENT,WHITE_COMPONENT);

    contentPane.setBackground(white);
    leftContainer.setBackground(white);
    rightContainer.setBackground(white);
    calendarContainer.setBackground(white);
    navigationPanel.setBackground(white);
    currentPage.setBackground(white);
    mondayScroll.setBackground(white);
    tuesdayScroll.setBackground(white);
    wednesdayScroll.setBackground(white);
    thursdayScroll.setBackground(white);
    fridayScroll.setBackground(white);
    saturdayScroll.setBackground(white);
    sundayScroll.setBackground(white);
    }


  private void setGraphicIcons()
    {
    // Bespoke checkbox graphics
    currentPage.setIcon(new ImageIcon(getClass().getResource("/files/images/CheckBoxNormalUnselected.png")));
    // Gives the skip checkbox four images: unselected, selected, disabled, and disabled with a
    // tick.
    currentPage.setSelectedIcon(new ImageIcon(getClass().getResource("/files/images/CheckBoxNormalSelected.png")));
    currentPage.setDisabledIcon(new ImageIcon(getClass().getResource("/files/images/CheckBoxDisabledUnselected.png")));
    currentPage.setDisabledSelectedIcon(new ImageIcon(getClass().getResource("/files/images/CheckBoxDisabledSelected.png")));
    }


  private void gridBagConstraints()
    {
    // Left Container
    constraints = new GridBagConstraints();
    // Each side is a single column. Horizontal fill stretches each component to the column width,
    // and only gridy and the top inset change between adds.
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(5,0,0,0);
    constraints.ipadx = 0;
    constraints.ipady = 0;
    constraints.gridwidth = 1;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.gridx = 0;
    constraints.gridy = 0;
    leftContainer.add(monthDisplay,constraints);

    // Left Container
    constraints.insets = new Insets(10,0,0,0);
    // A 10-pixel top gap separates the month header from Monday; later left rows use 5 pixels.
    constraints.ipadx = 0;
    constraints.ipady = 0;
    constraints.gridwidth = 1;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.gridx = 0;
    constraints.gridy = 1;
    leftContainer.add(mondayScroll,constraints);

    // Left Container
    constraints.insets = new Insets(5,0,0,0);
    constraints.ipadx = 0;
    constraints.ipady = 0;
    constraints.gridwidth = 1;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.gridx = 0;
    constraints.gridy = 2;
    leftContainer.add(tuesdayScroll,constraints);

    // Left Container
    constraints.insets = new Insets(5,0,0,0);
    constraints.ipadx = 0;
    constraints.ipady = 0;
    constraints.gridwidth = 1;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.gridx = 0;
    constraints.gridy = 3;
    leftContainer.add(wednesdayScroll,constraints);

    // Left Container
    constraints.insets = new Insets(5,0,0,0);
    constraints.ipadx = 0;
    constraints.ipady = 0;
    constraints.gridwidth = 1;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.gridx = 0;
    constraints.gridy = 4;
    leftContainer.add(thursdayScroll,constraints);

    // Left Container
    constraints.insets = new Insets(5,0,0,0);
    constraints.ipadx = 0;
    constraints.ipady = 0;
    constraints.gridwidth = 1;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.gridx = 0;
    constraints.gridy = 5;
    // The skip checkbox sits under Thursday, in the last left row.
    leftContainer.add(currentPage,constraints);

    // Right Container
    constraints.insets = new Insets(5,0,0,0);
    constraints.ipadx = 0;
    constraints.ipady = 0;
    constraints.gridwidth = 1;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.gridx = 0;
    constraints.gridy = 0;
    // The right column starts at row 0 again because it is a different container.
    rightContainer.add(yearDisplay,constraints);

    // Right Container
    constraints.insets = new Insets(10,0,0,0);
    constraints.ipadx = 0;
    constraints.ipady = 0;
    constraints.gridwidth = 1;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.gridx = 0;
    constraints.gridy = 1;
    // The right column uses 10-pixel gaps between rows, compared with 5 on the left.
    rightContainer.add(fridayScroll,constraints);

    // Right Container
    constraints.insets = new Insets(10,0,0,0);
    constraints.ipadx = 0;
    constraints.ipady = 0;
    constraints.gridwidth = 1;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.gridx = 0;
    constraints.gridy = 2;
    rightContainer.add(saturdayScroll,constraints);

    // Right Container
    constraints.insets = new Insets(10,0,0,0);
    constraints.ipadx = 0;
    constraints.ipady = 0;
    constraints.gridwidth = 1;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.gridx = 0;
    constraints.gridy = 3;
    rightContainer.add(sundayScroll,constraints);

    // Right Container
    constraints.insets = new Insets(10,0,0,0);
    constraints.ipadx = 0;
    constraints.ipady = 0;
    constraints.gridwidth = 1;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.gridx = 0;
    constraints.gridy = 4;
    // The navigation panel with the week display, combo boxes and arrow buttons fills the last
    // right row.
    rightContainer.add(navigationPanel,constraints);
    }


  // Day indices run from 1 (Sunday) to 7 (Saturday)
  public void focusGained(FocusEvent evt)
    {
    // Only the seven day areas register this listener. Each area is checked in turn and the
    // focused one writes its day of the month for the current week into dayDisplay, for example
    // Monday asks for index 2.
    if (sunday.hasFocus())
      {
      dayDisplay.setText(diary.getDayOfMonth(diary.getCurrentWeek(), 1));
      }

    if (monday.hasFocus())
      {
      dayDisplay.setText(diary.getDayOfMonth(diary.getCurrentWeek(), 2));
      }

    if (tuesday.hasFocus())
      {
      dayDisplay.setText(diary.getDayOfMonth(diary.getCurrentWeek(), 3));
      }

    if (wednesday.hasFocus())
      {
      dayDisplay.setText(diary.getDayOfMonth(diary.getCurrentWeek(), 4));
      }

    if (thursday.hasFocus())
      {
      dayDisplay.setText(diary.getDayOfMonth(diary.getCurrentWeek(), 5));
      }

    if (friday.hasFocus())
      {
      dayDisplay.setText(diary.getDayOfMonth(diary.getCurrentWeek(), 6));
      }

    if (saturday.hasFocus())
      {
      dayDisplay.setText(diary.getDayOfMonth(diary.getCurrentWeek(), 7));
      }
    }


  /**
   * Nothing happens on focus loss, so the day number stays until another area gains focus or a
   * navigation step clears it.
   */
  public void focusLost(FocusEvent evt)
    {
    }


  public void componentMoved(ComponentEvent e)
    {
    }


  /**
   * Empty because resizing is handled by the separate ComponentAdapter registered in
   * includeResizeEvent.
   */
  public void componentResized(ComponentEvent e)
    {
    }


  public void componentShown(ComponentEvent e)
    {
    // Showing the applet shows the menu bar and content again; hiding it hides both.
    setContentDisplay(true);
    }


  public void componentHidden(ComponentEvent e)
    {
    setContentDisplay(false);
    }


  /**
   * Public toggle that shows or hides the menu bar and content pane together.
   */
  public void setContentDisplay(boolean visible)
    {
    menuBar.setVisible(visible);
    contentPane.setVisible(visible);
    }


  private void initialiseHeaderStyle()
    {
    // Setting the TextPane header component with the object property attributes
    Style italic = monthDisplay.addStyle("Italic", null);
    // Each pane gets a style named "Italic" that carries italic, bold and red together, applied
    // over the current header text.
    Style year = yearDisplay.addStyle("Italic", null);

    StyleConstants.setItalic(italic, true);
    StyleConstants.setItalic(year, true);
    StyleConstants.setBold(italic, true);
    StyleConstants.setBold(year, true);
    StyleConstants.setForeground(italic, Color.red);
    StyleConstants.setForeground(year, Color.red);

    StyledDocument doc = monthDisplay.getStyledDocument();
    StyledDocument doc2 = yearDisplay.getStyledDocument();
    doc.setCharacterAttributes(0, doc.getLength(), italic, false);
    doc2.setCharacterAttributes(0, doc2.getLength(), italic, false);

    // Setting default menu item checkbox state
    headerItalicCheck.setSelected(true);
    // Ticking the menu items changes their state from unticked, which fires their handlers. The
    // handlers reapply each attribute, and selecting the red header and green title radios colours
    // the headers and the day borders.
    headerBoldCheck.setSelected(true);
    headerRedRadio.setSelected(true);
    titleGreenRadio.setSelected(true);
    }


  private void validateDaysOfWeek()
    {
    // Each area and its scroll pane are enabled or disabled together, depending on whether the
    // diary reports that day index as valid for the current week. Sunday is checked first as index
    // 1.
    if (diary.isValidDayOfWeek(diary.getCurrentWeek(), 1))
      {
      sunday.setEnabled(true);
      sundayScroll.setEnabled(true);
      }
    else
      {
      sunday.setEnabled(false);
      sundayScroll.setEnabled(false);
      }

    if (diary.isValidDayOfWeek(diary.getCurrentWeek(), 2))
      {
      monday.setEnabled(true);
      mondayScroll.setEnabled(true);
      }
    else
      {
      monday.setEnabled(false);
      mondayScroll.setEnabled(false);
      }

    if (diary.isValidDayOfWeek(diary.getCurrentWeek(), 3))
      {
      tuesday.setEnabled(true);
      tuesdayScroll.setEnabled(true);
      }
    else
      {
      tuesday.setEnabled(false);
      tuesdayScroll.setEnabled(false);
      }

    if (diary.isValidDayOfWeek(diary.getCurrentWeek(), 4))
      {
      wednesday.setEnabled(true);
      wednesdayScroll.setEnabled(true);
      }
    else
      {
      wednesday.setEnabled(false);
      wednesdayScroll.setEnabled(false);
      }

    if (diary.isValidDayOfWeek(diary.getCurrentWeek(), 5))
      {
      thursday.setEnabled(true);
      thursdayScroll.setEnabled(true);
      }
    else
      {     
      thursday.setEnabled(false);
      thursdayScroll.setEnabled(false);
      }

    if (diary.isValidDayOfWeek(diary.getCurrentWeek(), 6))
      {     
      friday.setEnabled(true);
      fridayScroll.setEnabled(true);
      }
    else
      { 
      friday.setEnabled(false);
      fridayScroll.setEnabled(false);
      }

    if (diary.isValidDayOfWeek(diary.getCurrentWeek(), 7))
      {
      saturday.setEnabled(true);
      saturdayScroll.setEnabled(true);
      }
    else
      {
      saturday.setEnabled(false);
      saturdayScroll.setEnabled(false);
      }
    }


  private void headerUnderline()
    {
    // Setting the TextPane header component with the object property attributes
    Style underline = monthDisplay.addStyle("Underline", null);
    // Adding a style under an existing name replaces it, so each call starts from an empty style.
    // Merging with replace set to false changes only underline and keeps the italic, bold and
    // colour already on the text. For that reason the false case must be set explicitly to remove
    // an earlier underline.
    Style year = yearDisplay.addStyle("Underline", null);

    if (headerUnderlineCheck.isSelected())
      {
      StyleConstants.setUnderline(underline, true);
      StyleConstants.setUnderline(year, true);
      }
    else
      {
      StyleConstants.setUnderline(underline, false);
      StyleConstants.setUnderline(year, false);
      }

    StyledDocument doc = monthDisplay.getStyledDocument();
    StyledDocument doc2 = yearDisplay.getStyledDocument();
    // Covers the whole of each header document, from 0 to its current length.
    doc.setCharacterAttributes(0, doc.getLength(), underline, false);
    doc2.setCharacterAttributes(0, doc2.getLength(), underline, false);
    }


  private void headerItalic()
    {
    // Setting the TextPane header component with the object property attributes
    Style italic = monthDisplay.addStyle("Italic", null);
    // Same single-attribute merge as headerUnderline, for italic only, so the four header passes
    // can run in any order.
    Style year = yearDisplay.addStyle("Italic", null);

    if (headerItalicCheck.isSelected())
      {
      StyleConstants.setItalic(italic, true);
      StyleConstants.setItalic(year, true);
      }
    else
      {
      StyleConstants.setItalic(italic, false);
      StyleConstants.setItalic(year, false);
      }

    StyledDocument doc = monthDisplay.getStyledDocument();
    StyledDocument doc2 = yearDisplay.getStyledDocument();
    doc.setCharacterAttributes(0, doc.getLength(), italic, false);
    doc2.setCharacterAttributes(0, doc2.getLength(), italic, false);
    }


  private void currentPage()
    {
    // Parses the year box selection so the jump happens only while the present year is shown; for
    // any other year the method does nothing.
    int year = Integer.parseInt((String) yearBox.getSelectedItem());

    if (currentPage.isSelected() && year == DateAndTime.returnYear())
      {
      // Stores the visible week before setCurrentWeek moves the diary, then loads the week it
      // lands on.
      diaryWrite();

      diary.setCurrentWeek();

      diaryRead();

      monthDisplay.setText(diary.getMonth(diary.getCurrentWeek()));
      weekDisplay.setText("Week " + diary.getCurrentWeek());
      dayDisplay.setText("");

      setScrollTop();

      headerUnderline();
      headerItalic();
      headerBold();
      headerRadio();
      validateDaysOfWeek();
      }
    }


  private void headerBold()
    {
    // Setting the TextPane header component with the object property attributes
    Style bold = monthDisplay.addStyle("Bold", null);
    // Same single-attribute merge, for bold.
    Style year = yearDisplay.addStyle("Bold", null);

    if (headerBoldCheck.isSelected())
      {
      StyleConstants.setBold(bold, true);
      StyleConstants.setBold(year, true);
      }
    else
      {
      StyleConstants.setBold(bold, false);
      StyleConstants.setBold(year, false);
      }

    StyledDocument doc = monthDisplay.getStyledDocument();
    StyledDocument doc2 = yearDisplay.getStyledDocument();
    doc.setCharacterAttributes(0, doc.getLength(), bold, false);
    doc2.setCharacterAttributes(0, doc2.getLength(), bold, false);
    }


  private void headerRadio()
    {
    // Setting the TextPane header component with the object property attributes
    Style color = monthDisplay.addStyle("Color", null);
    // Each radio branch sets only the foreground. If no header radio is selected, the style
    // carries no colour and the merge leaves the previous colour in place.
    Style colorYear = yearDisplay.addStyle("Color", null);

    if (headerOrangeRadio.isSelected())
      {
      StyleConstants.setForeground(color, Color.orange);
      StyleConstants.setForeground(colorYear, Color.orange);
      }

    if (headerGreenRadio.isSelected())
      {
      StyleConstants.setForeground(color, new Color(0, 150, 0));
      StyleConstants.setForeground(colorYear, new Color(0, 150, 0));
      }

    if (headerBlueRadio.isSelected())
      {
      StyleConstants.setForeground(color, Color.blue);
      StyleConstants.setForeground(colorYear, Color.blue);
      }

    if (headerRedRadio.isSelected())
      {
      StyleConstants.setForeground(color, Color.red);
      StyleConstants.setForeground(colorYear, Color.red);
      }

    if (headerBlackRadio.isSelected())
      {
      StyleConstants.setForeground(color, Color.black);
      StyleConstants.setForeground(colorYear, Color.black);
      }

    StyledDocument doc = monthDisplay.getStyledDocument();
    StyledDocument doc2 = yearDisplay.getStyledDocument();
    doc.setCharacterAttributes(0, doc.getLength(), color, false);
    doc2.setCharacterAttributes(0, doc2.getLength(), color, false);
    }


  private void reinstantiateBorders()
    {
    // Replaces all seven TitledBorders with new ones using default colours and points the border
    // fields at them, so TitleRadioHandler can colour the borders currently installed.
    mondayBorder = new TitledBorder("Monday");
    mondayScroll.setBorder(mondayBorder);
    tuesdayBorder = new TitledBorder("Tuesday");
    tuesdayScroll.setBorder(tuesdayBorder);
    wednesdayBorder = new TitledBorder("Wednesday");
    wednesdayScroll.setBorder(wednesdayBorder);
    thursdayBorder = new TitledBorder("Thursday");
    thursdayScroll.setBorder(thursdayBorder);
    fridayBorder = new TitledBorder("Friday");
    fridayScroll.setBorder(fridayBorder);
    saturdayBorder = new TitledBorder("Saturday");
    saturdayScroll.setBorder(saturdayBorder);
    sundayBorder = new TitledBorder("Sunday");
    sundayScroll.setBorder(sundayBorder);
    }


  private void clearDaysOfWeek()
    {
    // A null text empties each area.
    monday.setText(null);
    tuesday.setText(null);
    wednesday.setText(null);
    thursday.setText(null);
    friday.setText(null);
    saturday.setText(null);
    sunday.setText(null);
    }


  private void diaryWrite()
    {
    // Stores the seven visible texts under the current week with the newline flag encoding. The
    // day indices follow the same Sunday 1 to Saturday 7 mapping as diaryRead.
    diary.insertEntry(diary.getCurrentWeek(), 2, DataFunctions.newlineFlagEncoding(monday.getText(), NEWLINE_FLAG));
    diary.insertEntry(diary.getCurrentWeek(), 3, DataFunctions.newlineFlagEncoding(tuesday.getText(), NEWLINE_FLAG));
    diary.insertEntry(diary.getCurrentWeek(), 4, DataFunctions.newlineFlagEncoding(wednesday.getText(), NEWLINE_FLAG));
    diary.insertEntry(diary.getCurrentWeek(), 5, DataFunctions.newlineFlagEncoding(thursday.getText(), NEWLINE_FLAG));
    diary.insertEntry(diary.getCurrentWeek(), 6, DataFunctions.newlineFlagEncoding(friday.getText(), NEWLINE_FLAG));
    diary.insertEntry(diary.getCurrentWeek(), 7, DataFunctions.newlineFlagEncoding(saturday.getText(), NEWLINE_FLAG));
    diary.insertEntry(diary.getCurrentWeek(), 1, DataFunctions.newlineFlagEncoding(sunday.getText(), NEWLINE_FLAG));
    }


  private void diaryRead()
    {
    // Mirror of diaryWrite: each area receives the decoded entry stored for its day index in the
    // current week.
    monday.setText(DataFunctions.newlineFlagDecoding(diary.retrieveEntry(diary.getCurrentWeek(), 2), NEWLINE_FLAG));
    tuesday.setText(DataFunctions.newlineFlagDecoding(diary.retrieveEntry(diary.getCurrentWeek(), 3), NEWLINE_FLAG));
    wednesday.setText(DataFunctions.newlineFlagDecoding(diary.retrieveEntry(diary.getCurrentWeek(), 4), NEWLINE_FLAG));
    thursday.setText(DataFunctions.newlineFlagDecoding(diary.retrieveEntry(diary.getCurrentWeek(), 5), NEWLINE_FLAG));
    friday.setText(DataFunctions.newlineFlagDecoding(diary.retrieveEntry(diary.getCurrentWeek(), 6), NEWLINE_FLAG));
    saturday.setText(DataFunctions.newlineFlagDecoding(diary.retrieveEntry(diary.getCurrentWeek(), 7), NEWLINE_FLAG));
    sunday.setText(DataFunctions.newlineFlagDecoding(diary.retrieveEntry(diary.getCurrentWeek(), 1), NEWLINE_FLAG));
    }


  private void readFromDatabase()
    {
    // An empty list means the server returned no saved settings, so the defaults from
    // initialiseHeaderStyle stay and only entries are loaded. A non-empty list is read at indices
    // 0 to 7.
    diaryReadSettings = Portal.phpToJavaGate(DIARY_READ_ADDRESS, userId, userPw, null);

    if (diaryReadSettings.size() != 0)
      {
      setHeaderUnderline(diaryReadSettings.get(SQL_TABLE_COLUMN_A));
      setHeaderItalic(diaryReadSettings.get(SQL_TABLE_COLUMN_B));
      setHeaderBold(diaryReadSettings.get(SQL_TABLE_COLUMN_C));
      setHeaderColor(diaryReadSettings.get(SQL_TABLE_COLUMN_D));
      setTitleColor(diaryReadSettings.get(SQL_TABLE_COLUMN_E));
      // Year comes before date because choosing a year rebuilds the date list. The skip flag comes
      // last because currentPage() then overrides the date's week with the current week when the
      // flag is "1".
      setDiaryYear(diaryReadSettings.get(SQL_TABLE_COLUMN_G));
      setDiaryDate(diaryReadSettings.get(SQL_TABLE_COLUMN_H));
      setDiarySkip(diaryReadSettings.get(SQL_TABLE_COLUMN_F));
      }

    // Entries load after the settings, so they go into whichever diary the year selection left in
    // place, and diaryRead then shows them.
    readEntriesFromDatabase();
    }


  private void transferToDatabase()
    {
    // Entries are sent first; writeEntriesToDatabase also stores the visible week into the diary
    // before anything leaves.
    writeEntriesToDatabase();

    writeSettings = new ArrayList<String>();
    // Added in column order A to H so that readFromDatabase reads each value back at the same
    // index.
    writeSettings.add(getHeaderUnderline());
    writeSettings.add(getHeaderItalic());
    writeSettings.add(getHeaderBold());
    writeSettings.add(getHeaderColor());
    writeSettings.add(getTitleColor());
    writeSettings.add(getDiarySkip());
    writeSettings.add(getDiaryYear());
    writeSettings.add(getDiaryDate());

    Portal.javaToPhpGate(DIARY_WRITE_ADDRESS, userId, userPw, writeSettings);
    }


  private void writeEntriesToDatabase()
    {
    // Captures the texts on screen into the diary, so an unsaved edit in the current week is
    // included.
    diaryWrite();

    entryWriteSettings = new ArrayList<String>();

    // Each record holds the date at index 0 and the entry text at index 1
    for (int i = 0; i < diary.getRecords().length; i++)
      {
      // Records whose text is null are skipped. Each other record goes out as its own request with
      // a two-element list, for example date d with text t sends [d, t].
      if (diary.getRecords()[i][1] != null)
        {
        entryWriteSettings.add(diary.getRecords()[i][0]);
        entryWriteSettings.add(diary.getRecords()[i][1]);
        Portal.javaToPhpGate(ENTRY_WRITE_ADDRESS, userId, userPw, entryWriteSettings);
        }
      // Emptied after every record so each request carries exactly one date and text pair.
      entryWriteSettings.clear();
      }
    }


  private void readEntriesFromDatabase()
    {
    // The reply is a flat list of pairs: [d1, t1, d2, t2] gives two setEntry calls. It must have
    // an even length, since each step reads index i and i+1.
    entryReadSettings = Portal.phpToJavaGate(ENTRY_READ_ADDRESS, userId, userPw, null);

    for (int i = 0; i < entryReadSettings.size(); i+=2)
      {
      diary.setEntry(entryReadSettings.get(i), entryReadSettings.get(i+1));
      }

    // Refreshes the seven areas so the loaded entries for the visible week appear at once.
    diaryRead();
    }


  private void clearDatabase()
    {
    // Clears the settings table and the entry table on the server; the local diary and the widgets
    // keep their contents.
    Portal.clearFromDatabase(DIARY_CLEAR_ADDRESS, userId, userPw, null);
    Portal.clearFromDatabase(ENTRY_CLEAR_ADDRESS, userId, userPw, null);
    }


  private JMenuItem saveMode()
    {
    // Assigned to the field so that initialiser can enable or disable the item according to member
    // mode.
    saveMenuItem = new JMenuItem("Save Workspace");
    class MenuItemListener implements ActionListener 
      { 
      public void actionPerformed(ActionEvent e) 
        { 
        transferToDatabase();
        } 
      }

    MenuItemListener menuListener = new MenuItemListener();
    saveMenuItem.addActionListener(menuListener);
    return saveMenuItem;
    }


  private JMenuItem clearMode()
    {
    // Same pattern as saveMode, with the clear item wired to clearDatabase.
    clearMenuItem = new JMenuItem("Clear Workspace");
    class MenuItemListener implements ActionListener 
      { 
      public void actionPerformed(ActionEvent e) 
        { 
        clearDatabase();
        } 
      }

    MenuItemListener menuListener = new MenuItemListener();
    clearMenuItem.addActionListener(menuListener);
    return clearMenuItem;
    }


  private JMenu createDisplayMenu()
    {
    JMenu menu = new JMenu("Display");
    // Each ButtonGroup makes its five colour radios mutually exclusive; the three style checkboxes
    // stay independent.
    ButtonGroup headerGroup = new ButtonGroup();
    ButtonGroup titleGroup = new ButtonGroup();

    // Header Text Panel Options
    headerText = new JMenu("Header Text  ");
    // All listeners are attached here, before initialiseHeaderStyle ticks the defaults, so those
    // default selections already restyle the headers.
    headerUnderlineCheck = new JCheckBoxMenuItem("Under Line");
    headerUnderlineCheck.addItemListener(new HeaderUnderlineHandler());
    headerItalicCheck = new JCheckBoxMenuItem("Italic Font");
    headerItalicCheck.addItemListener(new HeaderItalicHandler());
    headerBoldCheck = new JCheckBoxMenuItem("Bold Font");
    headerBoldCheck.addItemListener(new HeaderBoldHandler());
    headerText.add(headerUnderlineCheck);
    headerText.add(headerItalicCheck);
    headerText.add(headerBoldCheck);
    headerText.addSeparator();
    headerOrangeRadio = new JRadioButtonMenuItem("Color Orange");
    headerOrangeRadio.addItemListener(new HeaderRadioHandler());
    headerBlueRadio = new JRadioButtonMenuItem("Color Blue");
    headerBlueRadio.addItemListener(new HeaderRadioHandler());
    headerGreenRadio = new JRadioButtonMenuItem("Color Green");
    headerGreenRadio.addItemListener(new HeaderRadioHandler());
    headerRedRadio = new JRadioButtonMenuItem("Color Red");
    headerRedRadio.addItemListener(new HeaderRadioHandler());
    headerBlackRadio = new JRadioButtonMenuItem("Color Black");
    headerBlackRadio.addItemListener(new HeaderRadioHandler());
    headerGroup.add(headerOrangeRadio);
    headerGroup.add(headerBlueRadio);
    headerGroup.add(headerGreenRadio);
    headerGroup.add(headerRedRadio);
    headerGroup.add(headerBlackRadio);
    headerText.add(headerOrangeRadio);
    headerText.add(headerBlueRadio);
    headerText.add(headerGreenRadio);
    headerText.add(headerRedRadio);
    headerText.add(headerBlackRadio);

    // Title Text Panel Options
    titleText = new JMenu("Title Text  ");
    // Each title radio gets its own TitleRadioHandler instance; any selection change recolours all
    // seven day borders.
    titleOrangeRadio = new JRadioButtonMenuItem("Color Orange");
    titleOrangeRadio.addItemListener(new TitleRadioHandler());
    titleBlueRadio = new JRadioButtonMenuItem("Color Blue");
    titleBlueRadio.addItemListener(new TitleRadioHandler());
    titleGreenRadio = new JRadioButtonMenuItem("Color Green");
    titleGreenRadio.addItemListener(new TitleRadioHandler());
    titleRedRadio = new JRadioButtonMenuItem("Color Red");
    titleRedRadio.addItemListener(new TitleRadioHandler());
    titleBlackRadio = new JRadioButtonMenuItem("Color Black");
    titleBlackRadio.addItemListener(new TitleRadioHandler());
    titleGroup.add(titleOrangeRadio);
    titleGroup.add(titleBlueRadio);
    titleGroup.add(titleGreenRadio);
    titleGroup.add(titleRedRadio);
    titleGroup.add(titleBlackRadio);
    titleText.add(titleOrangeRadio);
    titleText.add(titleBlueRadio);
    titleText.add(titleGreenRadio);
    titleText.add(titleRedRadio);
    titleText.add(titleBlackRadio);

    menu.add(headerText);
    menu.add(titleText);
    return menu;
    }


  private void includeResizeEvent()
    {
    // The applet listens to itself for show and hide through setContentDisplay, and an anonymous
    // adapter handles resizing separately.
    this.addComponentListener(this);
    this.addComponentListener(new ComponentAdapter()
      {
      public void componentResized(ComponentEvent componentEvent)
        {
        appletDisplayHandler();
        }
      });
    }


  private void appletDisplayHandler()
    {
    // Hiding the content while the applet is smaller than its default size
    if (getWidth() < FRAME_SIZE_X || getHeight() < FRAME_SIZE_Y)
      {
      // For example, a width of 500 against the 590 default hides the content even if the height
      // is enough, since either dimension alone triggers this branch.
      contentPane.setVisible(false);
      menuBar.setVisible(false);

      // The flag is set after the first message, so later shrink events hide the content without
      // repeating the warning.
      if (zoomWarningShown == false)
        {
        Message.showMessage("It appears that web pages in your browser are zoomed out. \n\n" +
            "In order to display the applet, your browser needs to be set \n" +
            "at its default zoom level of 100% or greater. \n\n" +
            "Sorry about that.", "Browser zoom setting", "warning");
        zoomWarningShown = true;
        }
      }
    else
      {
      // Any size at or above the default in both dimensions restores the content and menu bar.
      contentPane.setVisible(true);
      menuBar.setVisible(true);
      }
    }


  private JMenu createFileMenu()
    {
    JMenu menu = new JMenu("File");
    // The two factory methods also set the saveMenuItem and clearMenuItem fields as a side effect.
    menu.add(saveMode());
    menu.add(clearMode());
    return menu;
    }


  private void setScrollTop()
    {
    // Caret position 0 scrolls each area back to its first line after its text has been replaced.
    monday.setCaretPosition(0);
    tuesday.setCaretPosition(0);
    wednesday.setCaretPosition(0);
    thursday.setCaretPosition(0);
    friday.setCaretPosition(0);
    saturday.setCaretPosition(0);
    sunday.setCaretPosition(0);
    }


  private void setHeaderUnderline(String value)
    {
    // Accepts only "0" or "1"; any other value leaves the checkbox as it is. A null value throws
    // on equals. A real change fires the item handler, which restyles the header.
    if (value.equals("0"))
      {
      headerUnderlineCheck.setSelected(false);
      }

    if (value.equals("1"))
      {
      headerUnderlineCheck.setSelected(true);
      }
    }


  private void setHeaderItalic(String value)
    {
    // Same "0"/"1" contract as setHeaderUnderline, for the italic checkbox.
    if (value.equals("0"))
      {
      headerItalicCheck.setSelected(false);
      }

    if (value.equals("1"))
      {
      headerItalicCheck.setSelected(true);
      }
    }


  private void setHeaderBold(String value)
    {
    // Same "0"/"1" contract, for the bold checkbox.
    if (value.equals("0"))
      {
      headerBoldCheck.setSelected(false);
      }

    if (value.equals("1"))
      {
      headerBoldCheck.setSelected(true);
      }
    }


  private void setHeaderColor(String value)
    {
    // Matches the exact upper-case colour names written by getHeaderColor. Any other string,
    // including "", leaves the current radio selected.
    if (value.equals("ORANGE"))
      {
      headerOrangeRadio.setSelected(true);
      }

    if (value.equals("BLUE"))
      {
      headerBlueRadio.setSelected(true);
      }

    if (value.equals("GREEN"))
      {
      headerGreenRadio.setSelected(true);
      }

    if (value.equals("RED"))
      {
      headerRedRadio.setSelected(true);
      }

    if (value.equals("BLACK"))
      {
      headerBlackRadio.setSelected(true);
      }
    }


  private void setTitleColor(String value)
    {
    // Same name set as setHeaderColor. Selecting a different radio fires TitleRadioHandler, which
    // recolours the day borders.
    if (value.equals("ORANGE"))
      {
      titleOrangeRadio.setSelected(true);
      }

    if (value.equals("BLUE"))
      {
      titleBlueRadio.setSelected(true);
      }

    if (value.equals("GREEN"))
      {
      titleGreenRadio.setSelected(true);
      }

    if (value.equals("RED"))
      {
      titleRedRadio.setSelected(true);
      }

    if (value.equals("BLACK"))
      {
      titleBlackRadio.setSelected(true);
      }
    }


  private void setDiarySkip(String value)
    {
    if (value.equals("0"))
      {
      currentPage.setSelected(false);
      }

    if (value.equals("1"))
      {
      currentPage.setSelected(true);
      }

    // Called whatever the value is. If the box was already ticked, setSelected fires no change
    // event, so this call makes the jump happen anyway; if the box is unticked it does nothing.
    currentPage();
    }


  private void setDiaryYear(String value)
    {
    // The box is not editable, so a year that is not in the list leaves the selection unchanged.
    yearBox.setSelectedItem(value);
    }


  private void setDiaryDate(String value)
    {
    // Runs after setDiaryYear in readFromDatabase, so the value is looked up in the date list of
    // the restored year.
    dateBox.setSelectedItem(value);
    }


  private String getHeaderUnderline()
    {
    // Returns "1" or "0", the same values setHeaderUnderline accepts.
    String value = "";

    if (headerUnderlineCheck.isSelected())
      {
      value = "1";
      }
    else
      {
      value = "0";
      }

    return value;
    }


  private String getHeaderItalic()
    {
    // Returns "1" or "0" for the italic checkbox.
    String value = "";

    if (headerItalicCheck.isSelected())
      {
      value = "1";
      }
    else
      {
      value = "0";
      }

    return value;
    }


  private String getHeaderBold()
    {
    // Returns "1" or "0" for the bold checkbox.
    String value = "";

    if (headerBoldCheck.isSelected())
      {
      value = "1";
      }
    else
      {
      value = "0";
      }

    return value;
    }


  private String getHeaderColor()
    {
    // Returns "" if no header radio is selected; setHeaderColor ignores "", so a save and reload
    // keeps the current colour.
    String value = "";

    if (headerOrangeRadio.isSelected())
      {
      value = "ORANGE";
      }

    if (headerBlueRadio.isSelected())
      {
      value = "BLUE";
      }

    if (headerGreenRadio.isSelected())
      {
      value = "GREEN";
      }

    if (headerRedRadio.isSelected())
      {
      value = "RED";
      }

    if (headerBlackRadio.isSelected())
      {
      value = "BLACK";
      }

    return value;
    }


  private String getTitleColor()
    {
    // Same mapping as getHeaderColor for the title radios, with "" when none is selected.
    String value = "";

    if (titleOrangeRadio.isSelected())
      {
      value = "ORANGE";
      }

    if (titleBlueRadio.isSelected())
      {
      value = "BLUE";
      }

    if (titleGreenRadio.isSelected())
      {
      value = "GREEN";
      }

    if (titleRedRadio.isSelected())
      {
      value = "RED";
      }

    if (titleBlackRadio.isSelected())
      {
      value = "BLACK";
      }

    return value;
    }


  private String getDiarySkip()
    {
    // Returns "1" or "0"; on reload, setDiarySkip turns "1" into a jump to the current week.
    String value = "";

    if (currentPage.isSelected())
      {
      value = "1";
      }
    else
      {
      value = "0";
      }

    return value;
    }


  private String getDiaryYear()
    {
    // Returns the year string as shown, which setDiaryYear selects again on reload.
    return (String) yearBox.getSelectedItem();
    }


  private String getDiaryDate()
    {
    // Returns the selected date label, which setDiaryDate selects again within the restored year's
    // list.
    return ((String) dateBox.getSelectedItem());
    }
  }
