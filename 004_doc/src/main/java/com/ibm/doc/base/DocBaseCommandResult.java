package com.ibm.doc.base;

/**
 * Result of a command: return type, fixed result text, content type, and flags that tell the
 * caller about session, error and cookie handling.
 */
public abstract class DocBaseCommandResult {

	public static final int RET_UNKNOWN = 0;
	public static final int RET_WRITER = 1;
	public static final int RET_REDIRECT = 2;
	public static final int RET_OUTPUTSTREAM = 3;
	public static final int RET_XMLWRITER = 4;
	
	/**
	 * One of the RET_ constants; stays RET_UNKNOWN until a subclass or caller sets it.
	 */
	protected int mReturnType = RET_UNKNOWN;
	protected String mResultString = null;
	protected String mContenttype = null;
	protected boolean mbRemember = false;
	/**
	 * Starts true; only setSessionDeleted clears it, and nothing sets it back.
	 */
	protected boolean mbSessionExists = true;
	protected Object mObject2Remember = null;
	protected boolean mbErrorPath = false;
	protected String mRememberKey = null;
	protected Throwable mThrown = null;
	protected boolean mbInvalidateCookies = false;
	
	
	public DocBaseCommandResult() {
		super();
	}

	/** Figure out where the result needs to be saved
	 * @return Returns the mbRemember.
	 */
	public boolean isRemember() {
		return mbRemember;
	}
	/** Keep track of what we might need to remember
	 * @param aRemember The mbRemember to set.
	 */
	public void setRemember(boolean aRemember) {
		mbRemember = aRemember;
	}
	public void setThrowable( Throwable aThrown){
		mThrown = aThrown;
	}
	public void setContenttype(String string) {
		mContenttype = string;
	}

	public String getContenttype() {
		return mContenttype;
	}
	public Throwable getThrowable(){
		return mThrown;
	}
	public Object getObject2Remember(){
		return mObject2Remember;
	}
	public String getRememberKey(){
		return mRememberKey;
	}
	/**
	 * Key and object are stored together so they are always read as a pair.
	 */
	public void setObject2Remember(String skey, Object t){
			mRememberKey = skey;
			mObject2Remember = t;
	}
	/** Fixed xml string to return
	 * @return the xml str
	 */
	public String getResultString() {
		return mResultString;
	}

	/**
	 * @param string
	 */
	public void setResultString(String string) {
		mResultString = string;
	}
	
	public int getReturnType(){
		return mReturnType;
	}
	public void setReturnType(int aType){
		mReturnType = aType;
	}
	
	/** Session has been deleted. Return indicates should invalidate
	 * 
	 */
	public void setSessionDeleted(){
		// One-way change: once cleared, isSessionThere returns false for the life of this result.
		mbSessionExists = false;
	}
	/** Whether the session still exists
	 * @return false if the session has been deleted
	 */
	public boolean isSessionThere(){
		return mbSessionExists;
	}

	/**
	 * Command is in error path.  Leave the cookie.
	 */
	public void setErrorPath(){
		// One-way flag; there is no way to clear it.
		mbErrorPath = true;
	}
	/**
	 * Command is in error path.  Leave the cookie.
	 * @return boolean value
	 */
	public boolean isErrorPath(){
		return mbErrorPath;
	}
	/**
	 * If the command was logoff... we need cookie to be invalidated
	 */
	public void setInvalidateCookies(){
		// One-way flag, read through need2InvalidateCookies.
		mbInvalidateCookies = true;
	}
	/**
	 * Return true if command required to invalidate cookie
	 * @return boolean 
	 */
	public boolean need2InvalidateCookies(){
		return mbInvalidateCookies;
	}
}
