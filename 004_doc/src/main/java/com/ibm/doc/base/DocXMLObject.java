package com.ibm.doc.base;

import com.ibm.doc.util.DocCfgConnectionObject;
import com.ibm.doc.util.DocTracer;
import com.ibm.doc.util.DocXMLRootObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the information of an element in an XML DOM tree structure
 * and provides a few methods to manipulate its content.<br>
 * Each object can have a parent object related by the parent instance field, as<br>
 * well as any number of child objects that are related by the mChildArr member.<br>
 * The tag name of an object along with any number of optional attribute name/value<br>
 * pairs gets stored in this class.<p>

 * The content of an XML object can either consist:
 * <ul>
 *  <li>Plain text content, e.g. &lt;MeinTag&gt;Hello World&lt;/MeinTag&gt;.</li>
 *  <li>Plain text content containing a processing instruction, e.g.
 *  &lt;Data&gt;hello&lt;LineBreak&gt;this is my original object list&lt;/Data&gt;.</li>
 *  <li>Any number of child objects, e.g.
 *      <pre>
 *          &lt;Data&gt;
 *            &lt;Child1&gt;
 *              &lt;Element1&gt;A&lt;/Element1&gt;
 *              &lt;Element2&gt;B&lt;/Element2&gt;
 *            &lt;/Child1&gt;
 *            &lt;Child2&gt;
 *              &lt;Element3&gt;C&lt;/Element3&gt;
 *              &lt;Element4&gt;D&lt;/Element4&gt;
 *            &lt;/Child2&gt;
 *          &lt;/Data&gt;.</pre></li>
 *</ul>
 *
 * The following attributes are not allowed in the XML document base structure:
 *
 * <ul>
 *   <li>CDATA tags around the XML data part as those will be generated automatically,
 *       if the calling class decides to export this XML DOM tree as such on its own</li>
 *   <li>XML element comments, e.g. &lt;a&gt;AnyString &lt;!-- COMMENT --!&gt;&lt;/a&gt;.</li>
 *   <li>XML attribute names are not allowed to contain spaces (&lt;MA SR1234="ABD"&gt;).</li>
 *</ul>
 *
 */
public class DocXMLObject implements Serializable  {

  // serialization version
  protected static final long serialVersionUID = 1;

  /**
   * Only the shown serializer writes a null-safe tag name; every other part of the class expects a
   * non-null name, since the constructors copy it with new String(...), which throws on null.
   */
  private String            mTagName ;          // Name of the XML object tag
  private StringBuffer      mElementBuf;        // Content inside of an XML element (non document object list)
  private String            mProcessInstr;      // Content of XML element (document object list only)
  /**
   * Attribute names and values are parallel lists: index i in this list belongs to index i in
   * mAttrValueArr, so every add, set or remove must touch both at the same index.
   */
  private List              mAttrNameArr ;      // Array list with attribute names
  private List              mAttrValueArr;      // Array list with attribute values
  private List              mChildArr;          // Array list with all direct child XML objects of this class
  private DocXMLObject      mObjParent ;        // Parent object of this XML object
  /**
   * Set to true once the parent's class name ends in "DocCfgConnectionObject". Then addElement
   * resolves "${" references through the parent's variable handler. setParent never resets it to
   * false.
   */
  private boolean           mConnectionParent = false;  // parameter resolution (due to connection XML parent object)

  /**
   * Constructor for a document root object.
   *
   *<p>Creates a new instance of this XML class and specifies the parent of this
   * XML instance
   * to be the tree root of this structure of XML instances. This should only be<br>
   * used for the instantiation of the document root object.</p>
   *
   * @param aTagName Name of the new object.
   */
  public DocXMLObject(String aTagName)  {

    // new String throws on a null tag name, so a tag name is required.
    mTagName = new String(aTagName);
    // start constructor tracer
    DocTracer aTrc = DocTracer.getInstance();
    if (aTrc != null) aTrc.traceConstructor(this,
                             new StringBuffer("XML-Tag = ")
                             .append(aTagName).toString());

    mAttrNameArr  = new ArrayList(1);
    mAttrValueArr = new ArrayList(1);
    mChildArr     = new ArrayList(1);
    mElementBuf   = null;
    mProcessInstr = null;
    // A null parent makes this object its own tree root for getRoot() and the duplicate checks.
    mObjParent = null;  // document root object has no parent
  }



  /**
   * Constructor for any object except the document root object.
   *
   *<p>Creates a new instance of this XML class and specifies the parent of this
   * XML instance. This gets used for any object except the root-object<br>
   * of the XML DOM tree.</p>
   *
   * @param aTagName Name of the new object.
   * @param aParentObj Parent object instance of this new XML object.
   */
  public DocXMLObject(String aTagName, DocXMLObject aParentObj)  {

    // start initialization tracer
    DocTracer aTrc = DocTracer.getInstance();
    if (aTrc != null) aTrc.traceConstructor(this,
                             new StringBuffer("XML-Tag = ")
                             .append(aTagName)
                             .append(" - ParentXMLObj = ")
                             .append(aParentObj).toString());

    mTagName = new String(aTagName);
    mObjParent = aParentObj;
    if (aParentObj != null)  {
      // The parent is recognised by the suffix of its class name, so a subclass whose name ends
      // the same way is treated as a connection parent too.
      String aParentClass = aParentObj.getClass().getName();
      if (aParentClass.endsWith("DocCfgConnectionObject"))
        mConnectionParent = true;
    }
    mAttrNameArr  = new ArrayList(1);
    mAttrValueArr = new ArrayList(1);
    mChildArr     = new ArrayList(1);
    mElementBuf   = null;
    mProcessInstr = null;

  }



  /**
   * Adds a new XML object e.g. "child object" to this object using
   * some plausibility checks such as "child object to be added does
   * already exist beneath this node"
   *
   * @param aNewChild new child to be added
   */
  public final void addChildObject(DocXMLObject aNewChild)  {

    addChildObject(aNewChild, true);

  }



