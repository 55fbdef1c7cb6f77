package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;

/**
 * User defined class to represent link.
 *
 */
@OpenApiAll
public class Link implements IVariable {

    /**
     * Constant that means local link.
     */
    public static final int LOCALLINK = 1;

    /**
     * Constant that means hyper link.
     */
    public static final int HYPERLINK = 2;

    /**
     * Serial UID.
     */
    private static final long serialVersionUID = 7573624749769962661L;

    /**
     * Link.
     */
    private String url;

    /**
     * Link name.
     */
    private String name;

    /**
     * Type of link.
     */
    private int type;

    /**
     * Constructor.
     */
    public Link() {
        // Url and name stay null, and the type defaults to a local link.
        super();
        this.type = LOCALLINK;
    }

    /**
     * Constructor.
     *
     * @param url   link.
     * @param name  link name.
     */
    public Link(String url, String name) {
        this.url = url;
        this.name = name;
        // Without an explicit type, a link is always local.
        this.type = LOCALLINK;
    }

    /**
     * Constructor.
     *
     * @param url   link.
     * @param name  link name.
     * @param type  link type.
     *
     */
    public Link(String url, String name, int type) {
        this.url = url;
        this.name = name;
        // Any int is stored unchecked, not only LOCALLINK or HYPERLINK.
        this.type = type;
    }

    /**
     * Gets link.
     *
     * @return link.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets link.
     *
     * @param url Link.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Gets link name.
     *
     * @return link name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets link name.
     *
     * @param name link name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets type of link.
     *
     * @return type of link (local of hyper).
     */
    public int getType() {
        return type;
    }

    /**
     * Sets type of link.
     *
     * @param linkType type of link (local of hyper).
     */
    public void setType(int linkType) {
        // No check is made against LOCALLINK or HYPERLINK.
        this.type = linkType;
    }
}
