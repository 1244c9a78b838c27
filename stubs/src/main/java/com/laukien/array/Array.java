// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.array;

import com.laukien.exception.FileException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class Array
{
	/**
	 * Writes one entry a line (UTF-8).
	 */
	public static void save(File pFile, String[] pArray) throws FileException
	{
		try
		{
			Files.write(pFile.toPath(), Arrays.asList(pArray), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new FileException("Array.save: " + pFile, e);
		}
	}

	/**
	 * Reads one entry a line (UTF-8); empty lines are skipped.
	 */
	public static String[] load(File pFile) throws FileException
	{
		try
		{
			return Files.readAllLines(pFile.toPath(), StandardCharsets.UTF_8).stream().filter(s -> !s.isEmpty()).toArray(String[]::new);
		}
		catch (IOException e)
		{
			throw new FileException("Array.load: " + pFile, e);
		}
	}
}