  /**
   * Adds a new child with the specified aChildValue to a parent
   * node named aParentName and the child name aChildName.
   * The parent node is only created if no branch
   * named aParentName does exist yet.
   *
   * @param aParentName Name of optional new parent node.
   * @param aChildName Name of child to be added.
   * @param aChildValue Content of child element to be added.
   */
   public void addChildTag(String aParentName, String aChildName, String aChildValue)  {

     DocXMLObject aRefParent = null;
     DocXMLObject aRefChild  = null;

     // The parent is searched anywhere beneath this node. A deeper node with the same name is
     // reused, so the child may end up below a nested node.
     aRefParent = getFirstObject(aParentName);

     if (aRefParent == null)  {
       // A missing parent is created as a direct child of this object.
       aRefParent = new DocXMLObject(aParentName, this);
       addChildObject(aRefParent);
     }

     if (aRefParent != null)  {
       aRefChild  = new DocXMLObject(aChildName, aRefParent);
       aRefChild.setElement(aChildValue);
       aRefParent.addChildObject(aRefChild);
     }

   }



  /**
   * Adds a new child to this object using some plausibility checks such
   * as "child does already exist beneath this node".<p>
   * A root object given as child is replaced by its XML tree root,
   * which loses its parent reference.
   *
   * @param aNewChild new child to be added
   * @param aCheckExists flag if a check for an already exisiting
   * child should be done
   */
  public void addChildObject(DocXMLObject aNewChild, boolean aCheckExists)  {

  if (aNewChild != null)  {

      // The duplicate check starts at the topmost ancestor, so the whole tree is searched, not
      // just this node.
      DocXMLObject aRootObj = this.getRoot();
      // ensure that the new child object gets inserted without any root-tags relation
      if (aNewChild.isRoot())  {
        // A root wrapper is never stored as a child. Its tree root is stored instead and detached
        // from the wrapper by clearing its parent.
        aNewChild = ((DocXMLRootObject)aNewChild).getXMLTreeRoot();
        aNewChild.setParent(null);
      }
      boolean aExistsFlag = false;
      // check if an existing structure should not be crossed
      if (aCheckExists)
        aExistsFlag = aRootObj.doExist(aNewChild, this);
      if (!aExistsFlag)  {
        // The child's own parent reference is not changed here. Callers pass a child constructed
        // with this object as parent.
        mChildArr.add(aNewChild);
        // start add tracer
        DocTracer aTrc = DocTracer.getInstance();
        if (aTrc != null) aTrc.traceUser(this,
                                new StringBuffer("XML object '")
                                .append(aNewChild)
                                .append("' added as child object of '")
                                .append(this)
                                .append("'").toString());
      }
      else  {
        // error tracer begin
        DocTracer aTrc = DocTracer.getInstance();
         if (aTrc != null) aTrc.traceUser(this,
                                new StringBuffer("XML object '")
                                .append(aNewChild)
                                .append("' does already exist beneath this node (")
                                .append(this)
                                .append(")")
                                .toString());
       }

    } // end-if (aNewChild != null)

  }



  /**
   * Adds an element to the internal buffer depending on where<br>
   * the data is required to go.
   *
   * @param aElement Content to be added to the internal element buffer.
   */
  public void addElement(String aElement)  {

    String aTracerText = null;

    // data in connection objects needs to get resolved
    if (mConnectionParent && aElement.indexOf("${") >-1 )  {

      DocTracer aTrc = DocTracer.getInstance();
      DocWASVariables aVarLink = ((DocCfgConnectionObject)mObjParent).getVarHandler();
      if (aVarLink != null)  {
        aTrc.traceUser(aVarLink, new StringBuffer("About to resolve: ").append(aElement).toString());
        // The resolved text replaces the input, so the empty and null checks below apply to the
        // resolved value.
        aElement = aVarLink.resolveWASVariable(aElement, false, true);
        aTrc.traceUser(aVarLink, new StringBuffer("Resolved value ").append(aElement).toString());
      }

    }

    // Null or empty input leaves the buffer unchanged, including its null state.
    if ((aElement != null) && (aElement.length() > 0))  {
      if (mElementBuf == null)  {
        // start trace
        DocTracer aTracer = DocTracer.getInstance();
        if (aTracer != null)  {
          aTracerText = new StringBuffer("Add Element '")
                                  .append(aElement)
                                  .append("' was set via setElement(aElement)")
                                  .toString();
          aTracer.traceUser(this, aTracerText);
        }
        // The first chunk creates the buffer through setElement, and later chunks append to it.
        // Text is joined without separators, so "ab" then "cd" gives "abcd".
        setElement(aElement);
      }
      else  {
        // start trace
        DocTracer aTracer = DocTracer.getInstance();
        if (aTracer != null)  {
          aTracerText = new StringBuffer("Add Element '")
                                  .append(aElement)
                                  .append("' was appended to mElementBuf")
                                  .toString();
          aTracer.traceUser(this, aTracerText);
        }
        mElementBuf.append(aElement);
      }

    } // end-if (aElement != null)

  }



  /**
   * Builds a collection of XML objects that are encapsulated anywhere in this node,
   * searching recursively through all children beneath the calling object.
   *
   * @param aElementName the XML element name to be searched for
   * @return the list of all XML objects found withing this object
   *         CAN BE NULL IF NONE
   */
  public List buildObjectList(String aElementName)  {

    List aList = null;
    DocXMLObject aTempXMLObj = null;

    // The result is pre-order: a matching child comes before any matches in its own subtree, and
    // siblings follow in child order.
    for (int i=0; i < this.getChildNumber(); i++)  {

      aTempXMLObj = this.getChildObject(i);

      if (aElementName.equals(aTempXMLObj.getTagName()))  {
        if (aList == null)
          aList = new ArrayList(1);
        aList.add(aTempXMLObj);
      }

      // The search does not stop at a match, so matches nested inside a matching element are
      // collected too.
      if (aTempXMLObj.getChildNumber() > 0)  {
        List aSubList = aTempXMLObj.buildObjectList(aElementName);
        if ((aSubList != null) && (aSubList.size() > 0))  {
          if (aList == null)
            aList = new ArrayList(1);
          for (int j=0; j < aSubList.size(); j++)
            aList.add((DocXMLObject)aSubList.get(j));
        }
      }

    }

    // exit tracer
    DocTracer aTrc = DocTracer.getInstance();
    if ((aTrc != null) && (aList != null)) aTrc.traceUser(this,
                                 new StringBuffer("buildObjectList(): ")
                                 .append("number of entries found for XML tag ('")
                                 .append(aElementName)
                                 .append("') = ")
                                 .append(aList.size())
                                 .toString());

    // Null rather than an empty list when nothing matches, so callers must check for null.
    return(aList);

  }



