/*
 * Builds Link, Bookmark and TextReference objects for templates. External links carry the URL text
 * as given, with null turned into an empty string. Internal links, bookmarks and references get
 * their id by passing a key through UUIDGenerator.createId, so the open and create forms use the
 * same id derivation for the same key. Without a key, the label's hash code, made non-negative,
 * serves as the key.
 */
package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Bookmark;
import com.quadalin.magicreport.Link;
import com.quadalin.magicreport.TextReference;
import com.quadalin.magicreport.engine.Tool;
import com.quadalin.magicreport.helper.UUIDGenerator;

import java.net.URI;
import java.net.URL;

/**
 * A class-helper used as bookmark tool in template.
 */
@OpenApiAll
public class BookmarkTool extends Tool {

    /**
     * the context name in engine.
     */
    public static final String CONTEXT_NAME = "bookmark";

    private static final long serialVersionUID = -7720043479471871772L;

    public Link openURL(String url, Object label) {
        return new Link(url == null ? "" : url, label == null ? "" : label.toString(), Link.HYPERLINK);
    }

    public Link openURL(URL url, Object label) {
        return new Link(url == null ? "" : url.toString(), label == null ? "" : label.toString(), Link.HYPERLINK);
    }

    public Link openURL(URI uri, Object label) {
        return new Link(uri == null ? "" : uri.toString(), label == null ? "" : label.toString(), Link.HYPERLINK);
    }

    /**
     * A null label becomes "", whose hash is 0, giving key "0". Negation clears the sign, but a
     * hash of Integer.MIN_VALUE stays negative because negating it overflows.
     */
    public Link open(Object label) {
        Object l = label == null ? "" : label;
        int key = l.hashCode();
        if (key < 0) {
            key *= (-1);
        }
        return open(String.valueOf(key), l);
    }

    public Link open(String key, Object label) {
        String labelText = label == null ? "" : label.toString();
        return new Link(UUIDGenerator.createId(key == null ? "" : key), labelText, Link.LOCALLINK);
    }

    /**
     * Uses the same label-hash key rule as open(Object), so open and create called with equal
     * labels start from the same key string.
     */
    public Bookmark create(Object label) {
        Object l = label == null ? "" : label;
        int key = l.hashCode();
        if (key < 0) {
            key *= (-1);
        }
        return create(String.valueOf(key), l);
    }

    public Bookmark create(String key, Object label) {
        return create(key, label, "label");
    }

    /**
     * Null key and label become empty strings. The name goes through unchanged; the two-argument
     * form supplies "label".
     */
    public Bookmark create(String key, Object label, String name) {
        String labelText = label == null ? "" : label.toString();
        String keyText = key == null ? "" : key;
        return new Bookmark(UUIDGenerator.createId(keyText), labelText, name);
    }

    public String getBookmarkId(String key) {
        return UUIDGenerator.createId(key == null ? "" : key);
    }

    public TextReference createRef(String key) {
        return createRef(key, "");
    }

    /**
     * Here the key reaches createId without a null check. The _mrREF prefix is shared with
     * openRef, so both build the reference name the same way and differ only in the CREATE_REF or
     * OPEN_REF kind.
     */
    public TextReference createRef(String key, String text) {
        String id = UUIDGenerator.createId(key);
        key = "_mrREF" + id;
        return new TextReference(key, text, TextReference.CREATE_REF);
    }

    public TextReference openRef(String key) {
        return openRef(key, "");
    }

    public TextReference openRef(String key, String text) {
        String id = UUIDGenerator.createId(key);
        key = "_mrREF" + id;
        return new TextReference(key, text, TextReference.OPEN_REF);
    }
}
