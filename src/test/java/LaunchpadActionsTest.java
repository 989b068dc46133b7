/*
 * Each test gets its own ORACLE_HOME in a fresh temporary folder and checks the stored keys only
 * after the action has returned. The helpers build name/value input vectors, add a section, and
 * assemble the mandatory product inputs. Tests that remove things first create them with an
 * earlier action. A product registered from a file is removed using only the log vector that its
 * install filled.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiix.OiixProgressListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the actions as the host does: inputs in a Vector, a new action for each call, and the
 * result read back from the property file under a temporary ORACLE_HOME.
 */
public class LaunchpadActionsTest
{
   /**
    * JUnit creates a new folder before each test and deletes it afterwards, so every test starts
    * without a property file; blankOrMissingMandatoryInputIsRefused relies on this.
    */
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   private String home;
   private File propFile;

   @Before
   public void setUp()
   {
      // The test never creates launchpad/config, so stored() can only read the file if the actions
      // create these folders themselves.
      home = tmp.getRoot().getPath();
      propFile = new File(home, "launchpad/config/launchpad.properties");
   }

   /**
    * Takes alternating names and values. For example, inputs("a", 1, "b", 2) gives two elements.
    * An odd count fails at namesAndValues[i + 1], a null value is kept as null, and no arguments
    * give an empty Vector.
    */
   private static Vector inputs(Object... namesAndValues)
   {
      Vector inputs = new Vector();
      for (int i = 0; i < namesAndValues.length; i += 2)
      {
         inputs.addElement(new OiilActionInputElement((String) namesAndValues[i], namesAndValues[i + 1]));
      }
      return inputs;
   }

   /**
    * Reloads the file on every call, so each assertion sees what is on disk now. If no action has
    * written the file, this throws FileNotFoundException.
    */
   private Properties stored() throws IOException
   {
      Properties props = new Properties();
      FileInputStream in = new FileInputStream(propFile);
      props.load(in);
      in.close();
      return props;
   }

   /**
    * helpInfo is passed as null on purpose; addSection expects it to be stored as an empty string.
    */
   private void addSection(String internalName, String name) throws Exception
   {
      new VtpInstAddSection().installAction(inputs("ORACLE_HOME", home, "internalName", internalName,
                                                   "name", name, "helpInfo", null), null);
   }

   /**
    * Supplies the six inputs every registration needs, deriving the display name from the internal
    * one ("prod" gives "prod name"). The optional inputs in more are appended after them.
    */
   private Vector product(String internalName, String section, Object... more)
   {
      Vector inputs = inputs("ORACLE_HOME", home, "internalName", internalName, "name", internalName + " name",
                             "commandLine", "run.exe", "section", section, "messageFile", "p.messages");
      inputs.addAll(inputs(more));
      return inputs;
   }

   /**
    * The section's internal name goes into the "sections" list, its display name into
    * "<internal>.name", and the null help text becomes "".
    */
   @Test
   public void addSection() throws Exception
   {
      addSection("sec", "My Section");

      Properties props = stored();
      assertEquals("sec", props.getProperty("sections"));
      assertEquals("My Section", props.getProperty("sec.name"));
      assertEquals("", props.getProperty("sec.helpInfo"));
   }

   /**
    * After the only section is removed, the "sections" key is expected to be gone entirely rather
    * than left empty.
    */
   @Test
   public void removeSectionByName() throws Exception
   {
      addSection("sec", "My Section");
      new VtpInstAddSection().deinstallAction(inputs("ORACLE_HOME", home, "internalName", "sec",
                                                     "name", "My Section"), null);

      Properties props = stored();
      assertNull(props.getProperty("sections"));
      assertNull(props.getProperty("sec.name"));
   }

   /**
    * The product names its section by display name ("My Section"), yet the product list is stored
    * under the internal key "sec". The appended status must equal a single message. File.separator
    * keeps the expected path right on any platform.
    */
   @Test
   public void registerProductReportsProgress() throws Exception
   {
      addSection("sec", "My Section");
      final StringBuilder status = new StringBuilder();
      OiixProgressListener listener = new OiixProgressListener() {
         public void setStatus(String s) { status.append(s); }
      };
      new VtpInstRegister().installAction(product("prod", "My Section", "ProgressListener", listener,
                                                  "inABrowser", "YES", "loginType", "OMS",
                                                  "listPriority", "5"), null);

      assertEquals("Registering the product in " + home + File.separator + "launchpad" + File.separator
                   + "config" + File.separator + "launchpad.properties", status.toString());
      Properties props = stored();
      assertEquals("prod", props.getProperty("sec"));
      assertEquals("run.exe", props.getProperty("prod.commandLine"));
      assertEquals("YES", props.getProperty("prod.inABrowser"));
      assertEquals("OMS", props.getProperty("prod.loginType"));
      assertEquals("5", props.getProperty("prod.listPriority"));
   }

