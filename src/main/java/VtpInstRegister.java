import java.text.MessageFormat;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionCloneCapable;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilCommitException;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiil.OiilUndoException;
import oracle.sysman.oii.oiix.OiixInstantiateString;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixVectorOps;

//=====================================================================
//
//  VtpInstRegister
//
//  This is the primary installation action for registering a product
//
//=====================================================================

public class VtpInstRegister implements OiilAction, OiilActionCloneCapable{

  //
  // Private class variables
  //
  VtpInstProperties propfile;                       // The property file
  /**
   * Holds a path relative to ORACLE_HOME until an install or deinstall prepends the home. After
   * that it is absolute, so each instance should serve only one such call.
   */
  private String strPropFile = "";                  // The property file name


  //=====================================================================
  // The constructor. Initialize various items.
  //=====================================================================
  public VtpInstRegister() {
    // The platform separator is used so that the joined path matches the local file system.
    String strFileSeparator = System.getProperty("file.separator");
    strPropFile = strFileSeparator + "launchpad" + strFileSeparator + "config" + strFileSeparator + "launchpad.properties";
  }

  /**
   * Builds the text shown for this action by filling placeholders %1% to %15% in the resource
   * string. The values come in this order: ORACLE_HOME, internalName, name, commandLine, section,
   * messageFile, version, loginType, inABrowser, launchApplet, icon32, icon16, listPriority,
   * description, helpInfo.
   */
  public String getDescription(Vector inputs) {
    final String[] variables = new String[15];
    final String[] values = new String[15];

    String descStr = OiActionLaunchPadRes.getString("VtpInstRegister_desc");

    // The first six items should always have a value; the remaining
    // ones may be missing and are replaced by a blank.
    values[0] = new String((String)retItem(inputs,"ORACLE_HOME"));
    values[1] = new String((String)retItem(inputs,"internalName"));
    values[2] = new String((String)retItem(inputs,"name"));
    values[3] = new String((String)retItem(inputs,"commandLine"));
    values[4] = new String((String)retItem(inputs,"section"));
    values[5] = new String((String)retItem(inputs,"messageFile"));

    // An optional item that is absent becomes a single blank, so its placeholder is still replaced
    // rather than left as %7% and so on.
    String tmpStr = (String)retItem(inputs,"version");
    if (tmpStr == null) {
      values[6] = " ";
    } else {
      values[6] = tmpStr;
    }

    tmpStr = (String)retItem(inputs,"loginType");
    if (tmpStr == null) {
      values[7] = " ";
    } else {
      values[7] = tmpStr;
    }

    tmpStr = (String)retItem(inputs,"inABrowser");
    if (tmpStr == null) {
      values[8] = " ";
    } else {
      values[8] = tmpStr;
    }

    tmpStr = (String)retItem(inputs,"launchApplet");
    if (tmpStr == null) {
      values[9] = " ";
    } else {
      values[9] = tmpStr;
    }

    tmpStr = (String)retItem(inputs,"icon32");
    if (tmpStr == null) {
      values[10] = " ";
    } else {
      values[10] = tmpStr;
    }

    tmpStr = (String)retItem(inputs,"icon16");
    if (tmpStr == null) {
      values[11] = " ";
    } else {
      values[11] = tmpStr;
    }

    tmpStr = (String)retItem(inputs,"listPriority");
    if (tmpStr == null) {
      values[12] = " ";
    } else {
      values[12] = tmpStr;
    }

    tmpStr = (String)retItem(inputs,"description");
    if (tmpStr == null) {
      values[13] = " ";
    } else {
      values[13] = tmpStr;
    }

    tmpStr = (String)retItem(inputs,"helpInfo");
    if (tmpStr == null) {
      values[14] = " ";
    } else {
      values[14] = tmpStr;
    }

    // Placeholder k+1 pairs with values[k]. Reordering either array changes which item appears
    // where in the description.
    variables[0] = "%1%";
    variables[1] = "%2%";
    variables[2] = "%3%";
    variables[3] = "%4%";
    variables[4] = "%5%";
    variables[5] = "%6%";
    variables[6] = "%7%";
    variables[7] = "%8%";
    variables[8] = "%9%";
    variables[9] = "%10%";
    variables[10] = "%11%";
    variables[11] = "%12%";
    variables[12] = "%13%";
    variables[13] = "%14%";
    variables[14] = "%15%";

    descStr = OiixInstantiateString.processString(descStr, variables, values);

    return descStr;
  }

  //=====================================================================
  // This method gets invoked during the clone phase of the installation.
  //=====================================================================
  public void cloneAction(Vector inputs, Vector outLogObjects) throws OiilActionException{
    this.installAction(inputs, outLogObjects);
  }

