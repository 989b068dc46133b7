// Stand-in for the installer host's action API, written from the callers in src/main/java.
package oracle.sysman.oii.oiil;

/** Raised by an action; the message names the failure and gives its localized description. */
public class OiilDeinstallException extends Exception
{
   public OiilDeinstallException(String name, String description, int severity)
   {
      super(name + ": " + description + " (severity " + severity + ")");
   }
}
