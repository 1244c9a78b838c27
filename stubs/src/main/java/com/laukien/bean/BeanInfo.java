// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.bean;

import java.beans.SimpleBeanInfo;

/**
 * Base of a bean info; loadImage and the icon kinds come from SimpleBeanInfo.
 */
public class BeanInfo extends SimpleBeanInfo implements BeanInfoInterface
{
}
