package com.quadalin.magicreport.engine.xml;

import com.quadalin.annotation.OpenApiAll;

import java.io.Serializable;

import org.xml.sax.helpers.AttributesImpl;

/**
 * Serializable list of XML attributes of an {@link ElementNode}.
 */
@OpenApiAll
public class Attr extends AttributesImpl implements Serializable {

  private static final long serialVersionUID = 5326791040398274108L;
}
