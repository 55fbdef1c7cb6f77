/*
 * Builds WordprocessingML numbering markup from two maps given to the constructor. createListSyle
 * turns each list-levels entry into a w:abstractNum element with at least nine w:lvl children and
 * appends it to the list buffer. createListDef turns each definitions entry into a w:num element
 * that points at an abstract definition, and appends it to the definition buffer. Both walk their
 * maps in ascending string key order and only ever append, so calling a method twice writes the
 * same markup twice; callers read the results through the two buffer getters.
 */
package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

@OpenApiAll
public class DOCXListCreator {
    /**
     * Accumulates abstractNum markup across createListSyle calls and is never cleared.
     */
    private StringBuffer                               listBuffer;
    private StringBuffer                               listDefBuffer;
    /**
     * Keyed by abstract numbering id; each String[] holds a number format at index 0 and a decimal
     * level number at index 1.
     */
    private Map<String, java.util.List<String[]>>      listLevels;
    /**
     * Maps each abstract numbering id to the numId that refers to it.
     */
    private Map<String, String>                        listDefinitions;

    /**
     * Constructor. Creates DOCXListCreator representation.
     * 
     * @param listLevels
     *            list levels
     * @param listDefinitions
     *            list definitions
     */
    public DOCXListCreator(Map<String, java.util.List<String[]>> listLevels, Map<String, String> listDefinitions) {
        this.listLevels = listLevels;
        this.listDefinitions = listDefinitions;
        listBuffer = new StringBuffer();
        listDefBuffer = new StringBuffer();
    }

    /**
     * Creates list style.
     */
    public void createListSyle() {
        // Copying into a TreeMap fixes the output order by string comparison of keys, so "10"
        // comes before "2".
        SortedMap<String, java.util.List<String[]>> sortedMap = new TreeMap<String, java.util.List<String[]>>(listLevels);
        Set<Entry<String, java.util.List<String[]>>> set = sortedMap.entrySet();
        for (Iterator<Entry<String, java.util.List<String[]>>> iterator = set.iterator(); iterator.hasNext();) {
            Map.Entry<String, java.util.List<String[]>> entry = iterator.next();
            java.util.List<String[]> list = entry.getValue();
            // Pads the list in place before it is read, so the list stored in listLevels itself
            // grows to nine entries and size below is at least nine.
            fillLevels(list);
            String abstractNumId = entry.getKey();
            StringBuilder sb = new StringBuilder();
            // The same padded id is written as both nsid and tmpl.
            String nsid = padWithZeros(abstractNumId);
            sb.append("<w:abstractNum w:abstractNumId=\"").append(abstractNumId).append("\">");
            sb.append("<w:nsid w:val=\"").append(nsid).append("\"/>");
            sb.append("<w:multiLevelType w:val=\"hybridMultilevel\"/>");
            sb.append("<w:tmpl w:val=\"").append(nsid).append("\"/>");
            int size = list.size();
            // The position i, not the stored level, becomes w:ilvl and picks the placeholder
            // number and template code; the stored level picks the bullet glyph, the fonts and the
            // indent.
            for (int i = 0; i < size; i++) {
                String[] formatAndLevel = list.get(i);
                // A level that is not a decimal integer makes parseInt throw
                // NumberFormatException, which propagates to the caller.
                int level = Integer.parseInt(formatAndLevel[1]);
                String nf = formatAndLevel[0];
                String tplc = templateCode(nf, i);
                String lvlText = levelText(nf, level, i);
                int indentVal = indentTwips(level);
                sb.append("<w:lvl w:ilvl=\"").append(String.valueOf(i)).append("\" w:tplc=\"").append(tplc).append(
                        "\">");
                sb.append("<w:start w:val=\"1\"/>");
                sb.append("<w:numFmt w:val=\"").append(nf).append("\"/>");
                sb.append("<w:lvlText w:val=\"").append(lvlText).append("\"/>");
                sb.append("<w:lvlJc w:val=\"left\"/>");
                sb.append("<w:pPr>");
                // The left indent grows by 720 per level while the hanging part stays at 360, e.g.
                // level 1 is indented 1440.
                sb.append("<w:ind w:left=\"").append(indentVal).append("\" w:hanging=\"360\"/>");
                sb.append("</w:pPr>");
                sb.append("<w:rPr>");
                // This check is case-sensitive, unlike the decimal check in templateCode.
                if ("bullet".equals(nf)){
                    if (level == 0){
                        sb.append("<w:rFonts w:ascii=\"Symbol\" w:hAnsi=\"Symbol\" w:hint=\"default\"/>");
                    } else if (level == 1){
                        sb.append("<w:rFonts w:ascii=\"Courier New\" w:hAnsi=\"Arial\" w:cs=\"Courier New\" w:hint=\"default\"/>");
                    } else{
                        sb.append("<w:rFonts w:ascii=\"Wingdings\" w:hAnsi=\"Wingdings\" w:hint=\"default\"/>");
                    }
                } else{
                    sb.append("<w:rFonts w:hint=\"default\"/>");
                }
                sb.append("</w:rPr>");
                sb.append("</w:lvl>");
            }
            sb.append("</w:abstractNum>");
            listBuffer.append(sb);
        }
    }

