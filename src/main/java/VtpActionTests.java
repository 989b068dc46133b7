import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilDeinstallException;

/**
 * Manual driver that runs the section and product register/deregister actions against a fixed
 * ORACLE_HOME and prints the resulting property file.
 */
public class VtpActionTests
{
   public static void main(String[] args)
   {
      VtpActionTests test = new VtpActionTests();

      // With a file name, only the product described in that file is registered.
      if (args.length > 0)
      {
         System.out.println("------registering product from file " + args[0] + "--------");
         test.readFromFile(args[0]);
         return;
      }

      // Test adding new section and product in it
      System.out.println("------adding new product with new section --------");
      // Creates the section first, because the product added afterwards is placed in it by name.
      test.addProductWithNewSection();
      System.out.println(" ");

      // Test removing the product, the only one of the new section
      System.out.println("------removing product with new section--------");
      // Removes the product; as it was the section's only product, the section goes with it.
      test.removeProduct();
      System.out.println(" ");
   }

   /**
    * Registers entries read from the named file and dumps the property file; failures are printed,
    * not rethrown. Called from main when a file name is given.
    */
   public void readFromFile(String filename)
   {
         Vector inputs = new Vector();
         inputs.addElement(new OiilActionInputElement("filename",filename));
         inputs.addElement(new OiilActionInputElement("ORACLE_HOME","e:/orant"));

         VtpInstRegisterFromFile register = new VtpInstRegisterFromFile();

            try
            {
            register.installAction(inputs, null);
            register.dumpPropFileContent();
         }
         catch(OiilActionException e)
         {
            e.printStackTrace();
         }
   }

   public void addProductWithNewSection()
   {
      VtpInstAddSection addSec = new VtpInstAddSection();
      Vector inputs = new Vector();

      inputs.addElement(new OiilActionInputElement("internalName","new_sec_internal_name"));
      inputs.addElement(new OiilActionInputElement("name","new sec name"));
      // A null helpInfo is accepted; the action substitutes an empty string.
      inputs.addElement(new OiilActionInputElement("helpInfo",null));
      inputs.addElement(new OiilActionInputElement("ORACLE_HOME","e:/orant"));

      try
      {
         addSec.installAction(inputs, null);
         addSec.dumpPropFileContent();
      }
      catch(OiilActionException e)
      {
         e.printStackTrace();
      }
      // Runs even when adding the section failed, since the exception above is only printed.
      addProduct("new sec name");
   }

   /**
    * Not called from main. The section is removed by its display name, given as "name".
    */
   public void removeSection()
   {
      VtpInstAddSection addSec = new VtpInstAddSection();
      Vector inputs = new Vector();

      // internalName is only validated as non-blank; "name" selects the section to remove.
      inputs.addElement(new OiilActionInputElement("internalName","new sec name"));
      inputs.addElement(new OiilActionInputElement("name","new sec name"));
      inputs.addElement(new OiilActionInputElement("ORACLE_HOME","e:/orant"));

      try
      {
         addSec.deinstallAction(inputs, null);
         addSec.dumpPropFileContent();
      }
      catch(OiilDeinstallException e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Registers a test product under the given section and dumps the file; errors are printed only.
    */
   public void addProduct(String section)
   {
      VtpInstRegister reg = new VtpInstRegister();
      Vector inputs = new Vector();

      // Mandatory
      inputs.addElement(new OiilActionInputElement("ORACLE_HOME","e:/orant"));
      inputs.addElement(new OiilActionInputElement("internalName","test_product_internal_name"));
      inputs.addElement(new OiilActionInputElement("messageFile","test.messages"));
      inputs.addElement(new OiilActionInputElement("section",section));
      inputs.addElement(new OiilActionInputElement("name","test_product_name_key"));
      inputs.addElement(new OiilActionInputElement("commandLine","netscape.exe"));
      // Optional
      inputs.addElement(new OiilActionInputElement("description",null));
      inputs.addElement(new OiilActionInputElement("version",null));
      inputs.addElement(new OiilActionInputElement("helpInfo",null));
      inputs.addElement(new OiilActionInputElement("inABrowser",null));
      inputs.addElement(new OiilActionInputElement("icon32",null));
      inputs.addElement(new OiilActionInputElement("icon16",null));
      inputs.addElement(new OiilActionInputElement("loginType",null));
      inputs.addElement(new OiilActionInputElement("listPriority",null));
      inputs.addElement(new OiilActionInputElement("launchApplet",null));


      try
      {
         reg.installAction(inputs, null);
         reg.dumpPropFileContent();
      }
      catch(OiilActionException e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Deregisters the product by internalName only, leaving its section in place.
    */
   public void removeProduct()
   {
      VtpInstRegister reg = new VtpInstRegister();
      Vector inputs = new Vector();

      inputs.addElement(new OiilActionInputElement("internalName","test_product_internal_name"));
      inputs.addElement(new OiilActionInputElement("ORACLE_HOME","e:/orant"));

      try
      {
         reg.deinstallAction(inputs, null);
         reg.dumpPropFileContent();
      }
      catch(OiilDeinstallException e)
      {
         e.printStackTrace();
      }
   }

};
