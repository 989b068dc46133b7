import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionCloneCapable;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilCommitException;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiil.OiilUndoException;
import oracle.sysman.oii.oiix.OiixInstantiateString;
import oracle.sysman.oii.oiix.OiixVectorOps;

//=====================================================================
//
//  VtpInstRegisterFromFile
//
//  This is the primary installation action for registering a product
//  from a file
//
//=====================================================================

public class VtpInstRegisterFromFile implements OiilAction, OiilActionCloneCapable{

  //
  // Private class variables
  //
  private VtpInstProperties propfile;               // The property file
  /**
   * Relative launchpad path. This class does not prefix it; registration is handed to
   * VtpInstRegister.
   */
  private String strPropFile = "";                  // The property file name


  //=====================================================================
  // The constructor. Initialize various items.
  //=====================================================================
  public VtpInstRegisterFromFile() {
    String strFileSeparator = System.getProperty("file.separator");
    strPropFile = strFileSeparator + "launchpad" + strFileSeparator + "config" + strFileSeparator + "launchpad.properties";
  }

  /**
   * Placeholders are filled only when filename and ORACLE_HOME are both present and non-empty.
   * Otherwise the raw resource text is returned with %1% and %2% unreplaced.
   */
  public String getDescription(Vector inputs) {

    final String[] variables = new String[2];
      final String[] values = new String[2];

    String descStr = OiActionLaunchPadRes.getString("VtpInstRegisterFromFileFromFile_desc");

    if (validate(inputs)) {
      values[0] = (String)retItem(inputs,"ORACLE_HOME");
      values[1] = (String)retItem(inputs,"filename");

      variables[0] = "%1%";
      variables[1] = "%2%";

      descStr = OiixInstantiateString.processString(descStr, variables, values);
    }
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
  // install process. The information of interest here is the name and
  // location of the product property file, whose entries are registered.
  //=====================================================================
  public void installAction(Vector inputs, Vector outLogObjects) throws OiilActionException{

    // A missing or empty filename or ORACLE_HOME is refused before the file is opened.
    if (!validate(inputs)) {
      int severity = 2;
      String exName = "VtpNullInputException";
      String exString = OiActionLaunchPadRes.getString("VtpNullInputException_desc");
      throw new OiilActionException(exName, exString, severity);
    }
    String filename = (String)retItem(inputs,"filename");
    File propFile = new File(filename);
    FileInputStream stream = null;
    try {
      stream = new FileInputStream(propFile);
    } catch (FileNotFoundException e) {
      int severity = 2;
      String exName = "VtpFileAccessProblemException";
      String exString = OiActionLaunchPadRes.getString("VtpFileAccessProblemException_desc");
      throw new OiilActionException(exName, exString, severity);
    }

    // Any read failure is reported as the same file access exception as a missing file.
    Properties productInfo = new Properties();
    try {
      productInfo.load(stream);
    } catch (IOException e) {
      int severity = 2;
      String exName = "VtpFileAccessProblemException";
      String exString = OiActionLaunchPadRes.getString("VtpFileAccessProblemException_desc");
      throw new OiilActionException(exName, exString, severity);
    } finally {
      try {
        stream.close();
      } catch (IOException e) {
      }
    }


    String oracleHome = (String)retItem(inputs,"ORACLE_HOME");
    String internalName = productInfo.getProperty("internalName");
    // All keys except internalName and section are looked up under the internal name. For example,
    // internalName=app reads app.name and app.commandLine, but reads plain section. Without
    // internalName the prefix becomes "null.".
    String prefix = internalName + ".";
    String name = productInfo.getProperty(prefix+"name");
    String commandLine = productInfo.getProperty(prefix+"commandLine");
    String sectionName = productInfo.getProperty("section");
    String messageFile = productInfo.getProperty(prefix+"messageFile");
    String version = productInfo.getProperty(prefix+"version");
    String loginType = productInfo.getProperty(prefix+"loginType");
    String inABrowser = productInfo.getProperty(prefix+"inABrowser");
    String launchApplet = productInfo.getProperty(prefix+"launchApplet");
    String icon32 = productInfo.getProperty(prefix+"icon32");
    String icon16 = productInfo.getProperty(prefix+"icon16");
    String listPriority = productInfo.getProperty(prefix+"listPriority");
    String description = productInfo.getProperty(prefix+"description");
    String helpInfo = productInfo.getProperty(prefix+"helpInfo");

    // The file's entries are repacked under the names VtpInstRegister reads, so its validation and
    // defaults also apply to file-based registration.
    Vector info = new Vector();
    info.addElement (new OiilActionInputElement ("ORACLE_HOME", oracleHome)) ;
    info.addElement (new OiilActionInputElement ("internalName", internalName)) ;
    info.addElement (new OiilActionInputElement ("name", name)) ;
    info.addElement (new OiilActionInputElement ("commandLine", commandLine)) ;
    info.addElement (new OiilActionInputElement ("section", sectionName)) ;
    info.addElement (new OiilActionInputElement ("messageFile", messageFile)) ;
    info.addElement (new OiilActionInputElement ("version", version)) ;
    info.addElement (new OiilActionInputElement ("loginType", loginType)) ;
    info.addElement (new OiilActionInputElement ("inABrowser", inABrowser)) ;
    info.addElement (new OiilActionInputElement ("launchApplet", launchApplet)) ;
    info.addElement (new OiilActionInputElement ("icon32", icon32)) ;
    info.addElement (new OiilActionInputElement ("icon16", icon16)) ;
    info.addElement (new OiilActionInputElement ("listPriority", listPriority)) ;
    info.addElement (new OiilActionInputElement ("description", description)) ;
    info.addElement (new OiilActionInputElement ("helpInfo", helpInfo)) ;

    // A fresh instance is used so that its property path receives ORACLE_HOME exactly once.
    VtpInstRegister register = new VtpInstRegister();
    register.installAction(info,null);
    propfile = register.propfile;

    // get outLogObjects
    if (outLogObjects == null) {
      outLogObjects = new Vector();
    }
    // These entries feed deinstallAction, which passes them to VtpInstRegister, where only
    // ORACLE_HOME and internalName are read. Those two must stay in the log.
    outLogObjects.addElement (new OiilActionInputElement ("ORACLE_HOME", oracleHome)) ;
    outLogObjects.addElement (new OiilActionInputElement ("internalName", internalName)) ;
    outLogObjects.addElement (new OiilActionInputElement ("name", name)) ;
    outLogObjects.addElement (new OiilActionInputElement ("commandLine", commandLine)) ;
    outLogObjects.addElement (new OiilActionInputElement ("sections", sectionName)) ;
    outLogObjects.addElement (new OiilActionInputElement ("messageFile", messageFile)) ;
    outLogObjects.addElement (new OiilActionInputElement ("version", version)) ;
    outLogObjects.addElement (new OiilActionInputElement ("loginType", loginType)) ;
    outLogObjects.addElement (new OiilActionInputElement ("inABrowser", inABrowser)) ;
    outLogObjects.addElement (new OiilActionInputElement ("launchApplet", launchApplet)) ;
    outLogObjects.addElement (new OiilActionInputElement ("icon32", icon32)) ;
    outLogObjects.addElement (new OiilActionInputElement ("icon16", icon16)) ;
    outLogObjects.addElement (new OiilActionInputElement ("listPriority", listPriority)) ;
    outLogObjects.addElement (new OiilActionInputElement ("description", description)) ;
    outLogObjects.addElement (new OiilActionInputElement ("helpInfo", helpInfo)) ;
 }

  //=====================================================================
  // This method is invoked during de-installation. Similar to
  // that for installation.
  //=====================================================================
  public void deinstallAction(Vector inputs, Vector inLogObjects) throws OiilDeinstallException{
    // Removal relies entirely on the install log, not on the current inputs or the product file.
    VtpInstRegister register = new VtpInstRegister();
    register.deinstallAction(inLogObjects,null);
    propfile = register.propfile;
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
    // Valid only after an install or deinstall; propfile is the file that VtpInstRegister loaded.
    this.propfile.dumpContent();
  }

  //=====================================================================
  // checks for
  // 1. NULL or empty filename (file name and location of propertyfile)
  // 2. NULL or empty ORACLE_HOME.
  //=====================================================================
  private boolean validate(Vector inputs) {
    if ( (retItem(inputs, "filename") != null) && (retItem(inputs,"ORACLE_HOME") != null) )
    {
      if ( (!retItem(inputs, "filename").equals("")) && (!retItem(inputs, "ORACLE_HOME").equals("")) )
      {
        return true;
      }
     }
    return false;
  }
}
