package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common draw data attribute list
 * ({@code xlink:href}, {@code xlink:type}, {@code xlink:show} and {@code xlink:actuate}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonDrawDataAttlist extends ODFAttribute
{
    /**
     * Gets the {@code xlink:href} property information.
     * @return the {@code xlink:href} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getXlinkHref();

    /**
     * Sets the {@code xlink:href} property information.
     * @param xlinkHref is the {@code xlink:href} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setXlinkHref(String xlinkHref);

    /**
     * Gets the {@code xlink:type} property information.
     * @return the {@code xlink:type} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getXlinkType();

    /**
     * Sets the {@code xlink:type} property information.
     * @param xlinkType is the {@code xlink:type} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setXlinkType(String xlinkType);

    /**
     * Gets the {@code xlink:show} property information.
     * @return the {@code xlink:show} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getXlinkShow();

    /**
     * Sets the {@code xlink:show} property information.
     * @param xlinkShow is the {@code xlink:show} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setXlinkShow(String xlinkShow);

    /**
     * Gets the {@code xlink:actuate} property information.
     * @return the {@code xlink:actuate} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getXlinkActuate();

    /**
     * Sets the {@code xlink:actuate} property information.
     * @param xlinkActuate is the {@code xlink:actuate} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setXlinkActuate(String xlinkActuate);
}
