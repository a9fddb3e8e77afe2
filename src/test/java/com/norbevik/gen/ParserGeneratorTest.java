/*
 * Runs the generator on grammar and option files in a temporary folder, compiles the Sum.java it
 * writes against the test class path, loads it and parses inputs by reflection; a second test
 * checks that translate answers null for bad grammars.
 */
package com.norbevik.gen;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParserGeneratorTest {

@Rule
public TemporaryFolder folder=new TemporaryFolder();

File write(String name,String text) throws Exception {
	return(Files.writeString(new File(folder.getRoot(),name).toPath(),text).toFile());
}

void parse(Class<?> parser,String input) throws Exception {
	parser.getMethod("parse").invoke(parser.getConstructor(char[].class).newInstance((Object)input.toCharArray()));
}

@Test
public void generatesAParserThatAcceptsAndRejects() throws Exception {
	File grammar=write("g.txt","sum : num '+' sum | num ;\nnum : \"1\" | '2' ;\n");
	File options=write("o.txt","parserName Sum\nalias '+' plus\n");
	ParserGenerator.main(new String[]{"-options",options.getPath(),grammar.getPath()});
	File source=new File(folder.getRoot(),"Sum.java");
	assertEquals(0,ToolProvider.getSystemJavaCompiler().run(null,null,null,
		"-cp",System.getProperty("java.class.path"),source.getPath()));
	Class<?> parser=new URLClassLoader(new URL[]{folder.getRoot().toURI().toURL()},
		getClass().getClassLoader()).loadClass("Sum");
	parse(parser," 1 + 2+1 ");
	try {
		parse(parser,"1 2");
		fail();
	} catch (InvocationTargetException e){
		// For "1 2" the '+' miss and the end miss are both noted at the same furthest position 2,
		// so both labels appear, with '+' under its alias.
		assertArrayEquals(new String[]{"plus ","end "},((Parser.ParseException)e.getCause()).expected);
	}
}

@Test
public void translateAnswersNullOnErrors(){
	assertNull(ParserGenerator.translate(null,"a : 'x'".toCharArray()));
	// The first grammar lacks its closing ';' and the second names an undefined rule b.
	assertNull(ParserGenerator.translate(null,"a : b ;".toCharArray()));
}

}
