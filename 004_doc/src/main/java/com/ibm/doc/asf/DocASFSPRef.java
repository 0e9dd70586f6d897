/*
 * Models a text-entry element tagged "SPRe" in an ASF XML screen tree. It holds flag attributes
 * for active, edit-invoked and focus state, an entered-text child and an entry description.
 * applyCommand handles the commands the parent class rejects: it sets these flags, stores an
 * escaped description, or turns editor text into XML and then into host line commands through a
 * cached XSL stylesheet. getModAttribList later writes the flags, a changed description and the
 * host line buffer as a semicolon-separated list, and can clear the modified state. getText merges
 * the per-line children into one string the first time it reads them.
 */
package com.ibm.doc.asf;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocEditorDocument;
import com.ibm.doc.util.DocObjCache;
import com.ibm.doc.util.DocTracer;
import com.ibm.doc.util.DocXSLConversionObject;
import com.ibm.doc.util.DocXSLObject;

import java.util.List;

public final class DocASFSPRef extends DocASFLtdRef
{
	protected static final long serialVersionUID = 1L;

	private static final String XML_ASF_SP_FOCUS_ITEM = "edfo";
	private static final String XML_ASF_SP_LINE_TAG = "Line";
	private static final String XML_ASF_SP_MODIND_ITEM = "modi";
	private static final String XML_ASF_SP_ACTIVE_ITEM = "edac";
	private static final String XML_ASF_SP_EDITINVOKED_ITEM = "edin";
	private static final String XML_ASF_SP_ENTRYTEXT_TAG = "EnTe";
	private static final String XML_ASF_SP_UPDATENAME = "updn";
	private static final String XML_ASF_SP_UPDATESEQ = "upds";
	private static final String XML_ASF_SP_ENTRYDESC_MODLIST_TAG = "TITLE";
	/**
	 * Key under which the stylesheet bytes are shared in DocObjCache, so the stylesheet is fetched
	 * from the XSL object only until it is cached.
	 */
	private static final String CACHE_KEY = "doch2d.xsl";

	/**
	 * Set by setEntryDesc and never cleared in this class; while it is true, getModAttribList
	 * emits the TITLE entry.
	 */
	private boolean mEntryDescModified;
	/**
	 * Set when a setvalue command runs, and cleared when the converted text is too long or when
	 * getModAttribList is asked to clear.
	 */
	private boolean mSPTextModified;
	/**
	 * True after setInitialText, which makes getText turn escaped quotes back into plain ones;
	 * setText clears it.
	 */
	private boolean mInitialText;
	/**
	 * Host line commands built by createHostLineBuffer from the last setvalue; getModAttribList
	 * emits them between MODIFYTEXT and ENDMODIFYTEXT.
	 */
	private String mHostLineBuffer;
	/**
	 * Once setUnsafeSP sets this, every DocEditorDocument built in setTextViaCommand is marked
	 * unsafe; no method clears it.
	 */
	private boolean mbUnsafe;

	public DocASFSPRef(DocXMLObject p_ParentObj)
	{
		super("SPRe", p_ParentObj);

		DocTracer doctracer = DocTracer.getInstance();
		if (doctracer != null)
			doctracer.traceConstructor(this);

		mHostLineBuffer = null;
		mEntryDescModified = false;
		mbUnsafe = false;
		mSPTextModified = false;
		mInitialText = false;
	}

