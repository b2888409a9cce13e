package com.zenvinor.cca.io.courseinterface;

import com.zenvinor.cca.io.xml.XmlStyles;

import java.util.Hashtable;

/**
 * The attributes of an item or container in the page file: attribute name to value, as the page
 * file gives them (strings), plus the values the player sets on the item (topicPath,
 * parentPageId, ...). A name the item does not set is looked up in the course style named by
 * its "style" attribute (XmlStyles). Missing numbers read as 0 and missing flags as false.
 */
public class ItemAttributes
{
    private Hashtable values;

    public ItemAttributes( Hashtable values )
    {
        this.values = values;
    }

    /** No attributes yet (audio items). */
    public ItemAttributes()
    {
        this( new Hashtable() );
    }

    /** Same as getValue. */
    public Object get( String name )
    {
        return getValue( name );
    }

    /** Sets an attribute; a null value removes it. */
    public void put( String name, Object value )
    {
        if( value == null )
        {
            values.remove( name );
        }
        else
        {
            values.put( name, value );
        }
    }

    /** The attribute's value, from the item or else from its style; null when neither sets it. */
    public Object getValue( String name )
    {
        Object value = values.get( name );
        if( value == null )
        {
            Object styleName = values.get( "style" );
            if( styleName != null )
            {
                // a style is named, or given as the table itself (an item made in code: XmlAttributes.fill)
                Hashtable style = styleName instanceof Hashtable ? (Hashtable) styleName : (Hashtable) XmlStyles.styles.get( styleName );
                if( style != null )
                {
                    value = style.get( name );
                }
            }
        }
        return value;
    }

    public String getString( String name )
    {
        Object value = getValue( name );
        return value == null ? null : value.toString();
    }

    /** Like getString, but an empty value counts as not set. */
    public String getOptionalString( String name )
    {
        String value = getString( name );
        return value == null || value.trim().length() == 0 ? null : value;
    }

    public boolean getBoolean( String name )
    {
        String value = getString( name );
        return value != null && "true".equalsIgnoreCase( value.trim() );
    }

    /** Like getBoolean, but the default when the item and its style do not set the attribute. */
    public boolean getBoolean( String name, boolean defaultValue )
    {
        String value = getOptionalString( name );
        return value == null ? defaultValue : "true".equalsIgnoreCase( value.trim() );
    }

    public boolean getFlag( String name )
    {
        return getBoolean( name );
    }

    /** The 006 items' names of getString, getBoolean and getInt: the item's value, else its style's. */
    public String getStringProperty( String name )
    {
        return getString( name );
    }

    public boolean getBooleanProperty( String name )
    {
        return getBoolean( name );
    }

    public int getIntProperty( String name )
    {
        return getInt( name );
    }

    /** A text of the item or its style (a button's label for a state); the caller resolves its macros. */
    public String getTextProperty( String name )
    {
        return getString( name );
    }

    public int getInt( String name )
    {
        String value = getOptionalString( name );
        return value == null ? 0 : Integer.parseInt( value.trim() );
    }

    public double getDouble( String name )
    {
        String value = getOptionalString( name );
        return value == null ? 0 : Double.parseDouble( value.trim() );
    }

    /** The item's own attribute table (the values the page file and the player set on it). */
    public Hashtable getTable()
    {
        return values;
    }

    /**
     * The colour the attribute gives: written #rrggbb, or the name of a colour of the styles
     * table. Null when the attribute is not set.
     */
    public java.awt.Color getColor( String name )
    {
        String value = getOptionalString( name );
        if( value == null )
        {
            return null;
        }
        if( value.trim().startsWith( "#" ) )
        {
            return java.awt.Color.decode( value.trim() );
        }
        return com.zenvinor.shared.player.PlayerContext.getInstance().getColor( value );
    }

    public String getProperty( String name )
    {
        return getString( name );
    }

    public boolean isTrue( String name )
    {
        return getBoolean( name );
    }

    public void setValue( String name, Object value )
    {
        put( name, value );
    }

    /**
     * A font written as Font.decode reads it ("Arial-BOLD-12"). When it is not set, a plain 12
     * point font named "Default", which the items replace by the player's default font (the
     * items set the font they read unconditionally).
     */
    public java.awt.Font getFont( String name )
    {
        String value = getOptionalString( name );
        return java.awt.Font.decode( value == null ? "Default" : value.trim() );
    }

    /** The name of the colour in the styles table that the attribute names, or null. */
    public String getColorPropName( String name )
    {
        return getOptionalString( name );
    }

    public String getPropName( String name )
    {
        return getColorPropName( name );
    }