    /**
     * Creates list definition.
     */
    public void createListDef(){
		// Keys are abstract ids and values are numIds; the TreeMap writes them in ascending string
		// order of the abstract id.
		SortedMap<String, String> sortedDefMap = new TreeMap<String, String>(listDefinitions);
		Set<Entry<String, String>> set = sortedDefMap.entrySet();
        for (Entry<String, String> element : new ArrayList<Entry<String, String>>(set)) {
            String numId = element.getValue();
            String abstractNumId = element.getKey();
            listDefBuffer.append("<w:num w:numId=\"").append(numId).append("\">").append(
                    "<w:abstractNumId w:val=\"").append(abstractNumId).append("\"/>").append("</w:num>");
        }
    }

    /**
     * Returns list buffer.
     * 
     * @return list buffer
     */
    public StringBuffer getListBuffer() {
        // Returns the live buffer, so later appends also show up through a reference handed out
        // earlier.
        return listBuffer;
    }

    /**
     * Returns list definition buffer.
     * 
     * @return list definition buffer
     */
    public StringBuffer getListDefBuffer() {
        return listDefBuffer;
    }

    /**
     * Left-pads to eight characters, e.g. "7" becomes "00000007"; an id of eight or more
     * characters comes back unchanged.
     */
    private String padWithZeros(String abstractNumId) {
        StringBuilder zeros = new StringBuilder(8);
        zeros.append(abstractNumId);
        while (zeros.length() < 8) {
            zeros.insert(0, "0");
        }
        return zeros.toString();
    }

    /**
     * For non-bullet formats the text is "%" plus i+1 plus a period, e.g. "%1." at index 0, and
     * WordprocessingML replaces %n with the counter of level n. Bullet levels 0 and 1 get their
     * own escaped glyphs, and deeper levels get the letter n.
     */
    private String levelText(String numberFormat, int level, int i) {
        String returnString = "";
        if ("bullet".equals(numberFormat)){
            if (level == 0){
                returnString = "\u00b7";
            } else if (level == 1){
                returnString = "\u25cb";
            } else{
                returnString = "n";
            }
        } else{
            returnString = "%" + (i + 1) + ".";
        }
        return returnString;
    }

    /**
     * "decimal" in any letter case gets one fixed code. Other formats cycle by index: indexes 1, 4
     * and 7 get the first code in the chain, 2, 5 and 8 the second, and 0, 3 and 6 the third.
     */
    private String templateCode(String numberFormatType, int i) {
        if ("decimal".equalsIgnoreCase(numberFormatType)){
            return "0409000F";
        } else{
            String tplc = "04090001";
            if (i % 3 == 1){
                tplc = "04090001";
            } else if (i % 3 == 2){
                tplc = "04090003";
            } else if (i % 3 == 0){
                tplc = "04090005";
            }
            return tplc;
        }
    }

    // pads the list up to 9 levels, continuing from the last level
    private void fillLevels(java.util.List<String[]> levels) {
        // Expects at least one entry, because an empty list makes get(-1) throw
        // IndexOutOfBoundsException; lists that already have nine or more entries are left as they
        // are.
        if (levels.size() < 9){
            String[] elementToCopy = levels.get(levels.size() - 1);
            String nf = elementToCopy[0];
            int level = Integer.parseInt(elementToCopy[1]);
            // Reuses the last entry's format and counts its level upward, e.g.
            // [bullet,0],[bullet,1] gains levels 2 through 8.
            while (levels.size() < 9) {
                level++;
                levels.add(new String[] {nf, String.valueOf(level) });
            }
        }
    }

    /**
     * Adds 720 per level, counting from level 0: level 0 gives 720 and level 2 gives 2160.
     */
    private int indentTwips(int level) {
        return (level + 1) * 720;
    }
}