  /**
   * Builds the XML string including this tag and the child elements.<br>
   * This call is only a wrapper for the eight-argument buildXMLBuffer call
   * using the given flag for every formatting option.
   *
   * @param aLevel Current position in the XML structure.
   * @param aAsTreeFlag Flag whether the data should be exported as a tree or as simple object list
   *
   * @return Buffer with XML content.
   */
  private String buildXMLBuffer(int aLevel, boolean aAsTreeFlag)  {

    // Indentation factor 1, with one flag driving all six formatting options.
    return buildXMLBuffer(aLevel, 1, aAsTreeFlag, aAsTreeFlag, aAsTreeFlag, aAsTreeFlag, aAsTreeFlag, aAsTreeFlag);

  }



  /**
   * Builds the XML string including this tag and the child elements.<p>
   * The following information will be created or not depending on the given flag settings:
   *
   * <ul>
   *   <li>indentation of tags and processing instructions</li>
   *   <li>an eol after any processing instruction like
   *       &lt;Data&gt;hello&lt;LineBreak&gt;this is my original object list&lt;/Data&gt;</li>
   *   <li>indentation and an eol for any element content</li>
   *   <li>eol's after a start tag
   *       e.g. &lt;BigTag&gt;&lt;/BigTag&gt;<br>
   *             &lt;BigTag&gt;&lt;/BigTag&gt;<br>
   *             &lt;BigTag&gt;&lt;/BigTag&gt;</li>
   *   <li>eol's after an end tag
   *       e.g. &lt;MyFile&gt;<br>
   *             &lt;Name&gt;John&lt;/Name&gt;<br>
   *             &lt;Password&gt;Doe&lt;/Password&gt;<br>
   *            &lt;/MyFile&gt;</li>
   *</ul>
   *
   * @param aLevel Current position in the XML structure.
   * @param aEOLIndentFactor Indentation factor
   * @param aAsTreeFlag Flag if tags and processing instructions get indented as a tree
   * @param aXMLDataFlag Flag if an eol should be printed after any processing instruction
   * @param aProcInstFlag Flag if element content gets indented
   * @param aEOLAfterElement Flag if the eol should appear after element content
   * @param aEOLOfStartTagFlag Flag if eol should appear after writing an XML start tag
   * @param aEOLOfEndTagFlag Flag if eol should appear after writing an XML end tag
   *
   * @return Buffer with XML content.
   */
  private String buildXMLBuffer(int aLevel,
                                int aEOLIndentFactor,
                                boolean aAsTreeFlag,
                                boolean aXMLDataFlag,
                                boolean aProcInstFlag,
                                boolean aEOLAfterElement,
                                boolean aEOLOfStartTagFlag,
                                boolean aEOLOfEndTagFlag)  {

    StringBuffer aRetBuf = new StringBuffer();
    StringBuffer aDataBuf = new StringBuffer();
    boolean aRootFlag = false;

    // Travers xml-tree and assign string for remaining xml nodes
    if (mObjParent != null)
      if (mObjParent.isRoot())
        aRootFlag = true;

    if (aAsTreeFlag)  {
      // create the tabulator first
      for (int i=0; i < (aLevel-1); i++)
        aDataBuf.append("  ");
      // only add a tabulator if the parent object is not representing the root tag
      if (!aRootFlag)
        aRetBuf.append(aDataBuf.toString());
    }

    // at first try to figure out which kind of xml data will be added to this line
    int aProcInstLength = getProcessingInstruction().length();
    int aElementLength  = getElement().length();
    int aChildCount     = mChildArr.size();

    // CASE #1: this xml tag has no content at all
    if (aProcInstLength == 0 && aElementLength == 0 && aChildCount == 0)
      aRetBuf.append(getXMLStartTag(aEOLOfStartTagFlag, true));
    // CASE #2: we have content (either XML processing instruction or XML element)
    else  {
      // 8.
      aRetBuf.append(getXMLStartTag(aEOLOfStartTagFlag, false));
      // #1 take care of processing instruction
      String aProcInst1 = getProcessingInstruction();
      // The processing instruction is written before element text, and both are written before any
      // children.
      if (aProcInstLength > 0)
        {
          // 1.
          if (aAsTreeFlag)
            aRetBuf.append(aDataBuf.toString()+"  ");
          // 2.
          aRetBuf.append(aProcInst1);
          // 3.
          if (aXMLDataFlag)
            aRetBuf = DocBasics.appendEndOfLine(aRetBuf, aEOLIndentFactor);
        } // end-if (buffer length of processing instruction content > 0)

      // #2 take care of element content
      String aElement = getElement();
      if (aElementLength > 0)  {
        // 4.
        if (aProcInstFlag)
          aRetBuf.append(aDataBuf.toString()+"  ");
        // 5.
        aRetBuf.append(aElement);
        // 6.
        if (aEOLAfterElement)
          aRetBuf = DocBasics.appendEndOfLine(aRetBuf, aEOLIndentFactor);
      }

      // and write all child objects
      DocXMLObject aChild = null;
      for (int i=0; i < aChildCount; i++) {
        aChild = (DocXMLObject)mChildArr.get(i);
        // Each child is one level deeper, and every formatting flag is passed on unchanged.
        aRetBuf.append(aChild.buildXMLBuffer(aLevel+1,
                                             aEOLIndentFactor,
                                             aAsTreeFlag,
                                             aXMLDataFlag,
                                             aProcInstFlag,
                                             aEOLAfterElement,
                                             aEOLOfStartTagFlag,
                                             aEOLOfEndTagFlag));
      }

      // 7.
      if (aEOLOfEndTagFlag && (!aRootFlag))
        aRetBuf.append(aDataBuf.toString());
      // 9.
      aRetBuf.append(getXMLEndTag(aEOLOfEndTagFlag));

    } // end case #2

    return(aRetBuf.toString());

  }



