package com.tallenex.text2html;

import com.laukien.bean.BeanInfo;

import java.awt.Image;

public class Text2HtmlBeanInfo extends BeanInfo
{
    /**
     * This method creates an icon.
     * @returns Image icon requested
     **/
    public Image getIcon(int pKind)
    {
        Image lReturn = null;

        // Only the colour 16x16 and 32x32 icon sizes are served; every other kind returns null.
        switch(pKind)
        {
            case BeanInfo.ICON_COLOR_16x16:
                lReturn = loadImage("image/Text2Html16x16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                lReturn = loadImage("image/Text2Html32x32.gif");
                break;
            default:
        }
        return lReturn;
    }

    /**
     * This method returns the Name of the Class.
     * @returns String with Name of the JBean
     **/
    public String getName()
    {
        // Display name shown by bean tools.
        return "Samplesoft's Text2Html - Build Bean";
    }
}
