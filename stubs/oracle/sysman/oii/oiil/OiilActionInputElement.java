// Stand-in for the installer host's action API, written from the callers in src/main/java.
package oracle.sysman.oii.oiil;

/** One named input that the host hands to an action. */
public class OiilActionInputElement
{
   private String name;
   private Object value;

   public OiilActionInputElement(String name, Object value)
   {
      this.name = name;
      this.value = value;
   }

   public String getName()
   {
      return name;
   }

   public Object getObject()
   {
      return value;
   }
}
