/*
 * Contract for converters that read a document from a Reader and write the result to a Writer,
 * with setters supplying styles, paper size, formatter, properties and the document page.
 */
package com.quadalin.magicreport.format;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.DocumentPage;
import com.quadalin.magicreport.format.html.StyledDocument;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

@OpenApiAll
public interface IDocumentCreator
{
    void convert(Reader input, Writer output) throws IOException;

    void setStyledDocument(StyledDocument pStyledDocument);
    void setPaperWidth(float pWidth);
    void setPaperHeight(float pHeight);
    void setFormatter(DefaultFormatter pFormatter);
    void setProperties(Properties pProperties);
    void setDocumentPage(DocumentPage pDocument);
}