	/**
	 * This class tries its own commands only when the parent class throws; a result from the
	 * parent is returned unchanged. "activate", "focus" and the other flag commands must match
	 * exactly, while "settitle" and "setvalue" may appear anywhere and carry their value after the
	 * first "=". The checks are independent, so when several match, the last one decides
	 * returncode.
	 */
	public final boolean applyCommand(int[] docid, String command, int[] selectid, DocASFObject targetobject, String parameter)
			throws DocASFApplyCommandException
	{
		boolean returncode = false;
		boolean spentrymodified = false;
		String hostlinebufferold = null;

		try
		{
			returncode = super.applyCommand(docid, command, selectid, targetobject, parameter);
		}
		catch (DocASFApplyCommandException asfapplycmdexc)
		{
			if (!(command.equals("activate")))
				;
			else
				returncode = setActive();

			if (!(command.equals("editinvoked")))
				;
			else
				returncode = setEditInvoked();

			if (!(command.equals("focus")))
				;
			else
				returncode = setFocus();

			if (!(command.equals("deactivate")))
				;
			else
				returncode = setInactive();

			if (!(command.equals("nofocus")))
				;
			else
				returncode = removeFocus();

			if (!(command.indexOf("settitle") > -1))
				;
			else
			{
				returncode = setEntryDesc(command);
				spentrymodified = true;
			}

			if (!(command.indexOf("setvalue") > -1))
				;
			else
			{
				mSPTextModified = true;
				spentrymodified = true;

				try
				{
					// getText also merges any line children into the element, so the setText below
					// restores the same text it read.
					hostlinebufferold = getText();
					returncode = setTextViaCommand(command, parameter);
				}
				catch (DocSPTooLongException doctooprlongexc)
				{
					// When the text is too long, the old text is put back and the result becomes
					// false, so the apply exception below is thrown.
					setText(hostlinebufferold);
					mSPTextModified = false;
					returncode = false;
				}
			}

			// Only title or value changes mark the object modified; flag commands such as focus
			// only mark it changed.
			if (returncode)
			{
				if (spentrymodified)
					setModified();

				setChanged();
			}
			else
			{
				// A false result, such as "settitle" with no "=" or an unknown command, replaces
				// the caught exception with a new one for this command.
				asfapplycmdexc = new DocASFApplyCommandException(command, this);

				DocTracer doctracerobj = DocTracer.getInstance();
				doctracerobj.traceThrowable(this, asfapplycmdexc);

				throw asfapplycmdexc;
			}
		}

		return returncode;
	}

	public final void clearUpdateName()
	{
		setAttribute(XML_ASF_SP_UPDATENAME, "");
	}

	/**
	 * Returns null and traces an error when no non-empty stylesheet can be found; in that case
	 * nothing is converted.
	 */
	private String createHostLineBuffer(String docTextBuffer, String logicalRecordName, DocASFRootObject rootscreen)
			throws DocSPTooLongException
	{
		String hostlinebuffer = null;
		byte[] byte_array_html2dstyle = null;

		DocObjCache doccacheobj = DocObjCache.getInstance();

		if (doccacheobj.isThere(CACHE_KEY))
			byte_array_html2dstyle = (byte[]) doccacheobj.getObj(CACHE_KEY);
		else
		{
			DocXSLObject doxslobj = DocXSLConversionObject.getInstance().getXSLObject();
			if (doxslobj != null)
			{
				byte_array_html2dstyle = doxslobj.getHtml2DCFStyleSheet();

				doccacheobj.cacheObj(CACHE_KEY, byte_array_html2dstyle);
			}
		}
		if (byte_array_html2dstyle != null && byte_array_html2dstyle.length > 0)
		{

			DocASFH2D doch2dobj = new DocASFH2D(logicalRecordName);
			doch2dobj.setRequestInformation("USERID", "LRRID", "SPNAME"); // Dummy-Request-Information

			doch2dobj.setByteArrayXSL(byte_array_html2dstyle);

			com.ibm.doc.asf.DocASFRootObject.ASFTextSpace textspaceobj = rootscreen.getTextSpaceObject();
			// Line lengths come from the root screen's text space, so rootscreen must be non-null
			// at this point.
			doch2dobj.setHostLengthInformation(textspaceobj.getSpaceLength(), textspaceobj.getLineHeaderLength());

			try
			{
				hostlinebuffer = doch2dobj.returnLINECommands(docTextBuffer);
			}
			catch (DocXSLFailedException docxslfailexc)
			{
				// A failed XSL conversion still produces a buffer: whatever conversion result the
				// exception carries.
				hostlinebuffer = docxslfailexc.getConversionResult();
			}
			catch (DocSPTooLongException exc)
			{
				// Too-long text is passed up so that applyCommand can restore the previous text.
				throw exc;
			}
		}
		else
			DocTracer.getInstance().traceError(this, "createHostLineBuffer(): stylesheet not found");

		return hostlinebuffer;
	}

	/**
	 * Removes every line child of the entered-text object; the object's own element value stays as
	 * it is.
	 */
	private void deleteChildObjects()
	{
		DocXMLObject enteredtextobj = null;

		enteredtextobj = getTextObject();

		if (enteredtextobj != null)
		{
			int linenumber = enteredtextobj.getChildNumber();

			if (linenumber > 0)
			{
				// always remove the first child, the list shrinks with each removal
				for (int i2 = 0; i2 < linenumber; i2++)
					enteredtextobj.removeChildObject(0);
			}
		}
	}

	public final String getActive()
	{
		return getAttributeValue(XML_ASF_SP_ACTIVE_ITEM);
	}