  //=====================================================================
  // This method is called during the installation phase. The passed in
  // Vector should contain instances of OiilActionInputElement which
  // further contain the information the installer passed into the
  // install process. The product described by them is added to the
  // launchpad property file.
  //=====================================================================
  public void installAction(Vector inputs, Vector outLogObjects) throws OiilActionException{
    // Validation runs before ORACLE_HOME is prepended and before the progress listener or property
    // file is touched. A rejected input therefore leaves both the path and the file unchanged.
    if (!validate(inputs)) {
      int severity = 2;
      String exName = "VtpNullInputException";
      String exString = OiActionLaunchPadRes.getString("VtpNullInputException_desc");
      throw new OiilActionException(exName, exString, severity);
    }

    //
    // Get the progress listener and update it
    //
    strPropFile = (String)retItem(inputs, "ORACLE_HOME") + strPropFile;
    // The listener is optional. Without one, registration proceeds with no status message.
    OiixProgressListener oListnr = (OiixProgressListener)retItem(inputs, "ProgressListener");
    if (oListnr != null) {
      final String[] values = new String[1];
      values[0] = strPropFile;
      // MessageFormat places the full property file path into the first argument slot of the
      // resource message.
      String sProgMsg = MessageFormat.format(OiActionLaunchPadRes.getString("S_REGISTER_PROG_MSG"), values);
      oListnr.setStatus(sProgMsg);
    }

    //
    // Open the property file
    //
    try {
      // Opening the file and failing are both reported as one VtpFileAccessProblemException with
      // severity 2. The underlying cause is not passed on.
      propfile = new VtpInstProperties(strPropFile);
    } catch (VtpFileAccessProblemException e) {
      int severity = 2;
      String exName = "VtpFileAccessProblemException";
      String exString = OiActionLaunchPadRes.getString("VtpFileAccessProblemException_desc");
      throw new OiilActionException(exName, exString, severity);
    }

    //
    // Allow for missing items
    //
    String inABrowser = (String)retItem(inputs, "inABrowser");
    String loginType = (String)retItem(inputs, "loginType");
    String listPriority = (String)retItem(inputs, "listPriority");

    //
    // Some defaults
    //
    if (inABrowser == null || inABrowser.equals("YES") == false) inABrowser = "NO";
    // Only DUAL, DBAPP and OMS are accepted. Any other value, including lowercase forms, becomes
    // NONE.
    if (loginType == null) {
      loginType = "NONE";
    } else if (!loginType.equals("DUAL") && !loginType.equals("DBAPP") && !loginType.equals("OMS")){
      loginType = "NONE";
    }
    // The parsed number is discarded, so the original string is stored when it parses. A null,
    // empty, non-numeric or out-of-int-range value throws NumberFormatException and falls back to
    // 10000. For example, "5" is kept, while " 5" or "abc" becomes "10000".
    try {
      Integer.parseInt(listPriority);
    } catch (NumberFormatException e) {
      listPriority = "10000";
    }

    // The optional text items below default to an empty string, unlike getDescription, which uses
    // a blank.
    String version = (String)retItem(inputs, "version");
    if (version == null) {
      version = "";
    }

    String launchApplet = (String)retItem(inputs, "launchApplet");
    if (launchApplet == null) {
      launchApplet = "";
    }

    String largeIcon = (String)retItem(inputs, "icon32");
    if (largeIcon == null) {
      largeIcon = "";
    }

    String smallIcon = (String)retItem(inputs, "icon16");
    if (smallIcon == null) {
      smallIcon = "";
    }

    String description = (String)retItem(inputs, "description");
    if (description == null) {
      description = "";
    }

    String helpInfo = (String)retItem(inputs, "helpInfo");
    if (helpInfo == null) {
      helpInfo = "";
    }

    // The required items are passed through unchanged; validate has already rejected blank ones.
    // The argument order must match addNewProduct's parameter order.
    propfile.addNewProduct((String)retItem(inputs, "internalName"),
                           (String)retItem(inputs, "messageFile"),
                           (String)retItem(inputs, "section"),
                           (String)retItem(inputs, "name"),
                           (String)retItem(inputs, "commandLine"),
                           description,
                           version,
                           helpInfo,
                           inABrowser,
                           largeIcon,
                           smallIcon,
                           loginType,
                           listPriority,
                           launchApplet);
    // The product is only added in memory until the file is saved. A save failure raises the error
    // with the in-memory change unsaved.
    try {
      propfile.savePropertyFile();
    } catch (VtpFileAccessProblemException e) {
      int severity = 2;
      String exName = "VtpFileAccessProblemException";
      String exString = OiActionLaunchPadRes.getString("VtpFileAccessProblemException_desc");
      throw new OiilActionException(exName, exString, severity);
    }
  }