  /**
   * Checks, whether an index is in range to the current number of children
   * within the current object.
   *
   * @param aIndex Index of a child to be checked.
   * @return Flag being true if it is in range.
   */
  protected boolean checkRange(int aIndex)  {

    boolean aRetValue = false;

    // Negative indices and indices >= the child count both fail and are reported as errors.
    // Callers get false rather than an exception.
    if ((aIndex < 0) || (aIndex >= mChildArr.size()))  {
      // error tracer begin
      DocTracer.getInstance().traceError(this,
                              new StringBuffer("checkRange(): ")
                              .append("Index '")
                              .append(aIndex)
                              .append("' ")
                              .append("is out of range")
                              .toString());
    }
    else
      aRetValue = true;

    return(aRetValue);

  }



  /**
   * Checks, whether an other derived XMLNode-Object exists below of
   * the local root-node, by an recursive search in child-objects.
   *
   * @return boolean (true if the specified node exists below
   * of the local root-node)
   */
  private boolean doExist(DocXMLObject aNewXML, DocXMLObject aExceptObj)  {

    boolean aExistsFlag = false;

    // The subtree of aExceptObj is not searched. Nodes already below the target parent do not
    // count as existing.
    if (aExceptObj != this)  {
      for (int i=0; i < mChildArr.size() && !aExistsFlag; i++)  {
        DocXMLObject aChild = (DocXMLObject)mChildArr.get(i);
        // Presence is checked by reference, not by tag name or content.
        if (aChild == aNewXML)
          aExistsFlag = true;
        else
          if (aChild.getChildNumber() > 0)
            aExistsFlag = aChild.doExist(aNewXML, aExceptObj);
      }
    } // end if (check not against yourself)

    return(aExistsFlag);

  }



  /**
   * Returns the number of found stored attributes.
   *
   * @return The current number of attributes.
   */
  public final int getAttributeNumber()  {

    // Counted on the value list, which has the same size as the name list.
    return(mAttrValueArr.size());

  }



  /**
   * Returns the attribute value associated with the given attrib name.
   *
   * @param aAttName String containing the name of the attribute.
   *
   * @return  value string if found, else null
   */
  public String getAttributeValue(String aAttName)  {

    String aRetValue = null;
    int aSearchRC = searchAttribute(aAttName);

    // Only the first attribute with this name is used.
    if (aSearchRC > -1)
      aRetValue = (String)mAttrValueArr.get(aSearchRC);

    // start trace
    DocTracer aTracer = DocTracer.getInstance();
    if (aTracer != null)
        aTracer.traceUser(this, new StringBuffer("search attrib value: ")
                                .append(aAttName)
                                .append("- found: ")
                                .append(aRetValue).toString());

    return(aRetValue);

  }



  /**
   * Returns the child object with the given index.
   *
   * @param aIndex Index of child object to be returned.
   *
   * @return DocXMLObject with the given index.
   *         NULL IF NOT FOUND
   */
  public DocXMLObject getChildObject(int aIndex)  {

    DocXMLObject aRetObj = null;

    if (checkRange(aIndex))
      aRetObj = (DocXMLObject)mChildArr.get(aIndex);

    return(aRetObj);

  }



  /**
   * Iterates through a number of XML Objects and sub objects
   * until an object with a given tag name is found and returns
   * this object.
   *
   * @param aSourceObj tree element to be searched through
   * @param aStrLabel tag name to search for
   * @return null if not found, the xml object that has been found
   *  otherwise
   */
  public static final DocXMLObject getChildObject(DocXMLObject aSourceObj,
                                                  String aStrLabel) {

    // Same search order as getFirstObject, so aSourceObj must not be null.
    return aSourceObj.getFirstObject(aStrLabel);

  }



  /**
   * Returns the current number of attributes defined for this object.
   *
   * @return Number of attributes.
   */
  public final int getAttribNumber()  {

    return(mAttrNameArr.size());

  }



  /**
   * Returns the name of an attribute with a specified index.
   *
   * @param aIndex Index of attribute to search for
   * @return Name of found attribute.
   *         NULL IF THE INDEX IS OUT OF RANGE
   */
  public final String getAttribName(int aIndex)  {

    String aRetValue = null;

    // Only the upper bound is checked here.
    if (aIndex < mAttrNameArr.size())
      aRetValue = (String)mAttrNameArr.get(aIndex);

    return(aRetValue);

  }




  /**
   * Returns the value of an attribute with a specified index.
   *
   * @param aIndex Index of attribute to search for
   * @return Value of found attribute.
   */
  public final String getAttribValue(int aIndex)  {

    String aRetValue = null;

    if (aIndex < mAttrValueArr.size())
      aRetValue = (String)mAttrValueArr.get(aIndex);

    return(aRetValue);

  }




  /**
   * Returns the current number of children defined for this object.
   *
   * @return Number of children.
   */
  public final int getChildNumber()  {

    return(mChildArr.size());

  }



  /**
   * Returns element of this object.<br>
   * Removes any leading and trailing blanks beforehand!
   *
   * @return Substring containing all element data.
   */
  public final String getElement()  {

    String aRetValue = null;
  
    StringBuffer aRetBuf = new StringBuffer("");

    // The text is trimmed on every read, while the stored buffer keeps its surrounding whitespace.
    if (mElementBuf != null)
      aRetBuf.append((mElementBuf.toString()).trim());

    // Never null. An element that was never set reads as "".
    aRetValue = aRetBuf.toString();

    return(aRetValue);

  }