    /** An order number (order, zorder, tabOrder, tabAndReadOrder); 0 when not set. */
    public int getOrder( String name )
    {
        return getInt( name );
    }

    public int getOrderValue( String name )
    {
        return getOrder( name );
    }

    /** The "visible" attribute; an item that does not set it is visible. */
    public boolean isVisible()
    {
        return getString( "visible" ) == null || getBoolean( "visible" );
    }

    /** Sets an attribute to a string value (as put: a null value removes it). */
    public void setProperty( String name, String value )
    {
        put( name, value );
    }

    /** Adds an attribute to the set (as put). */
    public void addProperty( String name, String value )
    {
        put( name, value );
    }

    /** Whether the flag is set (its value is "true"). */
    public boolean hasFlag( String name )
    {
        return getBoolean( name );
    }

    /** A size in points (a font size); 0 when not set. */
    public int getSize( String name )
    {
        return getInt( name );
    }

    /** Sets the attribute when neither the item nor its style sets it. */
    /** Sets the attribute (as put): a dialog page gives its graphics their show and hide effects. */
    public void setAttribute( String name, Object value )
    {
        put( name, value );
    }

    public void putDefault( String name, String value )
    {
        if( getValue( name ) == null )
        {
            put( name, value );
        }
    }

    /** Drops the values, when the item's page is freed. */
    public void release()
    {
        values.clear();
    }

    // Buttons of the player's bars.

    /** The attribute's value as it is stored (a Rectangle for item.location). */
    public Object getObject( String name )
    {
        return getValue( name );
    }

    /** A shift in pixels (item.xoffset, item.yoffset); 0 when not set. */
    public int getOffset( String name )
    {
        return getInt( name );
    }

    /** The attribute of the item, or else of its style. */
    public String getInheritedString( String name )
    {
        return getString( name );
    }

    /** The name of the colour in the styles table that the attribute names, or null. */
    public String getColorProperty( String name )
    {
        return getColorPropName( name );
    }

    /** The same (006 ActivityTimerItem's name). */
    public String getColorName( String name )
    {
        return getColorPropName( name );
    }

    // Titled containers (TitledContainerAwt): the center container and the title are
    // built from a changed copy of the container's attributes.

    /** Sets the item's own value of the attribute (a null value removes it). */
    public void setAttribute( String name, String value )
    {
        put( name, value );
    }

    /** Sets the item's own value, which then comes before its style's value. */
    public void overrideAttribute( String name, String value )
    {
        put( name, value );
    }

    /** Drops the item's own value and its style's: the attribute reads as not set. */
    public void removeAttribute( String name )
    {
        values.remove( name );
        if( getValue( name ) != null )
        {
            values.put( name, "" );
        }
    }

    /** Sets a style value on the item itself (it overrides the value of the named style). */
    public void putStyle( String name, String value )
    {
        put( name, value );
    }

    public void remove( String name )
    {
        values.remove( name );
    }

    /** A flag of the item or its style (as getBoolean). */
    public boolean getStyleBoolean( String name )
    {
        return getBoolean( name );
    }

    /** A copy of the attributes that can be changed apart from them (a PropertyMap). */
    public Object clone()
    {
        com.zenvinor.cca.io.course.PropertyMap copy = new com.zenvinor.cca.io.course.PropertyMap();
        copy.getTable().putAll( values );
        return copy;
    }

    // The 002 rows' names (ListItem, ResourceListItem).

    /** Same as getInt. */
    public int getInteger( String name )
    {
        return getInt( name );
    }

    /** Same as getInt. */
    public int getIntAttribute( String name )
    {
        return getInt( name );
    }

    /** The attribute's value from the item or its style, or null (getOptionalString). */
    public String findString( String name )
    {
        return getOptionalString( name );
    }

    /** The attribute's value as it is written (a colour name), or null (getOptionalString). */
    public String getRawString( String name )
    {
        return getOptionalString( name );
    }

    /** Same as put. */
    public void set( String name, Object value )
    {
        put( name, value );
    }

    /** Same as putDefault. */
    public void setDefault( String name, String value )
    {
        putDefault( name, value );
    }

    /** Names an answer item's state file reads its values by (the item's attributes over its style's). */
    public String getStringAttribute( String name )
    {
        return getOptionalString( name );
    }

    public boolean getBooleanAttribute( String name )
    {
        return getBoolean( name );
    }

    public java.awt.Font getFontProperty( String name )
    {
        return getFont( name );
    }

    /** A text the page or item sets under the name (a key of the strings table or the text itself; callers format it). */
    public String getText( String name )
    {
        return getString( name );
    }
}
