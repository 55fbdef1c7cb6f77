package com.quadalin.magicreport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the output packages (.odt, .ods, .docx, .xlsx, .pptx) of the tests.
 */
public final class Packages
{
    private Packages()
    {
    }

    /**
     * Reads every entry of the package as text; each .xml and .rels part must parse, with namespaces.
     *
     * @param file the package.
     * @return the entries by name, in package order.
     */
    public static Map<String, String> unzip(File file) throws Exception
    {
        Map<String, String> entries = new LinkedHashMap<String, String>();
        ZipInputStream zip = new ZipInputStream(new FileInputStream(file));
        try
        {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null;)
            {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the current entry, so each pass collects exactly
                // one entry's bytes.
                for (int n; (n = zip.read(buffer)) > 0;)
                {
                    data.write(buffer, 0, n);
                }
                if (entry.getName().endsWith(".xml") || entry.getName().endsWith(".rels"))
                {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    factory.setNamespaceAware(true);
                    // The parsed document is discarded; parsing only makes the test fail on
                    // malformed XML, and namespace awareness also rejects prefixes that are never
                    // declared.
                    factory.newDocumentBuilder().parse(new ByteArrayInputStream(data.toByteArray()));
                }
                // Every entry is decoded as UTF-8, binary ones too. A repeated entry name keeps
                // its first position in the map but takes the later content.
                entries.put(entry.getName(), new String(data.toByteArray(), StandardCharsets.UTF_8));
            }
        }
        finally
        {
            // Closes the file even when a part fails to parse.
            zip.close();
        }
        return entries;
    }
}
