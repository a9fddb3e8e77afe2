package com.fenreren.sp.compiler.obfs.tool.options;

import java.io.PrintStream;

// Base of a tool's options: it has none of its own, so subclasses answer for every name.
public class ToolOptions {
	public void printUsage(PrintStream out) {
		out.print("Options:\n");
	}

	public boolean parseOption(String name, String value) {
		return false;
	}

	public boolean parseFlag(String name) {
		return false;
	}
}
