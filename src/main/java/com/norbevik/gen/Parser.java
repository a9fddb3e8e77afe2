package com.norbevik.gen;

import java.util.ArrayList;

// Reads a grammar: rules "name : item item | item | ;", each item a rule name or a quoted literal.
public class Parser {

public static class ParseException extends Exception {
	public String[] expected;
	public ParseException(String[] expected){
		this.expected=expected;
	}
}

public Scanner scanner;

public Parser(char[] source){
	scanner=new Scanner(source);
}

// Reads a rule name or, if literal is set, a quoted literal (quotes kept); null when none is here.
String item(boolean literal){
	scanner.skip();
	String text=scanner.text;
	int start=scanner.position,end=start;
	char first=start<text.length()?text.charAt(start):' ';
	if (literal&&(first=='\''||first=='"'))
		end=text.indexOf(first,start+1)+1;
	else if (Character.isJavaIdentifierStart(first))
		while (++end<text.length()&&Character.isJavaIdentifierPart(text.charAt(end)));
	if (end<=start){
		scanner.note("name ");
		if (literal) scanner.note("literal ");
		return(null);
	}
	scanner.position=end;
	return(text.substring(start,end));
}

public SyntaxTree parse() throws ParseException {
	SyntaxTree tree=new SyntaxTree();
	do {
		String name=item(false),item;
		if (name==null||!scanner.match(":","':' ")) throw(scanner.fail());
		ArrayList<ArrayList<String>> alternatives=new ArrayList<ArrayList<String>>();
		do {
			ArrayList<String> items=new ArrayList<String>();
			while ((item=item(true))!=null) items.add(item);
			alternatives.add(items);
		} while (scanner.match("|","'|' "));
		if (!scanner.match(";","';' ")) throw(scanner.fail());
		tree.rules.put(name,alternatives);
	} while (!scanner.end(null));
	return(tree);
}

}
