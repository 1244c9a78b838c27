// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.bean;

/**
 * Marks a class as the bean info of a bean.
 */
public interface BeanInfoInterface extends java.beans.BeanInfo
{
}
