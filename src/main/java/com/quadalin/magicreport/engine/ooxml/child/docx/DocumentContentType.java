package com.quadalin.magicreport.engine.ooxml.child.docx;

import com.quadalin.annotation.InternalApi;

import java.util.HashMap;
import java.util.Map;

/**
 * This class contains content type information of the document
 * It is used inside DocumentInfo.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DocumentContentType
{
    /**
     * Only these three fields take part in equals and hashCode; otherAttributeMap does not.
     */
    private String extension;
    private String partName;
    private String contentType;
    private Map<String,String> otherAttributeMap;

    /**
     * Create a default empty content type
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DocumentContentType()
    {
        // All three values start null, but the attribute map is still created, so
        // updateOtherAttributeMap works on a new instance.
        this(null,null,null);
    }

    /**
     * Create a content type with known values
     *
     * @param extension extension of the document
     * @param partName part name of the document
     * @param contentType content type string
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DocumentContentType(String extension,String partName,String contentType)
    {
        this.extension=extension;
        this.partName=partName;
        this.contentType=contentType;
        // Created here so updateOtherAttributeMap can put without a null check. Passing null to
        // setOtherAttributeMap removes that guarantee.
        this.otherAttributeMap=new HashMap<String,String>();
    }

    /**
     * Get the extension
     * @return extension
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getExtension()
    {
        return extension;
    }

    /**
     * Set the extension
     * @param extension extension
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setExtension(String extension)
    {
        this.extension=extension;
    }



    /**
     * Get part name
     *
     * @return part name
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getPartName()
    {
        return partName;
    }

    /**
     * Set part name
     *
     * @param partName part name
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setPartName(String partName)
    {
        this.partName=partName;
    }

    /**
     * Get content type
     *
     * @return content type
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getContentType()
    {
        return contentType;
    }

    /**
     * Set content type
     *
     * @param contentType content type name
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setContentType(String contentType)
    {
        this.contentType=contentType;
    }

    /**
     * Get the other attribute map
     *
     * @return otherAttributeMap other attribute map
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, String> getOtherAttributeMap()
    {
        return otherAttributeMap;
    }

    /**
     * Set the other attribute map
     *
     * @param otherAttributeMap other attribute map
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setOtherAttributeMap(Map<String, String> otherAttributeMap)
    {
        this.otherAttributeMap = otherAttributeMap;
    }

    /**
     * Update other attribute map
     *
     * @param name attribute name
     * @param value attribute value
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void updateOtherAttributeMap(String name,String value)
    {
        this.otherAttributeMap.put(name,value);
    }

    /**
     * Determins if this content type is equal to another object
     *
     * @param obj the object to compare
     *
     * @return true if the other content type is equal, otherwise false
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public boolean equals(Object obj)
    {
        // Two instances are equal when extension, partName and contentType each match, with null
        // matching only null. The attribute map is ignored. Instances live in a HashSet in
        // DocumentInfo, so changing these fields after adding one leaves it under a stale hash.
        boolean result=true;
        if(obj==null )
        {
            result=false;
        }
        else if(obj!=this)
        {
            if (!(obj instanceof DocumentContentType)) //check if it is an DocumentContentType
            {
                result = false;
            }
            else
            {
                DocumentContentType other = (DocumentContentType) obj;
                // This check stands outside the else-if chain, so the chain starting below still
                // runs. The result can only turn false, never back to true.
                if (this.extension == null&&other.extension!=null)
                {
                    result = false;
                }
                if(this.extension!=null &&!this.extension.equals(other.extension))
                {
                    result = false;
                }
                else if (this.partName == null&&other.partName!=null)
                {
                    result = false;
                }
                else if(this.partName!=null &&!this.partName.equals(other.partName))
                {
                    result = false;
                }
                else if (this.contentType == null&&other.contentType!=null)
                {
                    result = false;
                }
                else if(this.contentType!=null &&!this.contentType.equals(other.contentType))
                {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Get hashcode
     *
     * @return hashcode
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public int hashCode()
    {
        // Hashes the same three fields that equals compares, so equal instances hash alike. Only
        // the first field is multiplied by the prime: with all fields null the result is 31 * 1 +
        // 0 + 0 = 31.
        int prime=31;
        int result = 1;
        result = prime * result + ((this.extension == null) ? 0 : this.extension.hashCode());
        result = result + ((this.partName == null) ? 0 : this.partName.hashCode());
        result = result + ((this.contentType == null) ? 0 : this.contentType.hashCode());
        return result;
    }



}
