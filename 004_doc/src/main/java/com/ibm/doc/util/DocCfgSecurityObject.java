/*
 * Represents a Security XML element holding a Class and a Path child text plus two on/off flags,
 * ClientIPAddrCheck and Encryption. The flags are read and written through the static
 * isFeatureEnabled and setFeatureEnabled helpers of DocConfigObject, which keep the state in an
 * enable attribute of the named child. The class and path setters create their child element on
 * first use and reuse it afterwards. Both constructors register the new object with the tracer
 * when one exists.
 */
package com.ibm.doc.util;

import com.ibm.doc.base.DocXMLObject;

// -----------------------------------------------------------------
// DocCfgSecurityObject
// -----------------------------------------------------------------

public final class DocCfgSecurityObject extends DocXMLObject
{
	// misc
	private static final String XML_CLIENT_IP_ADDR_CHECK_TAG = "ClientIPAddrCheck";
	private static final String XML_ENCRYPTION_TAG           = "Encryption";
	private static final String XML_CLASS_TAG                = "Class";
	private static final String XML_PATH_TAG                 = "Path";

	// -----------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------
    public DocCfgSecurityObject(DocXMLObject parent)
    {
        super("Security", parent);

		// Trace constructor
		DocTracer dTracer;
		
		dTracer = DocTracer.getInstance();
		// DocTracer.getInstance may return null, in which case construction goes on without
		// tracing.
		if (dTracer != null)
		{
			dTracer.traceConstructor(this);
		}
    }

	public DocCfgSecurityObject(DocXMLObject parent, String className,
		String path)
	{
        super("Security", parent);

		// Trace constructor
		DocTracer dTracer;
		
		dTracer = DocTracer.getInstance();
		if (dTracer != null)
		{
			dTracer.traceConstructor(this);
		}

		// Both children are created here through the setters, so an object built with this
		// constructor has Class and Path elements even when the values passed are empty.
		setClass(className);
		setPath(path);
	}

	// -----------------------------------------------------------------
	// public final String getClassName()
	// -----------------------------------------------------------------
	public final String getClassName()
	{
		String result;
		
		result = DocXMLObject.getElementFromChild(this, XML_CLASS_TAG);
		// A missing Class element yields an empty string rather than null, unlike getPath, which
		// returns whatever getElementFromChild returns.
		if (result == null)
		{
			result = "";
		}
		return(result);
	}
	
	// -----------------------------------------------------------------
	// public final boolean isClientIPAddrCheckEnabled()
	// -----------------------------------------------------------------
	public final boolean isClientIPAddrCheckEnabled()
	{
		// False is the default used when the child element or its enable attribute is absent; once
		// the attribute exists, any value other than Y also gives false.
		return(DocConfigObject.isFeatureEnabled(this,
			XML_CLIENT_IP_ADDR_CHECK_TAG, false));
	}

	// -----------------------------------------------------------------
	// public final boolean isEncryptionEnabled()
	// -----------------------------------------------------------------
	public final boolean isEncryptionEnabled()
	{
		return(DocConfigObject.isFeatureEnabled(this,
			XML_ENCRYPTION_TAG, false));
	}

	// -----------------------------------------------------------------
	// public final String getPath()
	// -----------------------------------------------------------------
	public final String getPath()
	{
		return(DocXMLObject.getElementFromChild(this, XML_PATH_TAG));
	}
	
	// -----------------------------------------------------------------
	// public final void setEncryptionEnabled(boolean enabled)
	// -----------------------------------------------------------------
	public final void setEncryptionEnabled(boolean enabled)
	{
		DocConfigObject.setFeatureEnabled(this, XML_ENCRYPTION_TAG,
			enabled);
	}

	// -----------------------------------------------------------------
	// public void setPath(String path)
	// -----------------------------------------------------------------
	public void setPath(String path)
    {
		// Local variables
		DocXMLObject xo;

		// Reuses the first existing Path child, so repeated calls overwrite one element instead of
		// adding duplicates.
		xo = getFirstObject(XML_PATH_TAG);
		if (xo == null)
		{
			xo = new DocXMLObject(XML_PATH_TAG, this);
			this.addChildObject(xo);
		}
		xo.setElement(path);
    }

	// -----------------------------------------------------------------
	// public void setClass(String newClass)
	// -----------------------------------------------------------------
	public void setClass(String newClass)
    {
		// Local variables
		DocXMLObject xo;
		
		// Same create-on-first-use pattern as setPath, applied to the Class child.
		xo = getFirstObject(XML_CLASS_TAG);
		if (xo == null)
		{
			xo = new DocXMLObject(XML_CLASS_TAG, this);
			this.addChildObject(xo);
		}
		xo.setElement(newClass);
    }
	
	// -----------------------------------------------------------------
	// public final void setClientIPAddrCheckEnabled(boolean enabled)
	// -----------------------------------------------------------------
	public final void setClientIPAddrCheckEnabled(boolean enabled)
	{
		DocConfigObject.setFeatureEnabled(this,
			XML_CLIENT_IP_ADDR_CHECK_TAG, enabled);
	}
}
