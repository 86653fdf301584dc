/*
 * Holds the settings of one game scenario: name, enabled scan types, allowed figures and colors,
 * color count limits, glass size and an untyped property map. Scan reads getScanTypes() to decide
 * which passes run. It also reads minHorizontalField, minVerticalField and minDiagonalField from
 * getProperties() and casts each to Integer. With no constructor, every field stays null until its
 * setter is called, and the getters return the stored collections themselves.
 */
package sydaren.model;

import java.util.HashMap;
import java.util.Vector;

public class Scenario
{
    private String name;
    private Vector<Integer> scanTypes;
    private Vector<Integer> availableFigures;
    private Integer glassWidth;
    private Integer glassHeight;
    private Vector<Integer> availableColors;
    private Integer minimalColorsCount;
    private Integer maximalColorsCount;
    /**
     * A raw HashMap: values come back as Object and callers cast them, so a value of the wrong
     * type fails only at the cast.
     */
    private HashMap properties;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Vector<Integer> getScanTypes()
    {
        return scanTypes;
    }

    public void setScanTypes(Vector<Integer> scanTypes)
    {
        this.scanTypes = scanTypes;
    }

    public Vector<Integer> getAvailableFigures()
    {
        return availableFigures;
    }

    public void setAvailableFigures(Vector<Integer> availableFigures)
    {
        this.availableFigures = availableFigures;
    }
    
    public Integer getGlassWidth() {
        return glassWidth;
    }

    public void setGlassWidth(Integer glassWidth) {
        this.glassWidth = glassWidth;
    }

    public Integer getGlassHeight() {
        return glassHeight;
    }

    public void setGlassHeight(Integer glassHeight) {
        this.glassHeight = glassHeight;
    }

    public HashMap getProperties()
    {
        return properties;
    }

    public void setProperties(HashMap properties)
    {
        this.properties = properties;
    }

    public Vector<Integer> getAvailableColors() {
        return availableColors;
    }

    public void setAvailableColors(Vector<Integer> availableColors) {
        this.availableColors = availableColors;
    }

    public Integer getMinimalColorsCount() {
        return minimalColorsCount;
    }

    public void setMinimalColorsCount(Integer minimalColorsCount) {
        this.minimalColorsCount = minimalColorsCount;
    }

    public Integer getMaximalColorsCount() {
        return maximalColorsCount;
    }

    public void setMaximalColorsCount(Integer maximalColorsCount) {
        this.maximalColorsCount = maximalColorsCount;
    }
}
