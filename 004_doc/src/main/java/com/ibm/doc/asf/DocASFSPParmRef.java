/*
 * Wraps a parsed XML object as an ASF reference under the fixed tag SPPR, and exposes its corr and
 * spna attributes through the inherited attribute lookup.
 */
package com.ibm.doc.asf;

import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocTracer;

public final class DocASFSPParmRef extends DocASFReference {

	private static final String XML_ASF_SPPARM_CORR_ITEM = "corr";

	private static final String XML_ASF_SPPARM_SPNAME_ITEM = "spna";

	/* Constructor */
	public DocASFSPParmRef(DocXMLObject obj) {
		// Passes the fixed tag SPPR to the superclass, so every instance carries that tag whatever
		// element the wrapped object holds.
		super("SPPR", obj);
		DocTracer.getInstance().traceConstructor(this);
	}

	public final String getCorrelation() {
		return getAttributeValue(DocASFSPParmRef.XML_ASF_SPPARM_CORR_ITEM);
	}

	public final String getSPName() {
		return getAttributeValue(DocASFSPParmRef.XML_ASF_SPPARM_SPNAME_ITEM);
	}
}
