// Stand-in for the installer host's action API, written from the callers in src/main/java.
package oracle.sysman.oii.oiil;

import java.util.Vector;

/** An action that the host can also run in the clone phase. */
public interface OiilActionCloneCapable
{
   void cloneAction(Vector inputs, Vector outLogObjects) throws OiilActionException;
}
