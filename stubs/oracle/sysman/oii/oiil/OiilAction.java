// Stand-in for the installer host's action API, written from the callers in src/main/java.
package oracle.sysman.oii.oiil;

import java.util.Vector;

/** The phases the host calls on an install action. */
public interface OiilAction
{
   String getDescription(Vector inputs);

   void installAction(Vector inputs, Vector outLogObjects) throws OiilActionException;

   void deinstallAction(Vector inputs, Vector inLogObjects) throws OiilDeinstallException;

   void saveAndInstallAction(Vector inputs, Vector outLogObjects, Vector outBackupObjects)
      throws OiilActionException;

   void saveAndDeinstallAction(Vector inputs, Vector inLogObjects, Vector outLogObjects,
                               Vector outBackupObjects) throws OiilDeinstallException;

   void undoInstallAction(Vector inputs, Vector inLogObjects, Vector inBackupObjects)
      throws OiilUndoException;

   void undoDeinstallAction(Vector inputs, Vector inLogObjects, Vector inBackupObjects,
                            Vector outLogObjects) throws OiilUndoException;

   void commitInstallAction(Vector inputs, Vector inLogObjects, Vector inBackupObjects,
                            Vector outLogObjects) throws OiilCommitException;

   void commitDeinstallAction(Vector inputs, Vector inLogObjects, Vector inBackupObjects)
      throws OiilCommitException;
}