  /**
   * Returns the element of a child XML object, which contains the
   * specified name.
   *
   * @param aSource Source object.
   * @param aIDString Name to be searched for in the child list.
   *
   * @return String containing element of found child.
   *         NULL OF NOT FOUND
   */
  public static String getElementFromChild(DocXMLObject aSource,
                                            String aIDString)  {

    String aRetString = null;
    int i=0, j=0;
    DocXMLObject aChild = null;

    j = aSource.getChildNumber();

    // A null or empty name returns null without searching. Only direct children are checked, and
    // the first match wins.
    if ((aIDString != null) && (aIDString.length() > 0))
      while ((i < j) && (aRetString == null))  {
        aChild = aSource.getChildObject(i);
         if (aIDString.equals(aChild.getTagName()))
           aRetString = aChild.getElement();
        i++;
      }

    return(aRetString);
  }



  /**
   * Returns the XML object related to a given tag name out of this elements
   * range.<p>
   * The direct children are checked first, then each child's subtree in turn.
   *
   * @param aName tag name to be searched for
   *
   * @return the first object that has been found
   *         NULL IF NO XML OBJECT RELATED TO THE GIVEN TAG NAME HAS BEEN FOUND
   */
  public DocXMLObject getFirstObject(String aName)  {

    DocXMLObject aRetObject = null;
    DocXMLObject aTempXMLObj = null;

    // 1. iterate through this objects children and try to find the related tag
    for (int i=0; i < this.getChildNumber() && aRetObject == null; i++)  {
      aTempXMLObj = this.getChildObject(i);
      if (aName.equals(aTempXMLObj.getTagName()))  {
        // start trace
        DocTracer aTrc = DocTracer.getInstance();
        if (aTrc != null)
          aTrc.traceUser(this,
                         new StringBuffer("getFirstObject(): ")
                            .append("XML Object found for XML tag ('")
                            .append(aName)
                            .append("')")
                            .toString());
        aRetObject = aTempXMLObj;
      }
    }

    // 2. iterate through this objects children again and if none of the children
    // has matched try to continue with each child one by one
    for (int i=0; i < this.getChildNumber() && aRetObject == null; i++)  {
      aTempXMLObj = this.getChildObject(i);
      if (aTempXMLObj.getChildNumber()>0)
        aRetObject = aTempXMLObj.getFirstObject(aName);
    }

    return(aRetObject);

  }



  /**
   * Returns the parent of this object.
   *
   * @return Parent object.
   */
  public final DocXMLObject getParent()  {

    return(mObjParent);

  }



  /**
   * Returns content of processing instruction of this object.
   *
   * @return String containing the processing instruction, empty if none.
   */
  public final String getProcessingInstruction()  {

    String aRetValue = null;
    StringBuffer aRetBuf = new StringBuffer("");

    // copy all relevant data if there is some
    if (mProcessInstr != null)
      aRetBuf.append(mProcessInstr);

    // Never null. "" means no instruction has been set.
    aRetValue = aRetBuf.toString();

    return(aRetValue);

  }



  /**
   * Returns the current root object of an XML DOM tree object.
   *
   * @return XML root object.
   */
  public final DocXMLObject getRoot()  {

    DocXMLObject aRetObj = null;

    // The root is found by walking up the parent chain, so its cost grows with the depth of the
    // tree.
    if (mObjParent != null)
      aRetObj = mObjParent.getRoot();
    else
      aRetObj = this;

    return(aRetObj);

  }



  /**
   * Returns the element name of this object.
   *
   * @return Name.
   */
  public final String getTagName()  {

    return(mTagName);

  }



  /**
   * Traverses through the whole XML tree structure if aTraverseFlag is set to
   * true. Depending of the flag the conversion of this XML object is or<br>
   * is not done recursively. By processing a new level the index flag
   * will get incremented.
   *
   * @param aTraverseFlag Flag if complete XML tree inside of this object should
   *                       be processed.
   * @param aEOLFlag Flag used for every formatting option.
   *
   * @return Buffer containing the XML content.
   */
  public String getXML(boolean aTraverseFlag, boolean aEOLFlag)  {

    // Indentation factor 1, with one flag used for every formatting option.
    return getXML(aTraverseFlag,1, aEOLFlag,aEOLFlag,aEOLFlag,aEOLFlag,aEOLFlag,aEOLFlag,aEOLFlag);

  }





  /**
   * Traverses through the whole XML tree structure if aTraverseFlag is set to
   * true. Depending of the flag the conversion of this XML object is or
   * is not done recursively. By processing a new level the index flag
   * will get incremented.
   *
   * @param aTraverseFlag Flag if complete XML tree inside of this object should
   *                       be processed.
   *
   * @return Buffer containing the XML content.
   */
  public String getXML(boolean aTraverseFlag,
                       int     aEOLIndentFactor,
                       boolean aUseFormattedOutput,
                       boolean aXMLDataFlag,
                       boolean aProcInstFlag,
                       boolean aEOLAfterElement,
                       boolean aEOLOfStartTagFlag,
                       boolean aEOLAfterStartTagFlag,
                       boolean aEOLAfterEndTagFlag)  {

    String aRetValue = "";
    StringBuffer aBuf = null;

    if ( aTraverseFlag == true ) {
      // Travers xml-tree and assign string for remaining xml nodes
      aRetValue = buildXMLBuffer(1,
                                 aEOLIndentFactor,
                                 aXMLDataFlag,
                                 aProcInstFlag,
                                 aEOLAfterElement,
                                 aEOLOfStartTagFlag,
                                 aEOLAfterStartTagFlag,
                                 aEOLAfterEndTagFlag);
    }
    else  {
      // write object only and do not traverse
      aBuf = new StringBuffer();
      // #1 take care of xml element
      aBuf.append(getXMLStartTag(aEOLAfterStartTagFlag, false, aEOLIndentFactor));
      aBuf.append(getElement());
      // #2 take care of xml processing instruction
      if (aXMLDataFlag)
        aBuf = DocBasics.appendEndOfLine(aBuf, aEOLIndentFactor);
      aBuf.append(getProcessingInstruction());
      if (aProcInstFlag)
        aBuf = DocBasics.appendEndOfLine(aBuf, aEOLIndentFactor);
      // #3 take care of end of the xml element
      aBuf.append(getXMLEndTag(aEOLAfterEndTagFlag, aEOLIndentFactor));
      aRetValue = aBuf.toString();
    }

    return(aRetValue);

  }



