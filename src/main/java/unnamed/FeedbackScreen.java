/*
 * Shows a feedback form, checks what the user entered and posts it to a feedback server on a
 * background thread while a progress screen is displayed. The stage field selects between two
 * forms that share the same form, field and command references. Stage 0 is the email, subject and
 * message form. Stage 1 is a password form reached by typing a service code. commandAction routes
 * each command according to the stage. Submitting starts a FeedbackSubmitTask thread. sendFeedback
 * posts through postFeedback, retries once when the reply is not "1", resets the progress state
 * and shows a result alert whose OK returns to the previous screen.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class  FeedbackScreen implements CommandListener {
	private Form form;
	private TextField messageField;
	private TextField emailField;
	private Command submitCommand ;
	private Command backCommand ;
	private AdController midlet;
	private SubmitProgressScreen progressScreen;
	/**
	 * Static, so the last entered password and email are shared by every instance. Both are reset
	 * to empty at the start of each Submit.
	 */
	protected static String password="";
	protected static String email="";
	private String messageText="";
	private HttpFetcher fetcher;
	private ChoiceGroup subjectChoice=null;
	/**
	 * The selected label itself is sent as the sub parameter, so this text is what the server
	 * receives.
	 */
	private String[] subjectOptions = {"Suggest a feature","Report a problem","Post a enquiry"};
	/**
	 * Set false when postFeedback starts and true only once a whole reply was read. sendFeedback
	 * uses it to decide whether a retry is made.
	 */
	private boolean responseOk = false;
	private Command okCommand;
	/**
	 * 0 while the feedback form is shown, 1 while the password form is shown. It decides what
	 * Submit and Back do.
	 */
	private int stage=0;
	/**
	 * Set before the submit thread starts. Cleared by sendFeedback or by a failed post. While it
	 * is true, another Submit starts nothing.
	 */
	private boolean submitting;
	public static String osName="";
	private static String deviceModel="";

	protected FeedbackScreen(AdController midlet){
		this.midlet=midlet;
		this.fetcher=new HttpFetcher();
		this.progressScreen = new SubmitProgressScreen(this);
	}


	/**
	 * Detaches the commands and items of any previous form before building a fresh one, so
	 * repeated calls never stack commands. Teardown has its own try, so a failure there does not
	 * stop the new form from being built.
	 */
	protected final void showFeedbackForm(){
		try{
			if(form!=null){
				form.removeCommand(submitCommand);
				form.removeCommand(backCommand);
				form.deleteAll();
			}
		}catch(Exception e){
			e.printStackTrace();
		}


		try{
			form=null;
			messageField=null;
			backCommand=null;
			submitCommand=null;
			messageField=null;


			stage=0;
			subjectChoice = new ChoiceGroup("Select", Choice.POPUP, subjectOptions,null);
			form =new Form("Please submit your Feedback");
			// The email may hold 30 characters and the message 250. commandAction trims both
			// before checking them.
			emailField=new TextField("Email ID:","",30,TextField.EMAILADDR);
			messageField=new TextField("Message:","",250,TextField.ANY);
			submitCommand=new Command("Submit",Command.OK,5);
			backCommand=new Command("Back", Command.EXIT, 2);
			form.append(emailField);
			form.append(subjectChoice);
			form.append(messageField);
			form.addCommand(submitCommand);
			form.addCommand(backCommand);
			form.setCommandListener(this);
			midlet.show(form);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reuses the form, messageField and command fields of the feedback form. After this call,
	 * messageField holds the password input.
	 */
	private void showPasswordForm(){
		try{
			if(form!=null){
				form.removeCommand(submitCommand);
				form.removeCommand(backCommand);
				form.deleteAll();
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		try{
			form=null;
			messageField=null;
			backCommand=null;
			submitCommand=null;
			messageField=null;

			stage=1;
			form=new Form("Please enter password");
			messageField=new TextField("Password","",20,TextField.PASSWORD);
			submitCommand=new Command("Submit",Command.OK,5);
			backCommand=new Command("Back", Command.EXIT, 2);
			form.append(messageField);
			form.addCommand(submitCommand);
			form.addCommand(backCommand);
			form.setCommandListener(this);
			midlet.show(form);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void showAlert(String alertTitle,String alertMessage){
		// A new OK command is made for each alert, and commandAction compares by reference, so
		// only the OK of the latest alert takes the user back.
		okCommand = new Command("OK", Command.OK, 1);
		Alert a = new Alert(alertTitle,alertMessage, null,AlertType.INFO);
		a.addCommand(okCommand);
		a.setCommandListener(this);
		midlet.show(a);

	}

	/**
	 * Decodes the first three midlet.keys entries and fetches them in order, moving on only while
	 * the previous fetch succeeded and did not answer "1"; at most three requests are made.
	 * Example: "0" then "1" stops after two fetches and connects. If the first fetch fails,
	 * success is false, passwd is "Nodata" and the error alert is shown.
	 */
	private void verifyPassword() {
		String mods[] = new String[3];
		int index = 0;
		String passwd = "";
		for(int i=0;i<3;i++) {
			mods[i] = midlet.decode(midlet.keys[i]);
			System.out.println("pwdVerifyTestingMods::"+mods[i]);
		}
		passwd = fetcher.fetch(mods[index]);
		if(fetcher.success) {
			if(!passwd.equals("1")) {
				index++;
				passwd = fetcher.fetch(mods[index]);
			}
		}
		// Reached with index 1 only when the first reply was not "1". If the second fetch failed,
		// success is false and the third request is skipped.
		if(fetcher.success && index==1) {
			if(!passwd.equals("1")) {
				passwd = fetcher.fetch(mods[index+1]);
			}
		}
		if(passwd.equals("1")) {
			// All three altKeys entries are decoded, but only the first is passed to connect.
			String mc[] = new String[3];
			for(int i=0;i<3;i++){
				mc[i]=midlet.decode(midlet.altKeys[i]);
			}
			midlet.connect(mc[0]);
		}else {
			showAlert(": : Error : :","Unable to establish Connection !");
		}
	}

	public final void commandAction(Command c,Displayable d){
		if(c == submitCommand){
			email = "";
			messageText="";
			password="";
			if(stage == 0){
				// the service code in either field opens the password prompt
				if(messageField.getString().trim().equals("*12345*") || emailField.getString().trim().equals("*12345*")){
					showPasswordForm();
					return;
				}
				if(emailField.getString().trim().length()>5 && emailField.getString().indexOf("@")!=-1 && emailField.getString().indexOf(".")!=-1){
					email = emailField.getString().trim();
				}
				if(messageField.getString().trim().length()>0){
					messageText=messageField.getString().trim();
				}

				// Both values must be present to submit. When both are missing, only the email
				// error is shown, because that check comes first.
				if(email.length() > 0 && messageText.length() > 0) {

					if(!submitting) {
						progressScreen.setTitle("Feedback Submitting...");
						midlet.show(progressScreen);
						submitting = true;

						new Thread(new FeedbackSubmitTask(this)).start();

					}
				} else if(email.length()==0) {
					showTimedAlert(": : Error : :","Please enter valid E-mail address.");
				}
				else if(messageText.length()==0) {
					showTimedAlert(": : Error : :","Message field cannot be left empty.");
				}
				else {
					showTimedAlert(": : Error : :", "Invalid data");
				}

			} else if(stage == 1){
				// In stage 1, messageField is the password field, so this reads the password
				// before verifyPassword runs.
				password = messageField.getString().trim();
				verifyPassword();

			}
		} else  if (c == backCommand) {
			// Back leaves the screen from the feedback form, but from the password form it
			// rebuilds the feedback form, which also resets the stage to 0.
			if(stage == 0) {
				midlet.goBack();
			} else if(stage == 1) {
				showFeedbackForm();
			}
		} else if(c == okCommand) {
			// Clearing the reference means a later event carrying the old OK command no longer
			// matches this branch.
			okCommand = null;
			midlet.goBack();
		}
	}

	private void showTimedAlert(String alertTitle, String alertMessage) {
		try {

			System.out.println("show Alert = "+alertMessage);
			Alert a = new Alert(alertTitle,alertMessage, null,AlertType.INFO);
			// Stays until dismissed. It has no listener from this class, so its dismiss does not
			// pass through commandAction, and the filled-in form is left untouched.
			a.setTimeout(Alert.FOREVER);
			a.addCommand(Alert.DISMISS_COMMAND);
			midlet.show(a);
		}  catch (Exception ioe) {
			ioe.printStackTrace();
		}
	} 

	/**
	 * Builds a form-encoded body from the message and device details, POSTs it to url and returns
	 * the reply as UTF-8 text. If anything throws, it returns "Nodata" after showing a failure
	 * alert. The OS name and device model are also kept in the static fields that the body reads.
	 */
	private String postFeedback(String url,String message){

		HttpConnection connectionHandler = null;
		InputStream inputStream = null;
		responseOk = false;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		String[] details = new String[5];

		//os name
		if(System.getProperty("os.name")!=null){
			details[0] =System.getProperty("os.name");
			osName = details[0];
			System.out.println("--------osName--------//"+osName);
		} else {
			details[0] = "j2me";
			osName = details[0];
			System.out.println("--------osName--------//"+osName);
		}

		//application code
		details[1] = AdController.appName;

		//device model
		String microEditionPlatform = System.getProperty("microedition.platform");
		// The model is the platform property up to its first slash, so "Phone123/1.0" gives
		// "Phone123". Without a slash the whole value is used. A missing or "j2me" value leaves
		// the model null, which the string concatenation below sends as "null".
		if(microEditionPlatform!=null && !microEditionPlatform.equals("j2me")){
			int slash = microEditionPlatform.indexOf('/');
			details[2] = slash != -1 ? microEditionPlatform.substring(0,slash) : microEditionPlatform;
			deviceModel = details[2];
			System.out.println("-----------temporary------------"+deviceModel);
		}else{
			details[2] = null;
			deviceModel = details[2];
			System.out.println("-----------temporary------------"+deviceModel);
		}

		//application version
		details[3] = AdController.appVersion;
		// Reads the current popup selection, which belongs to the group created in
		// showFeedbackForm.
		details[4] = subjectOptions[subjectChoice.getSelectedIndex()];

		// Only the message passes through AdController.encode; the other values are joined as they
		// are.
		String body = "Desc="+AdController.encode(message)+"&os="+osName+"&appname="+details[1]+"&pmodel="+deviceModel+"&vn="+details[3]+"&sub="+details[4];

		try{

			connectionHandler = (HttpConnection)Connector.open(url);
			connectionHandler.setRequestMethod(HttpConnection.POST);
			//headers
			connectionHandler.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connectionHandler.setRequestProperty("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.0");
			connectionHandler.setRequestProperty("Content-Language", "en-US");
			// The header and the written bytes both come from body.getBytes() with the default
			// encoding, so their lengths agree.
			connectionHandler.setRequestProperty("Content-Length", ""+body.getBytes().length);

			OutputStream httpOut=connectionHandler.openOutputStream();
			httpOut.write(body.getBytes());
			httpOut.close();

			inputStream = connectionHandler.openInputStream();
			long contentLength = connectionHandler.getLength();
			// With a known length, exactly that many reads are made and end-of-stream results are
			// skipped, so a short reply just gives fewer bytes. With length -1, reading continues
			// until end of stream.
			if( contentLength != -1) {
				for(int i = 0;i < contentLength; i++ ) {
					int chunk = inputStream.read();
					if(chunk != -1) {
						buffer.write(chunk);
					}
				}
			}else{
				int chunk = 0;
				while ((chunk = inputStream.read()) != -1) {
					buffer.write(chunk);
				}
			}
			responseOk = true;
			return new String(buffer.toByteArray(), "UTF-8");

		} catch(Exception e) {
			// sendFeedback still receives "Nodata" afterwards and shows its own error alert as
			// well.
			submitting=false;
			showAlert("Please check your GPRS or permission settings","Feedback submission failed");
			e.printStackTrace();
			return "Nodata";
		}finally{
			try {
				if(inputStream!=null){
					inputStream.close();
				}
				if(connectionHandler!=null){
					connectionHandler.close();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}//end finally
	}

	/**
	 * Static entry point that takes the screen. It builds the URL from duc, offset and the encoded
	 * static email, runs it through midlet.decode and posts the message. A reply other than "1" is
	 * retried once, but only when the first post completed; a thrown failure is not retried.
	 * submitting and the progress screen are reset before the result alert.
	 */
	static void sendFeedback(FeedbackScreen ref) {
		String url = "http://scms.example/engine/java/WriteFeedback.php?duc="+AdController.duc+"&offset="+AdController.offset+"&email="+AdController.encode(email);
		String decodedUrl = ref.midlet.decode(url);
		String response = ref.postFeedback(decodedUrl, ref.messageText);
		if(ref.responseOk) {
			if(!response.equals("1")) {
				response = ref.postFeedback(decodedUrl, ref.messageText);
				System.out.println("------------response-----------------//"+response);
			}
		}

		ref.submitting = false;
		ref.progressScreen.reset();

		if(!response.equals("1")) {
			ref.showAlert(": : Error : :","Unable to establish Connection !");
		}else{
			// The fields are cleared only on success, so after an error the user's text stays for
			// another try.
			ref.showAlert("","Thanks for your Valuable Feedback.");
			try{
				ref.emailField.setString("");	
				ref.messageField.setString("");
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

}
