/*
 * Turns a grammar file, plus an optional options file, into generated Java source written next to
 * the grammar. main checks the arguments and calls generateFromFiles, which reads both files and
 * hands their characters to translate. translate parses the grammar into a SyntaxTree, configures
 * it with the options and generates the text. It also sets the static outputFile, which
 * generateFromFiles then turns into a path. Failures are reported on the console, not thrown.
 */
package com.norbevik.gen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ParserGenerator {

// Counts lines up to pointEnd; a "\r\n" pair is counted as a single line break.
public static int lineNumber(char[] source,int pointEnd){
	int result = 1;
	// True only right after a '\r', so a following '\n' is not counted again; e.g. "a\r\nb" with
	// pointEnd 4 gives 2.
	boolean ligneEnCours = false;
	// The loop includes pointEnd itself and stops at the end of source.
	for (int i=0;i<=pointEnd&&i<source.length;i++){
		
		if (source[i]=='\n'){
			if (ligneEnCours==true){
				ligneEnCours=false;
			}
			else result++;
		} else
		if (source[i]=='\r'){
			ligneEnCours=true;
			result++;
		} else ligneEnCours=false;
	}
	return(result);
}


/**
 * Shared between methods: translate replaces it with the tree's output name before
 * generateFromFiles adds the directory and ".java".
 */
static String outputFile="output";
public static void generateFromFiles(String options,String grammar){
	
	byte[] input=null,optionsBuffer=null;
	char[] optionsArray=null;
	
	if (options==null){
		System.out.println("No provided options : use default settings");
	} else {
		try (FileInputStream stream=new FileInputStream(options)) {
			optionsBuffer=new byte[stream.available()];
			stream.read(optionsBuffer,0,optionsBuffer.length);
		} catch (FileNotFoundException e) {
			System.out.println("Missing options file : use default settings");
			// A missing or unreadable options file only falls back to default settings, whereas a
			// grammar file error below ends the run.
			optionsBuffer=null;
		} catch (IOException e) {
			System.out.println("OS errors with options file : use default settings");
			optionsBuffer=null;
		}
		if (optionsBuffer!=null){
			optionsArray=(new String(optionsBuffer)).toCharArray();
		}
	}
	
	try (FileInputStream stream=new FileInputStream(grammar)) {
		input=new byte[stream.available()];
		stream.read(input,0,input.length);
	} catch (FileNotFoundException e) {
		System.out.println("Missing grammar file");
		return;
	} catch (IOException e) {
		System.out.println("OS errors with grammar file");
		return;
	}
	
	String result=translate(optionsArray,(new String(input)).toCharArray());
	if (result==null){
		System.out.println("No generation");
		return;
	}
	// getParent is null for a bare file name, so "g.txt" with output name "P" writes "P.java" in
	// the working directory, while "src/g.txt" writes "src/P.java".
	String dir=(new File(grammar)).getParent();
	if (dir==null)
		outputFile+=".java"; else
	outputFile=dir+File.separator+outputFile+".java";
	
	// Appending another ".java" keeps the output from overwriting the grammar when both paths
	// match.
	if (outputFile.equals(grammar)) outputFile+=".java";
	
	try (FileOutputStream fStream=new FileOutputStream(outputFile)) {
		fStream.write(result.getBytes());
		fStream.close();
		System.out.println("file "+outputFile+" generated");
	} catch (IOException e) {
		// On a write failure the generated source is printed instead, so it is not lost.
		System.out.println("OS errors with file "+outputFile+" : dump into console");
		System.out.println(result);
	}
}

public static String translate(char[] options,char[] source){
	
	Parser parser=new Parser(source);
	SyntaxTree tree;
	try {
		tree=parser.parse();
	} catch (Parser.ParseException e) {
		// The reported line comes from the scanner position where parsing stopped, counted by
		// lineNumber.
		System.out.println("Syntax error at line "
			+lineNumber(source,parser.scanner.position));
		System.out.println(parser.scanner.getErrorText());
		String[] expected=e.expected;
		String expectation="";
		// Expected items are joined with no separator between them.
		for (int index=0;index<expected.length;index++)
			expectation+=expected[index];
		System.out.println("Expectation : "+expectation);
		return(null);
		}
	
	// options is null when no options file was read, and outputName is read only after configure
	// has run.
	tree.configure(options);
	outputFile=tree.outputName;
	return(tree.generate());
}

public static void main(String[] params){
	String options=null,grammar=null;
	// Only one argument (the grammar) or three starting with "-options" are accepted; anything
	// else prints usage and exits with -1.
	if (params.length==1||params.length==3){
		if (params.length!=3){
			grammar=params[0];
			generateFromFiles(null,grammar);
			return;
		}else if (params[0].equals("-options")){
			options=params[1];
			grammar=params[2];
			generateFromFiles(options,grammar);
			return;
		}			
	}
	System.out.println("java ParserGenerator [-options optionFile] grammarFile");
	System.out.println("\tOPTIONS in the options file are :");
	System.out.println("\t\talias item aliasName");
	System.out.println("\t\tparserName name");
	System.out.println("\t\tpackage p1.p1.p2");
	System.out.println("\t\timport p1.p2.p3.*");
	System.out.println("\t\tsuperclass name");
	System.out.println("\t\tAPI name");
	System.out.println("\t\terrorLevel number");
	System.exit(-1);
}

}
