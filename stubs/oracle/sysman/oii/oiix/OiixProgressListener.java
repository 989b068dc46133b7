// Stand-in for the installer host's action API, written from the callers in src/main/java.
package oracle.sysman.oii.oiix;

/** Shows an action's progress; the host hands one in under the input "ProgressListener". */
public interface OiixProgressListener
{
   void setStatus(String status);
}