	public final String getEditInvoked()
	{
		return getAttributeValue(XML_ASF_SP_EDITINVOKED_ITEM);
	}

	public final String getFocus()
	{
		return getAttributeValue(XML_ASF_SP_FOCUS_ITEM);
	}

	/**
	 * Appends "name(value);" entries to the parent's list. For example, active Y, edit-invoked N
	 * and focus Y with nothing modified add "edac(Y);edin(N);edfo(Y);". A changed description is
	 * written as TITLE('...') between edin and edfo.
	 */
	String getModAttribList(boolean clearmodindicator, String prefix)
	{
		String modattriblist = super.getModAttribList(clearmodindicator, prefix);
		StringBuffer modattriblistbuffer = new StringBuffer(modattriblist);

		String entrydesc = null;
		String entrydesc_modifyline = null;

		// edac(Y);edin(Y);edfo(Y)
		modattriblistbuffer.append(XML_ASF_SP_ACTIVE_ITEM);
		modattriblistbuffer.append("(");
		modattriblistbuffer.append(getActive());
		modattriblistbuffer.append(");");

		modattriblistbuffer.append(XML_ASF_SP_EDITINVOKED_ITEM);
		modattriblistbuffer.append("(");
		modattriblistbuffer.append(getEditInvoked());
		modattriblistbuffer.append(");");

		if (mEntryDescModified && (entrydesc = getEntryDescription()) != null)
		{
			// Undoes the &amp;, &lt; and &gt; escaping done by setEntryDesc, so "a&amp;b" becomes
			// "a&b"; single quotes become &apos; because the value sits inside quotes.
			entrydesc_modifyline = DocBasics.replaceString(entrydesc, "&amp;", "&"); // replace
																						// XML-Sequences
																						// back
																						// into
																						// Host-Chars
			entrydesc_modifyline = DocBasics.replaceString(entrydesc_modifyline, "'", "&apos;");
			entrydesc_modifyline = DocBasics.replaceString(entrydesc_modifyline, "&lt;", "<");
			entrydesc_modifyline = DocBasics.replaceString(entrydesc_modifyline, "&gt;", ">");

			modattriblistbuffer.append(XML_ASF_SP_ENTRYDESC_MODLIST_TAG);
			modattriblistbuffer.append("('");
			modattriblistbuffer.append(entrydesc_modifyline);
			modattriblistbuffer.append("');");
		}

		modattriblistbuffer.append(XML_ASF_SP_FOCUS_ITEM);
		modattriblistbuffer.append("(");
		modattriblistbuffer.append(getFocus());
		modattriblistbuffer.append(");");

		// The check calls getText, which also merges line children, but the text appended is
		// mHostLineBuffer from the last setvalue.
		if (mSPTextModified == true)
		{
			String hostlinebuffer = getText();

			if ((hostlinebuffer != null) && (hostlinebuffer.length() > 0))
			{
				modattriblistbuffer.append("MODIFYTEXT");
				modattriblistbuffer.append(";");
				modattriblistbuffer.append(mHostLineBuffer);
				modattriblistbuffer.append("ENDMODIFYTEXT");
				modattriblistbuffer.append(";");
			}
		}

		// Clearing resets the text-modified flag and calls reset; mEntryDescModified keeps its
		// value.
		if (clearmodindicator)
		{
			mSPTextModified = false;
			this.reset();
		}

		return modattriblistbuffer.toString();
	}

	/**
	 * Wraps each line child's element in Line tags, so lines "ab" and "cd" give
	 * "<Line>ab</Line><Line>cd</Line>". It stores that string as the element and removes the
	 * children, so later calls take the else branch. Returns null when there is no entered-text
	 * object.
	 */
	public String getText()
	{
		String returnbuffer = null;
		StringBuffer buffer = null;

		DocXMLObject enteredtextobj = getTextObject();

		if (enteredtextobj != null)
		{
			int linenumber = enteredtextobj.getChildNumber();

			if (linenumber > 0)
			{
				buffer = new StringBuffer();

				for (int i2 = 0; i2 < linenumber; i2++)
				{
					DocXMLObject doctxtobj_line = enteredtextobj.getChildObject(i2);
					buffer.append("<");
					buffer.append(XML_ASF_SP_LINE_TAG);
					buffer.append(">");
					buffer.append(doctxtobj_line.getElement());
					buffer.append("</");
					buffer.append(XML_ASF_SP_LINE_TAG);
					buffer.append(">");
				}

				deleteChildObjects();
				returnbuffer = buffer.toString();
				enteredtextobj.setElement(returnbuffer);
			}
			else
				returnbuffer = enteredtextobj.getElement();

			if (mInitialText)
			{
				returnbuffer = DocBasics.replaceString(returnbuffer, "\\\"", "\""); // replace
																					// \"
																					// back
																					// to
																					// "
																					// for
																					// XML-Parser
			}
		}

		return returnbuffer;
	}