   /**
    * Section "Tools" does not exist, so registering creates it. Removing its only product must
    * also drop the section, which leaves no "sections" key.
    */
   @Test
   public void removeProduct() throws Exception
   {
      new VtpInstRegister().installAction(product("prod", "Tools"), null);
      new VtpInstRegister().deinstallAction(inputs("ORACLE_HOME", home, "internalName", "prod"), null);

      Properties props = stored();
      assertNull(props.getProperty("prod.name"));
      assertNull(props.getProperty("sections"));
   }

   /**
    * In the product file, internalName and section are plain keys, while every other key is
    * prefixed with the internal name ("app.name").
    */
   @Test
   public void registerFromFileAndRemoveWithLog() throws Exception
   {
      File productFile = tmp.newFile("product.properties");
      Properties product = new Properties();
      product.setProperty("internalName", "app");
      product.setProperty("section", "Tools");
      product.setProperty("app.name", "App");
      product.setProperty("app.commandLine", "app.exe");
      product.setProperty("app.messageFile", "app.messages");
      product.setProperty("app.version", "2.0");
      FileOutputStream out = new FileOutputStream(productFile);
      product.store(out, null);
      out.close();

      Vector log = new Vector();
      new VtpInstRegisterFromFile().installAction(inputs("ORACLE_HOME", home, "filename", productFile.getPath()), log);
      Properties props = stored();
      assertEquals("app", props.getProperty("Tools"));
      assertEquals("App", props.getProperty("app.name"));
      assertEquals("2.0", props.getProperty("app.version"));

      // No inputs at all: the removal must work from what the install recorded in log.
      new VtpInstRegisterFromFile().deinstallAction(inputs(), log);
      assertNull(stored().getProperty("app.name"));
   }

   /**
    * Inputs left out show up as empty text. For example, help is empty in the section description,
    * and the register description has blanks for login type, browser, applet, icons, priority and
    * description.
    */
   @Test
   public void describeActions()
   {
      assertEquals("Adds the section S (internal name s, help ) to the launchpad property file in H.",
                   new VtpInstAddSection().getDescription(inputs("ORACLE_HOME", "H", "internalName", "s", "name", "S")));
      assertEquals("Registers the product N (internal name i, command c) in section s of the launchpad property"
                   + " file in H. Message file: m, version: 1, login type:  , in a browser:  , applet:  ,"
                   + " icons:    , list priority:  , description:  , help: h.",
                   new VtpInstRegister().getDescription(inputs("ORACLE_HOME", "H", "internalName", "i", "name", "N",
                                                               "commandLine", "c", "section", "s", "messageFile", "m",
                                                               "version", "1", "helpInfo", "h")));
      assertEquals("Registers the product described in f in the launchpad property file in H.",
                   new VtpInstRegisterFromFile().getDescription(inputs("ORACLE_HOME", "H", "filename", "f")));
   }

   @Test
   public void blankOrMissingMandatoryInputIsRefused()
   {
      // Two refusals are checked: an internal name made of one space counts as blank, and a vector
      // with only ORACLE_HOME and internalName lacks the other mandatory inputs.
      for (Vector inputs : new Vector[] {product(" ", "Tools"), inputs("ORACLE_HOME", home, "internalName", "prod")})
      {
         try
         {
            new VtpInstRegister().installAction(inputs, null);
            fail();
         }
         catch (OiilActionException e)
         {
            assertTrue(e.getMessage().contains(OiActionLaunchPadRes.getString("VtpNullInputException_desc")));
         }
      }
      // Both refusals must happen before anything is written, so the property file never appears.
      assertFalse(propFile.exists());
   }

