package com.ibm.doc.asf;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.proxy.DocASFProxyBase;
import com.ibm.doc.util.DocTracer;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class DocASFSession
{
    private DocASFProxyBase mASFProxy         = null;
    private Vector          mObjList          = null;

    private String          mCurLanguage      = DocBasics.DOC_LANG_2DIGIT[0];

    private boolean         mForceReload      = false;
    private boolean         mError            = false;
    private boolean         mReloadLRRFromHost = false;    


   
    /**
     * Runs each command in order and stops at the first failure, so commands after a failing one
     * are never applied.
     */
    public void processOld(String callerName, String cmdList, Hashtable allVarsForCall) 
    {
        DocASFRootObject obj        = null;
        DocASFHistList.HistoryEntry hObj       = null;
        String     cmd        = "";
        String     xmlStream  = "";
        String     gilKey     = "";
      	int        j          = -1;

        trace(new String[]{"DocASFSession.processOld() called with \"", cmdList, "\" by ", callerName, " with Delimiter " });

        if (cmdList != null)
        {
			try
			{
				// The command list is split by the "&sep;" delimiter characters
				StringTokenizer st = new StringTokenizer(cmdList, "&sep;");
				while (st.hasMoreTokens())
				{
					cmd = st.nextToken();

					// Any null or empty token aborts the whole remaining list through the outer
					// catch with DOC1104E.
					if      ((cmd != null) && (cmd.length() > 0))  ; // OK
					else    throw new Exception("StringTokenizer returned null or empty string."); // this will be catched
					tracePerformance(new String[]{"processing command \"", cmd, "\"."});

					// Only a match after the first character counts, so a command that begins with
					// "hselect" is not routed to the history handler.
					if (cmd.toLowerCase().indexOf("hselect") > 0)
					{
						trace(new String[]{"Command ", cmd, " is a history command."});
						processHistoryCommand(cmd);
					}
					else if (processStructureCommand(cmd))
					{
						trace(new String[]{"Command ", cmd, " is a structure command."});
					}
					else
					{
						obj = getActiveObject();

						// getActiveObject() may set mError; the list stops here without touching
						// obj.
						if (mError == true) {
							tracePerformance(new String[]{"Error while processing the command list."});
							return;
						}
						if (obj.checkCommand(cmd))
						{
							trace(new String[]{"Command ", cmd, " is an object command."});

							try {
								obj.applyCommand(cmd, mCurLanguage);
							} catch (Exception e) {
								setError("DOC1119E", "DOC1103E", cmd, e.toString(), e, "process 1");
								traceError(new String[]{"Error while processing the command list."});
								return;
							}
						}
						else
						{
							trace(new String[]{"Processing command ", cmd, " as session command."});
							processSessionCommand(obj, cmd, allVarsForCall);
						}
					}
				}
			} 
			catch (Exception e) {
				setError("DOC1119E", "DOC1104E", cmdList, e.toString(), e, "process 2");
				traceError(new String[]{"Error while processing the command list."});
				return;
			}

            tracePerformance(new String[]{"The command list is processed."});
        }
        else
        {
            tracePerformance(new String[]{"Method process() called with empty command list by", callerName, "."});
        }
    }


//  ------------------------
    private void processHistoryCommand(String cmd)
    {
        DocASFRootObject      obj         = null;
        DocASFRootObject      hObj        = null;
        DocASFHistList.HistoryEntry hSObj       = null;
        String          xmlStream   = "";
        String          objType     = "";
        String           node        = "";
        String           gilKey      = "";
        String           xmlStreamTmp = "";
        int              i           = 1;
        int              objectToDel = -1;
        int              menuNumber  = -1;

		DocTracer.getInstance().traceUser(this,"processHistoryCommand() Before getActiveObject()" );					
        obj = getActiveObject();
        if (mError == false) {
            try
            {
                // The command must start with "<n>-", "LRR-" or "Parm-". Without a '-' the index
                // is -1, substring throws, and the catch reports DOC1105E.
                int index = cmd.indexOf("-");
                String str = cmd.substring(0, index);
                if (str.equalsIgnoreCase("LRR")) {
                    implicitSave(obj, true, true);
                    return;
                } else if (str.equalsIgnoreCase("Parm")) {
                    implicitSave(obj, false, true);
                    return;
                } else {
                    // Menu numbers are 1-based; for example "3-hselect" gives list index 2.
                    menuNumber = Integer.parseInt(cmd.substring(0, index)) - 1;
                }
            }
            catch (Exception e) 
            {
                setError("DOC1119E", "DOC1105E", cmd, e.toString(), e, "processHistoryCommand 1");
                return;
            }
            // An index of -1 (from "0-...") passes this check, but get() then throws and is
            // reported as DOC1113E.
            if (menuNumber < mObjList.size())
            {
                trace(new String[]{"The menu number ", Integer.toString(menuNumber), " of the command ", cmd, " is valid."});
                
                // Before calling a host method, reset the host message.
                resetHostMessage();             
 
                String activeObjectType = obj.getASFObjectTagName();
                
				try {
                    Object xx = mObjList.get(menuNumber);
                    if  (xx instanceof DocASFRootObject) {
                        hObj        = (DocASFRootObject)xx;
                    	objType     = hObj.getASFObjectTagName();
						// objectToDel is 1 when the selected entry is a root object (an LRR is
						// destroyed) and 0 when it is a history entry (a menu is fetched).
						objectToDel = 1;
 						trace(new String[]{"The XML tag name of the active object is ", activeObjectType, ". The XML tag name of the selected object is ", objType, "."});
                    } else {
                        hSObj   = (DocASFHistList.HistoryEntry)xx;
                     	objType = "Menu";
                     	objectToDel = 0;
                    }
                }
                catch (Exception e)
                {
                    setError("DOC1119E", "DOC1113E", "", "Error accessing the selected object!", null, "processHistoryCommand 2");
                    return;
                }

                // Leaving an LRR, PaLi or Term for a menu ends the host LRR before the menu is
                // shown.
                if ((activeObjectType.equalsIgnoreCase("LRR") || activeObjectType.equalsIgnoreCase("PaLi") || activeObjectType.equalsIgnoreCase("Term")) && 
                    (objType.equalsIgnoreCase("Menu")))
                {
                    gilKey = obj.getASFObjectGILKey();
                    
                    // A Term without its own GIL key uses the key of the entry just below it in
                    // the list. With fewer than two entries, get() throws and DOC1109E is set.
                    if(gilKey == null && activeObjectType.equalsIgnoreCase("Term")) {
                        try {
                            hObj =(DocASFRootObject) (mObjList.get(mObjList.size()-2));
                            gilKey = hObj.getASFObjectGILKey();
                        } catch(Exception e) {
                            setError("DOC1119E", "DOC1109E", Integer.toString(mObjList.size()-2), e.toString(), e, "processHistoryCommand 3");
                            return;
                        }
                    }
                    
		            if ((gilKey != null) && (gilKey.length() > 0))
                    {
        				try {
							if (objectToDel != 0)      // delete terminates the LRR
							{
								trace(new String[]{"Destroying LRR with GIL key ", gilKey, " for command ", cmd, "."});
								mASFProxy.destroyLRR(gilKey, "W", mCurLanguage);
								retrieveHostMessage();
							}
							else                       // Update returns the Menu
							{
								mASFProxy.suppressXML(false);
								trace(new String[]{"Destroying LRR with GIL key ", gilKey, " and get XML for GIL key ", hSObj.getName(), "."});
								xmlStream = mASFProxy.destroyLRRgetXML(gilKey, hSObj.getName(), "W", mCurLanguage);
								retrieveHostMessage();
							}

                            // The host state has changed, so the next display must be rebuilt.
                            mForceReload = true;
        				}
                        catch (Exception e)
                        {
                            setError("DOC1119E", "DOC1148E", gilKey, e.toString(), e, "processHistoryCommand 4");
                            return;
                        }
                    }
                    else
                    {
                        setError("DOC1119E", "DOC1113E", "", "The GIL key is null or empty!", null, "processHistoryCommand 5");
                        return;
                    }
                }
                else
            	{
            		// A PaLi is saved implicitly before moving to any entry other than a menu.
            		if (activeObjectType.equalsIgnoreCase("PaLi")){
            			implicitSave(obj, false, false);
            		}
			
            		// The flag is consumed here, so the host reload happens at most once per
            		// setting.
            		if (objType.equalsIgnoreCase("LRR") && mReloadLRRFromHost){
            			mReloadLRRFromHost = false;
            			gilKey = hObj.getASFObjectGILKey();
            			try{
            			    trace(new String[]{"Reload the LRR ", gilKey, " from host."});
		                    trace(new String[]{ "Enable XML reply for update request" });
                            mASFProxy.suppressXML(false);
                            xmlStreamTmp = mASFProxy.updateLRR(gilKey, "", mCurLanguage);

			                retrieveHostMessage();
                            if ((xmlStreamTmp != null) && (xmlStreamTmp.length() > 0))
            				{
            					hObj = generateXMLObject(xmlStreamTmp);
            					// The reloaded LRR replaces the stale entry at the same position.
            					// A failure only sets an error and does not return, so mError then
            					// blocks the list trimming below.
            					mObjList.set(menuNumber, hObj);
            				}
            			}
            			catch (Exception e) {
                            setError("DOC1117E", "DOC1137E", gilKey, e.toString(), e, "processHistoryCommand 5");
            			}
            		}

		            if  ( objectToDel == 0 )      //  if it is not an LRR then retrieve the menu from the host
		            {
			            try{
// Enable XML reply for getXMLStream request
							mASFProxy.suppressXML(false);
                            trace(new String[]{"getting MENU XML from host with GIL key ", gilKey, "."});
                            xmlStream = mASFProxy.getXMLStreamFromGILKey(hSObj.getName(), mCurLanguage);

			                retrieveHostMessage();
                            mForceReload = true;
            			}
                        catch (Exception e) 
                        {
                            setError("DOC1119E", "DOC1148E", gilKey, e.toString(), e, "processHistoryCommand 6");
                            return;
                        }
            		}
            	}

                // delete objects from the list
                if (mError == false) {
                    // Keeps entries 0..menuNumber; for example, with size 5 and menuNumber 2, the
                    // last two entries are removed.
                    while ((menuNumber + 1) < mObjList.size())
                    {
                        trace(new String[]{"Deleting object ", Integer.toString(mObjList.size()), ": ", getActiveName()});
                        mObjList.remove(mObjList.size() - 1);            
                    }
                    mForceReload = true;

                    // The menu entry itself is replaced by the object built from the host XML, so
                    // the selected position now holds the live menu.
                    if  ( objectToDel == 0 )
                    {
                        // Now generate the new object
                        hObj = generateXMLObject(xmlStream);
                        mObjList.set( menuNumber, hObj );       // replace the Menu object in the list by the next menu object 
                    }
                }
		        // XML replies are re-enabled on every path that reaches here, including error
		        // paths after the trim.
		        trace(new String[]{ "Enable XML reply for update request" });
                mASFProxy.suppressXML(false);
            }
            else
            {
                // Reports the 0-based index that lies beyond the list.
                setError("DOC1119E", "DOC1106E", Integer.toString(menuNumber), "", null, "processHistoryCommand 7");
            }
        }
    }

  //	Replace a character with another character in given Replace String, outside of single-quoted sections
    private String replaceCHAR(String str, String repChar, String newCHAR){

		boolean delimiterOpen = false;
		StringBuffer newStr = new StringBuffer();
		String tmpStr = str;
	
		int strLength = tmpStr.length();
		char[] strCH = tmpStr.toCharArray();

		for ( int i=0; i< strLength; i++ ) {
			char chXTmp = strCH[i];
			if (!delimiterOpen){
				if (chXTmp == repChar.toCharArray()[0]){
					// The replacement happens before the quote test, so if newCHAR is a quote, the
					// replaced character opens a quoted section.
					chXTmp = newCHAR.toCharArray()[0];
				}
				if ( chXTmp == "'".toCharArray()[0] ){ delimiterOpen = true; }
			}	else {
				if ( chXTmp == "'".toCharArray()[0] ){ delimiterOpen = false; }
			}
			
			newStr=newStr.append(chXTmp);
		}
		
		trace(new String[]{ "Replace String before =", str });	
		trace(new String[]{ "Replace character     =", repChar });	
		trace(new String[]{ "Replaced with         =", newCHAR });	
		trace(new String[]{ "Replace String after  =", newStr.toString() });	
	
		return newStr.toString();
	};

}