  //=====================================================================
  // This method is invoked during de-installation. Similar to
  // that for installation.
  //=====================================================================
  public void deinstallAction(Vector inputs, Vector inLogObjects) throws OiilDeinstallException{

    // Unlike install, this path is not validated. Only ORACLE_HOME and internalName are read from
    // the inputs.
    strPropFile = (String)retItem(inputs, "ORACLE_HOME") + strPropFile;

    //
    // Open the property file
    //
    try {
      propfile = new VtpInstProperties(strPropFile);
    } catch (VtpFileAccessProblemException e) {
      int severity = 2;
      String exName = "VtpFileAccessProblemException";
      String exString = OiActionLaunchPadRes.getString("VtpFileAccessProblemException_desc");
      throw new OiilDeinstallException(exName, exString, severity);
    }

    // Removing a product that is not registered aborts the deinstall with
    // VtpProductNotFoundException, and the file is not rewritten.
    try {
      propfile.removeProduct((String)retItem(inputs, "internalName"));
    } catch (VtpProductNotFoundException e) {
      int severity = 2;
      String exName = "VtpProductNotFoundException";
      String exString = OiActionLaunchPadRes.getString("VtpProductNotFoundException_desc");
      throw new OiilDeinstallException(exName, exString, severity);
    }

    try {
      propfile.savePropertyFile();
    } catch (VtpFileAccessProblemException e) {
      int severity = 2;
      String exName = "VtpFileAccessProblemException";
      String exString = OiActionLaunchPadRes.getString("VtpFileAccessProblemException_desc");
      throw new OiilDeinstallException(exName, exString, severity);
    }
  }

  /**
   * The save, undo and commit phases do nothing for this action.
   */
  public void saveAndInstallAction(java.util.Vector inputs,
                                   java.util.Vector outLogObjects,
                                   java.util.Vector outBackupObjects) throws oracle.sysman.oii.oiil.OiilActionException {
  }

  public void undoInstallAction(java.util.Vector inputs, java.util.Vector inLogObjects, java.util.Vector inBackupObjects) throws oracle.sysman.oii.oiil.OiilUndoException {
  }

  public void undoDeinstallAction(java.util.Vector inputs, java.util.Vector inLogObjects, java.util.Vector inBackupObjects, java.util.Vector outLogObjects) throws oracle.sysman.oii.oiil.OiilUndoException {
  }

  public void saveAndDeinstallAction(java.util.Vector inputs, java.util.Vector inLogObjects, java.util.Vector outLogObjects, java.util.Vector outBackupObjects) throws oracle.sysman.oii.oiil.OiilDeinstallException {
  }

  public void commitDeinstallAction(java.util.Vector inputs, java.util.Vector inLogObjects, java.util.Vector inBackupObjects) throws oracle.sysman.oii.oiil.OiilCommitException {
  }

  public void commitInstallAction(java.util.Vector inputs, java.util.Vector inLogObjects, java.util.Vector inBackupObjects, java.util.Vector outLogObjects) throws oracle.sysman.oii.oiil.OiilCommitException {
  }


  //=====================================================================
  // Search the Vector for an item that has the name given
  // by parameter and return its value. Use indexOf to get the position
  // of the item in the list and then use that position to get its
  // actual value.
  //=====================================================================
  private Object retItem(Vector inputs, String param) {
    int pos = OiixVectorOps.vectIndexOf(inputs, param);
    if (pos == -1) {
      return null;
    } else {
      OiilActionInputElement aie = (OiilActionInputElement)inputs.elementAt(pos);
      return aie.getObject();
    }
  }

  //=====================================================================
  // This method is used for debugging. It dumps the contents of the
  // property file as seen by this class.
  // dumpContent() is defined in VtpInstProperties to do the actual
  // work.
  //=====================================================================
  public void dumpPropFileContent(){
    // Valid only after an install or deinstall has loaded the property file. Before that, propfile
    // is null.
    this.propfile.dumpContent();
  }

  //=====================================================================
  // Check if (focus on the essentials):
  // 1. An internal name has been provided
  // 2. The message file name is not empty.
  // 3. The section name is not empty.
  // 4. The display name is not empty.
  // 5. The command is not empty.
  // 6. The ORACLE_HOME is not empty.
  // A missing item counts as empty.
  //=====================================================================
  private boolean validate(Vector inputs) {
 	if (retItem(inputs, "internalName") == null || ((String)retItem(inputs, "internalName")).trim().equals("") ||
        retItem(inputs, "messageFile") == null || ((String)retItem(inputs, "messageFile")).trim().equals("") ||
        retItem(inputs, "section") == null || ((String)retItem(inputs, "section")).trim().equals("") ||
        retItem(inputs, "name") == null || ((String)retItem(inputs, "name")).trim().equals("") ||
        retItem(inputs, "commandLine") == null || ((String)retItem(inputs, "commandLine")).trim().equals("") ||
        retItem(inputs, "ORACLE_HOME") == null || ((String)retItem(inputs, "ORACLE_HOME")).trim().equals("") ){
      return false;
    }
    return true;
  }
}
