package com.ibm.doc.clientapi;

import com.ibm.doc.base.DocHField;
import com.ibm.doc.util.DocTracer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Defines the SIB3 structure.
 */
public class DocSIB3Struc extends DocSIB2Struc 
{
	/**
	 * Structure name handed to the superclass by both constructors.
	 */
	public static final String DOCSIB3 = "DOCSIB3";	
	/**Name of Arg parameter for API request  **/
	public static final String ASF_REQUEST_PARM = "DXBFNCT";
	/**Name of Arg parameter for document name  **/
	public static final String ASF_ITEM_PARM    = "DXBRCID";
	public static final String POST_DATA_PARM = "docdata";
	public static final String POST_REQUEST_PARM = "docreq";
	public static final String POST_RETURL_PARM = "docreturl";
	public static final String POST_CORREL_PARM = "doccorrel";
	public static final String POST_FORCERES_PARM = "docforceres";
	public static final String POST_FORCEXSL_PARM = "docforcexsl";
	public static final String POST_ITEM_PARM = "docitem";
	public static final String POST_VARNAME_PREFIX = "docvn_"; // Prefix for name
	public static final String POST_VARVALUE_PREFIX = "docvv_"; // Prefix for value
	public static final String POST_VARATTR_PREFIX = "docva_"; // Prefix for attributes
	
	public static final String CHG_HEADER = "sib.";
	/// Entries used by SIB3
	private Vector mPV; // For Grouping Parameter structures
	/**
	 * Counts the parameters added through addParmInStructure, so resetParms can subtract exactly
	 * that many from DataParmNumber.
	 */
	private int mParmNo;
	private String mHostnick;
	private String mReturnURL;
	/**
	 * Maps each parameter name to its value, with repeated names joined by commas, while mPV keeps
	 * every parameter structure separately and in order.
	 */
	private Hashtable mParmHash; // For easier access
	
	/**
	 * Constructor
	 * @param pbTestdriver Activate test driver log setting
	 */
	public DocSIB3Struc(boolean pbTestdriver)
	{
		super(DOCSIB3, pbTestdriver);
		// Init Vector
		mPV = new Vector();
		mParmHash = new Hashtable();
		mParmNo = 0;
		mHostnick = null;
		mReturnURL = null;
	}
	
	/**
	 * Constructor filling the structure from input data
	 */
	
	public DocSIB3Struc( Hashtable pInputData,
						boolean pbTestdriver)
	{
		super(DOCSIB3, pbTestdriver);
		// This constructor builds the header itself before copying input, because the copy sets
		// header fields and appends parameters. The other constructor leaves createStruc to the
		// caller.
		createStruc(" ");
		mPV = new Vector();
		mParmHash = new Hashtable();
		mParmNo = 0;
		mHostnick = null;
		mReturnURL = null;
		// Copy input data.
		copyFromHashtable(pInputData);
	}
	
	/**
	 * Create an DocSIB3Struc. 
	 * Always returns <EM>true</EM>.
	 * @return boolean
	 */
	public boolean createStruc(String pZero)
	{
		super.createStruc();
		// Initialize the additional members
		setFirstASFCall();
		initMessageCode();
		initSPALevelNumber();
		initReturnLength();
		initReturnPrefix();
		initNumberOfCopies();
		// At this point DataLength covers the header alone. Every parameter appended later adds
		// its length through increaseLen.
		setDataLength(miTotallen);
		return true;
	}
	
	/**
	 * set the host nickname
	 */
	public void setHostnick(String pNick)
	{
		mHostnick = pNick;
	}
	
	public void setReturnURL(String pURL)
	{
		mReturnURL = pURL;
	}
	
	/**
	 * get the host nickname
	 */
	public String getHostnick()
	{
		return mHostnick;
	}
	
	public String getReturnURL()
	{
		return mReturnURL;
	}
	
	/**
	 * get the Parameters as Hashtable
	 */
	public Hashtable getParameterHashtable()
	{
		return mParmHash;
	}
	
	/**
	 * Add Parameter
	 */
	public void addParmTuple(String pField, String pValue)
	{
		DocTracer.getInstance().traceUser(this, "Adding ParmTuple");
		DocTracer.getInstance().traceUser(this, pField + "=\"" + pValue + "\"");

		// Goes straight into the structure and skips mParmHash, so getParameterHashtable never
		// shows tuples added here.
		DocSIBParmStruc tmpParm =
			new DocSIBParmStruc(mbTestdriver);
			
		tmpParm.setParm(pField, pValue);
		addParmInStructure(tmpParm);
	}
	
