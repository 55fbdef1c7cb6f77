/*
 * Holds the bookkeeping for one document in a DOCX report, either the main document or one of its
 * child reports. Each record carries its identity (id, file path and a link to the main record),
 * buffers for document, relationship, content type, style and numbering text, and maps for
 * namespaces, relationships, sections, style ids and numbering. Records form a tree:
 * childPathAndIDMap leads from a sub-document's path to its id, childDocumentInfoMap leads from
 * that id to the child record, and the child's mainDocInfo points back. The constructor creates
 * every container empty so callers can append or put at once, and getters hand out the live
 * containers, so changes made through them change the record. The updateChildStyleAndNumbering
 * flag marks a record whose styles and numbering have already been merged.
 */
package com.quadalin.magicreport.engine.ooxml.child.docx;

import com.quadalin.annotation.InternalApi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Most members are plain properties with a getter, a setter and, for maps, an update method that
 * puts one entry; none of them validates its input.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DocumentInfo
{
    /**
     * The list is public, static and mutable, so it is shared by all records and any code may add
     * to it; the static block below fills it once.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<String> reservedRelationshipType=new ArrayList<String>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<String> reservedContentType = new ArrayList<String>();

    /* Added keyword post paths for static relationship*/
    static
    {
        // Four relationship types are listed: web settings, font table, settings and styles.
        reservedRelationshipType
            .add("http://schemas.openxmlformats.org/officeDocument/2006/relationships/webSettings");
        reservedRelationshipType
            .add("http://schemas.openxmlformats.org/officeDocument/2006/relationships/fontTable");
        reservedRelationshipType
            .add("http://schemas.openxmlformats.org/officeDocument/2006/relationships/settings");
        reservedRelationshipType
            .add("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles");
    }

    /* Added keyword post paths for protected content type*/
    static
    {
        // Seven content types are listed: the main document, styles, settings, web settings and
        // font table parts, plus the core and extended properties parts.
        reservedContentType
            .add("application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml");
        reservedContentType
            .add("application/vnd.openxmlformats-officedocument.wordprocessingml.styles+xml");
        reservedContentType
            .add("application/vnd.openxmlformats-officedocument.wordprocessingml.settings+xml");
        reservedContentType
            .add("application/vnd.openxmlformats-officedocument.wordprocessingml.webSettings+xml");
        reservedContentType
            .add("application/vnd.openxmlformats-officedocument.wordprocessingml.fontTable+xml");
        reservedContentType.add("application/vnd.openxmlformats-package.core-properties+xml");
        reservedContentType.add("application/vnd.openxmlformats-officedocument.extended-properties+xml");
    }

    /**
     * For a child, DOCXChildEngineHelper.createDocumentInfo builds the id from the main record's
     * id, if any, and the current child count, for example "child0" when the main id is null and
     * no child exists yet.
     */
    private String id;// id of the childreport, if is the parent report, id is null

    /**
     * createDocumentInfo sets this to the file's absolute path, and later lookups match against
     * that path.
     */
    private String filePath;// path of the document

    /**
     * Null in a record created without a main document; child records made by createDocumentInfo
     * point to the main record that holds them in its child maps.
     */
    private DocumentInfo mainDocInfo;// parentdocument info

    private StringBuffer documentBuffer;

    /**
     * Entries are added one at a time through updateDocumentNameSpaceMap, and a later value for
     * the same key replaces the earlier one.
     */
    private Map<String, String> documentNameSpaceMap;

    /**
     * A HashSet relies on DocumentContentType.equals and hashCode, which both depend on extension,
     * part name and content type, so adding a second entry with the same three values leaves the
     * set unchanged.
     */
    private Set<DocumentContentType> contentTypes;

    /**
     * Keyed by relationship id; updateRelationshipMap replaces any existing entry with the same
     * id.
     */
    private Map<String, DocumentRelationship> relationshipMap;//sub-relationship map

    /**
     * Static and dynamic relationships are kept in separate maps, each keyed by relationship id in
     * the same way as relationshipMap.
     */
    private Map<String, DocumentRelationship> staticRelationshipMap;// relationships for static part

    private Map<String, DynamicDocumentRelationship> dynamicRelationshipMap;// relationships for dynamic part

    /**
     * Keys are path strings exactly as given; the helper adds absolute paths and later compares
     * them ignoring case.
     */
    private Map<String, String> childPathAndIDMap;// maps between (key)name of file and (value)id of the document

    // Map id of the sub-document and the subdocuments of this sub-document(directly included)
    // Can be used for calculation of itself id's
    private Map<String, DocumentInfo> childDocumentInfoMap;

    private Map<String, DocumentSection> sectionInfoMap;

    /**
     * Each buffer starts empty, and its setter replaces it as a whole; getters return the same
     * instance, so appends made through them stay on the record.
     */
    private StringBuffer relationshipContent;

    private StringBuffer contentTypeContent;

    private Map<String, String> contentTypeNameSpaceMap;

    /**
     * The helper replaces this map as a whole with the style processor's child style id map,
     * rather than filling it entry by entry.
     */
    private Map<String, String> childStyleIdMap;

    /**
     * The helper replaces the style and numbering buffers with the output of its style and
     * numbering processors.
     */
    private StringBuffer styleContent;

    private Map<String, String> abstractNumberingMap;

    private Map<String, String> numberingMap;

    private StringBuffer numberingContent;

    /**
     * False by default; the helper sets it to true after a numbering or style merge step succeeds,
     * and manageArtifactFiles then skips both steps for the matching path.
     */
    private boolean updateChildStyleAndNumbering;

    /**
     * Create a DocumentInfo object with known parameters
     *
     * @param id document id
     * @param mainDocInfo master document info
     * @param filePath file path
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DocumentInfo(String id, DocumentInfo mainDocInfo, String filePath)
    {
        // The id may be null, as for a main record; no argument is checked.
        this.id=id;
        this.mainDocInfo=mainDocInfo;
        this.filePath=filePath;
        // Every container gets its own new instance, so a child record shares no map or buffer
        // with its main record unless a setter later assigns one.
        this.childPathAndIDMap=new HashMap<String,String>();
        this.childDocumentInfoMap=new HashMap<String,DocumentInfo>();
        this.documentBuffer = new StringBuffer();
        this.documentNameSpaceMap = new HashMap<String, String>();
        this.relationshipContent = new StringBuffer();
        this.contentTypeContent = new StringBuffer();
        this.contentTypeNameSpaceMap = new HashMap<String, String>();
        this.childStyleIdMap = new HashMap<String, String>();
        this.styleContent = new StringBuffer();
        this.abstractNumberingMap = new HashMap<String, String>();
        this.numberingMap = new HashMap<String, String>();
        this.numberingContent = new StringBuffer();
        this.sectionInfoMap =new HashMap<String,DocumentSection>();

        //following containers will be used in Child report
        this.contentTypes=new HashSet<DocumentContentType>();
        this.relationshipMap=new HashMap<String,DocumentRelationship>();
        this.staticRelationshipMap = new HashMap<String, DocumentRelationship>();
        this.dynamicRelationshipMap = new HashMap<String, DynamicDocumentRelationship>();
    }

    /**
     * Get the child id
     *
     * @return child id
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getId()
    {
        return id;
    }

    /**
     * Set id
     *
     * @param id id
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setId(String id)
    {
        // This setter does not re-key a parent's childPathAndIDMap or childDocumentInfoMap, which
        // keep the old id.
        this.id=id;
    }

    /**
     * Get subdocument file
     *
     * @return subdocument file
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public File getFile()
    {
        // A new File is built from filePath on each call; with a null filePath, the File
        // constructor throws NullPointerException.
        return new File(filePath);
    }

    /**
     * Get filepath
     *
     * @return file path
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFilePath()
    {
        return filePath;
    }

    /**
     * Set file path
     *
     * @param filePath string of the file path
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFilePath(String filePath)
    {
        // Changing the path does not update a parent's childPathAndIDMap, which still holds the
        // old path.
        this.filePath=filePath;
    }

    /**
     * Get parent document info
     *
     * @return parent document info
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DocumentInfo getMainDocInfo()
    {
        // Returns null for a record that has no main document.
        return mainDocInfo;
    }

    /**
     * Set master document info of current document info
     *
     * @param mainDocInfo
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setMainDocInfo(DocumentInfo mainDocInfo)
    {
        this.mainDocInfo=mainDocInfo;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public StringBuffer getDocumentBuffer()
    {
        // Returns the live buffer, so callers appending to it change this record.
        return documentBuffer;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setDocumentBuffer(StringBuffer documentBuffer)
    {
        this.documentBuffer = documentBuffer;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, String> getDocumentNameSpaceMap()
    {
        return documentNameSpaceMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setDocumentNameSpaceMap(Map<String, String> documentNameSpaceMap)
    {
        this.documentNameSpaceMap = documentNameSpaceMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void updateDocumentNameSpaceMap(String key, String value)
    {
        // The put replaces any earlier value for the same key.
        this.documentNameSpaceMap.put(key, value);
    }

    /**
     * Get all content types of sub document
     *
     * @return content type for the sub document
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Set<DocumentContentType> getContentTypes()
    {
        return contentTypes;
    }

    /**
     * Set content types set
     *
     * @param contentTypes content type set
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setContentTypes(Set<DocumentContentType> contentTypes)
    {
        // The set passed in is stored as is, so later changes the caller makes to it show up here.
        this.contentTypes = contentTypes;
    }

    /**
     * Add a new content type
     *
     * @param contentType content type
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addContentTypes(DocumentContentType contentType)
    {
        this.contentTypes.add(contentType);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, String> getContentTypeNameSpaceMap()
    {
        return contentTypeNameSpaceMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setContentTypeNameSpaceMap(Map<String, String> contentTypeNameSpaceMap)
    {
        // The caller's map itself is stored, and updateContentTypeNameSpaceMap afterwards writes
        // into that same map.
        this.contentTypeNameSpaceMap = contentTypeNameSpaceMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void updateContentTypeNameSpaceMap(String key, String value)
    {
        this.contentTypeNameSpaceMap.put(key, value);
    }

    /**
     * Get relationship map
     *
     * @return relationship map
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, DocumentRelationship> getRelationshipMap()
    {
        return relationshipMap;
    }

    /**
     * Set relationship map
     *
     * @param relationshipMap relationship map
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setRelationshipMap(Map<String, DocumentRelationship> relationshipMap)
    {
        this.relationshipMap = relationshipMap;
    }

    /**
     * Update the relationship map
     *
     * @param relationshipId relationship id
     * @param relationship object of DocumentRelationship
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void updateRelationshipMap(String relationshipId, DocumentRelationship relationship)
    {
        this.relationshipMap.put(relationshipId,relationship);
    }

    /**
     * Get static relationship map
     *
     * @return static relationship map
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, DocumentRelationship> getStaticRelationshipMap()
    {
        return staticRelationshipMap;
    }

    /**
     * Set static relationship map.
     *
     * @param staticRelationshipMap static relationship map
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setStaticRelationshipMap(Map<String, DocumentRelationship> staticRelationshipMap)
    {
        this.staticRelationshipMap = staticRelationshipMap;
    }

    /**
     * Update static relationship map
     *
     * @param key relationship id
     * @param docRel relationship object
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void updateStaticRelationshipMap(String key, DocumentRelationship docRel)
    {
        this.staticRelationshipMap.put(key, docRel);
    }

    /**
     * Get the dynamic relationship map
     *
     * @return dynamic relationship map
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, DynamicDocumentRelationship> getDynamicRelationshipMap()
    {
        return dynamicRelationshipMap;
    }

    /**
     * Set the dynamic relationshipmap
     *
     * @param dynamicRelationshipMap
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setDynamicRelationshipMap(Map<String, DynamicDocumentRelationship> dynamicRelationshipMap)
    {
        this.dynamicRelationshipMap = dynamicRelationshipMap;
    }

    /**
     * Update the dynamic relationship map
     *
     * @param key relationship id
     * @param docRel relationship object
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void updateDynamicRelationshipMap(String key, DynamicDocumentRelationship docRel)
    {
        // Replaces any earlier relationship stored under the same key.
        this.dynamicRelationshipMap.put(key, docRel);
    }

    /**
     * Get map contains the paths of sub-docments, and its ID.
     *
     * @return map of path and ID
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, String> getChildPathAndIDMap()
    {
        // Returns the live map; createDocumentInfo adds entries through this reference before
        // calling the setter.
        return childPathAndIDMap;
    }

    /**
     * Set paths and id for the sub-documents
     *
     * @param childPathAndIDMap
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setChildPathAndIDMap(Map<String, String> childPathAndIDMap)
    {
        this.childPathAndIDMap = childPathAndIDMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void updateChildPathAndIDMap(String key, String value)
    {
        this.childPathAndIDMap.put(key, value);
    }

    /**
     * Get map contains id of subdocuments, and their info
     *
     * @return map of subdocument id and info
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, DocumentInfo> getChildDocumentInfoMap()
    {
        // Returns the live map; its size at registration time gives the index in the next child's
        // id, so two entries lead to child2.
        return childDocumentInfoMap;
    }

    /**
     * Set subdocument id and info map
     *
     * @param childDocumentInfoMap subdocument id and info
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setChildDocumentInfoMap(Map<String, DocumentInfo> childDocumentInfoMap)
    {
        this.childDocumentInfoMap = childDocumentInfoMap;
    }

    /**
     * Update subdocument id and info map
     *
     * @param id subdocument id
     * @param childDocumentInfo subdocument info
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void upateSectionChildMap(String id, DocumentInfo childDocumentInfo)
    {
        // Puts into childDocumentInfoMap, which updateSectionInfoMap leaves alone; an earlier
        // record under the same id is replaced.
        this.childDocumentInfoMap.put(id,childDocumentInfo);
    }

    /**
     * Get the sectioninfomap
     *
     * @return section info map
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, DocumentSection> getSectionInfoMap()
    {
        return sectionInfoMap;
    }

    /**
     * Set the sectioninfomap
     *
     * @param sectionInfoMap
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setSectionInfoMap(Map<String, DocumentSection> sectionInfoMap)
    {
        this.sectionInfoMap = sectionInfoMap;
    }

    /**
     * Update the sectioninfomap
     *
     * @param sectionID
     * @param docSection
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void updateSectionInfoMap(String sectionID, DocumentSection docSection)
    {
        // Puts into sectionInfoMap, replacing any earlier section under the same id.
        this.sectionInfoMap.put(sectionID, docSection);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public StringBuffer getRelationshipContent()
    {
        return relationshipContent;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setRelationshipContent(StringBuffer relationshipContent)
    {
        this.relationshipContent = relationshipContent;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public StringBuffer getContentTypeContent()
    {
        return contentTypeContent;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setContentTypeContent(StringBuffer contentTypeContent)
    {
        this.contentTypeContent = contentTypeContent;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public StringBuffer getStyleContent()
    {
        return styleContent;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setStyleContent(StringBuffer styleContent)
    {
        this.styleContent = styleContent;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, String> getAbstractNumberingMap()
    {
        return abstractNumberingMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setAbstractNumberingMap(Map<String, String> abstractNumberingMap)
    {
        this.abstractNumberingMap = abstractNumberingMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void updateAbstractNumberingMap(String key, String value)
    {
        this.abstractNumberingMap.put(key, value);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, String> getNumberingMap()
    {
        return numberingMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setNumberingMap(Map<String, String> numberingMap)
    {
        this.numberingMap = numberingMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void updateNumberingMap(String key, String value)
    {
        this.numberingMap.put(key, value);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public StringBuffer getNumberingContent()
    {
        return numberingContent;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setNumberingContent(StringBuffer numberingContent)
    {
        // Stores the given buffer itself; the helper passes the numbering processor's content
        // here.
        this.numberingContent = numberingContent;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, String> getChildStyleIdMap()
    {
        return childStyleIdMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setChildStyleIdMap(Map<String, String> childStyleIdMap)
    {
        this.childStyleIdMap = childStyleIdMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void updateChildStyleIdMap(String key, String value)
    {
        this.childStyleIdMap.put(key, value);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isUpdateChildStyleAndNumbering()
    {
        // manageArtifactFiles reads this on the record it finds by path in the parent engine's
        // document info.
        return updateChildStyleAndNumbering;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setUpdateChildStyleAndNumbering(boolean updateChildStyleAndNumbering)
    {
        // Setting this back to false lets manageArtifactFiles merge numbering and styles for that
        // path again.
        this.updateChildStyleAndNumbering = updateChildStyleAndNumbering;
    }

}