	/**
	 * Returns the first EnTe object that buildObjectList finds, or null when there is none.
	 */
	private DocXMLObject getTextObject()
	{
		List list = null;
		DocXMLObject enteredtextobj = null;

		list = buildObjectList(XML_ASF_SP_ENTRYTEXT_TAG);

		if ((list != null) && (list.size() > 0))
			enteredtextobj = (DocXMLObject) list.get(0);

		return enteredtextobj;
	}

	public final String getUpdateName()
	{
		return getAttributeValue(XML_ASF_SP_UPDATENAME);
	}

	public final String getUpdateSeq()
	{
		return getAttributeValue(XML_ASF_SP_UPDATESEQ);
	}

	public boolean hasFocus()
	{
		boolean hasfocus = false;
		String focus_att = getAttributeValue(XML_ASF_SP_FOCUS_ITEM);

		if (focus_att != null && focus_att.equals("Y"))
			hasfocus = true;

		return hasfocus;
	}

	/**
	 * The checks are layered. A modi value of "0" or a doc select of "1" blocks editing. If the
	 * grandparent is a DocASFReference, its dsel "1" or "0" also blocks; otherwise selection
	 * protection "Y" blocks unless modi is "2". Finally, itxa "N" or "0" blocks. If the
	 * grandparent is not a reference, only the first two checks apply.
	 */
	public boolean isEditable()
	{
		boolean isEditable = true;
		String modi_attr = getAttributeValue(XML_ASF_SP_MODIND_ITEM);

		if (modi_attr != null && modi_attr.equals("0"))
			isEditable = false;

		if (isEditable)
		{
			String docsel_attr = getDocSelect();

			if (docsel_attr != null && docsel_attr.equals("1"))
				isEditable = false;
		}

		if (isEditable)
		{
			DocASFReference docref = null;

			try
			{
				docref = (DocASFReference) getParent().getParent();
			}
			catch (ClassCastException doccastcompl)
			{
				docref = null;
			}
			if (docref != null)
			{
				String docsel_attr_ref = docref.getAttributeValue("dsel");

				if (docsel_attr_ref.equals("1") || docsel_attr_ref.equals("0"))
					isEditable = false;
				else
				{
					String selprotected = getSelectionProtected();
					if (selprotected.equals("Y") && !"2".equals(modi_attr))
						isEditable = false;
				}

				if (isEditable)
				{
					String itxa_attr_ref = docref.getAttributeValue("itxa");
					if (itxa_attr_ref.equals("N") || itxa_attr_ref.equals("0"))
						isEditable = false;
				}
			}
		}

		return isEditable;
	}

	/**
	 * True only when the name is an empty string, not null, and the update name is non-empty.
	 */
	public boolean isFreeText()
	{
		boolean freetext = false;
		String name = getName();
		String updatename = getUpdateName();

		if (((name != null) && (name.length() == 0)) && ((updatename != null) && (updatename.length() > 0)))
			freetext = true;

		return freetext;
	}

	public final boolean removeFocus()
	{
		return setAttribute(XML_ASF_SP_FOCUS_ITEM, "N");
	}

	public final boolean setActive()
	{
		return setAttribute(XML_ASF_SP_ACTIVE_ITEM, "Y");
	}

	public final boolean setEditInvoked()
	{
		return setAttribute(XML_ASF_SP_EDITINVOKED_ITEM, "Y");
	}

	/**
	 * Takes the text after the first "=", escapes it and stores it as the description element, so
	 * "settitle=a<b" stores "a&lt;b". Returns false when there is no "=" or no description object.
	 */
	private boolean setEntryDesc(String command)
	{
		boolean returncode = false;

		int pos_gleich = command.indexOf("=");

		if (pos_gleich > -1)
		{
			String entrydesc_setcommand = command.substring(pos_gleich + 1);
			DocXMLObject enteredtextobj = getEntryDescObject();

			if (enteredtextobj != null)
			{
				// "&" must be escaped first, or the entities added next would be escaped again.
				// For example, "a<b" becomes "a&lt;b", not "a&amp;lt;b".
				entrydesc_setcommand = DocBasics.replaceString(entrydesc_setcommand, "&", "&amp;");
				entrydesc_setcommand = DocBasics.replaceString(entrydesc_setcommand, "<", "&lt;");
				entrydesc_setcommand = DocBasics.replaceString(entrydesc_setcommand, ">", "&gt;");

				enteredtextobj.setElement(entrydesc_setcommand);

				mEntryDescModified = true;
				returncode = true;
			}
		}

		return returncode;
	}

