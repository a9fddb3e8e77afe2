package com.norbevik.gen;

import java.util.ArrayList;

// Shared by Parser and the parsers it generates: matches text after white space and keeps the
// furthest point where a match failed, with what was expected there.
public class Scanner {

String text;
public int position,furthest;
ArrayList<String> expected=new ArrayList<String>();

public Scanner(char[] source){
	text=new String(source);
}

void skip(){
	while (position<text.length()&&Character.isWhitespace(text.charAt(position))) position++;
}

// Notes a miss at position; shown is what to list there, or null for nothing.
boolean note(String shown){
	if (position>furthest){
		expected.clear();
		furthest=position;
	}
	if (position==furthest&&shown!=null&&!expected.contains(shown)) expected.add(shown);
	return(false);
}

public boolean match(String literal,String shown){
	skip();
	if (!text.startsWith(literal,position)) return(note(shown));
	position+=literal.length();
	return(true);
}

public boolean end(String shown){
	skip();
	return(position==text.length()||note(shown));
}

public Parser.ParseException fail(){
	position=furthest;
	return(new Parser.ParseException(expected.toArray(new String[0])));
}

public String getErrorText(){
	int end=position;
	while (end<text.length()&&text.charAt(end)!='\n'&&text.charAt(end)!='\r') end++;
	return(text.substring(position,end));
}

}
