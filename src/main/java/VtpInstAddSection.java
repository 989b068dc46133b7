/*
 * Adds or removes a launch-pad section in a properties file under ORACLE_HOME, as an installer
 * action. installAction and deinstallAction check that internalName, name and ORACLE_HOME are
 * non-blank, put ORACLE_HOME in front of the relative path built by the constructor, load
 * VtpInstProperties, change it and save it. File or lookup failures are rethrown as installer
 * exceptions of severity 2 with text from OiActionLaunchPadRes. cloneAction reuses installAction,
 * and the save, undo and commit methods do nothing. dumpPropFileContent needs an earlier install
 * or deinstall, because propfile stays null until one loads it.
 */
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionCloneCapable;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilCommitException;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiil.OiilUndoException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstantiateString;
import oracle.sysman.oii.oiix.OiixVectorOps;

//------------------------------------------------------------------------------

/**
 * This class implements the OiilAction interface.
 */
public class VtpInstAddSection implements OiilAction, OiilActionCloneCapable
{
   /**
   * property file with launching paths
   */
   private VtpInstProperties propfile;

   /**
    * Holds the path relative to ORACLE_HOME until an action prefixes it. The prefixed path is
    * stored back, so a second action on the same instance prefixes it again.
    */
   private String strPropFile = "";

//------------------------------------------------------------------------------

   /**
    * the constructor
    */

   public VtpInstAddSection() 
   {
      // Uses the platform separator, so with "\" the path is
      // "\launchpad\config\launchpad.properties", and with "/" it is
      // "/launchpad/config/launchpad.properties".
      String strFileSeparator = System.getProperty("file.separator");
      strPropFile = strFileSeparator             //launching path
                    + "launchpad" 
                    + strFileSeparator 
                    + "config" 
                    + strFileSeparator 
                    + "launchpad.properties";
   }

//------------------------------------------------------------------------------

   public String getDescription(Vector inputs)
   {
      // The two arrays are parallel: the marker at each index is paired with the value at the same
      // index.
      String [] variables = new String[4];
      String [] values = new String[4];
      // Because the key ends in _desc, a VtpInstAddSection_desc_runtime entry is preferred if the
      // bundle has one.
      String descStr = OiActionLaunchPadRes.getString("VtpInstAddSection_desc");

      try
      {
         // These three inputs must be present: a missing one gives null, and new String(null)
         // throws NullPointerException, which the catch below logs and rethrows.
         values[0] = new String(retItem(inputs,"ORACLE_HOME"));
         values[1] = new String(retItem(inputs,"internalName"));
         values[2] = new String(retItem(inputs,"name"));

         String helpInfo = retItem(inputs,"helpInfo");
         // helpInfo is optional, so a missing value is filled in as an empty string.
         if (helpInfo == null) 
         {
            values[3] = "";
         }
         else 
         {
            values[3] = helpInfo;
         }

         variables[0] = "%0%";
         variables[1] = "%1%";
         variables[2] = "%2%";
         variables[3] = "%3%";

         descStr = OiixInstantiateString.processString(descStr, variables, values);

         return descStr;
      } 
      catch (RuntimeException e) 
      {
         // Logs the runtime failure and then rethrows it unchanged, so the caller still sees it.
         OiiolTextLogger.appendException(e);
         throw e;
      }
  }

//------------------------------------------------------------------------------

   public void cloneAction(Vector inputs, Vector outLogObjects) 
      throws OiilActionException 
   {
      // A clone performs the same section add as a fresh install.
      installAction(inputs, outLogObjects);
   }

//------------------------------------------------------------------------------

   public void installAction(Vector inputs, Vector outLogObjects)
      throws OiilActionException 
   {
      try 
      {
         // Validation comes before any path or file work, so bad input leaves the file untouched.
         if (!validate(inputs))
         {
            int severity = 2;
            String exName = "VtpNullInputException";
            // If the bundle has no text for this key, the message is the key itself.
            String exString = OiActionLaunchPadRes.getString("VtpNullInputException_desc");

            throw new OiilActionException(exName, exString, severity);
         }

         // For example, ORACLE_HOME "e:/orant" on a "\" platform gives
         // "e:/orant\launchpad\config\launchpad.properties".
         strPropFile = retItem(inputs,"ORACLE_HOME") + strPropFile;
         // get the old property file
         try
         {
            // Loads the existing file, and a load failure is turned into an OiilActionException.
            propfile = new VtpInstProperties(strPropFile);
         }
         catch (VtpFileAccessProblemException e)
         {
            int severity = 2;
            String exName = "VtpFileAccessProblemException";
            String exString = OiActionLaunchPadRes.getString("VtpFileAccessProblemException_desc");
            throw new OiilActionException(exName, exString, severity);
         }

         // modify the property file
         String helpInfo = retItem(inputs,"helpInfo");
         // A missing helpInfo is stored as an empty string.
         if (helpInfo == null)
         {
            helpInfo = "";
         }

         // Changes only the loaded copy; the file on disk changes only when it is saved below.
         propfile.addNewSection(retItem(inputs,"internalName"),
                                retItem(inputs,"name"),
                                helpInfo);

         // write the updated property file
         try 
         {
            propfile.savePropertyFile();
         }
         catch (VtpFileAccessProblemException e)
         {
            int severity = 2;
            String exName = "VtpFileAccessProblemException";
            String exString = OiActionLaunchPadRes.getString("VtpFileAccessProblemException_desc");
            throw new OiilActionException(exName, exString, severity);
         }
      } 
      catch (RuntimeException e) 
      {
         // Only runtime exceptions are logged here; the OiilActionException thrown above passes
         // through without this handler.
         OiiolTextLogger.appendException(e);
         throw e;
      }
   }

//------------------------------------------------------------------------------