	/**
	 * Focus is exclusive: every other object in the root with the same tag gets "N" before this
	 * one gets "Y". If the root is not a DocASFRootObject, only this object is set.
	 */
	public boolean setFocus()
	{
		DocASFRootObject rootscreen = null;

		try
		{
			rootscreen = (DocASFRootObject) getRoot();
		}
		catch (ClassCastException doccastcompl)
		{
			rootscreen = null;
		}

		if (rootscreen != null)
		{
			List list = rootscreen.buildASFObjectList(getTagName());
			if (list != null)
			{
				for (int i = 0; i < list.size(); i++)
				{
					DocASFObject refobj = (DocASFObject) list.get(i);

					if (!(this == refobj))
						refobj.setAttribute(XML_ASF_SP_FOCUS_ITEM, "N");
				}
			}
		}
		return setAttribute(XML_ASF_SP_FOCUS_ITEM, "Y");
	}

	public final boolean setInactive()
	{
		return setAttribute(XML_ASF_SP_ACTIVE_ITEM, "N");
	}

	/**
	 * Stores the whole root screen, written as a JavaScript string, as this element's text.
	 */
	public String setInitialText()
	{
		String xmltext = null;

		DocASFRootObject rootscreen = null;

		try
		{
			rootscreen = (DocASFRootObject) getRoot();
		}
		catch (ClassCastException doccastcompl)
		{
			rootscreen = null;
		}
		DocASFDCFDocument docasf = new DocASFDCFDocument();
		docasf.setRootObject(rootscreen);

		xmltext = docasf.returnXMLasJavascriptString();

		setText(xmltext);
		// Set after setText, because setText clears this flag.
		mInitialText = true;

		return xmltext;
	}

	/**
	 * Null text or a missing entered-text object changes nothing and returns false. Otherwise the
	 * line children are dropped and the text is stored as a single element.
	 */
	public boolean setText(String text)
	{
		boolean setokay = false;

		if (text != null)
		{
			DocXMLObject enteredtextobj = getTextObject();

			if (enteredtextobj != null)
			{
				deleteChildObjects();
				enteredtextobj.setElement(text);
				setokay = true;
				mInitialText = false;
			}
		}

		return setokay;
	}

	/**
	 * docTextBuffer holds the whole command and logicalRecordName holds the command parameter. The
	 * text after the first "=" is turned into XML, stored, and then turned into host lines.
	 * Without "=", nothing changes and the method returns false.
	 */
	private boolean setTextViaCommand(String docTextBuffer, String logicalRecordName) throws DocSPTooLongException
	{
		boolean returncode = false;
		DocASFRootObject rootscreen = null;

		try
		{
			rootscreen = (DocASFRootObject) getRoot();
		}
		catch (ClassCastException doccastcompl)
		{
			rootscreen = null;
		}

		int pos_gleich = docTextBuffer.indexOf("=");
		if (pos_gleich > -1)
		{
			String entertext_setcommand = docTextBuffer.substring(pos_gleich + 1);

			// ----------------------------------------------------------------------
			// converting the editor document string into editfield-xml
			// ----------------------------------------------------------------------

			DocTracer.getInstance().traceUser(this, "=Editor-Doc input");
			DocTracer.getInstance().traceUser(this, entertext_setcommand);

			DocEditorDocument doceditdoc = new DocEditorDocument(entertext_setcommand);
			doceditdoc.setRootObject(rootscreen);

			if (mbUnsafe)
				doceditdoc.setUnsafeSP();

			entertext_setcommand = doceditdoc.returnXML();

			DocTracer.getInstance().traceUser(this, "=Editor-Doc output");
			DocTracer.getInstance().traceUser(this, entertext_setcommand);

			returncode = setText(entertext_setcommand);

			// getText reads back the XML just stored; setText has just cleared mInitialText, so
			// quotes are not unescaped here.
			mHostLineBuffer = createHostLineBuffer(getText(), logicalRecordName, rootscreen);
		}
		return returncode;
	}

	public boolean isUnsafeSP()
	{
		return mbUnsafe;
	}

	public void setUnsafeSP()
	{
		mbUnsafe = true;
	}

}
