// Stand-in for the installer host's action API, written from the callers in src/main/java.
package oracle.sysman.oii.oiix;

public class OiixInstantiateString
{
   /** Replaces every occurrence of variables[i] in text by values[i]. */
   public static String processString(String text, String[] variables, String[] values)
   {
      for (int i = 0; i < variables.length; i++)
      {
         text = text.replace(variables[i], values[i]);
      }
      return text;
   }
}
