package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.InternalApi;

/**
 * Store information about the tag and the paragraph.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class ParagraphInfo {

    /**
     * No field is checked. The start position may be any int, and either sequence may be null.
     */
    private CharSequence tagName;
    private int startPosition;
    /**
     * The field is named properties but holds the tag parameters given to the constructor.
     * getProperties and setProperties read and write this same value.
     */
    private CharSequence properties;
    private boolean canDelete;

    /**
     * Constructs an instance of a <code>ParagraphInfo</code>.
     *
     * @param tagName
     *            the tag name.
     * @param startPosition
     *            the paragraph start position.
     * @param tagParameters
     *            the tag parameters.
     * @param canDelete
     *            flag indicating if a tag can be deleted.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ParagraphInfo(CharSequence tagName, int startPosition, CharSequence tagParameters, boolean canDelete) {
        super();
        this.tagName = tagName;
        this.startPosition = startPosition;
        // The sequences are kept by reference, not copied. A mutable sequence such as a
        // StringBuilder that changes later shows up here.
        this.properties = tagParameters;
        this.canDelete = canDelete;
    }

    /**
     * Checks if a tag can be deleted.
     *
     * @return true/false.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isCanDelete() {
        // This flag is only stored. Nothing in this class acts on it.
        return canDelete;
    }

    /**
     * Sets the flag to indicate if the tag can be deleted.
     *
     * @param canDelete
     *            true/false flag.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    /**
     * Sets the tag name.
     *
     * @param tagName
     *            tag name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setTagName(CharSequence tagName) {
        this.tagName = tagName;
    }

    /**
     * Returns the tag name.
     *
     * @return tag name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public CharSequence getTagName() {
        return tagName;
    }

    /**
     * Gets the paragraph start position.
     *
     * @return the start position.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getStartPosition() {
        return startPosition;
    }

    /**
     * Gets the tag parameters.
     *
     * @return the tag parameters.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public CharSequence getProperties() {
        return properties;
    }

    /**
     * Sets the tag properties.
     *
     * @param properties
     *            the tag properties.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setProperties(CharSequence properties) {
        this.properties = properties;
    }

    /**
     * Sets the paragraph start position.
     *
     * @param startPosition
     *            start position.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setStartPosition(int startPosition) {
        // Changing the position does not touch the tag name or parameters. Keeping them consistent
        // is up to the caller.
        this.startPosition = startPosition;
    }
}
