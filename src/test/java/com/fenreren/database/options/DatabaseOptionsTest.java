/*
 * Checks that the database options accept repeated and numeric options and a flag, refuse unknown
 * names, and list all three in their usage text.
 */
package com.fenreren.database.options;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DatabaseOptionsTest {
	@Test
	public void parsesOptionsAndFlagsAndPrintsUsage() {
		DatabaseOptions options = new DatabaseOptions();
		assertTrue(options.parseOption("-descriptionFile", "a.xml"));
		// A repeated description file is added after the first rather than replacing it.
		assertTrue(options.parseOption("-descriptionFile", "b.xml"));
		assertArrayEquals(new String[] { "a.xml", "b.xml" }, options.descriptionFiles);
		assertTrue(options.parseOption("-waitingTasksLimit", "3"));
		// A value that is not a number is refused and leaves the earlier limit of 3 in place.
		assertFalse(options.parseOption("-waitingTasksLimit", "x"));
		assertEquals(3, options.waitingTasksLimit);
		assertTrue(options.parseFlag("-immutable"));
		assertTrue(options.immutableOnly);
		assertFalse(options.parseOption("-other", "v"));
		assertFalse(options.parseFlag("-other"));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		options.printUsage(new PrintStream(out, true));
		String usage = out.toString();
		assertTrue(usage, usage.startsWith("Options:\n") && usage.contains("-descriptionFile file\n")
			&& usage.contains("-waitingTasksLimit value\n") && usage.contains("-immutable\n"));
	}
}
