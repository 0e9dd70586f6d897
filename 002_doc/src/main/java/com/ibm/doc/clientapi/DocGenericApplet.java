/*
 * Applet that, on init, prints the Java vendor to the console and shows it in a text area added to
 * its content pane; start only logs a line.
 */
package com.ibm.doc.clientapi;

import javax.swing.JApplet;
import javax.swing.JTextArea;

public class DocGenericApplet extends JApplet

{	
	private JTextArea mta;
	
	public void init() {
		System.out.println("**Init**");

		System.out.println("java.vendor.............: "+System.getProperty("java.vendor"));

		// === show the Java info
	    	mta = new JTextArea();
	    	getContentPane().add(mta);
	    	mta.append("Java Info\n");
	    	mta.append("java.vendor.............: "+System.getProperty("java.vendor"));

		
	}
	
	public void start() {
		System.out.println("**Start**");
	}
	
}