	/**
	 * Add Parameter instances at the end of the structure
	 */
	public void addParameterInstances(String pData)
	{
		int iIndex = 0;
		int iNumParms = 0;
		
		DocTracer.getInstance().traceUser(this, "Adding ParmInstances ");
		DocTracer.getInstance().traceUser(this, pData);
		// Number of instances is taken from the header
		iNumParms = getDataParmNumber();
		// A header count of zero gives an empty array and leaves everything unchanged. If pData is
		// shorter than the instances, substring throws StringIndexOutOfBoundsException.
		DocSIBParmStruc[] DXBParmArray = new DocSIBParmStruc[iNumParms];
		
		for (int i = 0; i < iNumParms; i++)
		{
			DXBParmArray[i] = 
				new DocSIBParmStruc(true);
				
			// Because we have the instances instead of the structures, we
			// take the current string up to the parameter length
			DXBParmArray[i].setInstance(pData.substring(iIndex));
			// ..and add is to this structure
			addParmStruc(DXBParmArray[i]);
			// ...calculate iIndex
			iIndex += DXBParmArray[i].getStrucLen();
		}
		// Header already held these instances in its count and length
		add2IntegerField("DataParmNumber", -iNumParms);
		// addParmStruc counted every instance a second time, so the same amounts are taken off
		// again. For example, a header count of 2 rises to 4 in the loop and returns to 2 here.
		add2IntegerField("DataLength", -iIndex);
	}
	/**
	 * Add Parameter to Hashtable and Vector.
	 * Coma-separate multiple values for one parm.
	 */

	public void addParmStruc(DocSIBParmStruc pParm)
	{
		String		sCurrentValue;
		String		sNewValue;
		StringBuffer sbNew;
		
		sNewValue = pParm.getParmValue();
		sCurrentValue  = 
			(String)mParmHash.get(pParm.getParmName());
			
		// A repeated name extends the stored value, so "A" followed by "B" is kept as "A,B".
		if (sCurrentValue == null)
			sbNew = new StringBuffer(sNewValue);
		else
		{			
			sbNew = new StringBuffer();
			sbNew.append(sCurrentValue);
			sbNew.append(',');	
			sbNew.append(sNewValue);
		}
		
		// Hashtable
		mParmHash.put( pParm.getParmName(), 
			sbNew.toString());
			
		// Trace content
		DocTracer.getInstance().traceUser(this, "Adding ParmStruc");
		DocTracer.getInstance().traceUser(this, pParm.getParmName() + "=" + sbNew.toString());
		
		// Add at the end of the structure
		addParmInStructure(pParm);
	}
	
	/**
	 * Set the API Request parameter and an item parameter for that request.
	 * Takes the request and the parameter description. Shall be as defined in SIB3
	 * reference manual.
	 */
	public void setASFRequest(String pReq)
	{
		DocSIBParmStruc tmpParm =
				new DocSIBParmStruc(mbTestdriver);
		tmpParm.setParm(ASF_REQUEST_PARM, pReq);
		// Routed through addParmStruc, unlike addParmTuple, so the request also appears in the
		// parameter hashtable.
		addParmStruc(tmpParm);
	}
	
	/**
	 * Set the API Request parameter and an item parameter for that request.
	 * Takes the request and the parameter description. Shall be as defined in SIB3
	 * reference manual.
	 */
	public void setASFItem(String pReqParm)
	{
		DocSIBParmStruc tmpParm =
				new DocSIBParmStruc(mbTestdriver);
		tmpParm.setParm(ASF_ITEM_PARM, pReqParm);
		addParmStruc(tmpParm);
	}
	
	/**
	 * Request a Data string
	 * @return String
	 */
	public String getStringData() 
	{
		// The output is the header followed by each parameter in the order it was added.
		StringBuffer 	sbData = new StringBuffer();
		// Get All parameters 
		Enumeration e = mPV.elements();
		// First part with header.
		sbData.append(super.getStringData());
		// Static part past the header. 
		while( e.hasMoreElements())
		{
			// Add dump of a parameter
			sbData.append(((DocSIBParmStruc) 
				e.nextElement()).getStringData());
		}
		
		return sbData.toString();
	}
	
	/**
	 * increase number of parameter (format dependant)
	 */
	public int bumpNumParms()
	{
		return bumpIntegerField("DataParmNumber");
	}
	
	/**
	 * Increase overall length of the structure (format dependant)
	 */
	public int increaseLen(int iAdd)
	{
		// Keeps miTotallen and the DataLength header field in step.
		miTotallen += iAdd;
		return add2IntegerField("DataLength", iAdd);
	}
	
	/// Internal Methods and calls for internal usage by superclasses.
	
