/*
 * Holds one relationship entry as three core strings (rId, type, target), an optional replacement
 * target in newTarget, and a map of any further attributes. Equality and hashing use only rId,
 * type and target, so newTarget and the attribute map never decide whether two entries match. Both
 * constructors start with an empty HashMap, so updateOtherAttributeMap works at once unless
 * setOtherAttributeMap later swaps in null or a read-only map.
 */
package com.quadalin.magicreport.engine.ooxml.child.docx;

import com.quadalin.annotation.InternalApi;

import java.util.HashMap;
import java.util.Map;

/**
 * DocumentRelationship.java - Description of document.xml.rels value.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class DocumentRelationship {
    private String rId;
    private String type;
    private String target;
    /**
     * Starts null, since no constructor sets it, and it is not part of equals or hashCode.
     */
    private String newTarget;
    private Map<String, String> otherAttributeMap;

    /**
     * Simple Constructor.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public DocumentRelationship() {
        // All three core fields start null, but the attribute map is still created by the
        // delegated constructor.
        this(null, null, null);
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public DocumentRelationship(String rId, String type, String target) {
        this.rId = rId;
        this.type = type;
        this.target = target;
        otherAttributeMap = new HashMap<>();
    }


    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public String getrId() {
        return rId;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setrId(String rId) {
        this.rId = rId;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public String getType() {
        return type;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setType(String type) {
        this.type = type;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public String getTarget() {
        return target;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setTarget(String target) {
        this.target = target;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public String getNewTarget() {
        return newTarget;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setNewTarget(String newTarget) {
        this.newTarget = newTarget;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, String> getOtherAttributeMap() {
        // Returns the live map, not a copy, so a caller's changes show up in this entry.
        return otherAttributeMap;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setOtherAttributeMap(Map<String, String> otherAttributeMap) {
        // Stored as given; a null here makes updateOtherAttributeMap throw NullPointerException.
        this.otherAttributeMap = otherAttributeMap;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void updateOtherAttributeMap(String key, String newValue) {
        // A key that is already present has its old value replaced.
        otherAttributeMap.put(key, newValue);
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public boolean equals(Object obj) {

        // not null
        if (obj == null) {
            return false;
        }

        // is this
        if (obj == this) {
            return true;
        }

        // instance compatability
        if (!(obj instanceof DocumentRelationship)) {
            return false;
        }

        // compare attributes
        DocumentRelationship nObj = (DocumentRelationship) obj;

        // Each pair of checks counts two nulls as equal and null against non-null as unequal; for
        // example, rId null on both sides passes, while null against "x" returns false.
        if (this.rId == null && nObj.rId != null) {
            return false;
        }

        if (this.rId != null && !this.rId.equals(nObj.rId)) {
            return false;
        }

        if (this.type == null && nObj.type != null) {
            return false;
        }

        if (this.type != null && !this.type.equals(nObj.type)) {
            return false;
        }

        if (this.target == null && nObj.target != null) {
            return false;
        }

        if (this.target != null && !this.target.equals(nObj.target)) {
            return false;
        }

        // Reached only when all three core fields match, whatever newTarget and the attribute map
        // hold.
        return true;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public int hashCode() {

        // The field hashes are simply added, so the result ignores which field holds which value:
        // rId "a" with type "b" hashes the same as rId "b" with type "a", even though equals says
        // they differ. All fields null gives 31, and large sums wrap around as int overflow.
        return 31 + ((rId == null) ? 0 : rId.hashCode()) + ((type == null) ? 0 : type.hashCode()) +
                ((target == null) ? 0 : target.hashCode());
    }
}
