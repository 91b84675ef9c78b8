/*
 * Parses "name=value" lines into named variables. A value is either literal text or a reference to
 * another variable written as $valueOf(name). The two-argument constructor cleans and classifies
 * one pair, parseVariables builds the list with later lines overriding earlier ones of the same
 * name, and findVariable looks up a name.
 */
package com.jaldania.test.net;

import com.jaldania.util.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetTestVariable {

	private String name = null;
	private String value = null;
	private String assignName = null;
	
	public NetTestVariable() {
		
	}

	public NetTestVariable(String name, String value) {
		
		// A rejected pair leaves every field null, which parseVariables treats as a line to skip.
		if (null == name || 0 >= name.length() ||
			null == value || 0 >= value.length()) {
			DebugLog.error("NetTestVariable", String.format("non-sense construct param, name = %s, value = %s", name, value));
			return;
		}
		
		// Tabs, carriage returns and line feeds are removed anywhere in the text, not just at the
		// ends, before trimming.
		name = name.replaceAll("\t", "");		// 去除制表符
		value = value.replaceAll("\t", "");	// 去除制表符
		
		name = name.replaceAll("\r", "");		// 去除回车符
		value = value.replaceAll("\r", "");		// 去除回车符
		
		name = name.replaceAll("\n", "");		// 去除换行符
		value = value.replaceAll("\n", "");		// 去除换行符
		
		// 去除名称和值首尾的空格
		name = name.trim();
		value = value.trim();
		
		// 如果变量的值是对其他变量的赋值，替换成对其他值的赋值
		int posStart = value.indexOf("$valueOf(");
		// posEnd is the first ')', so the reference form is recognised only when that first ')'
		// ends the value.
		int posEnd = value.indexOf(")");
		
		if (0 == posStart && posEnd == value.length() - 1) {
			int offset = "$valueOf(".length();
			
			// Example: the value $valueOf("token") gives realName "\"token\"", the quotes are then
			// stripped to token, and the result is value null and assignName token.
			String realName = value.substring(posStart + offset, posEnd).trim();
	
			if (realName.length() > 1 && 
				realName.charAt(0) == '"' &&
				'"' == realName.charAt(realName.length() - 1)) {
				realName = realName.substring(1, realName.length() - 1);
			}
			
			value = null;
			assignName = realName;
		}
		else {
			assignName = null;
		}
		
		this.name = name;
		this.value = value;
		
		DebugLog.debug("NetTestVariable", String.format("new NetTestVariable: name = %s, val = %s, assignName = %s", this.name, this.value, this.assignName));
		
	}
	
	/**
	 * Linear, case-sensitive search that returns the first entry whose name equals the given one
	 * exactly; returns null when the list is null or no name matches.
	 */
	static public NetTestVariable findVariable(List<NetTestVariable> variables,
            								   String name) {
		
		if (null == variables) {
			return null;
		}
		
		Iterator<NetTestVariable> it = variables.iterator();
		
		while (it.hasNext()) {
			
			NetTestVariable var = it.next();
			
			if (var.getName().equals(name)) {
				return var;
			}
		}
		
		return null;
	}
	
	static public List<NetTestVariable> parseVariables(List<String> varLines) {
		
		if (null == varLines) {
			return null;
		}
		
		List<NetTestVariable> variables = null;
		
		Iterator<String> it = varLines.iterator();
		
		while (it.hasNext()) {
			String expression = it.next();
			
			if (null == expression) {
				continue;
			}
			
			// Splits at the first '=' so the value may itself contain '='; example: "a=b=c" gives
			// name "a" and value "b=c".
			int pos = expression.indexOf("=");
			
			// -1 means there is no '=' and 0 means an empty name; both lines are skipped.
			if (pos <= 0) {
				DebugLog.debug("NetTestVariable", "invalid variable expression - " + expression);
				continue;
			}
			
			String name = expression.substring(0, pos);
			String value = expression.substring(pos + 1, expression.length());
			
			NetTestVariable var = new NetTestVariable(name, value);
			
			if (null == var.getName() ||
				(null == var.getValue() && null == var.getAssignName())) {
				continue;
			}

			// Returns null, not an empty list, when no line yields a variable.
			if (null == variables) {
				variables = new ArrayList<NetTestVariable>(); 
				variables.add(var);
			}
			else {

				NetTestVariable v = NetTestVariable.findVariable(variables, var.getName());
				
				if (null == v) {
					
					variables.add(var);
				}
				else {
					
					// A repeated name overwrites the earlier entry's value and reference in place,
					// keeping that entry's first position in the list.
					v.setValue(var.getValue());
					v.setAssignName(var.getAssignName());
				}
			}
		}
	
		return variables;
	}
	
	
	public String getName() {
		return name;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setAssignName(String assignName) {
		this.assignName = assignName;
	}
	
	public String getAssignName() {
		return assignName;
	}
	
}
