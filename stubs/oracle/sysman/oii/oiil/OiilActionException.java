// Stand-in for the installer host's action API, written from the callers in src/main/java.
package oracle.sysman.oii.oiil;

/** Raised by an action; the message names the failure and gives its localized description. */
public class OiilActionException extends Exception
{
   public OiilActionException(String name, String description, int severity)
   {
      super(name + ": " + description + " (severity " + severity + ")");
   }
}
