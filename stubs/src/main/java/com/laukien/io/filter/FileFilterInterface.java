// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.io.filter;

import java.io.File;

public interface FileFilterInterface
{
	boolean accept(File pFile);
}
