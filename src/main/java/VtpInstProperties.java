/*
 * Keeps a launcher-style configuration as a java.util.Properties table backed by one file, with
 * products grouped into sections. The key "sections" holds a comma-separated list of section
 * internal names. Each section internal name is itself a key whose value lists that section's
 * product internal names. Attributes live under keys of the form internalName.suffix, such as
 * tools.name or p1.commandLine. The filename constructor loads the file at once, creating it and
 * its directories if missing; the public add and remove methods then edit the table in memory, and
 * nothing reaches disk until savePropertyFile is called.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Sections and products share one key namespace and use the same suffixes name and helpInfo, so a
 * section and a product must not share an internal name, or their attribute keys overwrite each
 * other.
 */
public class VtpInstProperties extends Properties {
    /**
     * Path given to the loading constructor and reused by savePropertyFile; it stays null when the
     * defaults constructor is used.
     */
    private String propertyFilename;

    /**
     * Stand-alone check that loads a fixed path through the filename constructor and prints the
     * stack trace if the file cannot be created, read or written.
     */
    public static void main(String[] args) {
        try {
            new VtpInstProperties("f:/orant/sysman/admin/launchpad.properties");
        }
        catch (VtpFileAccessProblemException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the file immediately, creating it first if absent; a failure inside getAppProperties
     * surfaces as a new VtpFileAccessProblemException, so the original exception is not attached.
     */
    public VtpInstProperties(String filename) throws VtpFileAccessProblemException {
        super();
        try {
            propertyFilename = filename;
            getAppProperties(propertyFilename);
        }
        catch (VtpFileAccessProblemException e) {
            throw new VtpFileAccessProblemException();
        }
    }

    /**
     * Builds an in-memory table with no backing file; getProperty falls back to the given
     * defaults, while put and remove only touch this table, and savePropertyFile needs the
     * filename this constructor leaves unset.
     */
    public VtpInstProperties(Properties defaults) {
        super(defaults);
    }

    /**
     * Writes the whole table back to the file it was loaded from, with no header text.
     * Properties.store still adds a timestamp comment line, and a write error is reported.
     */
    public void savePropertyFile() throws VtpFileAccessProblemException {
        try {
            // Opening the stream truncates the file, so the whole table is written anew each time;
            // the inner finally closes the stream even when store throws.
            FileOutputStream outputStream = new FileOutputStream(new File(propertyFilename));
            try {
                store(outputStream, null);
            }
            finally {
                outputStream.close();
            }
        }
        catch (IOException e) {
            throw new VtpFileAccessProblemException();
        }
    }

    /**
     * Registers or updates a product under the section whose display name equals section;
     * afterwards all twelve product attribute keys are set, and since Hashtable.put rejects null
     * values every attribute argument must be non-null.
     */
    public void addNewProduct(String internalName, String messageFile, String section, String name,
                              String commandLine, String description, String version, String onePageDoc,
                              String inABrowser, String largeIcon, String smallIcon,
                              String loginType, String listPriority, String launchApplet) {

        // Sections are matched by display name, not internal name, so the argument is the text a
        // user sees, for example Database Tools.
        String sectionInternalName = getSectionInternalNameByName(section);
        if (sectionInternalName == null || sectionInternalName.equals("")) {
            // the new product is in a new section.
            // first we have to add this section.
            sectionInternalName = section.trim().replace(' ', '_');
            addNewSection(sectionInternalName, section, "");
            // The section was just created, so the product is appended without a duplicate check.
            addProductInternalName(sectionInternalName, internalName);
        }
        else {
            // we add the product to an existing section,
            // but we have to check first, if the product internal name already exists
            String productInternalNames[] = getProductInternalNames(sectionInternalName);
            // Skipping an already listed name keeps the product list free of duplicates when a
            // product is added again; its attributes below are then overwritten.
            if (!contains(productInternalNames, internalName)) {
                addProductInternalName(sectionInternalName, internalName);
            }
        }

        // Each setter writes one internalName.suffix key, so calling addNewProduct again for the
        // same product replaces every attribute.
        setProductMessageFile(internalName, messageFile);
        setProductCommandLine(internalName, commandLine);
        setProductName(internalName, name);
        setProductDescription(internalName, description);
        setProductVersion(internalName, version);
        setProductOnePageDocName(internalName, onePageDoc);
        setProductRunInABrowser(internalName, inABrowser);
        setProductLargeIconName(internalName, largeIcon);
        setProductSmallIconName(internalName, smallIcon);
        setProductLoginType(internalName, loginType);
        setProductListPriority(internalName, listPriority);
        setProductLaunchApplet(internalName, launchApplet);
    }

    /**
     * Adds the internal name to the sections list only if absent, but always rewrites the display
     * name and help entry, so it also serves as an update; an empty onePageDoc still creates the
     * helpInfo key with an empty value.
     */
    public void addNewSection(String internalName, String name, String onePageDoc) {
        String sectionInternalNames[] = getAllSectionInternalNames();
        if (!contains(sectionInternalNames, internalName)) {
            addSectionInternalName(internalName);
        }
        setSectionName(internalName, name);
        setSectionOnePageDocName(internalName, onePageDoc);
    }
    /**
     * Throws VtpProductNotFoundException when no section lists the product; otherwise it takes the
     * product out of its section, which drops the whole section if this was its last product, then
     * deletes the same twelve attribute keys that addNewProduct writes.
     */
    public void removeProduct(String productInternalName) throws VtpProductNotFoundException {
        // first we have to find the section, where the product is defined
        String sectionInternalName = getSectionInternalNameFromProduct(productInternalName);
        if (sectionInternalName == null || sectionInternalName.equals(""))
            throw new VtpProductNotFoundException();

        // we want to remove the product.
        // therefore we remove the product internal name from the section
        removeProductInternalName(sectionInternalName, productInternalName);

        // we remove all information, which is related to the product
        removeProductMessageFile(productInternalName);
        removeProductCommandLine(productInternalName);
        removeProductName(productInternalName);
        removeProductDescription(productInternalName);
        removeProductVersion(productInternalName);
        removeProductOnePageDocName(productInternalName);
        removeProductRunInABrowser(productInternalName);
        removeProductLargeIconName(productInternalName);
        removeProductSmallIconName(productInternalName);
        removeProductLoginType(productInternalName);
        removeProductListPriority(productInternalName);
        removeProductLaunchApplet(productInternalName);
    }

    /**
     * Looks the section up by display name, not internal name, and throws
     * VtpSectionNotFoundException when none matches.
     */
    public void removeSection(String sectionName) throws VtpSectionNotFoundException {
        String sectionInternalName = getSectionInternalNameByName(sectionName);
        if (sectionInternalName == null || sectionInternalName.equals(""))
            throw new VtpSectionNotFoundException();

        // Only section-level keys go; attribute keys of products the section listed remain in the
        // table.
        removeSectionByInternalName(sectionInternalName);
    }

    public void dumpContent() {
        // Properties.list shortens values longer than 40 characters, so this output suits
        // inspection, not reloading.
        list(System.out);
    }

    // ======================================================================
    // getter and setter functions
    // ======================================================================

    protected String[] getAllSectionInternalNames() {
        // Returns null, not an empty array, when there is no sections key; callers test for null
        // before looping.
        String sectionInternalNameStr = getProperty("sections");
        if (sectionInternalNameStr != null)  {
            StringTokenizer st = new StringTokenizer(sectionInternalNameStr, ",");
            // countTokens sizes the array exactly; StringTokenizer skips empty fields between
            // adjacent commas, so "a,,b" yields two names, while "a, ,b" yields three with an
            // empty middle one after trimming.
            String sectionInternalNames[] = new String[st.countTokens()];
            int i = 0;
            while (st.hasMoreTokens())  {
                // Trimming removes the blank the writers put after each comma, so "tools, db"
                // gives tools and db.
                sectionInternalNames[i] = st.nextToken().trim();
                i++;
            }
            return sectionInternalNames;
        }
        else  {
            return null;
        }
    }

    /**
     * Joins names with ", " to match the format the readers trim; a null array leaves the key
     * untouched, and an empty array stores an empty string.
     */
    protected void setSectionInternalNames(String sectionNames[]) {
        String names = "";
        if (sectionNames != null) {
            for (int i = 0; i < sectionNames.length; i++)  {
                if (i < sectionNames.length -1)  {
                    names = names + sectionNames[i] + ", ";
                }
                else {
                    names = names + sectionNames[i];
                }
            }
            put("sections", names);
        }
    }

    /**
     * Appends with the same ", " separator, or starts the list when the key is absent; it does not
     * check for duplicates, which addNewSection does before calling it.
     */
    protected void addSectionInternalName(String newSectionName)  {
        String sectionInternalNameStr = getProperty("sections");
        if (sectionInternalNameStr == null) {
            sectionInternalNameStr = newSectionName;
        }
        else {
            sectionInternalNameStr = sectionInternalNameStr + ", " + newSectionName;
        }
        put("sections", sectionInternalNameStr);
    }

    protected void removeAllSectionInternalNames() {
        remove("sections");
    }

    /**
     * Reads the comma list stored under the section's internal name itself, with the same
     * null-when-absent and trimming rules as getAllSectionInternalNames.
     */
    protected String[] getProductInternalNames(String sectionInternalName)  {
        String productInternalNameStr = getProperty(sectionInternalName);
        if (productInternalNameStr != null) {
            StringTokenizer st = new StringTokenizer(productInternalNameStr, ",");
            String productInternalNames[] = new String[st.countTokens()];
            int i = 0;
            while (st.hasMoreTokens()) {
                productInternalNames[i] = st.nextToken().trim();
                i++;
            }
            return productInternalNames;
        }
        else  {
            return null;
        }
    }

    /**
     * Rewrites a section's product list in the joined format, for example {p1, p3} becomes "p1,
     * p3"; a null array leaves it unchanged and an empty array stores an empty string.
     */
    protected void setProductInternalNames(String sectionInternalName, String productNames[]) {
        String names = "";
        if (productNames != null) {
            for (int i = 0; i < productNames.length; i++)  {
                if (i < productNames.length -1)  {
                    names = names + productNames[i] + ", ";
                }
                else {
                    names = names + productNames[i];
                }
            }
            put(sectionInternalName, names);
        }
    }

    /**
     * Appends one product to a section's list, creating the key if needed; duplicate checks are
     * left to the caller.
     */
    protected void addProductInternalName(String sectionInternalName, String newProductInternalName) {
        String productInternalNameStr = getProperty(sectionInternalName);
        if (productInternalNameStr == null) {
            productInternalNameStr = newProductInternalName;
        }
        else {
            productInternalNameStr = productInternalNameStr + ", " + newProductInternalName;
        }
        put(sectionInternalName, productInternalNameStr);
    }

    /**
     * Returns the first section, in list order, whose name entry equals sectionName exactly, or
     * null; each listed section needs a name entry because its value is compared directly.
     */
    protected String getSectionInternalNameByName(String sectionName) {
        String[] sectionInternalNames = getAllSectionInternalNames();
        if (sectionInternalNames != null) {
            for (int i = 0; i < sectionInternalNames.length; i++) {
                if (getSectionName(sectionInternalNames[i]).equals(sectionName))
                    return sectionInternalNames[i];
            }
        }
        return null;
    }

    /**
     * Scans sections in list order and returns the first one whose product list holds the name, or
     * null for a null or empty name, a missing sections key or no match.
     */
    protected String getSectionInternalNameFromProduct(String productInternalName) {
        if (productInternalName == null || productInternalName.equals(""))
            return null;

        String[] sectionInternalNames = getAllSectionInternalNames();
        if (sectionInternalNames == null)
            return null;
        for (int i = 0; i < sectionInternalNames.length; i++) {
            String[] productInternalNames = getProductInternalNames(sectionInternalNames[i]);
            if (productInternalNames != null) {
                for (int j = 0; j < productInternalNames.length; j++) {
                    if (productInternalNames[j].equals(productInternalName)) {
                        return sectionInternalNames[i];
                    }
                }
            }
        }
        return null;
    }

    /**
     * A section holding a single product is removed as a whole rather than left with an empty
     * list.
     */
    protected void removeProductInternalName(String sectionInternalName, String productInternalName)  {
        String[] productInternalNames = getProductInternalNames(sectionInternalName);

        if (productInternalNames != null) {
            // With two or more entries, the list is rebuilt without every entry of the product and
            // the order of the remaining entries is kept.
            if (productInternalNames.length > 1) {
                // there are at least 2 products in the section, but we want to remove one from it
                // that means we have to keep it as a section, but with one product less
                String [] newSet = new String[productInternalNames.length -1];
                // j counts kept entries; removing b from "a, b, c" writes a and c, so j ends at 2.
                int j = 0;
                for (int i = 0; i < productInternalNames.length; i++) {
                    if (!productInternalName.equals(productInternalNames[i])) {
                        newSet[j++] = productInternalNames[i];
                    }
                }
                // Arrays.copyOf trims newSet to the j slots actually filled, which matters when
                // the product appeared more than once: removing p from "p, q, p" fills one slot,
                // leaving just q.
                setProductInternalNames(sectionInternalName, Arrays.copyOf(newSet, j));
            }
            else {
                // there is only one product in this section and it will be removed
                // therefore we delete the section also
                removeSectionByInternalName(sectionInternalName);
            }
        }
    }

    /**
     * Removes a section's internal name from the sections list and deletes its product-list, name
     * and helpInfo keys; the sections key must exist because it is tokenized directly.
     */
    protected void removeSectionByInternalName(String sectionInternalName) {
        // remove the section from the complete section name list
        String sectionInternalNameStr = getProperty("sections");
        StringTokenizer st = new StringTokenizer(sectionInternalNameStr, ",");
        String newSectionInternalNameStr = "";
        while (st.hasMoreTokens()) {
            String str = st.nextToken().trim();
            // Blank tokens are dropped along with the target, so removing db from "tools, db, "
            // leaves "tools".
            if (!str.equals(sectionInternalName) && str != null && !str.equals("")) {
                // The separator goes in only before the second and later kept names, so no leading
                // comma is written.
                if (!newSectionInternalNameStr.equals("")) {
                    newSectionInternalNameStr = newSectionInternalNameStr + ", ";
                }
                newSectionInternalNameStr = newSectionInternalNameStr + str;
            }
        }
        // if no section is left, remove the section list entirely
        if (newSectionInternalNameStr.trim().equals("")) {
            // Deleting the key rather than storing an empty string lets getAllSectionInternalNames
            // report null, the no-sections case.
            removeAllSectionInternalNames();
        }
        else {
            put("sections", newSectionInternalNameStr.trim());
        }

        // delete all remaining informations regarding the section completely
        removeSectionInternalName(sectionInternalName);
        removeSectionName(sectionInternalName);
        removeSectionOnePageDocName(sectionInternalName);
    }

    protected void removeSectionInternalName(String sectionInternalName) {
        remove(sectionInternalName);
    }
                    
    /**
     * Returns null when the section has no name entry; like every getter here, getProperty also
     * consults the defaults table.
     */
    protected String getSectionName(String sectionInternalName) {
        return getProperty(sectionInternalName+"."+"name");
    }

    protected void setSectionName(String sectionInternalName, String sectionName) {
        put(sectionInternalName+"."+"name", sectionName);
    }

    protected void removeSectionName(String sectionInternalName) {
        remove(sectionInternalName+"."+"name");
    }

    protected String getProductName(String productInternalName) {
        return getProperty(productInternalName+"."+"name");
    }

    protected void setProductName(String productInternalName, String productName) {
        put(productInternalName+"."+"name", productName);
    }

    protected void removeProductName(String productInternalName) {
        remove(productInternalName+"."+"name");
    }

    protected String getProductMessageFile(String productInternalName) {
        return getProperty(productInternalName+"."+"messageFile");
    }

    protected void setProductMessageFile(String productInternalName, String messageFile) {
        put(productInternalName+"." + "messageFile", messageFile);
    }

    protected void removeProductMessageFile(String productInternalName) {
        remove(productInternalName+"."+"messageFile");
    }

    protected String getSectionOnePageDocName(String sectionInternalName) {
        return getProperty(sectionInternalName+"."+"helpInfo");
    }

    protected void setSectionOnePageDocName(String sectionInternalName, String onePageDocName) {
        put(sectionInternalName+"."+"helpInfo", onePageDocName);
    }

    protected void removeSectionOnePageDocName(String sectionInternalName) {
        remove(sectionInternalName+"."+"helpInfo");
    }

    protected String getProductDescription(String productInternalName) {
        return getProperty(productInternalName+"."+"description");
    }

    protected void setProductDescription(String productInternalName, String description) {
        put(productInternalName+"."+"description", description);
    }

    protected void removeProductDescription(String productInternalName) {
        remove(productInternalName+"."+"description");
    }

    protected String getProductCommandLine(String productInternalName) {
        return getProperty(productInternalName+"."+"commandLine");
    }

    protected void setProductCommandLine(String productInternalName, String commandLine) {
        put(productInternalName+"."+"commandLine", commandLine);
    }

    protected void removeProductCommandLine(String productInternalName) {
        remove(productInternalName+"."+"commandLine");
    }

    protected String getProductVersion(String productInternalName) {
        return getProperty(productInternalName+"."+"version");
    }

    protected void setProductVersion(String productInternalName, String version) {
        put(productInternalName+"."+"version", version);
    }

    protected void removeProductVersion(String productInternalName) {
        remove(productInternalName+"."+"version");
    }

    protected String getProductOnePageDocName(String productInternalName) {
        // Products use the same helpInfo suffix as sections for their one-page document name.
        return getProperty(productInternalName+"."+"helpInfo");
    }

    protected void setProductOnePageDocName(String productInternalName, String onePageDoc) {
        put(productInternalName+"."+"helpInfo", onePageDoc);
    }

    protected void removeProductOnePageDocName(String productInternalName) {
        remove(productInternalName+"."+"helpInfo");
    }

    protected String getProductLargeIconName(String productInternalName) {
        // The large icon is stored under suffix icon32 and the small one, below, under icon16.
        return getProperty(productInternalName+"."+"icon32");
    }

    protected void setProductLargeIconName(String productInternalName, String largeIcon) {
        put(productInternalName+"."+"icon32", largeIcon);
    }

    protected void removeProductLargeIconName(String productInternalName) {
        remove(productInternalName+"."+"icon32");
    }

    protected String getProductSmallIconName(String productInternalName) {
        return getProperty(productInternalName+"."+"icon16");
    }

    protected void setProductSmallIconName(String productInternalName, String smallIcon) {
        put(productInternalName+"."+"icon16", smallIcon);
    }

    protected void removeProductSmallIconName(String productInternalName) {
        remove(productInternalName+"."+"icon16");
    }

    protected String getProductLoginType(String productInternalName) {
        return getProperty(productInternalName+"."+"loginType");
    }

    protected void setProductLoginType(String productInternalName, String loginType) {
        put(productInternalName+"."+"loginType", loginType);
    }

    protected void removeProductLoginType(String productInternalName) {
        remove(productInternalName+"."+"loginType");
    }

    protected String getProductListPriority(String productInternalName) {
        return getProperty(productInternalName+"."+"listPriority");
    }

    protected void setProductListPriority(String productInternalName, String listPriority) {
        put(productInternalName+"."+"listPriority", listPriority);
    }
    
    protected void removeProductListPriority(String productInternalName) {
        remove(productInternalName+"."+"listPriority");
    }

    protected String getProductRunInABrowser(String productInternalName) {
        return getProperty(productInternalName+"."+"inABrowser");
    }

    protected void setProductRunInABrowser(String productInternalName, String inABrowser) {
        put(productInternalName+"."+"inABrowser", inABrowser);
    }

    protected void removeProductRunInABrowser(String productInternalName) {
        remove(productInternalName+"."+"inABrowser");
    }

    protected String getProductLaunchApplet(String productInternalName) {
        return getProperty(productInternalName+"."+"launchApplet");
    }

    protected void setProductLaunchApplet(String productInternalName, String launchApplet) {
        put(productInternalName+"."+"launchApplet",launchApplet);
    }

    protected void removeProductLaunchApplet(String productInternalName) {
        remove(productInternalName+"."+"launchApplet");
    }

    // ======================================================================
    // file access functions
    // ======================================================================

    protected void getAppProperties(String strPropFile) throws VtpFileAccessProblemException {
        // Resolves the path, creating the file and any missing parent directories when absent,
        // then loads it only if it is a readable and writable regular file; otherwise it throws.
        File propFile = new File(strPropFile);

        // if one of the directory objects upon which this File depends does not exist
        // then create the directories.
        // if the file does not exists, then create it
        if (!propFile.exists())  {
            // directories are missing -> create them.
            File newPropFile = new File(propFile.getAbsoluteFile().getParent());
            // The mkdirs result is not checked; if the directories still do not exist, opening the
            // file next fails and throws instead.
            newPropFile.mkdirs();
            // create the nonexistent file and release the handle
            try {
                // The handle is closed at once because only the file's existence is needed;
                // loading reopens it through a FileInputStream.
                createPropertyFile(strPropFile).close();
            }
            catch (IOException e) {
                throw new VtpFileAccessProblemException();
            }
        }

        // if the file does exist and
        // is not a directory but we can read and write to it
        // load the properties from it
        if (propFile.exists() && !propFile.isDirectory() && propFile.canRead() && propFile.canWrite())  {
            getAppProperties(propFile);
        }
        else {
            throw new VtpFileAccessProblemException();
        }
    }

    /**
     * Opens a stream and hands it to the stream overload, which closes it.
     */
    protected void getAppProperties(File propFile) throws VtpFileAccessProblemException {
        try  {
            FileInputStream stream = new FileInputStream(propFile);
            getAppProperties(stream);
        }
        catch (FileNotFoundException e) {
            throw new VtpFileAccessProblemException();
        }
    }
    
    /**
     * Reads key-value pairs as ISO 8859-1, as Properties.load does for byte streams, and always
     * closes the stream. Any exception from load becomes VtpFileAccessProblemException, and an
     * error on close, thrown from finally, replaces whatever was thrown before.
     */
    protected void getAppProperties(FileInputStream stream) throws VtpFileAccessProblemException {
        try  {
            // Loaded keys are added to the table, replacing entries with the same key.
            load(stream);
        }
        catch (Exception e)  {
            throw new VtpFileAccessProblemException();
        }
        finally {
            try {
                stream.close();
            }
            catch (IOException e){
                throw new VtpFileAccessProblemException();
            }
        }
    }

    /**
     * Mode rw creates the file when missing and opens it for reading and writing; the caller must
     * close the returned handle.
     */
    protected RandomAccessFile createPropertyFile(String filename) throws VtpFileAccessProblemException {
        RandomAccessFile propertyFile = null;
        try {
            propertyFile = new RandomAccessFile(filename, "rw");
        }
        catch (IOException e)  {
            throw new VtpFileAccessProblemException();
        }
        return propertyFile;
    }

    // ======================================================================
    // misc functions
    // ======================================================================

    protected boolean contains(String array[], String name) {
        // Exact, case-sensitive match; a null array, null name or empty name gives false, and
        // array entries must be non-null since equals is called on each.
        if (array != null && name != null && !name.equals("")) {
            for (int i = 0; i < array.length; i++) {
                if (array[i].equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
