/*
 * Asks the user to rate the app after a set number of visits, counted in a one-byte record store.
 * show puts up a waiting form and then runs checkAndPrompt, which increments the counter and shows
 * the rate prompt at counts 5 and 10. Choosing to rate stores 11, which stops all later prompts.
 * Every other path returns to the previous screen, through an interstitial when one is ready,
 * enabled and visible.
 */
package unnamed;

import app.LevelRecord;
import app.StartMidlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RateMeScreen implements CommandListener
{
  private StartMidlet midlet;
  private String commentUrl = "http://store.ovi.mobi/content/CONTENT_ID/comments/add";
  /**
   * These commands are static and recreated on every show(); commandAction matches them by
   * reference, so it only recognizes the ones from the latest show().
   */
  private static Command exitCommand, testCommand, rateNowCommand, laterCommand, cancelCommand;
  public static String contentId;
  private static final String COUNT_STORE = "RateMyApp";

  private LocalizedStrings strings;
  private Form form = null;
  private ScreenManager screenManager = null;
  private Displayable previousScreen;

  public RateMeScreen(StartMidlet parent, String contentId0, String contentId1, Displayable d)
  {
    midlet = parent;
    // Ad mode "1" selects the first content id and any other mode the second; the chosen id goes
    // into both the comment page address and the static contentId.
    if (AdBanner.getAdMode().equals("1")) {
      commentUrl = new StringBuffer("http://store.ovi.mobi/content/").append(contentId0).append("/comments/add").toString();
      contentId = contentId0;
    } else {
      commentUrl = new StringBuffer("http://store.ovi.mobi/content/").append(contentId1).append("/comments/add").toString();
      contentId = contentId1;
    }
    previousScreen = d;
  }

  public void show()
  {
    strings = LocalizedStrings.forLocale(null);

    exitCommand = new Command(StringUtil.format(strings.text("CMD_EXIT")), Command.EXIT, 1);
    testCommand = new Command(StringUtil.format(strings.text("CMD_TEST")), Command.SCREEN, 1);
    rateNowCommand = new Command(strings.text("RATE_ME_NOW"), Command.OK, 2);
    laterCommand = new Command(strings.text("RATE_ME_LATER"), Command.CANCEL, 3);
    cancelCommand = new Command(strings.text("RATE_ME_CANCEL"), Command.CANCEL, 4);

    screenManager = new ScreenManager(midlet);

    form = new Form(AdBanner.getTitle());
    form.addCommand(exitCommand);
    form.addCommand(testCommand);
    form.setCommandListener(this);
    
		
    StringItem title0 = new StringItem("PLEASE WAIT...", " ");
    form.append(title0);            

    screenManager.showScreen(form);

    checkAndPrompt();
  }

  public void commandAction(Command c, Displayable d)
  {
    if (c == exitCommand)
    {
      screenManager.dismiss();
    }
    else if (c == testCommand)
    {
      checkAndPrompt();
    }
    else if (c == rateNowCommand)
    {
      screenManager.dismiss();
      try
      {
        // Under MIDP, platformRequest returns true when the MIDlet must exit before the request
        // can be handled, which is why that branch calls notifyDestroyed.
        boolean platformSuccessful = midlet.platformRequest(commentUrl);
        // Storing 11 meets the times >= 11 cutoff in checkAndPrompt, so the prompt never returns,
        // whether or not the request succeeded.
        saveCount(11);
        if (platformSuccessful)
        {
          midlet.notifyDestroyed();
        }
        else
        {
          if (AdBanner.isInterstitialReady() && AdBanner.isEnabled() && AdBanner.isAdVisible()) {
            AdBanner.show(previousScreen, true);
          } else {
            midlet.display.setCurrent(previousScreen);
          }

        }
      }
      catch (Exception ee)
      {
        Alert ae = new Alert(strings.text("RATE_ERROR_TITLE"));
        ae.setString(strings.text("RATE_ERROR_MESSAGE"));
        ae.setType(AlertType.ERROR);
        ae.setTimeout(3000);
        Display.getDisplay(midlet).setCurrent(ae, form);
      }
    }
    else if (c == laterCommand || c == cancelCommand)
    {
      screenManager.dismiss();
    }
  }

  private void checkAndPrompt()
  {
    int times;
    // The count is the first byte of the stored record; with no record it is zero.
    byte arr[] = LevelRecord.readRecord(COUNT_STORE);

    if (arr != null) {
      times = arr[0];
    } else {
      times = 0;
    }

    // A count of 11 or more is neither incremented nor prompted.
    if (times >= 11)
    {
      if (AdBanner.isInterstitialReady() && AdBanner.isEnabled() && AdBanner.isAdVisible()) {
        AdBanner.show(previousScreen, true);
      } else {
        midlet.display.setCurrent(previousScreen);
      }
      return;
    }

    times++;
    saveCount(times);

    // A stored 4 becomes 5 and shows the prompt with Later; a stored 9 becomes 10 and shows it
    // with Cancel. Every other count goes straight back to the previous screen.
    if (times == 5)
    {
      showRatePrompt(false);
    }
    else if (times == 10)
    {
      showRatePrompt(true);
    }
    else
    {
      if (AdBanner.isInterstitialReady() && AdBanner.isEnabled() && AdBanner.isAdVisible()) {
        AdBanner.show(previousScreen, true);
      } else {
        midlet.display.setCurrent(previousScreen);
      }
      return;
    }
  }

  private void showRatePrompt(boolean needToCancel)
  {
    Alert alert = new Alert(strings.text("RATE_ME_TITLE"));
    alert.setString(strings.text("RATE_ME_MESSAGE"));
    alert.setCommandListener(this);
    alert.addCommand(rateNowCommand);
    alert.addCommand(needToCancel ? cancelCommand : laterCommand);
    alert.setTimeout(Alert.FOREVER);

    screenManager.showScreen(alert);
  }

  /**
   * Keeps exactly one record: a store that already has records is deleted and reopened before the
   * add. Any RecordStoreException deletes the whole store and is swallowed.
   */
  private static void saveCount(int n)
  {
    byte arr[] = new byte[1];
    arr[0] = (byte) n;

    try
    {
      RecordStore rs = RecordStore.openRecordStore(COUNT_STORE, true);
      if (rs.getNumRecords() != 0)
      {
        rs.closeRecordStore();
        RecordStore.deleteRecordStore(COUNT_STORE);
        rs = RecordStore.openRecordStore(COUNT_STORE, true);
      }
      try
      {
        rs.addRecord(arr, 0, arr.length);
      }
      finally
      {
        rs.closeRecordStore();
      }
    }
    catch (RecordStoreException re)
    {
      try
      {
        RecordStore.deleteRecordStore(COUNT_STORE);
      }
      catch (RecordStoreException re0)
      {
        // ignore
      }
    }
  }
}
