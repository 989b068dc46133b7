/*
 * Looks up text in the libRes resource bundle: a key ending in _desc first tries its _runtime
 * variant, then the key itself, and a key found nowhere is returned unchanged.
 */
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class OiActionLaunchPadRes {

  static ResourceBundle rb =
    ResourceBundle.getBundle("libRes");

  public static String getString(String key) {
      String retString="";
      try{
          if (key.endsWith("_desc")){
              try {
                  retString = rb.getString(key+"_runtime");
              } catch (MissingResourceException e) {
                  retString = rb.getString(key);
              }
          } else {
              retString = rb.getString(key);
          }
      } catch (java.util.MissingResourceException e) {
              retString = key;
      }
      return(retString);
  }


}
