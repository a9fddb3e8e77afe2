/*
 * Turns a parsed grammar into Java source for a recursive-descent parser: configure fills
 * settings, aliases and imports, and these take effect only if it runs before generate. The
 * written class holds a Scanner, and its parse runs the first rule and then requires end of input.
 */
package com.norbevik.gen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class SyntaxTree {

// Rules in grammar order: alternatives of items, each a rule name or a quoted literal.
LinkedHashMap<String,ArrayList<ArrayList<String>>> rules=new LinkedHashMap<String,ArrayList<ArrayList<String>>>();
public String outputName="Parser";
HashMap<String,String> settings=new HashMap<String,String>(),aliases=new HashMap<String,String>();
String imports="";

public void configure(char[] options){
	if (options==null) return;
	String[] words=new String(options).trim().split("\\s+");
	// Words pair as name and value; alias takes three, so "alias '+' plus" maps '+' to plus; an
	// odd last word is dropped.
	for (int i=0;i+1<words.length;i+=2)
		if (words[i].equals("alias")&&i+2<words.length) aliases.put(words[++i],words[i+1]);
		else if (words[i].equals("import")) imports+="import "+words[i+1]+";\n";
		else settings.put(words[i],words[i+1]);
	outputName=settings.getOrDefault("parserName",outputName);
}

static String quote(String text){
	return("\""+text.replace("\\","\\\\").replace("\"","\\\"")+"\"");
}

// What the generated parser lists for an item it misses: nothing at errorLevel 0.
String shown(String item){
	if ("0".equals(settings.get("errorLevel"))) return("null");
	// An unaliased item keeps its quotes, so '+' shows as "'+' ", or as "plus " once aliased to
	// plus.
	return(quote(aliases.getOrDefault(item,item)+" "));
}

public String generate(){
	// The first rule in grammar order is the start rule; an empty grammar makes next() throw.
	String methods="",start=rules.keySet().iterator().next();
	String pack=settings.get("package"),superclass=settings.get("superclass"),api=settings.get("API");
	for (String name:rules.keySet()){
		methods+="\nboolean rule_"+name+"(){\n\tint start=scanner.position;\n";
		for (ArrayList<String> items:rules.get(name)){
			methods+="\tif (true";
			for (String item:items)
				if (rules.containsKey(item)) methods+="&&rule_"+item+"()";
				else if (Character.isJavaIdentifierStart(item.charAt(0))){
					System.out.println("Undefined rule "+item);
					return(null);
				} else methods+="&&scanner.match("+quote(item.substring(1,item.length()-1))+","+shown(item)+")";
			// Alternatives are tried in order and the first full match wins; a miss resets the
			// position to the rule's start before the next alternative is tried.
			methods+=") return(true);\n\tscanner.position=start;\n";
		}
		methods+="\treturn(false);\n}\n";
	}
	return((pack==null?"":"package "+pack+";\n")+imports+"\npublic class "+outputName
		+(superclass==null?"":" extends "+superclass)+(api==null?"":" implements "+api)+" {\n\n"
		+"public com.norbevik.gen.Scanner scanner;\n\npublic "+outputName+"(char[] source){\n"
		+"\tscanner=new com.norbevik.gen.Scanner(source);\n}\n\n"
		+"public void parse() throws com.norbevik.gen.Parser.ParseException {\n"
		+"\tif (!(rule_"+start+"()&&scanner.end("+shown("end")+"))) throw(scanner.fail());\n}\n"
		+methods+"\n}\n");
}

}
