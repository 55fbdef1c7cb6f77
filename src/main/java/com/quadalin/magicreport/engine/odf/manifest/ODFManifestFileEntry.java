package com.quadalin.magicreport.engine.odf.manifest;

import com.quadalin.annotation.InternalApi;

/**
 * This is ODF manifest file entry
 * 
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class ODFManifestFileEntry
    implements ODFManifestFullPath, ODFManifestMediaType, ODFManifestPreferredViewMode, ODFManifestSize,
    ODFManifestVersion
{
    /**
     * Serial version UID
     */
    private static final long serialVersionUID = -2103125402084094481L;

    /**
     * Each field holds the raw attribute text. Null leaves the attribute out of beginTag. An empty
     * string is still written, as an attribute with an empty value.
     */
    private String manifestFullPath;
    private String manifestMediaType;
    private String manifestPreferredViewMode;
    private String manifestSize;
    private String manifestVersion;

    /**
     * All attributes start null, so a new entry writes just "<manifest:file-entry>".
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public ODFManifestFileEntry()
    {
        super();
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getManifestFullPath()
    {
        return manifestFullPath;
    }

    /**
     * Set attribute value.
     * 
     * @param manifestFullPath the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setManifestFullPath( String manifestFullPath )
    {
        // Stores the value as given. It is read only when beginTag builds the tag, so a string
        // returned earlier does not change.
        this.manifestFullPath = manifestFullPath;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getManifestMediaType()
    {
        return manifestMediaType;
    }

    /**
     * Set attribute value.
     * 
     * @param manifestMediaType the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setManifestMediaType( String manifestMediaType )
    {
        this.manifestMediaType = manifestMediaType;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getManifestPreferredViewMode()
    {
        return manifestPreferredViewMode;
    }

    /**
     * Set attribute value.
     * 
     * @param manifestPreferredViewMode the new value of the attribute. If the value is null then it is removed from
     *            attribute list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setManifestPreferredViewMode( String manifestPreferredViewMode )
    {
        this.manifestPreferredViewMode = manifestPreferredViewMode;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getManifestSize()
    {
        return manifestSize;
    }

    /**
     * Set attribute value.
     * 
     * @param manifestSize the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setManifestSize( String manifestSize )
    {
        this.manifestSize = manifestSize;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getManifestVersion()
    {
        return manifestVersion;
    }

    /**
     * Set attribute value.
     * 
     * @param manifestVersion the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setManifestVersion( String manifestVersion )
    {
        this.manifestVersion = manifestVersion;
    }

    /**
     * Create begin tag.
     * 
     * @return begin tag.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String beginTag()
    {
        // Capacity 31 covers the bare "<manifest:file-entry>" (21 characters) with 10 to spare.
        // The builder grows once any attribute is added.
        StringBuilder buff = new StringBuilder( 31 );
        buff.append( '<' ).append( "manifest:file-entry" );
        // Attributes are written in this fixed order, with media-type before full-path, not in
        // field order. XML gives attribute order no meaning, but any comparison of the output text
        // depends on it.
        if ( manifestMediaType != null )
        {
            buff.append( " manifest:media-type=\"" ).append( manifestMediaType ).append( '"' );
        }
        if ( manifestFullPath != null )
        {
            buff.append( " manifest:full-path=\"" ).append( manifestFullPath ).append( '"' );
        }
        if ( manifestPreferredViewMode != null )
        {
            buff.append( " manifest:preferred-view-mode=\"" ).append( manifestPreferredViewMode ).append( '"' );
        }
        if ( manifestSize != null )
        {
            buff.append( " manifest:size=\"" ).append( manifestSize ).append( '"' );
        }
        if ( manifestVersion != null )
        {
            buff.append( " manifest:version=\"" ).append( manifestVersion ).append( '"' );
        }
        // The start tag is never self-closed, so each beginTag output needs a matching endTag
        // after any children.
        buff.append( '>' );
        return buff.toString();
    }

    /**
     * Create end tag.
     * 
     * @return end tag.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String endTag()
    {
        // Capacity 22 is exactly the length of "</manifest:file-entry>": 2 + 19 + 1.
        StringBuilder buff = new StringBuilder( 22 );
        buff.append( "</" ).append( "manifest:file-entry" ).append( '>' );
        return buff.toString();
    }

}