   public void deinstallAction(Vector inputs, Vector inLogObjects)
      throws OiilDeinstallException 
   {
      // Uses the same blank-input check as install, but failures are reported as
      // OiilDeinstallException, and runtime exceptions are not logged.
      if (!validate(inputs))
      {
         int severity = 2;
         String exName = "VtpNullInputException";
         String exString = OiActionLaunchPadRes.getString("VtpNullInputException_desc");

         throw new OiilDeinstallException(exName, exString, severity);
      }

      // Prefixes the path the same way as installAction, with the same effect on repeat calls.
      strPropFile = retItem(inputs,"ORACLE_HOME") + strPropFile;
      // get the old property file
      try
      {
         propfile = new VtpInstProperties(strPropFile);
      }
      catch (VtpFileAccessProblemException e)
      {
         int severity = 2;
         String exName = "VtpFileAccessProblemException";
         String exString = OiActionLaunchPadRes.getString("VtpFileAccessProblemException_desc");
         throw new OiilDeinstallException(exName, exString, severity);
      }

      try 
      {
         // Picks the section by its display name, so for removal internalName only has to be
         // non-blank.
         propfile.removeSection(retItem(inputs,"name"));
      } 
      catch (VtpSectionNotFoundException e) 
      {
         // When no section matches, the exception is thrown before the save, so the file is left
         // as loaded.
         int severity = 2;
         String exName = "VtpSectionNotFoundException";
         String exString = OiActionLaunchPadRes.getString("VtpSectionNotFoundException_desc");
         throw new OiilDeinstallException(exName, exString, severity);
      }

      // write the updated property file
      try 
      {
         // Writes the file without the removed section.
         propfile.savePropertyFile();
      }
      catch (VtpFileAccessProblemException e)
      {
         int severity = 2;
         String exName = "VtpFileAccessProblemException";
         String exString = OiActionLaunchPadRes.getString("VtpFileAccessProblemException_desc");
         throw new OiilDeinstallException(exName, exString, severity);
      }
   }

//------------------------------------------------------------------------------

   public void saveAndInstallAction(Vector inputs, Vector outLogObjects,
                                    Vector outBackupObjects)
      throws OiilActionException 
   {
   }

//------------------------------------------------------------------------------

   public void saveAndDeinstallAction(Vector inputs, Vector inLogObjects,
                                      Vector outLogObjects,
                                      Vector outBackupObjects)
      throws OiilDeinstallException 
   {
   }

//------------------------------------------------------------------------------

   public void undoInstallAction(Vector inputs, Vector inLogObjects,
                                 Vector inBackupObjects)
      throws OiilUndoException 
   {
   }

//------------------------------------------------------------------------------

   public void undoDeinstallAction(Vector inputs,
                                   Vector inLogObjects,
                                   Vector inBackupObjects,
                                   Vector outLogObjects)
      throws OiilUndoException 
   {
   }

//------------------------------------------------------------------------------

   public void commitInstallAction(Vector inputs,
                                   Vector inLogObjects,
                                   Vector inBackupObjects,
                                   Vector outLogObjects)
      throws OiilCommitException 
   {
   }

//------------------------------------------------------------------------------

   public void commitDeinstallAction(Vector inputs,
                                     Vector inLogObjects,
                                     Vector inBackupObjects)
      throws OiilCommitException 
   {
   }

//------------------------------------------------------------------------------

   /**
    * This method searches the Vector of input elements for param and 
    * returns the item found 
    */

   String retItem(Vector inputs, String param)
   {
      // A position of -1 means param is absent, and the method then returns null.
      int pos = OiixVectorOps.vectIndexOf(inputs, param);
      if (pos == -1)
         return null;

      OiilActionInputElement aie = (OiilActionInputElement) inputs.elementAt(pos);
      // A value that is not a String fails this cast with ClassCastException.
      return (String) aie.getObject();
   }

//------------------------------------------------------------------------------

   /**
    * dump the content of the property file
    */

   public void dumpPropFileContent() 
   {
      // Fails with NullPointerException if neither installAction nor deinstallAction has loaded
      // propfile yet.
      propfile.dumpContent();
   }

//------------------------------------------------------------------------------

   /**
   * Checks the validity of the arguments. 
   */

   private boolean validate(Vector inputs)
   {
      // A missing input counts as blank.
      if (retItem(inputs,"internalName") == null || retItem(inputs,"internalName").trim().equals("") || 
          retItem(inputs,"name") == null || retItem(inputs,"name").trim().equals("") ||
          retItem(inputs,"ORACLE_HOME") == null || retItem(inputs,"ORACLE_HOME").trim().equals(""))
      {
         // Returns false if any of the three inputs is missing or only whitespace; for example, a
         // name of "  " fails.
         return false;
      }
      return true;
   }

} // end of class VtpInstAddSection