   @Test
   public void fileNameWithoutFolderIsCreated() throws Exception
   {
      // A bare name has no parent folder; the constructor must still create the file in the
      // working directory. The finally block removes it even when the assertion fails.
      File bare = new File("launchpad-test.properties");
      try
      {
         new VtpInstProperties(bare.getPath());
         assertTrue(bare.isFile());
      }
      finally
      {
         bare.delete();
      }
   }

   @Test
   public void removingUnknownSectionOrProductFails() throws Exception
   {
      addSection("sec", "My Section");
      try
      {
         new VtpInstAddSection().deinstallAction(inputs("ORACLE_HOME", home, "internalName", "x", "name", "Other"), null);
         fail();
      }
      catch (OiilDeinstallException e)
      {
         // The exception message begins with the failure name given as its first constructor
         // argument.
         assertTrue(e.getMessage().startsWith("VtpSectionNotFoundException"));
      }
      try
      {
         new VtpInstRegister().deinstallAction(inputs("ORACLE_HOME", home, "internalName", "none"), null);
         fail();
      }
      catch (OiilDeinstallException e)
      {
         assertTrue(e.getMessage().startsWith("VtpProductNotFoundException"));
      }
      // The failed removals must leave the existing section untouched.
      assertEquals("My Section", stored().getProperty("sec.name"));
   }

   @Test(expected = OiilActionException.class)
   public void missingProductFileFails() throws Exception
   {
      // The product file does not exist, so the install must fail with OiilActionException.
      new VtpInstRegisterFromFile().installAction(inputs("ORACLE_HOME", home, "filename", home + "/none"), null);
   }

   @Test
   public void unknownSectionIsCreatedAndDefaultsApply() throws Exception
   {
      // Values that are not accepted fall back to defaults. Lowercase "yes" is not accepted
      // although "YES" was, "dual" gives "NONE", and "high" gives priority "10000".
      new VtpInstRegister().installAction(product("prod", "My Tools", "inABrowser", "yes", "loginType", "dual",
                                                  "listPriority", "high"), null);

      Properties props = stored();
      // The space in the section's display name becomes an underscore in its internal name, while
      // "My_Tools.name" keeps the original text.
      assertEquals("My_Tools", props.getProperty("sections"));
      assertEquals("My Tools", props.getProperty("My_Tools.name"));
      assertEquals("prod", props.getProperty("My_Tools"));
      assertEquals("NO", props.getProperty("prod.inABrowser"));
      assertEquals("NONE", props.getProperty("prod.loginType"));
      assertEquals("10000", props.getProperty("prod.listPriority"));
   }

   @Test
   public void removingProductsAndSectionsKeepsTheRestInOrder() throws Exception
   {
      // Works on VtpInstProperties directly. List values are joined with ", ", and order must
      // survive removals from the middle.
      VtpInstProperties props = new VtpInstProperties(propFile.getPath());
      props.addNewSection("a", "A", "");
      props.addNewSection("b", "B", "");
      props.addNewSection("c", "C", "");
      for (String p : new String[] {"p1", "p2", "p3"})
      {
         props.addNewProduct(p, "m", "A", p, "cmd", "", "", "", "NO", "", "", "NONE", "1", "");
      }
      props.addNewProduct("q", "m", "C", "q", "cmd", "", "", "", "NO", "", "", "NONE", "1", "");

      props.removeProduct("p2");
      assertEquals("p1, p3", props.getProperty("a"));
      // q was the only product in c, so c and c.name go away. Section b has never had products and
      // stays.
      props.removeProduct("q");
      assertEquals("a, b", props.getProperty("sections"));
      assertNull(props.getProperty("c.name"));
      props.addNewSection("c", "C", "");
      // Sections are removed by display name ("B"), not by internal name.
      props.removeSection("B");
      assertEquals("a, c", props.getProperty("sections"));
   }

   @Test
   public void descriptionsAndMessagesFallBack()
   {
      // An unknown resource key comes back unchanged as its own text.
      assertEquals("no_such_key", OiActionLaunchPadRes.getString("no_such_key"));
      // An empty filename makes the description fall back to the plain resource text instead of
      // the sentence that names the file.
      assertEquals(OiActionLaunchPadRes.getString("VtpInstRegisterFromFileFromFile_desc"),
                   new VtpInstRegisterFromFile().getDescription(inputs("ORACLE_HOME", "H", "filename", "")));
   }
}
