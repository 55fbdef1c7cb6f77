package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.DocumentPage;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/**
 * Document creator for HTML; all its operations do nothing.
 * 
 * @see AbstractDocumentCreator
 */
@OpenApiAll
public class HTMLCreator extends AbstractDocumentCreator{

	/**
	 * @InheritDoc
	 */
	@Override
    public void convert(Reader source, Writer target) throws IOException {
	}

	/**
	 * @InheritDoc
	 */
	@Override
    public void setPaperHeight(float paperHeight) {
	}

	/**
	 * @InheritDoc
	 */
	@Override
    public void setPaperWidth(float paperWidth) {
	}

	/**
	 * @InheritDoc
	 */
	@Override
    public void setProperties(Properties properties) {
	}

	/**
	 * @InheritDoc
	 */
	@Override
    public void setDocumentPage(DocumentPage documentPage) {
	}

}
