/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.ibm.doc.util;

public class DocTalkToServletBeanInfo
{
}
