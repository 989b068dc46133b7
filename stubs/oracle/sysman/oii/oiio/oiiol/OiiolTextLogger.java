// Stand-in for the installer host's action API, written from the callers in src/main/java.
package oracle.sysman.oii.oiio.oiiol;

/** The install log; here it is standard error. */
public class OiiolTextLogger
{
   public static void appendException(Throwable e)
   {
      e.printStackTrace();
   }
}
