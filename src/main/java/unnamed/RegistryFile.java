package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Reads and writes the registry file in a well known folder on the device.
 */
final class RegistryFile {

    /**
     * Set by findRootDir on each read or write and then joined with regfilename.
     */
    private String Path;
    private String key;
    private String regfilename;

    /**
     * Constructor.
     *
     * @param controller The parent controller (not used).
     */
    public RegistryFile(AdController controller) {
        Path = null;
        key = "";
        regfilename = "appsreg.xml";
    }

    /**
     * Read registry file from well known location.
     *
     * @return Key or Null is returned.
     */
    public final String readKey() {
        FileConnection fconn = null;
        InputStream in = null;
        Path = null;
        String filename = null;
        try {
            //Get the root directory
            boolean ret = findRootDir();
            if (ret == false) {
                return null;
            }
            //Create the file name
            filename = Path + regfilename;
            if (filename == null) {
                return null;
            }
            //Open file
            fconn = (FileConnection) Connector.open(filename, Connector.READ_WRITE);
            //Check for existence of the file
            boolean exists = fconn.exists();
            if (!exists) {
                return null;
            }
            if (!fconn.exists()) {
                return null;
            }
            //open stream to read registry file
            in = fconn.openInputStream();
            // Only the first read call is used, so at most 1024 bytes of key are returned.
            byte[] b = new byte[1024];
            int c = in.read(b, 0, b.length);
            // Also kept in the key field, which holds the last value read.
            key = new String(b, 0, c);
            in.close();
            fconn.close();
        } catch (IOException ex) {
            return null;
        } catch (SecurityException se) {
            return null;
        } catch (Exception e) {
            return null;
        }
        return key;
    }

    /**
     * Store the registry file Also create the registry file on well known
     * location.
     *
     * @param key Value to store in Registry file.
     * @return Path of the registry file, or NULL if no root folder was found
     */
    public final String writeKey(String key) {
        FileConnection fconn = null;
        String filename = null;
        // Returns the full file path once a root folder is found, even if the write itself then
        // fails.
        Path = null;
        try {
            //Find the root folder
            boolean ret = findRootDir();
            if (ret == false) {
                return filename;
            }
            //Open file to write
            filename = Path + regfilename;
            fconn = (FileConnection) Connector.open(filename, Connector.READ_WRITE);
            //Check for file existence and delete to create new one
            ret = fconn.exists();
            // An existing file is deleted and recreated so the new key fully replaces the old
            // content instead of overwriting part of it.
            if (ret) {
                fconn.delete();
                fconn.create();
                writeToFile(fconn, key);
            } else if (fconn.exists() == false) {
                fconn.create();
                writeToFile(fconn, key);
            }
        } catch (Exception e) {
            System.out.println("Exception in writeKey " + e);
        }
        return filename;
    }

    /**
     * Writes the content to the file and closes the connection.
     *
     * @param fc File connection
     * @param key Content to write
     */
    private static void writeToFile(FileConnection fc, String key) {
        OutputStream ops = null;
        try {
            byte[] b = key.getBytes();
            ops = fc.openOutputStream();
            ops.write(b);
            if (ops != null) {
                ops.close();
            }
            if (fc != null) {
                fc.close();
            }
        } catch (IOException ex) {
            System.out.println("IOException: " + ex.getMessage());
        } catch (SecurityException se) {
            System.out.println("Security exception:" + se.getMessage());
        }
    }

    /**
     * Find Root directory on Mobile.
     *
     * @return true if successful else fail.
     */
    private boolean findRootDir() {
        // When a property is absent, Path is null, Path.equals throws, and the catch returns
        // false.
        try {
            // Only the first check can switch folders; the later ones test the same value again.
            Path = System.getProperty("fileconn.dir.photos");
            if (Path.equals("Error") || Path == null) {
                Path = System.getProperty("fileconn.dir.videos");
            } else if (Path.equals("Error") || Path == null) {
                Path = System.getProperty("fileconn.dir.graphics");
            } else if (Path.equals("Error") || Path == null) {
                Path = System.getProperty("fileconn.dir.tones");
            } else if (Path.equals("Error") || Path == null) {
                Path = System.getProperty("fileconn.dir.music");
            } else if (Path.equals("Error") || Path == null) {
                Path = System.getProperty("fileconn.dir.recordings");
            } else if (Path.equals("Error") || Path == null) {
                Path = System.getProperty("fileconn.dir.private");
            }
            if (Path.equals("Error") && Path == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