  /**
   * Returns a buffer containing the start tag and its attributes.<p>
   * Should get used only by classes being derived from the DocXMLObject class!
   *
   * @param aEOLAfterTagFlag Flag if an EOL should be added after the tag
   * @param aEmptyTag Flag if the tag should be closed as an empty tag
   *
   * @return Buffer with XML start tag information including attributes
   */
  protected String getXMLStartTag(boolean aEOLAfterTagFlag, boolean aEmptyTag)  {

    return getXMLStartTag(aEOLAfterTagFlag, aEmptyTag, 1);

  }




  /**
   * Returns a string containing the start tag and its attributes.<p>
   * Should get used only by classes being derived from the DocXMLObject class!
   *
   * @param aEOLAfterTagFlag Flag if an EOL should be added after the tag
   * @param aEmptyTag Flag if the tag should be closed as an empty tag
   * @param aIndentSize the size of indentation
   *
   * @return Buffer with XML start tag information including attributes
   */
  protected String getXMLStartTag(boolean aEOLAfterTagFlag, boolean aEmptyTag, int aIndentSize)  {

    String aRetValue = "";
    int aAttrCount = mAttrValueArr.size();
    StringBuffer aBuf = new StringBuffer();

    aBuf.append('<'); aBuf.append(mTagName);

    // Attributes are written in insertion order. Values are inserted verbatim between double
    // quotes, without escaping.
    for (int i=0; i < aAttrCount ; i++)  {
      // do not write attrib names which have not been allocated
      String aAttrName = (String)mAttrNameArr.get(i);
      // Entries with a null name are skipped together with their value.
      if (aAttrName != null)  {
        aBuf.append(' ');
        aBuf.append(aAttrName);
        aBuf.append("=\"");aBuf.append((String)mAttrValueArr.get(i)); aBuf.append('\"');
      }
    }

    if (aEmptyTag)
      aBuf.append("/>");
    else
      aBuf.append('>');

    if (aEOLAfterTagFlag)
      aBuf = DocBasics.appendEndOfLine(aBuf, aIndentSize);

    aRetValue = aBuf.toString();

    return(aRetValue);

  }




  /**
   * Returns a buffer containing the end tag.<p>
   * Should get used only by classes being derived from the DocXMLObject class!
   *
   * @return Buffer with XML end tag information.
   */
  protected String getXMLEndTag(boolean aEOLAfterTagFlag)  {

    return getXMLEndTag(aEOLAfterTagFlag, 1);

  }






  /**
   * Returns a string containing the end tag.<p>
   * Should get used only by classes being derived from the DocXMLObject class!
   *
   * @param aEOLAfterTagFlag Flag if an EOL should be added after the tag.
   * @param aIndentSize the size of indentation
   *
   * @return Buffer with XML end tag information.
   */
  protected String getXMLEndTag(boolean aEOLAfterTagFlag, int aIndentSize)  {

    String aRetValue = "";
    StringBuffer aBuf = new StringBuffer();

    aBuf.append("</"); aBuf.append(mTagName); aBuf.append('>');

    if (aEOLAfterTagFlag)
      aBuf = DocBasics.appendEndOfLine(aBuf, aIndentSize);

    aRetValue = aBuf.toString();

    return(aRetValue);

  }







  /**
   * Inserts a new child XML object at a position aIndex to<br>
   * this instance.
   *
   * @param aNewSubObj Object to be moved into the local data structure.
   * @param aIndex Position at which the new object has to get inserted.
   * @param aCheckFlag Flag if check for equal objects shall be done
   */
  public void insertChild(DocXMLObject aNewSubObj, int aIndex, boolean aCheckFlag)  {

    if (aNewSubObj != null)  {

      DocXMLObject aRootObj = this.getRoot();
      // ensure that the new child object gets inserted without any root-tags relation
      if (aNewSubObj.isRoot())  {
        aNewSubObj = ((DocXMLRootObject)aNewSubObj).getXMLTreeRoot();
        aNewSubObj.setParent(null);
      }
      boolean aExistsFlag = false;
      // check if an existing structure should not be crossed
      if (aCheckFlag)
        aExistsFlag = aRootObj.doExist(aNewSubObj, this);

      if (!aExistsFlag)  {

        // an index out of range appends the child at the end
        if ((aIndex < 0) || (aIndex >= getChildNumber()))  {
          mChildArr.add(aNewSubObj);
          // start add tracer
          DocTracer aTrc = DocTracer.getInstance();
          if (aTrc != null) aTrc.traceUser(this,
                                  new StringBuffer("XML object '")
                                  .append(aNewSubObj)
                                  .append("' inserted at the end because of invalid index (")
                                  .append(aIndex)
                                  .append(" >= ")
                                  .append(getChildNumber())
                                  .append(")")
                                  .toString());
        }
        // the index is within the range of the child-number including the first position at "0"
        else  {
          // The list first grows by one, then elements shift right from the end down to aIndex.
          // Inserting X at 1 into [A,B,C] gives [A,B,C,C], then [A,B,B,C], then [A,X,B,C].
          mChildArr.add(aNewSubObj);
          for (int i=getChildNumber()-1; i > aIndex ; i--)  {
            DocXMLObject aReplObj = (DocXMLObject)mChildArr.get(i-1);
            mChildArr.set(i, aReplObj);
          }
          mChildArr.set(aIndex, aNewSubObj);
          // start add tracer
          DocTracer aTrc = DocTracer.getInstance();
          if (aTrc != null) aTrc.traceUser(this,
                                  new StringBuffer("XML object '")
                                  .append(aNewSubObj)
                                  .append("' inserted at position '")
                                  .append(aIndex)
                                  .append("' as child object of '")
                                  .append(this)
                                  .append("'").toString());
        }

      }  // end-if (aExistsFlag == false)
      else  {
        // error tracer begin
        DocTracer aTrc = DocTracer.getInstance();
         if (aTrc != null) aTrc.traceUser(this,
                                new StringBuffer("XML object '")
                                .append(aNewSubObj)
                                .append("' does already exist beneath this node (")
                                .append(this)
                                .append(")")
                                .toString());
       }

    } // end-if (aNewSubObj != null)

  }



