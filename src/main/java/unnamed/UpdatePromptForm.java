/*
 * Asks whether to check for a new version of AdController.appName, offering Yes and No. Yes calls
 * startUpdate and then resume on the controller, and shows an info alert with a fixed message
 * until it is dismissed. No only resumes.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class UpdatePromptForm extends Form
        implements CommandListener {

    private AdController controller;
    private Command yesCommand;
    private Command noCommand;
    private String checkText = "Check for New Version of";
    private String detailText = "and get Latest Updates and Fixes! \n \n Connect Now?";

    UpdatePromptForm(AdController controller) {
        super("Recomendation");
        try {
            this.controller = controller;
            yesCommand = new Command("Yes", Command.OK, 5);
            noCommand = new Command("No", Command.CANCEL, 2);

            // The app name appears in single quotes between the two fixed texts.
            append(checkText + " '" + AdController.appName + "' "
                    + detailText);

            addCommand(yesCommand);
            addCommand(noCommand);
            setCommandListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The alert uses this form as its listener, so its DISMISS command arrives here as something
     * other than yesCommand and takes the else branch, calling controller.resume() a second time.
     */
    public void commandAction(Command c, Displayable s) {
        if (c == yesCommand) {
            controller.startUpdate();
            controller.resume();
            String msg;
            String title = "";

                msg = "No Update available";
           
            try {
                if (msg == null) {
                    msg = "serVer Responce is Null";
                }
                Alert al = new Alert(title, msg, null, AlertType.INFO);
                al.setTimeout(Alert.FOREVER);
                al.addCommand(Alert.DISMISS_COMMAND);
                al.setCommandListener(this);
                AdController.showAlert(al);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            controller.resume();
        }
    }
}
