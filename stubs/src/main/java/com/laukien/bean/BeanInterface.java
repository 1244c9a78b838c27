// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.bean;

/**
 * Marks a class as a bean.
 */
public interface BeanInterface
{
}