  /**
   * Returns flag if an attribute is set to "Y" or not.
   *
   * @param aAttribName String containing the name of the attribute.
   * @return flag is true if attributeValue is "Y", false if "N" or null
   */
  public boolean isAttribActive(String aAttribName)  {

    boolean aRetValue = false;
    String aAttribValue = null;

    if (aAttribName != null)  {
      aAttribValue = getAttributeValue(aAttribName);
      // Only the exact value "Y" counts as active. "y", "yes" and "N" all return false.
      if ((aAttribValue != null) && (aAttribValue.equals("Y")))
        aRetValue = true;
    }

    return(aRetValue);

  }



 /**
  * Returns a flag if this XML tree root is a "DocXMLRootObject".
  *
  * @return flag which is true if this instance is a tree root instance
  */
  public boolean isRoot()  {

    // Subclasses that act as tree-root wrappers override this to return true. The add and insert
    // methods then cast them to DocXMLRootObject.
    return(false);

  }



  /**
   * Removes a child to the specified object.
   *
   * @param aIndex Index of a child object to be removed.
   *
   */
  public void removeChildObject(int aIndex)  {

    if (checkRange(aIndex))  {
      mChildArr.remove(aIndex);
      // exit tracer
      DocTracer.getInstance().traceUser(this,
                              new StringBuffer("child object with '")
                              .append(aIndex)
                              .append("' removed from child array")
                              .toString());
    }

  }



  /**
   * Removes the relation of a specific DocXMLObject-instance by comparing
   * the instance-references.
   *
   * @param aNewObj DocXMLObject-instance to be removed from this container.
   *
   * @return true, if one child-reference does match
   */
  public final boolean removeChildObject(DocXMLObject aNewObj)  {

    boolean aRetValue = false;
    boolean aAbortFlag = false;
    int i=0, j=0;

    if (aNewObj != null)  {
      j = getChildNumber();
      // Only the first child with the same reference is removed.
      while ((i < j) && !aAbortFlag)  {
        if (getChildObject(i) == aNewObj)  {
          this.removeChildObject(i);
          aAbortFlag = true;
          aRetValue = true;
        }
        i++;
      }
    }

    return(aRetValue);

  }


  
  /**
   * Removes a child XML object using its element content instead of
   * an index as search pattern. Only the first matching child found
   * beneath the given parent tag gets removed.
   *
   * @param aParentTagName the tag name of the parent XML object
   * @param aChildTagName the tag name of the XML object to be removed
   * @param aChildElement the element content of the XML object to be removed
   */
  public void removeChildTag(String aParentTagName, String aChildTagName, String aChildElement)  {

    DocXMLObject aParentObj = null;
    List aChildList = null;

    aParentObj = getFirstObject(aParentTagName);
    if (aParentObj != null)  {
      // Candidates are searched through the whole subtree of the parent, not only its direct
      // children.
      aChildList = aParentObj.buildObjectList(aChildTagName);
      if (aChildList != null && aChildList.size() > 0)  {
        int aSize = aChildList.size();
        boolean aDoneFlag = false;
        for (int i=0; i < aSize; i++)  {
          DocXMLObject aTemp = (DocXMLObject)aChildList.get(i);
          // check the element
          String aElement = aTemp.getElement();
          // Candidates are compared on their trimmed element text, so a child stored as " a "
          // matches "a".
          if (aElement != null && aElement.equals(aChildElement))  {
            DocXMLObject aTempPar = aTemp.getParent();
            // aDoneFlag is never reset, so only the first matching candidate is removed. Later
            // matches leave the inner loop immediately.
            for (int j=0; j < aTempPar.getChildNumber() && !aDoneFlag; j++)  {
              // Remove child object using object comparison
              if (aTemp == aTempPar.getChildObject(j))  {
                aTempPar.removeChildObject(j);
                aDoneFlag = true;
              }
            }
          }
        }
      } // end if (aChildList != null && aChildList.size() > 0)
    } // end if (aParentObj != null)

  }



  /**
   * Searches for a string in the internal attribute list and returns
   * it's index number.
   *
   * @param aSearchString Search string to be found
   * @return -1 if not found, index else
   */
  private int searchAttribute(String aSearchString)  {

    int aRetValue = -1;
    int aSize = mAttrNameArr.size();
    boolean aFoundFlag = false;

    for (int i=0; i < aSize && !aFoundFlag; i++)  {
      // Names are compared exactly and case-sensitively. A null stored name would throw here.
      if (((String)mAttrNameArr.get(i)).equals(aSearchString))  {
        aFoundFlag = true;
        aRetValue = i;
      }
    }

    return(aRetValue);

  }



  /**
   * The value aValue of the attribute aAttribName will be set.<br>
   * If no such attribute exists, nothing gets changed.
   *
   * @param aAttribName Name of the attribute.
   * @param aValue New value.
   *
   * @return Flag, if attribute was changed or not.
   */
  public final boolean setAttribute(String aAttribName, String aValue)  {

    // do not create missing attributes
    return setAttribute(aAttribName, aValue, false);

  }