	/**
	 * Copy Parameters from input Hashtable into structure
	 * @param Hashtable of input parameters
	 */
	private void copyFromHashtable(Hashtable pInputData)
	{
		String sKey;
		String sSuffix;
		String sParm;
		String sVal;
		String sAttr;
		DocSIBParmStruc tmpParm = null;
		StringBuffer sbVal = new StringBuffer();
		// The sorted copy makes parameters follow string order of their keys, so docvn_10 comes
		// before docvn_2. Every key must be a String.
		TreeMap cpInputData = new TreeMap(pInputData);  // Copy for sorting
		Iterator iCpID;
		
		// First perform the handling of the DXBRC variables
		setUserName((String) pInputData.get("userid"));
		setPassword((String) pInputData.get("password"));
		// Both docitem and docreq must be present, because setParm calls pVal.length() on the
		// value. The item parameter is placed before the request parameter.
		setASFItem((String) pInputData.get(POST_ITEM_PARM)); // Maps to parm.
		setASFRequest((String) pInputData.get(POST_REQUEST_PARM)); // Maps to parm.
		mReturnURL = (String) pInputData.get(POST_RETURL_PARM);
		setReturnURL(mReturnURL);
		setHostnick((String) pInputData.get("hostnickname"));
		
		// Optional parameters
		sVal = (String) pInputData.get("docsibcoma");
		// Empty strings count as absent and leave the defaults in place.
		if(sVal != null && sVal.length() > 0)
			setSIBComa(sVal);
		sVal = (String) pInputData.get("docenvname");
		if(sVal != null && sVal.length() > 0)
			setEnvironment(sVal);
		
		iCpID = cpInputData.keySet().iterator();
		
		// The buffer keeps the value prefix, and each pass cuts it back to that prefix before
		// adding the new suffix.
		sbVal.append(POST_VARVALUE_PREFIX);
		
		while (iCpID.hasNext())
		{
			sKey = (String) iCpID.next();
			if (sKey.startsWith(POST_VARNAME_PREFIX))
			{
				tmpParm = null;
				// The name entry holds the parameter name. Its value is stored
				// under the value prefix with the same key suffix.
				sParm = (String) pInputData.get(sKey);
				// Name entries with an empty value are skipped.
				if (sParm.length() > 0)
				{
					// Create key we are interested in
					sSuffix = sKey.substring(POST_VARNAME_PREFIX.length());
					// For example, docvn_3 is paired with docvv_3, and its attributes are read
					// from docva_3.
					sbVal.setLength(POST_VARVALUE_PREFIX.length());
					sbVal.append(sSuffix);
					
					// Get Data for this field
					sVal = (String) pInputData.get(sbVal.toString());
					// Names starting with "sib." change a header field instead of adding a
					// parameter: "sib.X" sets field X.
					if(sParm.startsWith(CHG_HEADER))
					{
						setHeaderField(sParm, sVal);
					}
					else
					{
					// Fill Parameter structure.
					tmpParm =
						new DocSIBParmStruc(false);
					// Each docvn_ entry needs its matching docvv_ entry, because a null value
					// fails in setParm.
					tmpParm.setParm(sParm, sVal);
					// Get attribute if available
					sAttr = (String) pInputData.get(POST_VARATTR_PREFIX + sSuffix);
					if (sAttr != null && sAttr.length() >0)
					{
						tmpParm.setAttributes(sAttr);
					}
					addParmStruc(tmpParm);
					}
				}	
			}
		} // End While
	}
	
	
	
	/**
	 * Trace structure
	 */
	public void traceStruc()
	{
		super.traceStruc();
		// now dump the parameters.
		Enumeration e = mPV.elements();
		while( e.hasMoreElements())
			((DocSIBParmStruc) e.nextElement()).traceStruc();
	}
	
	/////////////////////////////// Internal 
	
	///// Various houskeeping
	
	/**
	 * Add a parm structure at the end of the message
	 * @param pParm
	 */
	private void addParmInStructure(DocSIBParmStruc pParm)
	{
		mPV.add(pParm);
		mParmNo++;
		bumpNumParms();
		increaseLen(pParm.getStrucLen());
	}
	
	/**
	 * Resets all parameters.
	 * Useful if class instance is kept for long lived objects.
	 */
	public void resetParms()
	{
		// Subtracts exactly what the parameters added to the count and length, so the header
		// returns to its bare state. Header fields set through setHeaderField are not reset.
		int iLen = 0;
		for (int i = 0; i < mPV.size(); i++)
			iLen += ((DocSIBParmStruc) mPV.get(i)).getStrucLen();
		add2IntegerField("DataParmNumber", -mParmNo);
		increaseLen(-iLen);
		mParmHash.clear();
		mPV.clear();
		mParmNo = 0;
	}
	
	/**
	 * Set a field within the header
	 * @param pField = Full field Tag including the header prefix
	 * @param pValue = String value for the field
	 */
	private void setHeaderField(String pField, String pValue)
	{
		DocTracer tp = DocTracer.getInstance();
		DocHField tmpField = null;
		String sField = pField.substring(CHG_HEADER.length());
		tmpField = getField(sField);
		if (tmpField != null)
		{
			int iLengthType = tmpField.miLengthType;
			try {
				// Length type 0 takes the string as given. Any other type needs an integer. A
				// parse failure is only traced, and the field keeps its old value.
				if (iLengthType == 0)
				{
					tmpField.setValue(pValue);
				}
				else
				{
					tmpField.setIntegerValue(
					Integer.parseInt(pValue));
				}
			} catch (Exception e) 
			{
				tp.traceError(this, "Exception caught when trying to set SIB Header field");
				tp.traceThrowable(this, e);
			}
		}
		else
		{
			// Unknown field names are traced and otherwise ignored.
			StringBuffer sb = new StringBuffer();
			sb.append("SIB Header field with name ");
			sb.append(sField);
			sb.append(" not defined.");
			tp.traceError(this, sb.toString());
		}
	}
}
