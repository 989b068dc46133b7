// Stand-in for the installer host's action API, written from the callers in src/main/java.
package oracle.sysman.oii.oiil;

public class OiilCommitException extends Exception
{
}