  /**
   * The value aValue of the attribute aAttribName will be set.<br>
   * A null or empty value removes an existing attribute. If no such attribute
   * exists, it is only added when aInsertFlag is set.
   *
   * @param aAttribName Name of the attribute.
   * @param aValue New value.
   * @param aInsertFlag Flag if insert into attriblist
   *
   * @return Flag, if attribute was changed or not.
   */
  public boolean setAttribute(String aAttribName, String aValue, boolean aInsertFlag)  {

    boolean aRetValue = false;

    // start tracer
    DocTracer aTrc = DocTracer.getInstance();
    if (aTrc != null) aTrc.traceUser(this,
                            new StringBuffer("set attribute '")
                            .append(aAttribName)
                            .append("' to value '")
                            .append(aValue)
                            .append("' - create-if-not-exist = '")
                            .append(aInsertFlag)
                            .append("'")
                            .toString());

    if (aAttribName != null)  {
      // search for the value
      int aSearchRC = searchAttribute(aAttribName);
      // object was found => replace old with new value
      if (aSearchRC > -1)  {
        // A null or empty value removes both the name and its value, which shifts the indices of
        // later attributes down by one.
        if ((aValue == null) || (aValue.length()==0))  {
          mAttrNameArr.remove(aSearchRC);
          mAttrValueArr.remove(aSearchRC);
          aRetValue = true;
        }
        else  {
          mAttrValueArr.set(aSearchRC,aValue);
          aRetValue = true;
        }
      }
      // insert new value at the end of the array list
      else if (aInsertFlag && (aValue != null) )  {
        mAttrNameArr.add(aAttribName);
        mAttrValueArr.add(aValue);
        aRetValue = true;
      }
    } // end if (aAttribName != null)

    return(aRetValue);

  }



  /**
   * Sets the attribute to "Y" or "N"
   *
   * @param aAttribName name of the tag to be set
   * @param aActiveFlag "Y" if flag is 'true' else "N"
   *
   */
  public void setAttribActive(String aAttribName, boolean aActiveFlag)  {

    String aAttribValue = null;

    if (aAttribName != null)  {
      if (aActiveFlag)
        aAttribValue = "Y";
      else
        aAttribValue = "N";
      // Always inserts, so the attribute exists afterwards with "Y" or "N".
      setAttribute(aAttribName, aAttribValue, true);
    }

  }



  /**
   * Sets a new child XML object at a specified position within the internal
   * data structure replacing an existing object.
   *
   * @param aIndex Index of child object to be replaced
   * @param aNewSubObj pointer to object to be used for replacing
   *
   */
  protected void setChildObject(int aIndex, DocXMLObject aNewSubObj)  {

    if (checkRange(aIndex))  {
      // The replaced child's and the new child's parent references are left as they are.
      mChildArr.set(aIndex,aNewSubObj);
      // exit tracer
      DocTracer.getInstance().traceUser(this,
                              new StringBuffer("replace XML child object at index '")
                              .append(aIndex)
                              .append("' with XML object'")
                              .append(aNewSubObj)
                              .append("'")
                              .toString());
    }

  }



  /**
   * Sets the element value to an child XML object of the specified source.<br>
   * If it could not be found a child with this XML tag name gets added.
   *
   * @param aSource source where the child may be searched in
   * @param aName name of the item who has to be set
   * @param aValue value of the item which has to be set
   *
   */
  public static void setElementToChild(DocXMLObject aSource,
                                       String aName,
                                       String aValue)   {

    int i=0, j=0;
    DocXMLObject aChild = null;
    boolean aDoneFlag = false;

    j = aSource.getChildNumber();

    // A null or empty name does nothing, not even an add.
    if ((aName != null) && (aName.length() > 0))  {

      while ((i < j) && !aDoneFlag)  {
        aChild = aSource.getChildObject(i);
        if (aName.equals(aChild.getTagName()))  {
          aChild.setElement(aValue);
          aDoneFlag = true;
        }
        i++;
      }

      if (!aDoneFlag)  {

        // no matching child found, so add a new one
        DocXMLObject aNewChild = new DocXMLObject(aName, aSource);
        aSource.addChildObject(aNewChild);
        // The value is set after adding. A null value leaves the element unset.
        aNewChild.setElement(aValue);
      }

    } // end if ((name != null) && (name.length() > 0))

  }



  /**
   * Sets the element member of this object to a string value.
   *
   * @param aElement Element value.
   */
  public final void setElement(String aElement)  {

    // A null value is ignored and the previous text is kept. Otherwise the buffer is replaced, not
    // appended to.
    if (aElement != null)
      mElementBuf = new StringBuffer(aElement);

  }



  /**
   * Assigns new parent object reference to this instance.
   *
   * @param aObj Reference to the new parent object.
   */
  protected final void setParent(DocXMLObject aObj)  {

    mObjParent = aObj;

    // The connection flag can only be set here, never cleared, so moving away from a connection
    // parent keeps variable resolution on.
    if (mObjParent != null)  {
      String aParentClass = aObj.getClass().getName();
      if (aParentClass.endsWith("DocCfgConnectionObject"))
        mConnectionParent = true;
    }

    StringBuffer aBuf = new StringBuffer();
    aBuf.append("XML Object '");
    aBuf.append(this);
    aBuf.append("' is assigned to new XML Parent object '");
    aBuf.append(aObj);
    aBuf.append("'");
    DocTracer.getInstance().traceUser(this, aBuf.toString());

  }



  /**
   * Sets the processing instruction content of this object instance.
   * Null or empty values are ignored.
   *
   * @param aInstruction Data to be added as processing instruction.
   */
  public final void setProcessingInstruction(String aInstruction)  {

    // Null or empty input keeps the previous instruction, so an instruction cannot be cleared
    // through this method.
    if ((aInstruction != null) && (aInstruction.length() > 0))
      mProcessInstr = aInstruction;

  }



  /**
   * Provides a string representation for this class, in order to get unique entities.
   *
   * @return the string representatiion of this class object
   */
  public String toString()  {
    // Object.toString() supplies the class name and hash code, which distinguishes instances that
    // share a tag name.
    StringBuffer aBuf = new StringBuffer(super.toString());
    aBuf.append(": ");
    aBuf.append(this.mTagName);
    return(aBuf.toString());
  }


  /**
   * Compares two XML Objects based on their string representation.
   *
   * @param oMyType object that needs to be compared to this object representation
   *
   * @return true if both objects represent the same meaning
   */
  public boolean equals(DocXMLObject oMyType)  {

    // Because toString includes the identity hash code, two distinct objects with equal tags
    // normally compare unequal. A null argument throws.
    return ((this.toString().equals( oMyType.toString() ) ) ? true : false);

  }



}
