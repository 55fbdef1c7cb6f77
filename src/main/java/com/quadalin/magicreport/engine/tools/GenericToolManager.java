/*
 * Loads extra template tools named in a properties file. Each entry maps a context name to a class
 * name, and an instance made through the no-argument constructor is put into the inherited context
 * under that name. Files ending in .xml are read in the XML properties format; others are read as
 * plain properties after any Unicode byte-order mark is skipped. A null path or a missing or
 * unreadable file leaves the context unchanged.
 */
package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.UnicodeBOMInputStream;
import com.quadalin.magicreport.engine.Tool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

@Deprecated
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
public class GenericToolManager extends Tool{
    
    private static final long serialVersionUID = -3141219000204359913L;

    @Deprecated
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    public GenericToolManager() {
        
    }
    
    private static Logger logger = Logger.getLogger("REPORTS");
    
    @Deprecated
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    public void loadGenericTool(String specificPropertiesPath) {
        if (specificPropertiesPath == null) {
            return;
        }

        File file = new File(specificPropertiesPath);
        Properties genericProperties = loadPropertiesFile(file);
        if (genericProperties == null) {
            return;
        }

        Set<Object> keySet = genericProperties.keySet();
        String key = "";
        String value = "";
        // Each entry is handled on its own. A class that cannot be found or instantiated is logged
        // and skipped while the rest still load. key and value are declared outside the try so the
        // warning can name them.
        for (Object name : keySet) {
            try {
                key = name.toString();
                value = genericProperties.getProperty(key);
                Object generic = Class.forName(value).newInstance();
                this.context.put(key, generic);
            } catch (Exception ex) {
                logger.warn("Cannot load class name : " + value + " for context name : " + key);
            }
        }
    }

    private Properties loadPropertiesFile(File propsFile) {
        if (propsFile.exists()) {
            try (FileInputStream inputStream = new FileInputStream(propsFile);) {
                String propFileName = propsFile.getName();
                // The extension is the text after the last dot. With no dot, lastIndexOf gives -1
                // and the whole file name is compared.
                String extension = propFileName.substring(propFileName.lastIndexOf(".") + 1, propFileName.length());
                Properties properties = new Properties();
                if (extension.equalsIgnoreCase("xml")) {
                    properties.loadFromXML(inputStream);
                } else {
                    properties = loadProperties(inputStream);
                }
                return properties;
            } catch (IOException io) {
                logger.error("Unable to load specific properties file: " + propsFile.getPath());
            }
        }
        return null;
    }

    /**
     * InputStreamReader decodes with the platform default charset. skipBOM runs before
     * properties.load, which does the first read, so the mark is not taken into the first key.
     */
    private synchronized Properties loadProperties(InputStream inputStream) throws IOException {
        Properties properties = new Properties();
        UnicodeBOMInputStream ubis = new UnicodeBOMInputStream(inputStream);
        BufferedReader reader = new BufferedReader(new InputStreamReader(ubis));

        ubis.skipBOM();
        properties.load(reader);
        reader.close();
        ubis.close();
        return properties;
    }
}
