/*
 * Extends the shared tool option set with database settings: repeatable description files, a limit
 * on tasks waiting for a block change, and an immutable-only flag. Parsed values land in the
 * public fields at the bottom, which callers read after parsing.
 */
package com.fenreren.database.options;

import java.io.PrintStream;

import com.fenreren.sp.compiler.obfs.tool.options.ToolOptions;

public class DatabaseOptions extends ToolOptions {
	public final static int DEFAULT_WAITING_TASKS_LIMIT = 8;
	
	public final static String DESCRIPTION_FILE_OPTION = "descriptionFile";
	public final static String WAITING_TASKS_LIMIT_OPTION = "waitingTasksLimit";
	public final static String IMMUTABLE_OPTION = "immutable";
	
	@Override
	public void printUsage(PrintStream out) {
		super.printUsage(out);

		out.print("-" + DESCRIPTION_FILE_OPTION + " file\n\tXML description file. Multiple uses allowed.\n");
		out.print("-" + WAITING_TASKS_LIMIT_OPTION + " value\n\tMax number of tasks allowed to wait on a block change. Infinite if -1 ; " + 
			DEFAULT_WAITING_TASKS_LIMIT + " if not specified.\n");
		out.print("-" + IMMUTABLE_OPTION + "\n\tWhen set, only immutable databases can be defined.\n");
	}
	
	@Override
	public boolean parseOption(String name, String value) {
		// Superclass options are tried first, so a name it accepts never reaches the checks below.
		if (super.parseOption(name, value)) {
			return true;
		}
		
		if (name.equals("-" + DESCRIPTION_FILE_OPTION)) {
			addDescriptionFile(value);
			return true;
		}

		if (name.equals("-" + WAITING_TASKS_LIMIT_OPTION)) {
			// A non-numeric value returns false and leaves the current limit in place; -1 is
			// stored as given, which the usage text calls infinite.
			return parseWaitingTasksLimit(value);
		}
		
		return false;
	}
	
	@Override
	public boolean parseFlag(String name) {
		if (name.equals("-" + IMMUTABLE_OPTION)) {
			this.immutableOnly = true;
			return true;
		}
		
		// The immutable flag is checked before the superclass, the reverse of the order in
		// parseOption.
		return super.parseFlag(name);
	}
	
	/**
	 * Grows the array by one on each call and keeps call order, so two calls leave a length-2
	 * array with the first file at index 0.
	 */
	public void addDescriptionFile(String filename) {
		int length = descriptionFiles.length;
		String[] newArray = new String[length + 1];

		System.arraycopy(descriptionFiles, 0, newArray, 0, length);
		descriptionFiles = newArray;
		descriptionFiles[length] = filename;
	}

	public boolean parseWaitingTasksLimit(String literal) {
		try {
			waitingTasksLimit = Integer.parseInt(literal);
			return true;
		} catch (NumberFormatException e) {
		}
		
		return false;
	}

	public String[] descriptionFiles = new String[0];
	public int waitingTasksLimit = DEFAULT_WAITING_TASKS_LIMIT;
	public boolean immutableOnly;
}
