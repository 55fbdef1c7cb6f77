/*
 * Holds string constants shared by the DOCX reading and writing code. They include a SAX parser
 * feature URI, the xml:space attribute and its value, the XML declaration, paths of parts inside
 * the zip package, temporary file naming, marker names with the mr_ prefix, and regular
 * expressions that match part names. Because these are interface fields, each one is implicitly
 * public, static and final, and any implementing class can use it unqualified.
 */
package com.quadalin.magicreport.engine.ooxml;

import com.quadalin.annotation.OpenApiAll;

@OpenApiAll
public interface DOCXConstants {
    /**
     * Despite the name, this is a SAX feature identifier rather than a prefix. It is meant to be
     * passed to a parser feature setting.
     */
    String NAMESPACE_PREFIX = "http://xml.org/sax/features/namespace-prefixes";
    String XML_SPACE = "xml:space";
    String XML_SPACE_PRESERVE = "preserve";

    /**
     * A complete XML declaration line to write at the start of a generated XML part.
     */
    String XML_VERSION = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";

    /**
     * Names and paths of entries inside the zip package. FILE_PROP joined with FILE_CORE_NAME
     * yields "docProps/core.xml", the same string as FILE_CORE.
     */
    String FILE_CONTENT_TYPE_NAME = "[Content_Types].xml";
    String FILE_CORE = "docProps/core.xml";
    String FILE_CORE_NAME = "core.xml";
    String FILE_CUSTOM_NAME = "custom.xml";
    String FILE_DOCUMENT = "word/document.xml";
    String FILE_DOCUMENT_RELATION = "word/_rels/document.xml.rels";
    String FILE_MEDIA = "word/media";
    String FILE_NUMBERING = "word/numbering.xml";
    String FILE_PROP = "docProps/";
    String FILE_STYLE = "word/styles.xml";
    String FILE_SUFFIX = ".xml";

    /**
     * Used together, this prefix and suffix give names that begin with mr_docx_ and end with
     * .ooxml.
     */
    String TEMP_FILE_NAME_PREFIX = "mr_docx_";
    String TEMP_FILE_NAME_SUFFIX = ".ooxml";

    String CUSTOM_BOOKMARK = "mr_bookmark";
    String CUSTOM_BOOKMARK_NAME = "mr_bName";
    String CUSTOM_BOOKMARK_NAME_ORIGINAL = "mr_bOrignalName";
    String CUSTOM_BOOKMARK_START = "mr_bookmarkStart";
    String CUSTOM_CMD_END = "mr_ecmd";
    String CUSTOM_CMD_START = "mr_scmd";
    String CUSTOM_COMMENT = "mr_comment";
    String CUSTOM_DELETE = "mr_delete";
    String CUSTOM_ERROR = "mr_error";
    /**
     * Built from CUSTOM_ERROR at compile time, this evaluates to the XML comment <!--mr_error-->.
     */
    String CUSTOM_ERROR_COMMENT = "<!--" + CUSTOM_ERROR + "-->";
    String CUSTOM_FLDSIMPLE = "mr_fldSimple";
    String CUSTOM_FORCOL = "mr_forcol";
    String CUSTOM_GRID = "mr_grid";
    String CUSTOM_GRID_COLSPAN_SIZE = "mr_grid_colSpan_size";
    String CUSTOM_GRID_FORCOL_SIZE = "mr_grid_forcol_size";
    String CUSTOM_GRID_IS_FORCOL = "mr_grid_is_forcol";
    String CUSTOM_GRID_ID = "mr_gridid";
    String CUSTOM_GRID_SIZE = "mr_gridsize";
    String CUSTOM_GRIDCOL_ID = "mr_gridCol_Id";
    String CUSTOM_GRIDCOL_ID_PARENT = "mr_gridCol_Id_parent";
    String CUSTOM_GRIDCOL_ID_VALUE_PREFIX = "mr_gridCol_";
    String CUSTOM_GRIDSPAN = "mr_gridspan";
    String CUSTOM_HYPERLINK = "mr_hyperlink";
    String CUSTOM_HYPERLINK_OBJECT = "mr_hyperlinkObj";
    String CUSTOM_HTML_CONVERTION_START = "mr_htmlconvertion_start";
    String CUSTOM_HTML_CONVERTION_END = "mr_htmlconvertion_end";
    String CUSTOM_ID = "mr_id";
    String CUSTOM_IMAGE = "mr_image";
    String CUSTOM_MACRO = "mr_macro";
    String CUSTOM_MERGE_COL = "mr_mergecol";
    String CUSTOM_MERGE_GRID_ID = "mr_mergegridid";
    String CUSTOM_MERGE_GRID_SIZE = "mr_mergegridsize";
    String CUSTOM_MERGE_ID = "mr_mergeid";
    String CUSTOM_MERGE_VALUE = "mr_mergevalue";
    String CUSTOM_MERGE_TYPE = "mr_mergetype";
    String CUSTOM_NAME = "mr_name";
    /**
     * Holds the same value as CUSTOM_NEWLINE, so the two constants are interchangeable in
     * comparisons.
     */
    String CUSTOM_NEW_LINE = "mr_newline";
    String CUSTOM_NOT_SUPPORT = "mr_notSupport";
    /**
     * Unlike most markers here, these two page size names have no mr_ prefix.
     */
    String CUSTOM_PAGE_HEIGHT = "page_height";
    String CUSTOM_PAGE_PROP = "mr_pageprop";
    String CUSTOM_PAGE_WIDTH = "page_width";
    String CUSTOM_PAR = "mr_par";
    String CUSTOM_PAR_DELETE = "mr_par_delete";
    String CUSTOM_SKIP = "mr_skip";
    String CUSTOM_TEMP_TAG = "mr_temptag";
    String CUSTOM_TYPE = "mr_type";
    String CUSTOM_TYPE_VALUE_MERGE = "mr_merge";
    String CUSTOM_NEWLINE = "mr_newline";

    /**
     * These are regular expressions that must match the whole string, for use with String.matches.
     * For example, "word/header1.xml".matches(HEADER_PATTERN) is true. Any name containing
     * "styles", such as one ending in stylesWithEffects.xml, also matches STYLE_PATTERN.
     */
    String ENDNOTE_PATTERN = ".*endnotes.*";
    String FOOTER_PATTERN = ".*footer.*";
    String FOOTNOTE_PATTERN = ".*footnotes.*";
    String HEADER_PATTERN = ".*header.*";
    String NUMBERING_PATTERN = ".*numbering.*";
    String STYLE_PATTERN = ".*styles.*";
}
